/*
 * An animated entity that can run a timed light cycle. When cycles, frameDuration and
 * activeDuration are all set, update counts steps until the beacon lights. It then stays lit for
 * activeDuration before going dark again. While it is lit, the animation clock is pinned to zero.
 * If drawAlways is false, render also skips the beacon for as long as it is lit.
 */
package com.cyvevel.hdc.entities;

import com.cyvevel.common.engine.entity.AnimatedEntity;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;

public class Beacon extends AnimatedEntity {
    /**
     * -1 means unset, and the timed cycle only runs when none of the three timing values is -1.
     */
    private int cycles = -1;
    private float frameDuration = -1.0F;
    private float activeDuration = -1.0F;
    private float elapsed;
    private float frameTimer;
    private boolean timed = false;
    private int step;
    private boolean lit;
    private float lastTime;
    private boolean drawAlways = true;
    private int width;
    private int height;
    private String text;
    private String alternateText;

    public Beacon(float x, float y, int width, int height, String text, int cycles, float frameDuration, float activeDuration) {
        super(x, y, -1.0F, -1.0F);
        this.width = width;
        this.height = height;
        this.text = text;
        this.scrolls = true;
        this.cycles = cycles;
        this.activeDuration = activeDuration;
        this.frameDuration = frameDuration;
        if(this.cycles != -1 && this.frameDuration != -1.0F && this.activeDuration != -1.0F) {
            this.timed = true;
        }

    }

    public Beacon(float x, float y, int width, int height, String text, int cycles, float frameDuration, float activeDuration, boolean drawAlways) {
        this(x, y, width, height, text, cycles, frameDuration, activeDuration);
        this.drawAlways = drawAlways;
    }

    @Override
    public String getTextureName(boolean flipped) {
        // A flipped beacon uses alternateText when one is set and falls back to text otherwise.
        return flipped && this.alternateText != null?this.alternateText:this.text;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    public boolean isLit() {
        return this.lit;
    }

    public void setLit(boolean lit) {
        this.lit = lit;
    }

    @Override
    public void render(RenderState state, ValueSource world) {
        if(this.drawAlways || !this.isLit()) {
            super.render(state, world);
        }

    }

    @Override
    public void update(float delta) {
        super.update(delta);
        this.elapsed += delta;
        if(this.timed) {
            if(!this.isLit()) {
                this.frameTimer += delta;
                // The step == 0 test makes the first step happen on the very first update. With
                // cycles 3 and frameDuration 0.5, the steps reach 1, 2, 3 and 4 at about 0, 0.5,
                // 1.0 and 1.5 s. At 4, which equals cycles + 1, the beacon lights and step goes
                // back to 0.
                if(this.frameTimer >= this.frameDuration || this.step == 0) {
                    this.frameTimer = 0.0F;
                    ++this.step;
                    if(this.step == this.cycles + 1) {
                        this.step = 0;
                        this.setLit(true);
                        this.lastTime = this.elapsed;
                    }
                }
            }

            // This check also runs while the beacon is unlit, where setting lit to false again
            // changes nothing.
            if(this.elapsed - this.lastTime >= this.activeDuration) {
                this.setLit(false);
            }
        }

        // Resetting stateTime on every lit frame holds the animation on its first frame.
        if(this.isLit()) {
            this.stateTime = 0.0F;
        }

    }
}
