/*
 * Clears the root view through hideView and only then finishes the host activity; it touches
 * views, so it belongs on the UI thread.
 */
package com.soltelix.android.professions.dressinggame;

import com.soltelix.pack.professions.R;

class FinishActivityRunnable implements Runnable {

    final DressingGameScreen owner;

    FinishActivityRunnable(DressingGameScreen owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.hideView(this.owner.getActivity().findViewById(R.id.main_root));
        this.owner.getActivity().finish();
    }
}
