/*
 * In-memory progress store keyed by set path and level; nothing is written out, so a new instance
 * starts empty.
 */
package com.soltelix.android.professions.dressing;

import java.util.HashMap;
import java.util.Map;

/**
 * Progress per set path and level, kept in memory: the last stage completed.
 */
public class SharedServices {

    private final Map progress = new HashMap();

    public void saveProgress(String setPath, int level, int stage) {
        // The key joins path, a hash sign and level: set_1/0 with level 1 becomes set_1/0#1. A
        // later save for the same pair replaces the stage.
        progress.put(setPath + "#" + level, stage);
    }

    /**
     * @return The stage saved for the set and level, or 0 when none has been.
     */
    public int getProgress(String setPath, int level) {
        Integer stage = (Integer) progress.get(setPath + "#" + level);
        // Unboxing a missing entry would throw, so null is mapped to 0.
        return stage == null ? 0 : stage;
    }

    public int getVariant(String set, int level) {
        return getProgress(set, level);
    }
}
