/*
 * Builds a vertical layout with two image views for one DisplayItem and fills them as BitmapCache
 * returns the images. The fields hold the item and views of the latest show call, and later
 * callbacks compare their item with it. Each loaded image makes its view visible and posts
 * resizeLayouts, which sizes the views from the images' proportions.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows one link with its two images. A click on it opens the link; a click on the second image
 * puts the views back as before the images came.
 */
public final class HyperlinkDisplayableService {
    private final Context context;
    private final BitmapCache cache;
    private DisplayItem item;
    private LinearLayout layout;
    private ImageView primaryView;
    private ImageView secondaryView;

    public HyperlinkDisplayableService(Context context, BitmapCache cache) {
        this.context = context;
        this.cache = cache;
    }

    /**
     * Builds the item's view and starts loading its images.
     */
    public View show(DisplayItem item) {
        // Replacing item here is what lets setBitmap ignore loads still in flight for a previous
        // item.
        this.item = item;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setOnClickListener(new LinkClickListener(this));
        primaryView = new ImageView(context);
        secondaryView = new ImageView(context);
        secondaryView.setOnClickListener(new ResetClickListener(this));
        layout.addView(primaryView);
        layout.addView(secondaryView);
        // BitmapCache can call back before loadBitmap returns when a url is cached, so the views
        // exist and are reset before the loads start.
        resetViews();
        cache.loadBitmap(item.primaryImageUrl, new AssetCopier(this, item));
        cache.loadBitmap(item.secondaryImageUrl, new AppContextHolder(this, item));
        return layout;
    }

    /**
     * Opens the item's link.
     */
    public void openLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
        // NEW_TASK is needed when context is not an Activity; show must have run first, since item
        // is read here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void resetViews() {
        for (ImageView view : new ImageView[]{primaryView, secondaryView}) {
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
            // WRAP_CONTENT params undo any fixed size resizeLayouts set earlier.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Fits each shown image to the layout's width (the image's own before layout), keeping its
     * proportions.
     */
    public void resizeLayouts() {
        for (ImageView view : new ImageView[]{primaryView, secondaryView}) {
            Drawable drawable = view.getDrawable();
            if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                // Example: a 300x150 image in a 600 px wide layout gets 600x300; before layout the
                // width is 0, so it keeps 300x150. Integer division truncates the height.
                int width = layout.getWidth() > 0 ? layout.getWidth() : drawable.getIntrinsicWidth();
                int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        }
    }

    public void setPrimaryBitmap(DisplayItem shown, Bitmap bitmap) {
        setBitmap(shown, primaryView, bitmap);
    }

    public void setSecondaryBitmap(DisplayItem shown, Bitmap bitmap) {
        setBitmap(shown, secondaryView, bitmap);
    }

    // A failed load, or one for an item no longer shown, leaves the views as they are.
    private void setBitmap(DisplayItem shown, ImageView view, Bitmap bitmap) {
        if (shown != item || bitmap == null) {
            return;
        }
        view.setImageBitmap(bitmap);
        view.setVisibility(View.VISIBLE);
        // Posting defers the resize until after the current main-thread work, when the layout may
        // have a width.
        new Handler(Looper.getMainLooper()).post(new ResizeLayoutsTask(this));
    }
}
