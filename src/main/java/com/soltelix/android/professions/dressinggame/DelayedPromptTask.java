/*
 * After 2.5 seconds, runs DelayedSubscriptionRunnable to set the screen's loading state to the
 * captured flag; the Handler binds to the calling thread's Looper.
 */
package com.soltelix.android.professions.dressinggame;

import android.os.Handler;

class DelayedPromptTask implements Runnable {

    final DressingGameScreen owner;
    private final boolean loading;

    DelayedPromptTask(DressingGameScreen owner, boolean loading) {
        this.owner = owner;
        this.loading = loading;
    }

    public void run() {
        new Handler().postDelayed(new DelayedSubscriptionRunnable(this, loading), 2500);
    }
}
