package com.cyvevel.hdc.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.cyvevel.common.engine.entity.StaticEntity;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;
import com.cyvevel.hdc.scene.WallpaperRenderer;

public class Window extends StaticEntity {
    private float timer;
    private float minDelay;
    private float maxDelay;
    private String label;
    private int width;
    private int height;

    public Window(float x, float y, float minDelay, float maxDelay, String label, int width, int height) {
        super(x, y, -1.0F, -1.0F);
        this.color = new Color(Color.WHITE);
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.label = label;
        this.scrolls = true;
        this.width = width;
        this.height = height;
    }

    @Override
    protected float getFrameOffset() {
        // While on, the offset is a random whole number from 0 to 5. While off, it is 0.
        return this.isOn()?MathUtils.random(0, 5):0.0F;
    }

    @Override
    public boolean isTouchable() {
        // Only a lit window takes touches. reset switches it on, onTouch off.
        return this.isOn();
    }

    @Override
    public void update(float delta) {
        this.timer += delta;
        if(this.timer >= 0.1) {
            this.timer = 0.0F;
            // The 0.1 s refresh goes first so that the active override below always wins, holding
            // color.a at 1.
            this.color.a = MathUtils.random(this.minDelay, this.maxDelay);
        }

        if(this.active) {
            this.color.a = 1.0F;
        }

        super.update(delta);
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public String getTextureName(boolean flipped) {
        return this.label;
    }

    @Override
    public void render(RenderState state, ValueSource world) {
        super.render(state, world);
    }

    @Override
    public boolean isTouched(ValueSource world, float touchX, float touchY) {
        return super.hitTest(world, touchX, touchY);
    }

    @Override
    public void onTouch(float touchX, float touchY, Object context) {
        WallpaperRenderer renderer = (WallpaperRenderer)context;
        // The sound path is built as data/window_ followed by 1 or 2 and
        // .ogg. context must be a WallpaperRenderer.
        renderer.playSound("data/window_" + MathUtils.random(1, 2) + ".ogg");
        this.setOn(false);
    }

    @Override
    public void reset() {
        this.setOn(true);
    }
}
