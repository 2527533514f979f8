package com.soltelix.android.professions.dressinggame;

import com.soltelix.android.professions.common.SoundManager;

class CheckLevelRunnable implements Runnable {

    final DelayedCheckTask owner;
    private final int round;

    CheckLevelRunnable(DelayedCheckTask owner, int round) {
        this.owner = owner;
        this.round = round;
    }

    public void run() {
        // Plays the end sound only if no newer round began during the delay. A stale round does
        // nothing.
        if (this.round == this.owner.owner.roundCount) {
            SoundManager.getInstance(this.owner.owner.getActivity()).playEndSound();
        }
    }
}
