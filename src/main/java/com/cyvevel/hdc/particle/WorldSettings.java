/*
 * Holds the view geometry GameWorld computes (screen size in offsetX and offsetY, scale, world
 * size, scroll and center), plus the hour, the first-update time and the sprite map. It has only
 * getters and setters and no logic. The volatile fields make a write on one thread visible to
 * reads on another.
 */
package com.cyvevel.hdc.particle;

import java.util.Map;

public class WorldSettings
{
	/**
	 * setScreenSize stores the screen width here and the height in offsetY.
	 */
	private volatile int offsetX;
	private volatile int offsetY;
	private volatile float scale;
	private volatile int originX;
	private volatile int scroll;
	private volatile int worldWidth;
	private volatile int worldHeight;
	private volatile float centerX;
	private volatile float centerY;
	/**
	 * hour, lastCheckTime and properties are not volatile.
	 */
	private float hour;
	/**
	 * -1 means not yet stamped; GameWorld sets it on the first update.
	 */
	private long lastCheckTime = -1;
	/**
	 * GameWorld sets this to a TreeMap of PoolableSprite values keyed by Integer.
	 */
	private Map properties;
	
	public int getOffsetX() {
		return offsetX;
	}
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	public int getOffsetY() {
		return offsetY;
	}
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public void setOriginX(int originX) {
		this.originX = originX;
	}
	public int getScroll() {
		return scroll;
	}
	public void setScroll(int scroll) {
		this.scroll = scroll;
	}
	public int getWorldWidth() {
		return worldWidth;
	}
	public void setWorldWidth(int worldWidth) {
		this.worldWidth = worldWidth;
	}
	public Map getProperties() {
		return properties;
	}
	public void setProperties(Map properties) {
		this.properties = properties;
	}
	public int getWorldHeight() {
		return worldHeight;
	}
	public void setWorldHeight(int worldHeight) {
		this.worldHeight = worldHeight;
	}
	public float getCenterX() {
		return centerX;
	}
	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}
	public float getCenterY() {
		return centerY;
	}
	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}
	public float getHour() {
		return hour;
	}
	public void setHour(float hour) {
		this.hour = hour;
	}
	public long getLastCheckTime() {
		return lastCheckTime;
	}
	public void setLastCheckTime(long lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}
}
