package com.soltelix.android.professions.dressinggame;

import com.soltelix.android.professions.common.SoundManager;

class CheckLevelRunnable implements Runnable {

    final DelayedCheckTask owner;
    private final int level;

    CheckLevelRunnable(DelayedCheckTask owner2, int i) {
        this.owner = owner2;
        this.level = i;
    }

    public void run() {
        // Plays the end sound only if no newer round began during the delay. A stale level does
        // nothing.
        if (this.level == this.owner.owner.roundCount) {
            SoundManager.getInstance(this.owner.owner.getActivity()).playEndSound();
        }
    }
}
