package com.cyvevel.common.value;

/**
 * Something that hands out one changing number, such as the x offset that scrolling sprites
 * subtract when they draw.
 */
public abstract class ValueSource {

	public abstract float getValue();
}
