/*
 * Its no-argument constructor lets loadDecoded instantiate it; it pairs its own image string with
 * the shared chunk.
 */
package com.example.spravochnick.spravochnick;

/**
 * Placeholder for the "popup_header" nine-patch: a 12x12 solid #3366CC blue PNG with the shared chunk.
 */
public class DensityImageResources extends DensityIconProvider {

    public DensityImageResources() {
        super("iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAIAAADZF8uwAAAAE0lEQVR42mMwTjtDEDGMKhqMigDaL8jRWr30sQAAAABJRU5ErkJggg==",
                NINE_PATCH_CHUNK);
    }
}
