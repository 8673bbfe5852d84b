/*
 * Same pattern as its siblings: a distinct image string plus NINE_PATCH_CHUNK as the header for
 * all four densities.
 */
package com.example.spravochnick.spravochnick;

/**
 * Placeholder for the "popup_footer" nine-patch: a 12x12 solid #8844AA purple PNG with the shared chunk.
 */
public class DensityImageBundle extends DensityIconProvider {

    public DensityImageBundle() {
        super("iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAIAAADZF8uwAAAAE0lEQVR42mPocFlFEDGMKhqMigBohtJhSxbKOgAAAABJRU5ErkJggg==",
                NINE_PATCH_CHUNK);
    }
}
