/*
 * A toggle label that bobs vertically, drifts sideways faster when touched, and draws blinking
 * coloured lights at offsets from its position. update moves the bob angle and the blink state on
 * a fixed timestep. render draws the lights only while blinkOn is true. resize rescales the light
 * offsets and light size to the new factor.
 */
package com.cyvevel.hdc.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;
import com.cyvevel.hdc.scene.WallpaperRenderer;
import com.cyvevel.hdc.particle.GameWorld;

public class Plane extends ToggleLabel {
    private float angle;
    private float animTimer;
    private float blinkTimer;
    private boolean blinkOn;
    private Color lightColor;
    private float blinkWidth;
    private float blinkHeight;
    private boolean blinking;
    private int lightCount;
    /**
     * Each row holds x, y, flipped x and flipped y offsets from position, so there must be at
     * least lightCount rows of at least 4 entries.
     */
    private float[][] lightPositions;

    public Plane(float x, float y, int width, int height, String text, String selectedText, int lightCount, float[][] lightPositions) {
        super(x, y, width, height, text, selectedText);
        this.lightColor = Color.RED;
        this.blinking = true;
        this.lightCount = lightCount;
        // The array is kept by reference, so the in-place scaling in resize also changes the
        // caller's array.
        this.lightPositions = lightPositions;
    }

    @Override
    public void render(RenderState state, ValueSource world) {
        super.render(state, world);
        GameWorld gameWorld = (GameWorld)world;
        if(this.blinking && this.blinkOn) {
            Sprite blink = state.getModel().getSprite("blink");
            // The batch colour is restored after the lights, so later draws don't take on
            // lightColor.
            Color previousColor = state.getBatch().getColor().cpy();
            state.getBatch().setColor(this.lightColor);

            for(int light = 0; light < this.lightCount; ++light) {
                // A flipped plane reads columns 2 and 3 so that the lights follow the mirrored
                // texture.
                float lightX = !this.isFlipped()?this.lightPositions[light][0]:this.lightPositions[light][2];
                float lightY = !this.isFlipped()?this.lightPositions[light][1]:this.lightPositions[light][3];
                state.getBatch().draw(blink, lightX + this.position.x, lightY + this.position.y, this.blinkWidth, this.blinkHeight);
            }

            state.getBatch().setColor(previousColor);
        }

    }

    @Override
    public void update(float delta) {
        // The angle grows by pi/20 every 0.1 s, so one full sine swing takes 40 steps, about 4 s.
        // Vertical velocity ranges from -50 to 50 and is set before super.update, so it applies in
        // this frame's move.
        this.setVerticalVelocity(50.0F * MathUtils.sin(this.angle));
        this.animTimer += delta;
        if(this.animTimer >= 0.1) {
            this.animTimer = 0.0F;
            this.angle += 0.15707964F;
        }

        if(this.blinking) {
            this.blinkTimer += delta;
            // blinkOn toggles every 0.5 s, which gives a 1 s on-off period.
            if(this.blinkTimer >= 0.5) {
                this.blinkTimer = 0.0F;
                this.blinkOn = !this.blinkOn;
            }
        }

        super.update(delta);
    }

    @Override
    public void resize(float factor) {
        if(this.blinking) {
            // Positions are scaled in place from baseScale, the scale they stand at, to factor. With
            // baseScale 1 and factor 2 they halve. The blink size is 50 / factor, e.g. 25 for
            // factor 2.
            float positionScale = this.baseScale / factor;
            this.blinkWidth = 50.0F / factor;
            this.blinkHeight = 50.0F / factor;

            for(int light = 0; light < this.lightCount; ++light) {
                for(int coordinate = 0; coordinate < this.lightPositions[light].length; ++coordinate) {
                    this.lightPositions[light][coordinate] *= positionScale;
                }
            }
        }

        // The light offsets are scaled before super.resize runs, using baseScale as it stands at
        // that point.
        super.resize(factor);
    }

    @Override
    public boolean isTouched(ValueSource world, float touchX, float touchY) {
        return super.hitTest(world, touchX, touchY);
    }

    @Override
    public void onTouch(float touchX, float touchY, Object context) {
        WallpaperRenderer renderer = (WallpaperRenderer)context;
        renderer.playSound("data/plane.ogg");
        // Sets, rather than adds, a horizontal velocity of 8 times getSpeed and clears the
        // vertical velocity.
        this.setVelocity(this.getSpeed() * 8.0F, 0.0F);
    }
}
