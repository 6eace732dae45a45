/*
 * Supplies Vehicle with the fixed base-pixel layout of one bus: body length and sprite height,
 * wheel and light offsets, wheel size and sprite names. Vehicle's rescale divides each number by
 * the scale ratio and draw adds the result to position. Getters whose value depends on facing
 * choose it with flip.
 */
package com.cyvevel.hdc.vehicle;

public class Bus1 extends Vehicle {

    public Bus1(int type, int x, float y, boolean flip) {
        super(type, x, y, flip);
    }

    @Override
    public int getLength() {
        return 202;
    }

    @Override
    public int getSpriteHeight() {
        return 98;
    }

    @Override
    public String getBodyName(boolean flip) {
        return isFlipped() ? "bus1_flipped" : "bus1";
    }

    @Override
    public int getFrontWheelX(boolean flip) {
        // At ratio 2 these become round(14) = 14 flipped and round(72.5) = 73 otherwise.
        return flip ? 28 : 145;
    }

    @Override
    public int getFrontWheelY(boolean flip) {
        return 15;
    }

    @Override
    public int getRearWheelX(boolean flip) {
        return flip ? 108 : 63;
    }

    @Override
    public int getRearWheelY(boolean flip) {
        return 15;
    }

    @Override
    public int getHeadLightX(boolean flip) {
        // The flipped offset is negative, so at ratio 1 the default 200-wide headlight spans from
        // 170 left of position to 30 right of it.
        return flip ? -170 : 170;
    }

    @Override
    public int getHeadLightY(boolean flip) {
        return 0;
    }

    @Override
    public int getRearLightX(boolean flip) {
        return flip ? 182 : 12;
    }

    @Override
    public int getRearLightY(boolean flip) {
        return 45;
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
