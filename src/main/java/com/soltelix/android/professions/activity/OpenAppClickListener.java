package com.soltelix.android.professions.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Lightweight class that launches the "com.soltelix.pack" app and finishes the activity when
 * the dialog button is clicked.
 * 
 * @see HomeActivity
 */    
class OpenAppClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    /**
     * @param activity The activity to be finished when the user clicks on the button this object is
     *        connected to.
     */
    OpenAppClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PackageManager manager = activity.getPackageManager();
        String demoPackageName = "com.soltelix.pack";
        // Gets the launch intent for the package named above from the package manager.
        Intent openAppIntent = manager.getLaunchIntentForPackage(demoPackageName);
        activity.startActivity(openAppIntent);
        // Finishes only after the other app has been started, so this activity does not remain
        // behind it.
        activity.finish();
    }

}
