package com.soltelix.android.professions.dressinggame;

import com.soltelix.android.professions.common.SoundManager;

class CheckLevelRunnable implements Runnable {

    final DelayedCheckTask owner;
    private final int level;

    CheckLevelRunnable(DelayedCheckTask owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    public void run() {
        // Plays the end sound only if no newer round began during the delay. A stale level does
        // nothing.
        if (this.level == this.owner.owner.roundCount) {
            SoundManager.getInstance(this.owner.owner.getActivity()).playEndSound();
        }
    }
}
