/*
 * Gives Vehicle one car's fixed base-pixel layout and sprite names. Rescale divides the layout by
 * the ratio and draw places it relative to position. The flipped value is chosen where facing
 * changes it.
 */
package com.cyvevel.hdc.vehicle;

public class Car3 extends Vehicle {

    public Car3(int type, int x, float y, boolean flip) {
        super(type, x, y, flip);
    }

    @Override
    public int getLength() {
        return 108;
    }

    @Override
    public int getSpriteHeight() {
        return 86;
    }

    @Override
    public String getBodyName(boolean flip) {
        return isFlipped() ? "car3_flipped" : "car3";
    }

    @Override
    public int getFrontWheelX(boolean flip) {
        return flip ? 13 : 55;
    }

    @Override
    public int getFrontWheelY(boolean flip) {
        return 8;
    }

    @Override
    public int getRearWheelX(boolean flip) {
        return flip ? 55 : 13;
    }

    @Override
    public int getRearWheelY(boolean flip) {
        return 8;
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
        // At ratio 2 the unflipped -8 becomes -4, so the rear light starts left of position.
        return flip ? 94 : -8;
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
        // This 27 by 23 wheel is smaller than the 30 by 26 used by the other subclasses here. At
        // ratio 1, draw uses halves of 13 and 11 by integer division.
        return 27;
    }

    @Override
    public int getHeight() {
        return 23;
    }
}
