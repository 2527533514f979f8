package com.soltelix.android.professions.activity;

import android.content.DialogInterface;

/**
 * Tiny class that finishes the provided activity when the user clicks on the button this listener is
 * attached to.
 * 
 * @see HomeActivity
 */
class FinishClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;
    
    /**
     * @param activity The activity to be finished when the user clicks on the button this object is
     *        connected to.
     */
    FinishClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The dialog and the pressed button index are ignored. Any click finishes the whole activity.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }

}
