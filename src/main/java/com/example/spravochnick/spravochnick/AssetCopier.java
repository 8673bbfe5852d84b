/*
 * Loads ad decoration images for the screen density and hands loaded bitmaps to a
 * HyperlinkDisplayableService. initialize must run first. It fixes the static context, the
 * "AdsDecor" preferences, the files path and the density bucket, then posts an
 * AssetDrawableCopier. The file loaders read PNGs under that path. loadBitmap and
 * loadNinePatchResource instead map a name to a provider class and decode it through
 * EncodedImageSource for the saved density. Instances act as BitmapCache callbacks.
 */
package com.example.spravochnick.spravochnick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier implements BitmapCache.BitmapCallback {
    /**
     * item and service are set only by the two-argument constructor and are used together when a
     * bitmap arrives.
     */
    private DisplayItem item;
    private HyperlinkDisplayableService service;
    /**
     * Static state shared by every loader and filled once by initialize; isInitialized checks that
     * appContext and prefs are set.
     */
    public static SharedPreferences prefs;
    public static Context appContext;
    public static String cacheDir;

    AssetCopier(HyperlinkDisplayableService service, DisplayItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Gives the bitmap to the service as the item's primary image, while AppContextHolder
        // passes the secondary one.
        service.setPrimaryBitmap(item, bitmap);
    }

    public AssetCopier() {}

    /**
     * Prefixes the fixed key, so "grad" becomes "adsextras.ads.decor.grad".
     */
    static String getDecorAssetName(String name) {
        return "adsextras.ads.decor." + name;
    }

    @SuppressLint("ApplySharedPref")
    public static void initialize(Context context) {
        // Only the first call has any effect, so later calls keep the first context and density.
        if (appContext != null) {
            return;
        }
        appContext = context;
        prefs = context.getSharedPreferences("AdsDecor", Context.MODE_PRIVATE);
        // Files root plus "/" plus the package name; resolveFilePath appends relative paths to it.
        cacheDir = appContext.getFilesDir().getAbsolutePath() + "/" + appContext.getApplicationInfo().packageName;

        // 1) Get current density
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The chosen bucket is committed synchronously under "dpi", so the resource loaders can
        // read it at once. The Handler made here posts AssetDrawableCopier on this thread's Looper
        // 500 ms later, so initialize needs a thread that has a Looper.
        String density;
        // Only the listed densityDpi values get a bucket. For example, 480 (XXHIGH) gives "xxhdpi"
        // and 213 (TV) gives "hdpi", while any unlisted value such as 420 falls to "mdpi".
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                density = "hdpi";
                break;
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_XHIGH:
                density = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                density = "xxhdpi";
                break;
            default:
                density = "mdpi";
                break;
        }
        // 2) Save density to preferences
        prefs.edit().putString("dpi", density).commit();

        // 3) Copy assets after a delay
        new Handler().postDelayed(new AssetDrawableCopier(density), 500L);
    }


    /**
     * Plain concatenation, so "res/drawable/grad.png" becomes cacheDir + "/res/drawable/grad.png".
     */
    public static String resolveFilePath(String relPath) {
        return cacheDir + "/" + relPath;
    }


    public static boolean isInitialized() {
        return !(appContext == null || prefs == null);
    }

    /**
     * Loads drawable from PNG
     */
    public static Drawable loadDrawable(String name) {
        if (!isInitialized()) {
            return null;
        }
        // Drawable.createFromPath returns null when the file is missing or can't be decoded, and
        // that null is passed back to the caller.
        return Drawable.createFromPath(resolveFilePath("res/drawable/" + name + ".png"));
    }

    /**
     * Loads a bundled bitmap for the current density
     */
    public static Bitmap loadBitmap(String name) {
        // Only "ic_fullscreen_close_yellow" is recognized; any other name returns null before
        // prefs is read.
        Class<?> clazz = null;
        if (name.equals("ic_fullscreen_close_yellow")) {
            clazz = DensityIconProvider.class;
        }

        if (clazz == null) {
            // unknown name
            return null;
        }

        // Falls back to "hdpi" when no density has been saved.
        String density = AssetCopier.prefs.getString("dpi", "hdpi");
        EncodedImageSource.DecodedResult result = EncodedImageSource.loadDecoded(density, clazz);
        return result.bitmap;
    }


    public static NinePatchDrawable loadNinePatchResource(String name) {
        // Six names map to provider classes, and each is decoded for the saved density. The
        // decoded bytes act as the nine-patch chunk and, through NinePatchChunk.parse, also supply
        // the padding.
        Class<?> clazz = null;
        if (name.equals("grad")) {
            clazz = DensityImageProvider.class;
        } else if (name.equals("fullscreen_border_yellow")) {
            clazz = MediaIconProvider.class;
        } else if (name.equals("popup_header")) {
            clazz = DensityImageResources.class;
        } else if (name.equals("popup_footer")) {
            clazz = DensityImageBundle.class;
        } else if (name.equals("button")) {
            clazz = DensityIcons.class;
        } else if (name.equals("inside_popup")) {
            clazz = DensityImages.class;
        }

        if (clazz == null) {
            // unknown name
            return null;
        }

        String density = AssetCopier.prefs.getString("dpi", "hdpi");

        EncodedImageSource.DecodedResult result = EncodedImageSource.loadDecoded(density, clazz);
        Bitmap bitmap = result.bitmap;
        byte[] chunk = result.bytes;
        return new NinePatchDrawable(appContext.getResources(), bitmap, chunk, NinePatchChunk.parse(chunk).padding, null);
    }

    /**
     * Gets filesystem path for an application resource.
     */
    public static String getDecorPath(String fileName) {
        return resolveFilePath(fileName);
    }

    /**
     * Load 9 patch from file
     */
    public static NinePatchDrawable loadNinePatchFromFile(String name) {
        if (!isInitialized()) {
            return null;
        }
        // Appending ".9" reads res/drawable/<name>.9.png.
        Drawable draw = loadDrawable(name + ".9");
        if (draw == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) draw;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        NinePatchDrawable patch = null;
        byte[] chunk = bitmap.getNinePatchChunk();
        // If the decoded bitmap has no valid chunk, the result is null rather than a plain
        // drawable.
        if (NinePatch.isNinePatchChunk(chunk)) {
            patch = new NinePatchDrawable(appContext.getResources(), bitmap, chunk, NinePatchChunk.parse(chunk).padding, null);
        }

        return patch;
    }

    /**
     * Copies in 1024-byte chunks. The nested finally blocks close the output and then the input
     * even when a read or write throws, and any IOException is printed, not thrown. A null stream
     * returns before any file is created.
     */
    public static void copyStreamToFile(InputStream in, String path) {
        try {
            if (in == null) {
                return;
            }

            try {
                OutputStream out = new FileOutputStream(path);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Same copy as copyStreamToFile: 1024-byte chunks, both streams closed, IOException printed,
     * null input ignored.
     */
    public static void writeStream(InputStream in, String path) {

        try {
            if (in == null) {
                return;
            }

            try {
                OutputStream out = new FileOutputStream(path);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
