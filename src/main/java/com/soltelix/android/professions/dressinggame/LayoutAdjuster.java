/*
 * Sets the results panel's top margin from the vertical gap left when the 1280-unit world is
 * scaled to the screen: the gap is screen height minus LayoutUtil's scale times 1280, floored at
 * 0, and half of it plus 10 pixels becomes the margin, so a 192-pixel gap gives 106.
 */
package com.soltelix.android.professions.dressinggame;

import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.soltelix.android.professions.common.LayoutUtil;

class LayoutAdjuster
        implements Runnable {
    final DressingGameScreen screen;

    LayoutAdjuster(DressingGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        float offset = height - LayoutUtil.computeScale(width, height) * 1280.0F;
        if (offset <= 0.0F) {
            offset = 0.0F;
        }
        RelativeLayout.LayoutParams resultsLayoutParams = new RelativeLayout.LayoutParams(screen.resultsView.getLayoutParams());
        resultsLayoutParams.topMargin = ((int) (offset / 2.0F) + 10);
        screen.resultsView.setLayoutParams(resultsLayoutParams);
    }
}
