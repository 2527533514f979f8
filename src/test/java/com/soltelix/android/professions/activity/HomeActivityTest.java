/*
 * Robolectric tests of the home screen: its two person cards, the run counter, and the
 * subscription check it sends on start to an outside package. answerCheck builds a home screen,
 * takes the check from the started-for-result queue and feeds back a result code and status extra.
 * Each case then inspects the dialog that result produces, or what its buttons do.
 */
package com.soltelix.android.professions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.soltelix.pack.professions.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void cardsOpenSetChoiceWithThePersonAndEveryStartIsCounted() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Consumes the subscription check started on create, so the next started activity read
        // below is the card's.
        shadowOf(home).getNextStartedActivityForResult();
        home.findViewById(R.id.dressing_woman).performClick();
        Intent woman = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectDressesSetActivity.class.getName(), woman.getComponent().getClassName());
        assertEquals("woman_icon", woman.getStringExtra("SelectedPeople"));
        home.findViewById(R.id.dressing_man).performClick();
        assertEquals("man_icon", shadowOf(home).getNextStartedActivity().getStringExtra("SelectedPeople"));

        // runCount in the default preferences is 1 after the first home screen and 2 once a second
        // one is built, so it rises once per created home.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getInt("runCount", 0));
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(home).getInt("runCount", 0));
    }

    /** Starts home and answers the All-in-One app's check as that app would. */
    private static HomeActivity answerCheck(int resultCode, int status) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The check must go to the outside package's CHECK action with request code 2;
        // receiveResult below answers that same intent.
        ShadowActivity.IntentForResult check = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.soltelix.pack.subscription.CHECK", check.intent.getAction());
        assertEquals("com.soltelix.pack", check.intent.getPackage());
        assertEquals(2, check.requestCode);
        // Clearing recorded dialogs first makes getLatestAlertDialog report only a dialog that
        // this result opens.
        ShadowAlertDialog.reset();
        shadowOf(home).receiveResult(check.intent, resultCode, new Intent().putExtra("subscription_status", status));
        return home;
    }

    @Test
    public void checkResultPicksTheDialog() {
        // RESULT_OK with status 1 opens no dialog.
        answerCheck(Activity.RESULT_OK, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Rows are status, title and message. Statuses 2 and 3 have their own text, and another
        // status, here 7, gets a generic title with the number in the message. All three share the
        // same two buttons.
        String[][] expected = {
            {"2", "Subscription Required", "Looks like your All-in-One subscription is no longer valid."},
            {"3", "All-in-One Verification Required", "Your All-in-One subscription needs to be verified first."},
            {"7", "Invalid Subscription Status", "Status: 7"},
        };
        for (String[] row : expected) {
            answerCheck(Activity.RESULT_OK, Integer.parseInt(row[0]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(row[1], shadowOf(dialog).getTitle().toString());
            assertEquals(row[2], shadowOf(dialog).getMessage().toString());
            assertEquals("Take Me to All-in-One", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        }
        // A cancelled check opens the Important dialog with a Download button instead.
        answerCheck(Activity.RESULT_CANCELED, 0);
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Important", shadowOf(install).getTitle().toString());
        assertEquals("Download", install.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void dialogButtonsExitOpenTheAppOrItsStorePage() {
        HomeActivity home = answerCheck(Activity.RESULT_OK, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog button's work runs through the main looper, so it is drained before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());

        // Registers a launcher activity for the outside package so the package manager can resolve
        // it; with it in place, the positive button must start an activity in that package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.soltelix.pack");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.soltelix.pack";
        info.activityInfo.name = "com.soltelix.pack.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(launcher, info);
        home = answerCheck(Activity.RESULT_OK, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.soltelix.pack", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(home.isFinishing());

        // With RESULT_CANCELED the positive button is Download, which must start a store view for
        // the fixed package and finish home.
        home = answerCheck(Activity.RESULT_CANCELED, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.soltelix.pack"), store.getData());
        assertTrue(home.isFinishing());
    }
}
