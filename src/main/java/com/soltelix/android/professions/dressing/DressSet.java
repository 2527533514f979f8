/*
 * Holder for one persona of a set, filled by setters and read through getters. Some getters are
 * named differently from their fields: setName feeds getPersonaRegion, and setMismatchedSounds
 * feeds getEndSounds.
 */
package com.soltelix.android.professions.dressing;

import java.util.List;

/**
 * One persona of a set: its region, icon, sounds and dress categories.
 */
public class DressSet {

    private String name;
    private String icon;
    /**
     * Raw list of sound names; the game test accepts either of two right-drop sounds being played.
     */
    private List correctSounds;
    private List incorrectSounds;
    /**
     * Raw list; DressingFactoryTest expects exactly two names here, end1 then end2.
     */
    private List mismatchedSounds;
    private String timeoutSound;
    private String snappingSound;
    /**
     * Raw list of DressCategory; for the woman persona the test reads four categories of five
     * dresses each.
     */
    private List categories;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The set's name is the persona's region in the common atlas.
     */
    public String getPersonaRegion() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setCorrectSounds(List correctSounds) {
        this.correctSounds = correctSounds;
    }

    /**
     * Played after a right drop.
     */
    public List getCorrectSounds() {
        return correctSounds;
    }

    public void setIncorrectSounds(List incorrectSounds) {
        this.incorrectSounds = incorrectSounds;
    }

    /**
     * Played after a wrong drop.
     */
    public List getIncorrectSounds() {
        return incorrectSounds;
    }

    public void setMismatchedSounds(List mismatchedSounds) {
        this.mismatchedSounds = mismatchedSounds;
    }

    /**
     * The end sounds of round 2 (first) and of rounds 3 and up (second).
     */
    public List getEndSounds() {
        return mismatchedSounds;
    }

    public void setTimeoutSound(String timeoutSound) {
        this.timeoutSound = timeoutSound;
    }

    public String getTimeoutSound() {
        return timeoutSound;
    }

    public void setSnappingSound(String snappingSound) {
        this.snappingSound = snappingSound;
    }

    public String getSnappingSound() {
        return snappingSound;
    }

    public void setCategories(List categories) {
        this.categories = categories;
    }

    public List getCategories() {
        return categories;
    }
}
