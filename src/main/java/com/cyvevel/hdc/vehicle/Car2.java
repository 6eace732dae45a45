/*
 * Supplies Vehicle with one car's fixed base-pixel numbers and sprite names. Rescale turns them
 * into scaled offsets and sizes, and draw adds those to position.
 */
package com.cyvevel.hdc.vehicle;

public class Car2 extends Vehicle {

    public Car2(int type, int x, float y, boolean flip) {
        super(type, x, y, flip);
    }

    @Override
    public int getLength() {
        return 110;
    }

    @Override
    public int getSpriteHeight() {
        return 79;
    }

    @Override
    public String getBodyName(boolean flip) {
        return isFlipped() ? "car2_flipped" : "car2";
    }

    @Override
    public int getFrontWheelX(boolean flip) {
        // Front and rear wheel X swap between facings, using 65 and 13. The pair lands on the same
        // two spots either way; only their roles change.
        return flip ? 13 : 65;
    }

    @Override
    public int getFrontWheelY(boolean flip) {
        return 5;
    }

    @Override
    public int getRearWheelX(boolean flip) {
        return flip ? 65 : 13;
    }

    @Override
    public int getRearWheelY(boolean flip) {
        return 5;
    }

    @Override
    public int getHeadLightX(boolean flip) {
        return flip ? -170 : 80;
    }

    @Override
    public int getHeadLightY(boolean flip) {
        return -5;
    }

    @Override
    public int getRearLightX(boolean flip) {
        // At ratio 4 the unflipped -2 becomes round(-0.5) = 0, since Math.round rounds half up.
        return flip ? 100 : -2;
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
