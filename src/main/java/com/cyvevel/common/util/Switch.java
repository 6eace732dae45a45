package com.cyvevel.common.util;

/**
 * An on/off flag that several owners share.
 */
public class Switch {

	private boolean on;

	public Switch(boolean on) {
		this.on = on;
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}
}
