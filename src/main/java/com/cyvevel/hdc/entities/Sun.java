/*
 * A fixed label that cannot be touched and whose glow flickers. update picks a new random glow
 * alpha from minAlpha to maxAlpha every 0.1 s. render draws the base texture when there is one,
 * then draws the tinted, scaled sunglow sprite, but only while the world's sky reports daytime.
 * resize sets the glow size and the offsets that render uses.
 */
package com.cyvevel.hdc.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.engine.render.DrawUtils;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;
import com.cyvevel.hdc.particle.GameWorld;

public class Sun extends Label {
    private Color glowColor;
    private float pulseTimer;
    private float minAlpha;
    private float maxAlpha;
    private float glowScale;
    private int offsetX;
    private int offsetY;
    private int glowWidth;
    private int glowHeight;

    public Sun(float x, float y, int width, int height, String text, float minAlpha, float maxAlpha, float glowScale) {
        super(x, y, width, height, text);
        // A copy is used so that changing glowColor.a leaves the shared Color.WHITE constant
        // unchanged.
        this.glowColor = new Color(Color.WHITE);
        this.minAlpha = minAlpha;
        this.maxAlpha = maxAlpha;
        this.glowScale = glowScale;
        this.scrolls = true;
    }

    @Override
    protected boolean isFixed() {
        return true;
    }

    @Override
    public boolean isTouchable() {
        return false;
    }

    @Override
    public void update(float delta) {
        this.pulseTimer += delta;
        if(this.pulseTimer >= 0.1) {
            this.pulseTimer = 0.0F;
            // glowColor.a is reset to a random value from minAlpha to maxAlpha about every
            // 0.1 s. The timer restarts at zero, dropping any overshoot.
            this.glowColor.a = MathUtils.random(this.minAlpha, this.maxAlpha);
        }

        super.update(delta);
    }

    @Override
    public void render(RenderState state, ValueSource world) {
        // A null texture name skips the base draw, so a sun can show only its glow.
        if(this.getTextureName(this.isFlipped()) != null) {
            super.render(state, world);
        }

        GameWorld gameWorld = (GameWorld)world;
        if(gameWorld.getBackground().getSky().isDaytime()) {
            Sprite glow = state.getModel().getSprite("sunglow");
            // The batch colour is saved and restored, so later draws don't take on the glow tint.
            Color previousColor = state.getBatch().getColor().cpy();
            state.getBatch().setColor(this.glowColor);
            // The x position subtracts world.getValue when the sun scrolls, then adds offsetX. The
            // glow is scaled by glowScale at 0 rotation.
            DrawUtils.drawScaled(state.getBatch(), glow, this.position.x - (this.scrolls?world.getValue():0) + this.offsetX, this.position.y + this.offsetY, this.glowScale, 0.0F, this.glowWidth / 2, this.glowHeight / 2, this.glowWidth, this.glowHeight);
            state.getBatch().setColor(previousColor);
        }

    }

    @Override
    public void resize(float factor) {
        // With factor 2, the glow is 40 by 40 and offsetY is Math.round(17.5), which is 18.
        // offsetX is read from scaledWidth after super.resize has run.
        this.glowWidth = Math.round(80.0F / factor);
        this.glowHeight = Math.round(80.0F / factor);
        super.resize(factor);
        this.offsetX = Math.round(this.scaledWidth / 2.0F);
        this.offsetY = Math.round(35.0F / factor);
    }
}
