/*
 * Lets the tween engine read and write a PoolableSprite's position, position divided by scale,
 * opacity or tint colour, chosen by an integer tween type. getValues and setValues delegate to
 * readValues and writeValues, and each read returns the number of values filled.
 */
package com.cyvevel.hdc.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.common.graphics.sprite.PoolableSprite;

public class SpriteTweenAccessor implements TweenAccessor<PoolableSprite> {
	@Override
	public int getValues(PoolableSprite target, int tweenType, float[] returnValues) {
		return readValues(target, tweenType, returnValues);
	}

	@Override
	public void setValues(PoolableSprite target, int tweenType, float[] newValues) {
		writeValues(target, tweenType, newValues);
	}

	public int readValues(PoolableSprite target, int tweenType, float[] returnValues) {
		int ret;
		switch (tweenType) {
		case 1: // position
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			ret = 2;
			break;
		// Divides by the sprite scale: x = 200 at scale 2 reads as 100. writeValues has no case 3.
		case 3: // position divided by the scale
			returnValues[0] = target.getX() / target.getScale();
			returnValues[1] = target.getY() / target.getScale();
			ret = 2;
			break;
		case 6: // tint color
			returnValues[0] = target.getTint().r;
			returnValues[1] = target.getTint().g;
			returnValues[2] = target.getTint().b;
			ret = 3;
			break;
		// An unknown type returns -1 as the count; the assert fires only when assertions are
		// enabled.
		default:
			assert (false);
			ret = -1;
		}
		return ret;
	}

	public void writeValues(PoolableSprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1: // position
			target.setPosition(newValues[0], newValues[1]);
			break;
		case 5: // opacity
			Color tint1 = target.getTint();
			// Only alpha is replaced; r, g and b keep their values.
			tint1.set(tint1.r, tint1.g, tint1.b, newValues[0]);
			target.setTint(tint1);
			break;
		case 6: // tint color
			Color tint = target.getTint();
			// Alpha is kept, so a colour tween leaves opacity unchanged.
			tint.set(newValues[0], newValues[1], newValues[2], tint.a);
			target.setTint(tint);
			break;
		default:
			assert (false);
			break;
		}
	}
}
