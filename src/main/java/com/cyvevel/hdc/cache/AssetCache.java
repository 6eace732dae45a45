/*
 * Keeps named sprites, tile animations and sounds in maps so entities can look them up by name
 * once they are loaded. Each load method creates an item and stores it under a key. The sprite and
 * animation loaders can also store a horizontally mirrored copy under a second name. Each get
 * method is a plain map lookup, so a name that was never loaded returns null. Sprite and animation
 * access is synchronized on the cache, but sound access is not.
 */
package com.cyvevel.hdc.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.engine.assets.BaseAssetCache;

import java.util.HashMap;
import java.util.Map;

public class AssetCache extends BaseAssetCache {
    private Map sprites = new HashMap();
    private Map animations = new HashMap();
    private Map fonts = new HashMap();
    private Map sounds = new HashMap();
    private Map music = new HashMap();
    
    /**
     * Creates the sprite from the atlas region called name and stores it under that name,
     * replacing any earlier entry. When flippedName is non-null, a mirrored copy tinted white is
     * also stored under flippedName. The unflipped sprite is returned.
     */
    public synchronized Sprite loadSprite(String name, String flippedName, TextureAtlas atlas) {
        Sprite sprite = atlas.createSprite(name);
        this.sprites.put(name, sprite);
        if(flippedName != null) {
            // The mirror is built on a copy, so flipping it leaves the returned sprite unmirrored.
            Sprite flipped = new Sprite(sprite);
            flipped.flip(true, false);
            flipped.setColor(Color.WHITE);
            this.sprites.put(flippedName, flipped);
        }

        return sprite;
    }

    @Override
    public synchronized Sprite getSprite(String name) {
        return (Sprite)this.sprites.get(name);
    }

    /**
     * Cuts frameCount tiles of tileWidth by tileHeight from texture, starting at originX, originY
     * and going left to right, wrapping to a new row after each run of columns tiles. With columns
     * 3, frame 4 lands at row 1, column 1, which is x = originX + tileWidth and y = originY +
     * tileHeight. The frames become an animation stored under name, and a mirrored one is stored
     * under flippedName when that is given.
     */
    public synchronized Animation<TextureRegion> loadTiles(String name, String flippedName, Texture texture, float frameDuration, int originX, int originY, int tileWidth, int tileHeight, int frameCount, int rows, int columns) {
        TextureRegion[] frames = new TextureRegion[frameCount];
        TextureRegion[] flippedFrames = null;
        if(flippedName != null) {
            flippedFrames = new TextureRegion[frameCount];
        }

        int frame = 0;

        // Cuts the frames row by row out of the texture grid.
        for(int column = 0; frame < frameCount; ++frame) {
            // Integer division, so columns must be at least 1 whenever frameCount is positive, or
            // this throws ArithmeticException.
            int row = frame / columns;
            frames[frame] = new TextureRegion(texture, tileWidth * column + originX, originY + row * tileHeight, tileWidth, tileHeight);
            if(flippedName != null) {
                // Each mirrored frame is a separate region, so the unflipped animation keeps its
                // orientation.
                TextureRegion flippedFrame = new TextureRegion(frames[frame]);
                flippedFrame.flip(true, false);
                flippedFrames[frame] = flippedFrame;
            }

            // column wraps to 0 after columns - 1, which keeps it equal to frame % columns.
            column = columns - 1 == column?0:column + 1;
        }

        Animation<TextureRegion> animation = new Animation<TextureRegion>(frameDuration, frames);
        this.animations.put(name, animation);
        if(flippedName != null) {
            Animation<TextureRegion> flippedAnimation = new Animation<TextureRegion>(frameDuration, flippedFrames);
            this.animations.put(flippedName, flippedAnimation);
        }

        return animation;
    }

    @Override
    public synchronized Animation<TextureRegion> getAnimation(String name) {
        return (Animation<TextureRegion>)this.animations.get(name);
    }

    /**
     * The file path doubles as the key, so getSound must be called with the same path, for example
     * "data/buoy.ogg".
     */
    public void loadSound(String name) {
        Sound sound = Gdx.audio.newSound(Gdx.files.internal(name));
        this.sounds.put(name, sound);
    }

    public Sound getSound(String name) {
        return (Sound)this.sounds.get(name);
    }
}
