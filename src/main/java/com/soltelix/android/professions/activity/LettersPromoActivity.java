/*
 * Gives PromoActivity the letters app package, the preference key for this promo and the drawable
 * shown behind it.
 */
package com.soltelix.android.professions.activity;

import com.soltelix.pack.professions.R;

public class LettersPromoActivity extends PromoActivity {

    @Override
    public String getPromoPackage() {
        return "zok.android.letters";
    }

    @Override
    public String getPreferenceKey() {
        return "promo_letters_showable";
    }

    @Override
    protected int getBackgroundResId() {
        return R.drawable.promo_letters;
    }
}
