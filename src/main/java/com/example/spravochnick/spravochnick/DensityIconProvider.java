package com.example.spravochnick.spravochnick;

/**
 * Placeholder base64 PNG for "ic_fullscreen_close_yellow".
 * All four densities share the same data.
 */
public class DensityIconProvider extends EncodedImageSource {
    /**
     * A 12x12 solid #FFFF00 PNG, returned as stored.
     */
    private String image =
            "iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAIAAADZF8uwAAAAFElEQVR42mP4/5+BIGIYVTQYFQEAZgMe8Fu6QbYAAAAASUVORK5CYII=";

    /**
     * Densities match exactly and case-sensitively; any other density returns null.
     */
    @Override
    public final String lookupBitmapData(String density) {
        if (density.equals("mdpi") || density.equals("hdpi") || density.equals("xhdpi")
                || density.equals("xxhdpi")) {
            return image;
        }

        // no image for any other density
        return null;
    }

    /**
     * A plain bitmap has no chunk, so this is null for every density.
     */
    @Override
    public final String lookupByteData(String density) {
        // plain bitmap, no chunk
        return null;
    }

}
