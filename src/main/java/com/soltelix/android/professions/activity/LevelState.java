/*
 * Carries a level, round, icon name and person type, and converts them to and from a Bundle so the
 * state can travel between activities. The person type is stored by its enum ordinal.
 */
package com.soltelix.android.professions.activity;

import android.os.Bundle;

public class LevelState {

    private int level;
    private int round;
    private String icon;
    private PersonType personType;

    public LevelState(int level, int round, String icon, PersonType personType) {
        this.level = level;
        this.round = round;
        this.icon = icon;
        this.personType = personType;
    }

    /**
     * Keys must match the ones written by toBundle; a missing int key reads as 0.
     */
    public LevelState(Bundle bundle) {
        this.level = bundle.getInt("Level");
        this.round = bundle.getInt("Round");
        this.icon = bundle.getString("ActivIcon");
        // Because the ordinal is stored, reordering PersonType constants changes what saved
        // bundles decode to.
        this.personType = PersonType.values()[bundle.getInt("PersonType")];
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("Level", level);
        bundle.putInt("Round", round);
        bundle.putString("ActivIcon", icon);
        bundle.putInt("PersonType", personType.ordinal());
        return bundle;
    }

    public int getLevel() {
        return level;
    }

    public int getRound() {
        return round;
    }

    public String getIcon() {
        return icon;
    }

    public PersonType getPersonType() {
        return personType;
    }
}
