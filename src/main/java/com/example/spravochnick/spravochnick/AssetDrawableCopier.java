/*
 * Background job that lists the density's decor asset folder and copies each file, under its own
 * name, into the res/drawable/ path that AssetCopier resolves.
 */
package com.example.spravochnick.spravochnick;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;

/**
 * Copies the density's decor files from the app's assets into the folder that
 * AssetCopier.loadDrawable reads.
 */
final class AssetDrawableCopier implements Runnable {
    private final String density;

    AssetDrawableCopier(String density) {
        this.density = density;
    }

    @Override
    public void run() {
        String folder = AssetCopier.getDecorAssetName(density);
        File target = new File(AssetCopier.resolveFilePath("res/drawable/"));
        // mkdirs creates any missing parents and does nothing when the folder exists.
        target.mkdirs();
        AssetManager assets = AssetCopier.appContext.getAssets();
        try {
            // One IOException ends the loop, so files after the failing one are not copied.
            for (String name : assets.list(folder)) {
                AssetCopier.copyStreamToFile(assets.open(folder + "/" + name), new File(target, name).getPath());
            }
        } catch (IOException e) {
            AppLog.logStackTrace(e);
        }
    }
}
