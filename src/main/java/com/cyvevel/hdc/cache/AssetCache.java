package com.cyvevel.hdc.cache;

import com.badlogic.gdx.b.c;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.graphics.p;
import com.cyvevel.common.engine.assets.BaseAssetCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Entries are keyed by name: loading again under a name replaces the earlier entry, and getters
 * return null for names never loaded.
 */
public class AssetCache extends BaseAssetCache {
    private Map sprites = new HashMap();
    private Map animations = new HashMap();
    private Map fonts = new HashMap();
    private Map sounds = new HashMap();
    private Map music = new HashMap();
    
    /**
     * The entry from the atlas is stored under name. A non-null flippedName also stores a second
     * object built from it. Only the first is returned.
     */
    public synchronized s loadSprite(String name, String flippedName, u atlas) {
        s sprite = atlas.b(name);
        this.sprites.put(name, sprite);
        if(flippedName != null) {
            s flipped = new s(sprite);
            flipped.a(true, false);
            flipped.b(1.0F, 1.0F, 1.0F, 1.0F);
            this.sprites.put(flippedName, flipped);
        }

        return sprite;
    }

    @Override
    public synchronized s getSprite(String name) {
        return (s)this.sprites.get(name);
    }

    /**
     * columns must be positive, since frame / columns divides by it. A frameCount of 0 stores
     * empty frame arrays.
     */
    public synchronized a_2 loadTiles(String name, String flippedName, p texture, float frameDuration, int originX, int originY, int tileWidth, int tileHeight, int frameCount, int rows, int columns) {
        ab[] frames = new ab[frameCount];
        ab[] flippedFrames = null;
        if(flippedName != null) {
            flippedFrames = new ab[frameCount];
        }

        int frame = 0;

        // Cuts the frames row by row out of the texture grid.
        for(int column = 0; frame < frameCount; ++frame) {
            int row = frame / columns;
            frames[frame] = new ab(texture, tileWidth * column + originX, originY + row * tileHeight, tileWidth, tileHeight);
            if(flippedName != null) {
                ab flippedFrame = new ab(frames[frame]);
                flippedFrame.a(true, false);
                flippedFrames[frame] = flippedFrame;
            }

            // The column wraps to 0 after the last one, keeping it in step with row = frame /
            // columns.
            column = columns - 1 == column?0:column + 1;
        }

        a_2 animation = new a_2(frameDuration, frames);
        this.animations.put(name, animation);
        if(flippedName != null) {
            a_2 flippedAnimation = new a_2(frameDuration, flippedFrames);
            this.animations.put(flippedName, flippedAnimation);
        }

        return animation;
    }

    @Override
    public synchronized a_2 getAnimation(String name) {
        return (a_2)this.animations.get(name);
    }

    public void loadSound(String name) {
        c sound = g.c.a(g.e.b(name));
        this.sounds.put(name, sound);
    }

    public c getSound(String name) {
        return (c)this.sounds.get(name);
    }
}
