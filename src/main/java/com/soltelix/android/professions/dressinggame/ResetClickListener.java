/*
 * Restarts the current round on click: stops all sounds, zeroes the saved "timerValue", begins the
 * round again with the screen's current star level, stage and outfit, then swaps the try-again
 * button for the next button and hides the results.
 */
package com.soltelix.android.professions.dressinggame;

import android.view.View;

import com.soltelix.android.professions.common.SoundManager;

class ResetClickListener implements View.OnClickListener {

    final ResultRunnable owner;

    ResetClickListener(ResultRunnable owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        SoundManager.getInstance(this.owner.screen.getActivity()).stopAll();
        this.owner.screen.prefs.edit().putInt("timerValue", 0).commit();
        this.owner.screen.beginRound(this.owner.screen.starLevel, this.owner.screen.stage, this.owner.screen.currentOutfit);
        this.owner.screen.tryAgainButton.setVisibility(View.GONE);
        this.owner.screen.nextButton.setVisibility(View.VISIBLE);
        this.owner.screen.resultsView.setVisibility(View.GONE);
        this.owner.screen.resultSprite = null;
    }
}
