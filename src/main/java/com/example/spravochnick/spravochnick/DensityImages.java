/*
 * Like the other placeholders, it supplies one image string and NINE_PATCH_CHUNK, returned only
 * for mdpi through xxhdpi.
 */
package com.example.spravochnick.spravochnick;

/**
 * Placeholder for the "inside_popup" nine-patch: a 12x12 solid #EEEEEE light grey PNG with the shared chunk.
 */
public class DensityImages extends DensityIconProvider {

    public DensityImages() {
        super("iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAIAAADZF8uwAAAAEklEQVR42mN4RwRgGFU0GBUBAF7gkbCM3m1YAAAAAElFTkSuQmCC",
                NINE_PATCH_CHUNK);
    }
}
