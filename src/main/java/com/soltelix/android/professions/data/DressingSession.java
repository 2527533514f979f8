/*
 * Process-wide singleton that remembers which set path the player is on. reset copies the path
 * from DressingFactory, and the value stays fixed until the next reset, even if the factory's
 * selection changes in between.
 */
package com.soltelix.android.professions.data;

import com.soltelix.android.professions.dressing.DressingFactory;

/**
 * The set the player is dressing on, fixed when the level screen opens.
 */
public final class DressingSession {

    private static final DressingSession instance = new DressingSession();

    /**
     * Null until reset is first called.
     */
    private String currentSet;

    public static DressingSession getInstance() {
        return instance;
    }

    public void reset() {
        currentSet = DressingFactory.getInstance().getSetPath();
    }

    /**
     * @return The set path progress is saved under, as DressingFactory.getSetPath gives it.
     */
    public String getCurrentSet() {
        return currentSet;
    }
}
