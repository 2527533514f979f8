package com.soltelix.resources.raw;

import com.soltelix.pack.professions.R;

/**
 * The background tracks by name: DressingFactory looks a track's name up as a field here and plays
 * the raw resource it holds.
 */
public final class RawSounds {

    public static final int music1 = R.raw.music1;
    public static final int music2 = R.raw.music2;

    private RawSounds() {
    }
}
