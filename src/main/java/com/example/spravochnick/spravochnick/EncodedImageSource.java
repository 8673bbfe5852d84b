/*
 * Base for classes that hand out base64 text per density; loadDecoded instantiates one
 * reflectively and turns its text into a Bitmap and raw bytes.
 */
package com.example.spravochnick.spravochnick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Source of base64-encoded images embedded in code, one image and one byte block per density.
 */
public abstract class EncodedImageSource {

    public abstract String lookupBitmapData(String density);

    public abstract String lookupByteData(String density);

    /**
     * Creates the source class and decodes its image and bytes for the density. A part that the
     * source lacks stays null.
     */
    public static DecodedResult loadDecoded(String density, Class<?> clazz) {
        DecodedResult result = new DecodedResult();
        try {
            // newInstance needs an accessible no-argument constructor; a failure here, or a class
            // that is not a subclass, is caught and leaves both parts null.
            EncodedImageSource source = (EncodedImageSource) clazz.newInstance();
            String image = source.lookupBitmapData(density);
            if (image != null) {
                byte[] data = Base64.decode(image, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, so bitmap can be
                // null even when the text was present.
                result.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            String bytes = source.lookupByteData(density);
            if (bytes != null) {
                // The image is handled first, so bad base64 here still leaves the bitmap set; the
                // result itself is never null.
                result.bytes = Base64.decode(bytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            AppLog.logStackTrace(e);
        }
        return result;
    }

    public static final class DecodedResult {
        public Bitmap bitmap;
        public byte[] bytes;
    }
}
