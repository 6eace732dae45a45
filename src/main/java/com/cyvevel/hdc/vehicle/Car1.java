/*
 * Provides Vehicle with the fixed base-pixel layout of one car: body size, wheel and light
 * offsets, wheel size and sprite names. The flipped value is chosen where facing changes it.
 * Vehicle's rescale divides these numbers by the ratio and draw adds them to position.
 */
package com.cyvevel.hdc.vehicle;

public class Car1 extends Vehicle {

    public Car1(int type, int x, float y, boolean flip) {
        super(type, x, y, flip);
    }

    @Override
    public int getLength() {
        return 114;
    }

    @Override
    public int getSpriteHeight() {
        return 102;
    }

    @Override
    public String getBodyName(boolean flip) {
        return isFlipped() ? "car1_flipped" : "car1";
    }

    @Override
    public int getFrontWheelX(boolean flip) {
        // The front wheel sits at 78 facing one way and 8 facing the other. At ratio 2 these
        // become 39 and 4.
        return flip ? 8 : 78;
    }

    @Override
    public int getFrontWheelY(boolean flip) {
        return 15;
    }

    @Override
    public int getRearWheelX(boolean flip) {
        return flip ? 68 : 12;
    }

    @Override
    public int getRearWheelY(boolean flip) {
        return 15;
    }

    @Override
    public int getHeadLightX(boolean flip) {
        return flip ? -170 : 90;
    }

    @Override
    public int getHeadLightY(boolean flip) {
        return 0;
    }

    @Override
    public int getRearLightX(boolean flip) {
        return flip ? 97 : 8;
    }

    @Override
    public int getRearLightY(boolean flip) {
        return 40;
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
