/*
 * A moving entity with a fixed width and height whose texture name depends on whether it is
 * flipped. Rendering, updating and resizing all go straight to the moving-entity base class.
 */
package com.cyvevel.hdc.entities;

import com.cyvevel.common.engine.entity.MovingEntity;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;

public class ToggleLabel extends MovingEntity {
    private String normalText;
    private String selectedText;
    private int width;
    private int height;

    public ToggleLabel(float x, float y, int width, int height, String normalText, String selectedText) {
        super(x, y, -1.0F, -1.0F);
        this.normalText = normalText;
        this.selectedText = selectedText;
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(RenderState state, ValueSource world) {
        super.render(state, world);
    }

    @Override
    public void update(float delta) {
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
    public void resize(float factor) {
        super.resize(factor);
    }

    @Override
    public String getTextureName(boolean flipped) {
        // Flipped returns selectedText and unflipped returns normalText. A null name is passed on
        // as it is.
        return flipped?this.selectedText:this.normalText;
    }
}
