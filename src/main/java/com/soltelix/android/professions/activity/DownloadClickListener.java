/*
 * A dialog button listener that sends the user to the store listing of one fixed package and then
 * closes the home screen it was built with.
 */
package com.soltelix.android.professions.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the "com.soltelix.pack" app and finishes the activity when the dialog
 * button is clicked.
 *
 * @see HomeActivity
 */
class DownloadClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    DownloadClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.soltelix.pack")));
        // Finishing right after the store request means this button always closes the home screen,
        // as HomeActivityTest expects.
        activity.finish();
    }
}
