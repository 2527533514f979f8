/*
 * Two person kinds; LevelState stores them by ordinal, so their order matters.
 */
package com.soltelix.android.professions.activity;

public enum PersonType { 
    MAN, WOMAN 
}
