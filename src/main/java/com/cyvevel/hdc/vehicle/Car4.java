/*
 * Supplies Vehicle with a car's fixed base-pixel layout and sprite names. Rescale scales these
 * values and draw places them relative to position.
 */
package com.cyvevel.hdc.vehicle;

public class Car4 extends Vehicle {

    public Car4(int type, int x, float y, boolean flip) {
        super(type, x, y, flip);
    }

    /**
     * Every number in this class matches Car2; only the body sprite names differ.
     */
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
        return isFlipped() ? "car4_flipped" : "car4";
    }

    @Override
    public int getFrontWheelX(boolean flip) {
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
        // At ratio 2 the flipped -170 becomes -85, placing the light to the left of position.
        return flip ? -170 : 80;
    }

    @Override
    public int getHeadLightY(boolean flip) {
        return -5;
    }

    @Override
    public int getRearLightX(boolean flip) {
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
