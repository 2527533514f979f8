/*
 * Plain holder for one dress piece, filled by setters and read by the game. Several getters carry
 * other names than their fields: setResId pairs with getRegionName, setNumber with getLayer,
 * setSimilarDresses with getBlockedRegions and setBackground with getLevelRegionName.
 */
package com.soltelix.android.professions.dressing;

import android.graphics.Point;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.List;

/**
 * One piece of an outfit. Its resource id names its region in the set's atlas.
 */
public class Dress {

    /**
     * In DressingFactoryTest a shirt's id is wshirt1_20_180_3, and its position and layer read
     * back as (20, 180) and 3.
     */
    private String resId;
    private int number;
    private Point position;
    /**
     * Raw list; DressingFactoryTest reads it as a list of resource id strings, such as a sibling
     * shirt's id.
     */
    private List similarDresses;
    private Dress defaultDress;
    /**
     * Back-reference to the outfit that lists this dress, so one piece can reach its round's other
     * pieces; that outfit's dress list contains this dress itself.
     */
    private Outfit outfit;
    private DressCategory category;
    private String background;
    private Sprite sprite;

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getRegionName() {
        return resId;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * The number from the resource id: higher layers are drawn on top.
     */
    public Integer getLayer() {
        // Autoboxes the int field, so a dress never given a number reports layer 0.
        return number;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    /**
     * @return The place relative to the persona, top-based.
     */
    public Point getPosition() {
        return position;
    }

    public void setSimilarDresses(List similarDresses) {
        this.similarDresses = similarDresses;
    }

    /**
     * @return The resource ids that may not be offered beside this dress.
     */
    public List getBlockedRegions() {
        return similarDresses;
    }

    public void setDefault(Dress defaultDress) {
        this.defaultDress = defaultDress;
    }

    public void setOutfit(Outfit outfit) {
        this.outfit = outfit;
    }

    public Outfit getOutfit() {
        return outfit;
    }

    public void setCategory(DressCategory category) {
        this.category = category;
    }

    public DressCategory getCategory() {
        return category;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * The outfit's background, a region of the round's atlas.
     */
    public String getLevelRegionName() {
        return background;
    }

    /**
     * Nothing sets a sprite on a dress, so this stays null; callers take null as none.
     */
    public Sprite getSprite() {
        return sprite;
    }
}
