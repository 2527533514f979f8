/*
 * Schedules CheckLevelRunnable ten seconds ahead, tagged with the round number taken at
 * construction; new Handler() needs a Looper on the calling thread.
 */
package com.soltelix.android.professions.dressinggame;

import android.os.Handler;

class DelayedCheckTask implements Runnable {

    final DressingGameScreen owner;
    private final int round;

    DelayedCheckTask(DressingGameScreen owner, int round) {
        this.owner = owner;
        this.round = round;
    }

    public void run() {
        new Handler().postDelayed(new CheckLevelRunnable(this, round), 10000);
    }
}
