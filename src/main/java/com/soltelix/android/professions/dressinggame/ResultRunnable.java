/*
 * Shows a round's result on the UI thread: it blocks input, picks a result picture from the level
 * atlas by the saved progress, opens the results panel and wires the Next button. When its flag is
 * set on levels 4 and up, Next is swapped for Try again.
 */
package com.soltelix.android.professions.dressinggame;

import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.soltelix.android.professions.ProfessionsApp;
import com.soltelix.android.professions.activity.PersonType;
import com.soltelix.android.professions.common.LayoutUtil;
import com.soltelix.android.professions.dressing.DressingFactory;

class ResultRunnable
        implements Runnable {
    final DressingGameScreen screen;
    private final boolean showTryAgain;

    ResultRunnable(DressingGameScreen screen, boolean showTryAgain) {
        this.screen = screen;
        this.showTryAgain = showTryAgain;
    }

    @Override
    public void run() {
        screen.inputEnabled = false;
        int progress = ProfessionsApp.getServices().getProgress(DressingFactory.getInstance().getSetPath(), screen.starLevel);
        // The name is m or w, then progress + 1, an underscore and the set index: a woman with
        // progress 2 in set 3 gives w3_3.
        String resultRegion = (PersonType.MAN.equals(screen.levelParams.getPersonType()) ? "m" : "w") + (progress + 1) + "_" + DressingFactory.getInstance().getIndex();

        screen.resultSprite = LayoutUtil.findRegionByName(screen.levelAtlas, resultRegion);
        // Sets the picture 20 units from the left edge with its top 20 units below the world's
        // top.
        LayoutUtil.setPosition(screen.resultSprite, new Vector2(20.0F, 1260.0F - screen.resultSprite.getHeight()));
        screen.resultsView.setVisibility(View.VISIBLE);
        if (!showTryAgain) {
            screen.nextButton.setVisibility(View.VISIBLE);
            screen.nextButton.startAnimation(screen.createFadeAnimation());
        }
        // The listener is attached even when the button stays hidden.
        screen.nextButton.setOnClickListener(new NextClickListener(this));
        if ((screen.starLevel >= 4) &&
                (showTryAgain)) {
            // Each retry offered on a timed level raises attempts by one.
            screen.attempts += 1;
            screen.nextButton.clearAnimation();
            screen.nextButton.setVisibility(View.GONE);
            screen.tryAgainButton.setVisibility(View.VISIBLE);
            screen.tryAgainButton.setOnClickListener(new ResetClickListener(this));
        }
    }
}
