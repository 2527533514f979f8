/*
 * Hides the results view with GONE, which also frees its layout space, and drops the screen's
 * result sprite.
 */
package com.soltelix.android.professions.dressinggame;

import android.view.View;

class HideButtonRunnable implements Runnable {

    final DressingGameScreen owner;

    HideButtonRunnable(DressingGameScreen owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.resultsView.setVisibility(View.GONE);
        this.owner.resultSprite = null;
    }
}
