package com.example.spravochnick.spravochnick;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/*
* Shows a loaded bitmap in a card, or reports the failed load.
* */
public class BitmapLoadCallback implements BitmapCache.BitmapCallback {
    public SimilarAppCard card;

    public BitmapLoadCallback() {}

    /**
     * Treats an unknown state as online: a missing permission or connectivity service returns
     * true. It returns false only when no active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (!DensityUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            // always available if unknown
            return true;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            // always available if unknown
            return true;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The default constructor leaves card null; onBitmapLoaded needs it set.
     */
    public BitmapLoadCallback(SimilarAppCard card) {
        this.card = card;
    }

    @Override
    public void onBitmapLoaded(Bitmap result) {
        // The progress bar is hidden on both outcomes. The preview is shown only when a bitmap
        // arrives.
        card.progressBar.setVisibility(View.GONE);
        if (result != null) {
            card.previewView.setVisibility(View.VISIBLE);
            Bitmap resized = card.toCardBitmap(result);
            card.previewView.setImageBitmap(resized);
            card.loadState.onLoaded();
        }
        else {
            card.loadState.onLoadFailed();
        }
    }

}
