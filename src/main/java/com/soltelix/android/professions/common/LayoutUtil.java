/*
 * Static helpers for sprite layout: a scale factor relative to an 800 by 1280 reference screen,
 * placing a sprite at a point plus an offset (optionally centred on it), and creating a sprite
 * from an atlas by name.
 */
package com.soltelix.android.professions.common;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Positions below add the offset's x and y to the target's x and y; the centered variants also
 * subtract half of widget.getWidth() and widget.getHeight().
 */
public final class LayoutUtil {
	/**
	 * The plain setters pass this shared vector as their offset, so any change to it moves every
	 * plain placement.
	 */
	public final static Vector2 zero = new Vector2();

	public static float computeScale(float w, float h) {
		final float referenceWidth = 800;
		final float referenceHeight = 1280;
		// The smaller ratio wins so both axes fit, e.g. 400 by 1280 gives min(0.5, 1.0) = 0.5.
		return Math.min(w / referenceWidth, h / referenceHeight);
	}

	public static void setPosition(Sprite widget, Vector2 position) {
		setPositionWithOffset(widget, position, zero);
	}

	public static void setPositionWithOffset(Sprite widget, Vector2 position,
			Vector2 offset) {
		widget.setPosition(position.x + offset.x, position.y + offset.y);
	}

	public static void setCenteredPosition(Sprite widget,	Vector2 position) {
		setCenteredPositionWithOffset(widget, position, zero);
	}

	public static void setCenteredPositionWithOffset(Sprite widget,Vector2 position, Vector2 offset) {
		widget.setPosition(position.x + offset.x - (widget.getWidth() / 2),position.y + offset.y - (widget.getHeight() / 2));
	}

	public static Sprite findRegionByName(TextureAtlas atlas, String name) {
		// Underscores become hyphens before lookup, so "a_b" fetches region "a-b".
		return atlas.createSprite(name.replaceAll("_", "-"));
	}
}
