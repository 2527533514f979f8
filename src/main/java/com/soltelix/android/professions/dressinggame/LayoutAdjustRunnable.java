/*
 * Places the timer panel from the libGDX screen size: it takes the height left under the game area
 * scaled by LayoutUtil.computeScale, derives the panel's bottom margin from it and makes the panel
 * visible.
 */
package com.soltelix.android.professions.dressinggame;

import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.soltelix.android.professions.common.LayoutUtil;

class LayoutAdjustRunnable implements Runnable {

    final DressingGameScreen owner;

    LayoutAdjustRunnable(DressingGameScreen owner) {
        this.owner = owner;
    }

    public void run() {
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        // space left below the scaled 1280-unit high game area
        float scaledHeight = screenHeight - (LayoutUtil.computeScale(screenWidth, screenHeight) * 1280.0f);
        // Clamped at 0, so when the scaled game fills or overflows the screen the margin is just
        // 20.
        if (scaledHeight <= 0.0f) {
            scaledHeight = 0.0f;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.owner.timerRoot.getLayoutParams());
        // Half the leftover plus 20 px; for example, 200 px left over gives a bottom margin of
        // 120.
        lp.bottomMargin = ((int) (scaledHeight / 2.0f)) + 20;
        this.owner.timerRoot.setLayoutParams(lp);
        this.owner.timerRoot.setVisibility(View.VISIBLE);
    }
}
