/*
 * A toggle label that, when a hit test finds it touched, sets its horizontal velocity to ten times
 * its speed and its vertical velocity to zero.
 */
package com.cyvevel.hdc.entities;

import com.cyvevel.common.value.ValueSource;

public class Car extends ToggleLabel {
    public Car(float x, float y, int width, int height, String text, String selectedText) {
        super(x, y, width, height, text, selectedText);
    }

    @Override
    public boolean isTouched(ValueSource world, float touchX, float touchY) {
        return super.hitTest(world, touchX, touchY);
    }

    @Override
    public void onTouch(float touchX, float touchY, Object context) {
        // Sets the velocity outright rather than adding to it, so repeated touches keep it at 10
        // times getSpeed.
        this.setVelocity(this.getSpeed() * 10.0F, 0.0F);
    }
}
