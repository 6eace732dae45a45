/*
 * A beacon that can be touched. It uses the base hit test and plays the buoy sound through the
 * renderer it is handed.
 */
package com.cyvevel.hdc.entities;

import com.cyvevel.common.value.ValueSource;
import com.cyvevel.hdc.scene.WallpaperRenderer;

public class Buoy extends Beacon {
    public Buoy(float x, float y, int width, int height, String text, int cycles, float frameDuration, float activeDuration, boolean drawAlways) {
        super(x, y, width, height, text, cycles, frameDuration, activeDuration, drawAlways);
    }

    @Override
    public boolean isTouched(ValueSource world, float touchX, float touchY) {
        return super.hitTest(world, touchX, touchY);
    }

    @Override
    public void onTouch(float touchX, float touchY, Object context) {
        // context must be a WallpaperRenderer, or the cast throws ClassCastException.
        WallpaperRenderer renderer = (WallpaperRenderer)context;
        renderer.playSound("data/buoy.ogg");
    }
}
