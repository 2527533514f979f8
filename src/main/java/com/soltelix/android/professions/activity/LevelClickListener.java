/*
 * Opens the game for one level: on click it builds an intent for the game class carrying a
 * LevelState bundle with the level, a one-based variant, the people tag this activity was started
 * with, and the person type derived from that tag.
 */
package com.soltelix.android.professions.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.soltelix.android.professions.ProfessionsApp;
import com.soltelix.android.professions.data.DressingSession;

class LevelClickListener implements View.OnClickListener {

    final DressingSelectLevelActivity activity;
    private final Class gameClass;
    private final int level;

    LevelClickListener(DressingSelectLevelActivity activity, Class gameClass, int level) {
        this.activity = activity;
        this.gameClass = gameClass;
        this.level = level;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, this.gameClass);
        Log.d("DressingSelectLevelActivity", " CheckedIcon:" + this.activity.checkedIcon);
        // Variant 5 folds to 0 before the +1 below, so 5 becomes variant 1 and 2 becomes 3.
        int variant = ProfessionsApp.getServices().getVariant(DressingSession.getInstance().getCurrentSet(), this.level);
        if (variant == 5) {
            variant = 0;
        }
        // A tag starting with "m", such as "man_icon", gives MAN; any other tag gives WOMAN.
        PersonType personType = this.activity.getIntent().getExtras().getString("SelectedPeople").startsWith("m") ? PersonType.MAN : PersonType.WOMAN;
        intent.putExtras(new LevelState(this.level, variant + 1, this.activity.getIntent().getExtras().getString("SelectedPeople"), personType).toBundle());
        this.activity.startActivity(intent);
    }
}
