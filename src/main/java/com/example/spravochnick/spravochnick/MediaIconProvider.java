/*
 * Supplies one fixed nine-patch image to DensityIconProvider: an encoded image string plus the
 * shared NINE_PATCH_CHUNK.
 */
package com.example.spravochnick.spravochnick;

/**
 * Placeholder for the "fullscreen_border_yellow" nine-patch: a 12x12 solid #E0B000 gold PNG with the shared chunk.
 */
public class MediaIconProvider extends DensityIconProvider {

    public MediaIconProvider() {
        super("iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAIAAADZF8uwAAAAFElEQVR42mN4sIGBIGIYVTQYFQEAqSnhAarZnjoAAAAASUVORK5CYII=",
                NINE_PATCH_CHUNK);
    }
}
