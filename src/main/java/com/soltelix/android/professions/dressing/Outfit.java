/*
 * Holder for the dresses one round needs, plus four sound names. getShortIntro, getLongIntro and
 * getOutroSound return the fields set by setIntroSound, setIntroHurrySound and setReadySound.
 */
package com.soltelix.android.professions.dressing;

import java.util.List;

/**
 * The dresses one round asks for, with the round's sounds.
 */
public class Outfit {

    /**
     * Raw list; in DressingFactoryTest it holds the first dress of each of the four categories, in
     * category order, and each of those dresses points back to this outfit.
     */
    private List dresses;
    private String backgroundSound;
    private String introSound;
    private String introHurrySound;
    private String readySound;

    public void setDresses(List dresses) {
        this.dresses = dresses;
    }

    public List getDresses() {
        return dresses;
    }

    public void setBackgroundSound(String backgroundSound) {
        this.backgroundSound = backgroundSound;
    }

    /**
     * @return The looped background track, or "" for none.
     */
    public String getBackgroundSound() {
        return backgroundSound;
    }

    public void setIntroSound(String introSound) {
        this.introSound = introSound;
    }

    public String getShortIntro() {
        return introSound;
    }

    public void setIntroHurrySound(String introHurrySound) {
        this.introHurrySound = introHurrySound;
    }

    /**
     * The intro of a timed level.
     */
    public String getLongIntro() {
        return introHurrySound;
    }

    public void setReadySound(String readySound) {
        this.readySound = readySound;
    }

    public String getOutroSound() {
        return readySound;
    }
}
