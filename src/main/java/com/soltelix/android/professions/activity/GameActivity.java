/*
 * Hosts the dressing game: GdxHostActivity embeds the libGDX view of a DressingGameScreen built
 * with this activity and inflates activity_game into its loading area.
 */
package com.soltelix.android.professions.activity;

import com.badlogic.gdx.ApplicationListener;
import com.soltelix.android.professions.dressinggame.DressingGameScreen;
import com.soltelix.pack.professions.R;

public class GameActivity extends GdxHostActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected ApplicationListener createGdxApplication() {
        return new DressingGameScreen(this);
    }
}
