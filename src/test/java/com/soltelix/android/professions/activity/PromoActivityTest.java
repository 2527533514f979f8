/*
 * Robolectric tests that run every promo subclass through the same checks. They cover its
 * background, that Back does not close it, and what each of its three buttons leaves in the
 * default preferences and starts.
 */
package com.soltelix.android.professions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.soltelix.pack.professions.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {

    /**
     * Order must match BACKGROUNDS, since index i of one is checked against index i of the other.
     */
    private static final Class[] PROMOS = {AnimalsPromoActivity.class, LearnShapesPromoActivity.class,
        LettersPromoActivity.class, MathPromoActivity.class, PhonicsPromoActivity.class,
        ReadingPromoActivity.class, ShapesPromoActivity.class};
    private static final int[] BACKGROUNDS = {R.drawable.promo_animals, R.drawable.promo_learn_shapes,
        R.drawable.promo_letters, R.drawable.promo_math, R.drawable.promo_phonics,
        R.drawable.promo_reading, R.drawable.promo_shapes};

    private static PromoActivity open(int i) {
        return (PromoActivity) Robolectric.buildActivity(PROMOS[i]).setup().get();
    }

    private static SharedPreferences prefs(PromoActivity promo) {
        return PreferenceManager.getDefaultSharedPreferences(promo);
    }

    @Test
    public void eachPromoShowsItsBackgroundAndIgnoresBack() {
        for (int i = 0; i < PROMOS.length; i++) {
            PromoActivity promo = open(i);
            // getCreatedFromResId gives the drawable resource the root's background was made from.
            assertEquals(BACKGROUNDS[i], shadowOf(promo.findViewById(R.id.root).getBackground()).getCreatedFromResId());
            // Down and up are both sent so a full back press is delivered; the promo must still
            // not be finishing.
            promo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            promo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(promo.isFinishing());
        }
    }

    @Test
    public void laterClosesAndNoAlsoStoresFalse() {
        for (int i = 0; i < PROMOS.length; i++) {
            PromoActivity promo = open(i);
            promo.findViewById(R.id.later_button).performClick();
            assertTrue(promo.isFinishing());
            // Later closes without writing the preference key at all.
            assertFalse(prefs(promo).contains(promo.getPreferenceKey()));

            promo = open(i);
            promo.findViewById(R.id.no_button).performClick();
            assertTrue(promo.isFinishing());
            // Reading with a default of true makes the check fail unless false was actually
            // stored.
            assertFalse(prefs(promo).getBoolean(promo.getPreferenceKey(), true));
            // No starts nothing.
            assertNull(shadowOf(promo).getNextStartedActivity());
        }
    }

    @Test
    public void yesStoresFalseAndOpensThePromotedAppsStorePage() {
        for (int i = 0; i < PROMOS.length; i++) {
            PromoActivity promo = open(i);
            promo.findViewById(R.id.yes_button).performClick();
            assertTrue(promo.isFinishing());
            assertFalse(prefs(promo).getBoolean(promo.getPreferenceKey(), true));
            Intent store = shadowOf(promo).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The expected store URI uses each subclass's own getPromoPackage.
            assertEquals(Uri.parse("market://details?id=" + promo.getPromoPackage()), store.getData());
        }
    }
}
