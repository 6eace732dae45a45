/*
 * Base class for the drawable vehicles. Subclasses give fixed base-pixel offsets and sizes for
 * wheels and lights. Rescale divides these by a ratio into cached fields, and update advances a
 * timer that turns the wheels and toggles a blink flag. Draw places two rotating wheel sprites
 * and, at night, head and rear light sprites relative to position. Rescale must run before draw,
 * because until it does every cached size and offset is 0. Touching a vehicle plays a sound and
 * pushes it sideways.
 */
package com.cyvevel.hdc.vehicle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.engine.entity.Entity;
import com.cyvevel.common.engine.render.RegionDrawer;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;
import com.cyvevel.hdc.particle.GameWorld;
import com.cyvevel.hdc.scene.WallpaperRenderer;

public abstract class Vehicle extends Entity {
    /**
     * Wheel offsets from position, in scaled pixels. Rescale sets them from the subclass getters
     * called with flip false. The flipped group below holds the same values for flip true, and
     * draw picks a group by isFlipped().
     */
    private int frontWheelX;
    private int frontWheelY;
    private int rearWheelX;
    private int rearWheelY;

    private int flippedFrontWheelX;
    private int flippedFrontWheelY;
    private int flippedRearWheelX;
    private int flippedRearWheelY;

    /**
     * angle is the wheel rotation in degrees passed to RegionDrawer. blinkTimer counts seconds
     * since the last tick.
     */
    private int angle;
    private float blinkTimer;
    private boolean blinkOn;

    /**
     * Scaled wheel and light sizes, taken from the overridable getters below and divided by the
     * ratio.
     */
    private int width;
    private int height;
    private int headLightWidth;
    private int headLightHeight;
    private int rearLightWidth;
    private int rearLightHeight;

    /**
     * Scaled light offsets from position, plain and flipped, filled the same way as the wheel
     * offsets.
     */
    private int headLightX;
    private int headLightY;
    private int flippedHeadLightX;
    private int flippedHeadLightY;
    private int rearLightX;
    private int rearLightY;
    private int flippedRearLightX;
    private int flippedRearLightY;

    public Vehicle(int type, float x, float y, boolean flip) {
        super(x, y, -1, -1);
        // The type number is boxed and kept as the entity key.
        setKey(Integer.valueOf(type));
        setFlipped(flip);
        this.angle = 0;
    }

    @Override
    public void update(float delta) {
        // Every 50 ms toggle the blink flag and turn the wheels by 5 degrees.
        this.blinkTimer += delta;
        // The timer resets to 0 rather than subtracting 0.05, so leftover time is lost. With a
        // delta of 0.03, ticks come every second frame, at 0.06 s, giving about 83 degrees a
        // second instead of 100.
        if (this.blinkTimer >= 0.05) {
            this.blinkTimer = 0;
            this.blinkOn = !this.blinkOn;
            this.angle += 5;
        }
        super.update(delta);
    }

    @Override
    public void draw(RenderState state, ValueSource renderer) {
        super.draw(state, renderer);
        // renderer must be a GameWorld, or the cast throws ClassCastException. It is needed only
        // for the night check.
        GameWorld world = (GameWorld) renderer;

        Sprite frontWheel = state.getModel().getSprite(getFrontWheelName(isFlipped()));
        Sprite rearWheel = state.getModel().getSprite(getRearWheelName(isFlipped()));
        // Each wheel is drawn at position plus its scaled offset for the current facing. The call
        // passes the scaled wheel size, its halves by integer division (15 and 13 for a 30 by 26
        // wheel at ratio 1), and the current angle, so the wheels turn as update raises angle.
        RegionDrawer.draw(state.getBatch(), frontWheel, position.x + (isFlipped() ? flippedFrontWheelX : frontWheelX),
                position.y + (isFlipped() ? flippedFrontWheelY : frontWheelY), 1, 0, width / 2, height / 2, width, height, angle);
        RegionDrawer.draw(state.getBatch(), rearWheel, position.x + (isFlipped() ? flippedRearWheelX : rearWheelX),
                position.y + (isFlipped() ? flippedRearWheelY : rearWheelY), 1, 0, width / 2, height / 2, width, height, angle);

        if (hasHeadLights(world)) {
            Sprite headLight = state.getModel().getSprite(isFlipped() ? "HEAD_CAR_LIGHT_FLIPPED" : "head-light");
            // old is set back once both lights are drawn, so the call below applies only
            // to the lights.
            Color old = state.getBatch().getColor().cpy();
            state.getBatch().setColor(Color.WHITE);
            state.getBatch().draw(headLight, position.x + (isFlipped() ? flippedHeadLightX : headLightX),
                    position.y + (isFlipped() ? flippedHeadLightY : headLightY), headLightWidth, headLightHeight);
            Sprite rearLight = state.getModel().getSprite(isFlipped() ? "REAR_CAR_LIGHT_FLIPPED" : "rear-light");
            state.getBatch().draw(rearLight, position.x + (isFlipped() ? flippedRearLightX : rearLightX),
                    position.y + (isFlipped() ? flippedRearLightY : rearLightY), rearLightWidth, rearLightHeight);
            state.getBatch().setColor(old);
        }
    }

    private boolean hasHeadLights(GameWorld world) {
        // Lights follow the background's time of day, which is checked on every draw call.
        return world.getBackground().getTimeOfDay().isNight();
    }

    /**
     * Wheel sprite size in base pixels; every subclass shown overrides it.
     */
    public int getWidth() {
        return 24;
    }

    public int getHeight() {
        return 24;
    }

    /**
     * Light sprite sizes in base pixels, used by any subclass that does not override them.
     */
    public int getHeadLightWidth() {
        return 200;
    }

    public int getHeadLightHeight() {
        return 80;
    }

    public int getRearLightWidth() {
        return 10;
    }

    public int getRearLightHeight() {
        return 16;
    }

    public abstract String getFrontWheelName(boolean flip);

    public abstract String getRearWheelName(boolean flip);

    public abstract int getFrontWheelX(boolean flip);

    public abstract int getFrontWheelY(boolean flip);

    public abstract int getRearWheelX(boolean flip);

    public abstract int getRearWheelY(boolean flip);

    public abstract int getHeadLightX(boolean flip);

    public abstract int getHeadLightY(boolean flip);

    public abstract int getRearLightX(boolean flip);

    public abstract int getRearLightY(boolean flip);

    @Override
    public void rescale(float ratio) {
        // Each value is base pixels divided by ratio and rounded half up; for example, Bus1's
        // front wheel at 145 and ratio 2 gives round(72.5) = 73. A ratio of 0 makes nonzero values
        // infinite, and Math.round turns these into Integer.MAX_VALUE or Integer.MIN_VALUE.
        this.width = Math.round(getWidth() / ratio);
        this.height = Math.round(getHeight() / ratio);
        this.headLightWidth = Math.round(getHeadLightWidth() / ratio);
        this.headLightHeight = Math.round(getHeadLightHeight() / ratio);
        this.rearLightWidth = Math.round(getRearLightWidth() / ratio);
        this.rearLightHeight = Math.round(getRearLightHeight() / ratio);

        // Each offset getter is called once per facing, so both facings are cached in one pass and
        // draw never calls the getters.
        this.headLightX = Math.round(getHeadLightX(false) / ratio);
        this.headLightY = Math.round(getHeadLightY(false) / ratio);
        this.rearLightX = Math.round(getRearLightX(false) / ratio);
        this.rearLightY = Math.round(getRearLightY(false) / ratio);

        this.flippedHeadLightX = Math.round(getHeadLightX(true) / ratio);
        this.flippedHeadLightY = Math.round(getHeadLightY(true) / ratio);
        this.flippedRearLightX = Math.round(getRearLightX(true) / ratio);
        this.flippedRearLightY = Math.round(getRearLightY(true) / ratio);

        this.frontWheelX = Math.round(getFrontWheelX(false) / ratio);
        this.frontWheelY = Math.round(getFrontWheelY(false) / ratio);
        this.rearWheelX = Math.round(getRearWheelX(false) / ratio);
        this.rearWheelY = Math.round(getRearWheelY(false) / ratio);

        this.flippedFrontWheelX = Math.round(getFrontWheelX(true) / ratio);
        this.flippedFrontWheelY = Math.round(getFrontWheelY(true) / ratio);
        this.flippedRearWheelX = Math.round(getRearWheelX(true) / ratio);
        this.flippedRearWheelY = Math.round(getRearWheelY(true) / ratio);

        super.rescale(ratio);
    }

    @Override
    public boolean hitTest(ValueSource renderer, float x, float y) {
        // Hit testing is passed unchanged to containsPoint.
        return containsPoint(renderer, x, y);
    }

    @Override
    public void onTouch(float x, float y, Object user) {
        ((WallpaperRenderer) user).playSound("data/car_" + MathUtils.random(1, 3) + ".ogg");
        // Horizontal velocity becomes four times getSpeed() and vertical velocity becomes 0,
        // whatever they were before.
        setVelocity(this.getSpeed() * 4.0f, 0);
    }
}
