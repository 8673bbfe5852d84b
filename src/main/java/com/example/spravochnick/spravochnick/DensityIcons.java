/*
 * Passes its own image string and the shared NINE_PATCH_CHUNK, so both lookups return non-null for
 * the four densities.
 */
package com.example.spravochnick.spravochnick;

/**
 * Placeholder for the "button" nine-patch: a 12x12 solid #33AA33 green PNG with the shared chunk.
 */
public class DensityIcons extends DensityIconProvider {

    public DensityIcons() {
        super("iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAIAAADZF8uwAAAAE0lEQVR42mMwXmVMEDGMKhqMigC3eJkBUPOJ/AAAAABJRU5ErkJggg==",
                NINE_PATCH_CHUNK);
    }
}
