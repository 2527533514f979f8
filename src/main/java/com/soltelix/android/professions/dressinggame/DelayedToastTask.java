/*
 * Waits one second through a Handler on the calling thread, then runs RetryToastRunnable with the
 * sprite to be taken off the screen.
 */
package com.soltelix.android.professions.dressinggame;

import android.os.Handler;

import com.badlogic.gdx.graphics.g2d.Sprite;

class DelayedToastTask implements Runnable {

    final DressingGameScreen owner;
    private final Sprite resource;

    DelayedToastTask(DressingGameScreen owner, Sprite resource) {
        this.owner = owner;
        this.resource = resource;
    }

    public void run() {
        new Handler().postDelayed(new RetryToastRunnable(this, resource), 1000);
    }
}
