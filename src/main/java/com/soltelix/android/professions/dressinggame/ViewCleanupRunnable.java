/*
 * Detaches and empties a view tree: drops the background drawable's callback, clears an
 * ImageView's bitmap, and for a group runs hideView on each child before removing all children.
 */
package com.soltelix.android.professions.dressinggame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ViewCleanupRunnable implements Runnable {

    final DressingGameScreen owner;
    private final View view;

    ViewCleanupRunnable(DressingGameScreen owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void run() {
        if (this.view.getBackground() != null) {
            // With no callback, the drawable no longer points back at this view.
            this.view.getBackground().setCallback(null);
        }
        if (this.view instanceof ImageView) {
            ((ImageView) this.view).setImageBitmap(null);
        }
        if (this.view instanceof ViewGroup) {
            // Children are visited first, since removeAllViews empties the group this loop counts
            // over.
            for (int i = 0; i < ((ViewGroup) this.view).getChildCount(); i++) {
                this.owner.hideView(((ViewGroup) this.view).getChildAt(i));
            }
            ((ViewGroup) this.view).removeAllViews();
        }
    }
}
