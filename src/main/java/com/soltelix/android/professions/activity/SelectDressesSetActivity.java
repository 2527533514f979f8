/*
 * Dress set picker: each of the five set tiles gets its own click listener, and startDressing
 * opens DressingSelectLevelActivity with this activity's extras copied over unchanged.
 */
package com.soltelix.android.professions.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltelix.pack.professions.R;

public class SelectDressesSetActivity extends Activity {

    private View defaultSet;
    private View set11;
    private View set12;
    private View set21;
    private View set22;

    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.select_dresses_set);
        defaultSet = findViewById(R.id.set_default);
        set11 = findViewById(R.id.set_1_1);
        set12 = findViewById(R.id.set_1_2);
        set21 = findViewById(R.id.set_2_1);
        set22 = findViewById(R.id.set_2_2);
        bindSetClicks();
    }

    private void bindSetClicks() {
        defaultSet.setOnClickListener(new ClearSetClickListener(this));
        set11.setOnClickListener(new SelectFirstSetClickListener(this));
        set12.setOnClickListener(new SelectFirstSetVariantClickListener(this));
        set21.setOnClickListener(new SelectSecondSetClickListener(this));
        set22.setOnClickListener(new SelectSecondSetVariantClickListener(this));
    }


    /**
     * Visible within the package; the forwarded extras keep the "SelectedPeople" tag that
     * LevelClickListener reads later.
     */
    final void startDressing() {
        Bundle bundle = getIntent().getExtras();
        Intent intent = new Intent(this, DressingSelectLevelActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
