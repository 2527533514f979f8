package com.soltelix.android.professions.dressinggame;

import android.os.Handler;

/**
 * Waits ten seconds and then checks the level, tagged with the round it was started for.
 */
class DelayedCheckTask implements Runnable {

    final DressingGameScreen owner;
    private final int level;

    DelayedCheckTask(DressingGameScreen owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    public void run() {
        new Handler().postDelayed(new CheckLevelRunnable(this, level), 10000);
    }
}
