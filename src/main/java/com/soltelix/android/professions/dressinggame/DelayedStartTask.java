/*
 * Schedules ClientCheckRunnable one second ahead on a Handler tied to the calling thread's Looper.
 */
package com.soltelix.android.professions.dressinggame;

import android.os.Handler;

class DelayedStartTask implements Runnable {

    final DressingGameScreen owner;

    DelayedStartTask(DressingGameScreen owner) {
        this.owner = owner;
    }

    public void run() {
        new Handler().postDelayed(new ClientCheckRunnable(this), 1000);
    }
}
