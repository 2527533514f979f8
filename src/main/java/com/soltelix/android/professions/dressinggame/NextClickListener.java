/*
 * Handles the Next button: it silences sounds, hides the results panel and picture, and sets
 * pendingNextLevel so the screen's next draw calls advanceLevel.
 */
package com.soltelix.android.professions.dressinggame;

import android.view.View;

import com.soltelix.android.professions.common.SoundManager;

class NextClickListener
        implements View.OnClickListener {
    final ResultRunnable parent;

    NextClickListener(ResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance(parent.screen.getActivity()).stopAll();
        parent.screen.resultsView.setVisibility(View.GONE);
        parent.screen.resultSprite = null;

        parent.screen.pendingNextLevel = true;
    }
}
