/*
 * A static entity that scrolls with the world and draws the texture named by text, using the fixed
 * width and height given at construction. The second constructor also stores altText and sets the
 * enabled state.
 */
package com.cyvevel.hdc.entities;

import com.cyvevel.common.engine.entity.StaticEntity;
import com.cyvevel.common.render.RenderState;
import com.cyvevel.common.value.ValueSource;

public class Label extends StaticEntity {
    private String text;
    private int width;
    private int height;
    private String altText;

    public Label(float x, float y, int width, int height, String text) {
        super(x, y, -1.0F, -1.0F);
        this.text = text;
        this.scrolls = true;
        this.width = width;
        this.height = height;
    }

    public Label(float x, float y, int width, int height, String text, String altText, boolean enabled) {
        super(x, y, -1.0F, -1.0F);
        this.text = text;
        this.altText = altText;
        this.scrolls = true;
        this.width = width;
        this.height = height;
        // The enabled state is only set here, so labels built with the first constructor keep
        // whatever the base class starts with.
        this.setEnabled(enabled);
    }

    @Override
    public String getTextureName(boolean flipped) {
        // Returns text whether or not the label is flipped, so a flipped label draws the same
        // texture.
        return this.text;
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
    public void render(RenderState state, ValueSource world) {
        super.render(state, world);
    }
}
