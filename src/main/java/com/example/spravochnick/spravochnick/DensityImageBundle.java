package com.example.spravochnick.spravochnick;

/**
 * Placeholder base64 PNG for "popup_footer" with its nine-patch chunk.
 * All four densities share the same data.
 */
public class DensityImageBundle extends EncodedImageSource {
    /**
     * A 12x12 solid #8844AA PNG, returned as stored.
     */
    private String image =
            "iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAIAAADZF8uwAAAAE0lEQVR42mPocFlFEDGMKhqMigBohtJhSxbKOgAAAABJRU5ErkJggg==";
    /**
     * Serialized nine-patch chunk: divs 2 and 10 on both axes, padding 2, no colours.
     */
    private String header =
            "AQICCSAAAAAoAAAAAgAAAAIAAAACAAAAAgAAADAAAAACAAAACgAAAAIAAAAKAAAAAQAAAAEAAAABAAAAAQAAAAEAAAABAAAAAQAAAAEAAAABAAAA";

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
     * Mirrors lookupBitmapData branch for branch.
     */
    @Override
    public final String lookupByteData(String density) {
        if (density.equals("mdpi") || density.equals("hdpi") || density.equals("xhdpi")
                || density.equals("xxhdpi")) {
            return header;
        }

        // no data for any other density
        return null;
    }

}
