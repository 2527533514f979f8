/*
 * Shows the screen's loading view, or removes it from layout with GONE, as the captured flag says;
 * as a view change it belongs on the UI thread.
 */
package com.soltelix.android.professions.dressinggame;

import android.view.View;

class SetVisibilityRunnable implements Runnable {

    final DressingGameScreen owner;
    private final boolean visible;

    SetVisibilityRunnable(DressingGameScreen owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    public void run() {
        this.owner.loadScreen.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
