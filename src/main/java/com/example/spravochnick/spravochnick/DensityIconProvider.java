/*
 * Returns one fixed image string and one header string for the densities mdpi, hdpi, xhdpi and
 * xxhdpi, and null for any other, for EncodedImageSource.loadDecoded to decode. Subclasses supply
 * their own pair through the package-private constructor.
 */
package com.example.spravochnick.spravochnick;

/**
 * Placeholder art: one image, and nine-patch chunk if any, for all four densities. By itself it
 * is the "ic_fullscreen_close_yellow" icon, a 12x12 solid yellow PNG with no chunk; the
 * nine-patch placeholders extend it with their own image.
 */
public class DensityIconProvider extends EncodedImageSource {
    /**
     * Serialized nine-patch chunk for a 12x12 image: divs 2 and 10 on both axes, padding 2, no
     * colours.
     */
    static final String NINE_PATCH_CHUNK =
            "AQICCSAAAAAoAAAAAgAAAAIAAAACAAAAAgAAADAAAAACAAAACgAAAAIAAAAKAAAAAQAAAAEAAAABAAAAAQAAAAEAAAABAAAAAQAAAAEAAAABAAAA";

    private final String image;
    private final String header;

    public DensityIconProvider() {
        // This public no-argument constructor, which newInstance in loadDecoded can call, passes a
        // null header, so lookupByteData returns null for every density.
        this("iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAIAAADZF8uwAAAAFElEQVR42mP4/5+BIGIYVTQYFQEAZgMe8Fu6QbYAAAAASUVORK5CYII=", null);
    }

    DensityIconProvider(String image, String header) {
        this.image = image;
        this.header = header;
    }

    /**
     * Densities match exactly and case-sensitively; any other density returns null.
     */
    @Override
    public final String lookupBitmapData(String density) {
        return isKnownDensity(density) ? image : null;
    }

    @Override
    public final String lookupByteData(String density) {
        return isKnownDensity(density) ? header : null;
    }

    private static boolean isKnownDensity(String density) {
        // density must not be null, since equals is called on it.
        return density.equals("mdpi") || density.equals("hdpi") || density.equals("xhdpi") || density.equals("xxhdpi");
    }
}
