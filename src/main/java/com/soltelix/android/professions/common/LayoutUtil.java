package com.soltelix.android.professions.common;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.math.h;

/**
 * Positions below add the offset's e and f to the target's e and f; the centered variants also
 * subtract half of widget.e() and widget.f().
 */
public final class LayoutUtil {
	public final static h zero = new h();

	/**
	 * Scale against an 800x1280 reference, taking the smaller ratio so both sides fit; 400x1280
	 * gives min(0.5, 1.0) = 0.5.
	 */
	public static float computeScale(float w, float h) {
		final float S = 800;
		final float L = 1280;
		return Math.min(w / S, h / L);
	}

	public static void setPosition(a widget, h position) {
		setPositionWithOffset(widget, position, zero);
	}

	public static void setPositionWithOffset(a widget, h position,
			h offset) {
		widget.b(position.e + offset.e, position.f + offset.f);
	}

	public static void setCenteredPosition(a widget,	h position) {
		setCenteredPositionWithOffset(widget, position, zero);
	}

	public static void setCenteredPositionWithOffset(a widget,h position, h offset) {
		widget.b(position.e + offset.e - (widget.e() / 2),position.f + offset.f - (widget.f() / 2));
	}

	/**
	 * Underscores become hyphens before lookup, so "chef_hat" is looked up as "chef-hat".
	 */
	public static a findRegionByName(c atlas, String name) {
		return atlas.a(name.replaceAll("_", "-"));
	}
}
