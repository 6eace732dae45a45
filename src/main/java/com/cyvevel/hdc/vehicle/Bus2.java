/*
 * Gives Vehicle the fixed base-pixel layout of a shorter bus: body size, wheel and light offsets,
 * wheel size and sprite names. Rescale scales these numbers and draw places them relative to
 * position. It reuses the bus1-whell wheel sprites.
 */
package com.cyvevel.hdc.vehicle;

public class Bus2 extends Vehicle {

    public Bus2(int type, int x, float y, boolean flip) {
        super(type, x, y, flip);
    }

    @Override
    public int getLength() {
        return 161;
    }

    @Override
    public int getSpriteHeight() {
        return 78;
    }

    @Override
    public String getBodyName(boolean flip) {
        return isFlipped() ? "bus2_flipped" : "bus2";
    }

    @Override
    public int getFrontWheelX(boolean flip) {
        return flip ? 20 : 115;
    }

    @Override
    public int getFrontWheelY(boolean flip) {
        return 5;
    }

    @Override
    public int getRearWheelX(boolean flip) {
        return flip ? 100 : 33;
    }

    @Override
    public int getRearWheelY(boolean flip) {
        return 5;
    }

    @Override
    public int getHeadLightX(boolean flip) {
        return flip ? -170 : 130;
    }

    @Override
    public int getHeadLightY(boolean flip) {
        // Here the Y offset depends on facing. At ratio 2 it gives -4 flipped and round(-2.5) = -2
        // otherwise, because Math.round rounds half up.
        return flip ? -8 : -5;
    }

    @Override
    public int getRearLightX(boolean flip) {
        return flip ? 145 : 5;
    }

    @Override
    public int getRearLightY(boolean flip) {
        return 35;
    }

    @Override
    public String getFrontWheelName(boolean flip) {
        return flip ? "bus1-whell_flipped" : "bus1-whell";
    }

    @Override
    public String getRearWheelName(boolean flip) {
        return flip ? "bus1-whell_flipped" : "bus1-whell";
    }

    @Override
    public int getWidth() {
        return 30;
    }

    @Override
    public int getHeight() {
        return 26;
    }
}
