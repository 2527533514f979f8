/*
 * Base for activities that embed a libGDX game. onCreate sets the base layout, adds the view of
 * the subclass's ApplicationListener to the gdx container and inflates the subclass's layout into
 * the loading container. A null listener skips the game view; a layout id of 0 skips the
 * inflation.
 */
package com.soltelix.android.professions.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.soltelix.pack.professions.R;

public abstract class GdxHostActivity extends AndroidApplication {

    private ViewGroup gameContainer;
    private ViewGroup loadingContainer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must contain R.id.gdx and R.id.loading, and both must be ViewGroups.
        setContentView(getBaseLayoutId());
        gameContainer = findViewById(R.id.gdx);
        loadingContainer = findViewById(R.id.loading);
        // Both containers must be looked up first, since the two steps below add views into them.
        setupGdxView();
        inflateLoadingLayout();
    }

    private void setupGdxView() {
        ApplicationListener game = createGdxApplication();
        if (game != null) {
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            // Accelerometer and compass are off, and depth 0 asks for no depth buffer bits.
            config.useAccelerometer = false;
            config.useCompass = false;
            config.depth = 0;
            // initializeForView returns the game's view rather than making it the content view, so
            // it can sit inside the container.
            View gameView = initializeForView(game, config);
            gameContainer.addView(gameView);
        }
    }

    private void inflateLoadingLayout() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(this, layoutId, loadingContainer);
        }
    }

    protected int getBaseLayoutId() {
        return R.layout.activity_base_gdx;
    }

    protected abstract int getLayoutId();

    protected abstract ApplicationListener createGdxApplication();

}
