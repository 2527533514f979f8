package com.soltelix.android.professions.dressinggame;

import android.os.Handler;

class DelayedToastTask implements Runnable {

    final DressingGameScreen owner;
    private final com.badlogic.gdx.graphics.g2d.Sprite resource;

    DelayedToastTask(DressingGameScreen owner, com.badlogic.gdx.graphics.g2d.Sprite resource) {
        this.owner = owner;
        this.resource = resource;
    }

    public void run() {
        // The dropped sprite stays on screen for one second before the rejection runs.
        new Handler().postDelayed(new RetryToastRunnable(this, resource), 1000);
    }
}
