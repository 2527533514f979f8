package com.soltelix.android.professions.dressinggame;

import android.os.Handler;

class DelayedPromptTask implements Runnable {

    final DressingGameScreen owner;
    private final boolean flag;

    DelayedPromptTask(DressingGameScreen owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    public void run() {
        // Applies the loading flag after 2.5 seconds on this thread's Looper.
        new Handler().postDelayed(new DelayedSubscriptionRunnable(this, flag), 2500);
    }
}
