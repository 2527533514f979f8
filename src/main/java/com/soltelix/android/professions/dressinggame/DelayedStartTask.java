package com.soltelix.android.professions.dressinggame;

import android.os.Handler;

class DelayedStartTask implements Runnable {

    final DressingGameScreen owner;

    DelayedStartTask(DressingGameScreen owner2) {
        this.owner = owner2;
    }

    public void run() {
        // new Handler() needs a Looper on the calling thread. The intro follows one second later.
        new Handler().postDelayed(new ClientCheckRunnable(this), 1000);
    }
}
