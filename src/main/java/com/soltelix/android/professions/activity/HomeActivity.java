/*
 * Home screen. Two cards open SelectDressesSetActivity, each passing its own people tag,
 * "woman_icon" or "man_icon". Each onCreate bumps a run counter in default shared preferences.
 * Each onStart asks an activity in another package for the subscription status with request code
 * 2, and onActivityResult turns the reply into a blocking dialog unless the status is 1.
 */
package com.soltelix.android.professions.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.soltelix.pack.professions.R;

public class HomeActivity extends BaseActivity {

    private SharedPreferences prefs;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        registerCardClicks();
        // Counts one run per onCreate: a first launch reads 0 and stores 1.
        incrementRunCount();
    }


    private void registerCardClicks() {
        bindCard(R.id.dressing_woman, SelectDressesSetActivity.class, "woman_icon");
        bindCard(R.id.dressing_man, SelectDressesSetActivity.class, "man_icon");
    }

    protected void onResume() {
        super.onResume();
    }

    private void incrementRunCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("runCount", getRunCount() + 1);
        editor.commit();
    }

    private int getRunCount() {
        return prefs.getInt("runCount", 0);
    }

    private void bindCard(int viewId, Class activity, String selectedPeople) {
        findViewById(viewId).setOnClickListener(new StartActivityClickListener(this, activity, selectedPeople));
    }

    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check repeats each time.
        checkSubscription();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to request code 2 are handled; -1 is RESULT_OK.
        if (requestCode == 2)
            if (resultCode == -1) {
                // Status 1 shows nothing, 2 and 3 have their own dialogs, and any other number,
                // say 7, is shown as "Status: 7".
                int i = data.getExtras().getInt("subscription_status");
                if (i != 1) {
                    if (i == 2) {
                        showExpiredDialog();
                    } else if (i == 3) {
                        showVerificationDialog();
                    } else {
                        showInvalidStatusDialog(i);
                    }
                }
            } else {
                // Any result other than RESULT_OK, a cancel included, shows the install dialog.
                showInstallDialog();
            }
    }

    private void checkSubscription() {
        Intent intent = new Intent("com.soltelix.pack.subscription.CHECK");
        // setPackage limits the intent to that one package.
        intent.setPackage("com.soltelix.pack");

        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void showInstallDialog() {
        AlertDialog alertDialog = buildStatusDialog("Important", "Looks like you uninstalled the All-in-One app.  Please download it first.");
        // Replaces the positive button set by buildStatusDialog, so this dialog offers Download
        // instead.
        alertDialog.setButton(-1, "Download", new DownloadClickListener(this));
        alertDialog.show();
    }

    private void showExpiredDialog() {
        AlertDialog alertDialog = buildStatusDialog("Subscription Required", "Looks like your All-in-One subscription is no longer valid.");
        alertDialog.show();
    }

    private void showVerificationDialog() {
        AlertDialog alertDialog = buildStatusDialog("All-in-One Verification Required", "Your All-in-One subscription needs to be verified first.");
        alertDialog.show();
    }

    private void showInvalidStatusDialog(int subscriptionStatus) {
        AlertDialog alertDialog = buildStatusDialog("Invalid Subscription Status", "Status: " + subscriptionStatus);
        alertDialog.show();
    }

    private AlertDialog buildStatusDialog(String dialogTitle, String dialogMessage) {
        AlertDialog alertDialog = (new android.app.AlertDialog.Builder(this)).create();
        alertDialog.setTitle(dialogTitle);
        alertDialog.setMessage(dialogMessage);
        // -2 is BUTTON_NEGATIVE and -1 BUTTON_POSITIVE; with cancelling turned off below, leaving
        // the dialog takes one of these buttons.
        alertDialog.setButton(-2, "Exit", new FinishClickListener(this));
        alertDialog.setButton(-1, "Take Me to All-in-One", new OpenAppClickListener(this));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

}
