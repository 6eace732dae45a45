package com.cyvevel.common.graphics.sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;

/**
 * A sprite made once, kept in a pool under its key and handed out again after a reset. Positions
 * and sizes are given at design size; setScale divides them by the screen's scale.
 */
public abstract class PoolableSprite {

	/** Size as drawn, at the current scale. */
	public int width;
	public int height;

	protected final Vector2 position = new Vector2();
	/** Multiplied into the batch colour when drawn. */
	protected Color color = new Color(Color.WHITE);
	/** A scrolling sprite is drawn less the world's value, its x offset. */
	protected boolean scrolls;
	protected boolean active;
	protected float stateTime;
	/** The scale that positions stand at now; a resize scales them by this over the new one. */
	protected float baseScale = 1;
	protected float baseWidth = 1;
	protected float scaledWidth;
	protected float scaledHeight;

	private Integer key;
	private boolean flipped;
	private boolean on = true;
	private float startX;
	private float startY;
	private float velocityX;
	private float velocityY;

	protected PoolableSprite(float x, float y) {
		position.set(x, y);
		startX = x;
		startY = y;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public void setScale(float scale) {
		resize(scale);
		baseScale = scale;
		baseWidth = scale;
	}

	public float getScale() {
		return baseScale;
	}

	public void resize(float factor) {
		rescale(factor);
	}

	public void rescale(float ratio) {
		float factor = baseScale / ratio;
		position.set(position.x * factor, position.y * factor);
		startX *= factor;
		startY *= factor;
		scaledWidth = getLength() / ratio;
		scaledHeight = getSpriteHeight() / ratio;
		width = Math.round(scaledWidth);
		height = Math.round(scaledHeight);
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public String getTextureName(boolean flipped) {
		return null;
	}

	/** The size and image the sprite is drawn with; a vehicle's own width and height are its wheel's. */
	public int getLength() {
		return getWidth();
	}

	public int getSpriteHeight() {
		return getHeight();
	}

	public String getBodyName(boolean flipped) {
		return getTextureName(flipped);
	}

	public void render(RenderState state, ValueSource world) {
		draw(state, world);
	}

	/**
	 * Draws the animation under the body name at stateTime, or else the sprite under it. Nothing is
	 * drawn while it is switched off or its image is not loaded yet.
	 */
	public void draw(RenderState state, ValueSource world) {
		String name = getBodyName(flipped);
		if (!on || name == null) {
			return;
		}
		Animation<TextureRegion> animation = state.getModel().getAnimation(name);
		TextureRegion region = animation != null ? animation.getKeyFrame(stateTime + getFrameOffset(), true)
				: state.getModel().getSprite(name);
		if (region != null) {
			SpriteBatch batch = state.getBatch();
			Color previous = batch.getColor().cpy();
			batch.setColor(new Color(previous).mul(color));
			batch.draw(region, getDrawX(world), position.y, scaledWidth, scaledHeight);
			batch.setColor(previous);
		}
	}

	protected float getFrameOffset() {
		return 0;
	}

	protected float getDrawX(ValueSource world) {
		return position.x - (scrolls ? world.getValue() : 0);
	}

	public void update(float delta) {
		stateTime += delta;
		if (!isFixed()) {
			position.set(position.x + velocityX * delta, position.y + velocityY * delta);
		}
	}

	protected boolean isFixed() {
		return false;
	}

	public void reset() {
		position.set(startX, startY);
		velocityX = 0;
		velocityY = 0;
		stateTime = 0;
		on = true;
	}

	public boolean isTouchable() {
		return true;
	}

	/** The renderer asks this; it goes on to onTouch and hitTest, which sprites override. */
	public boolean isTouched(ValueSource world, float x, float y) {
		return onTouch(world, x, y);
	}

	public boolean onTouch(ValueSource world, float x, float y) {
		return hitTest(world, x, y);
	}

	public boolean hitTest(ValueSource world, float x, float y) {
		return isTouchable() && containsPoint(world, x, y);
	}

	public boolean containsPoint(ValueSource world, float x, float y) {
		float left = getDrawX(world);
		return x >= left && x <= left + scaledWidth && y >= position.y && y <= position.y + scaledHeight;
	}

	public void onTouch(float x, float y, Object cookie) {
		onTap(x, y, cookie);
	}

	public void onTap(float x, float y, Object cookie) {
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}

	public boolean isAlive() {
		return on;
	}

	/** A sprite switched off goes; it has nothing left to finish, so it has stopped at once. */
	public boolean isStopping() {
		return !on;
	}

	public boolean isStopped() {
		return true;
	}

	public void stop() {
		velocityX = 0;
		velocityY = 0;
	}

	public boolean hasCycles() {
		return false;
	}

	public void nextCycle() {
		reset();
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public void setX(float x) {
		position.set(x, position.y);
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public void setVelocity(float x, float y) {
		velocityX = x;
		velocityY = y;
	}

	/** The horizontal velocity, with its sign. */
	public float getSpeed() {
		return velocityX;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public Color getTint() {
		return color;
	}

	public void setTint(Color tint) {
		color = tint;
	}
}
