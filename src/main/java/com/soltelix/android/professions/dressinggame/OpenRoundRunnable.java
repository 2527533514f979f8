/*
 * Packs the screen's current stage into a Bundle under the key "Round" and passes it, with the
 * host activity, to RoundLauncher.start.
 */
package com.soltelix.android.professions.dressinggame;

import android.os.Bundle;

import com.soltelix.android.professions.common.RoundLauncher;

class OpenRoundRunnable implements Runnable {

    final DressingGameScreen owner;

    OpenRoundRunnable(DressingGameScreen owner) {
        this.owner = owner;
    }

    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("Round", owner.stage);
        RoundLauncher.start(owner.getActivity(), bundle);
    }
}
