/*
 * Callbacks and shared resources a widget reaches through its host: context, click listener,
 * container and image cache, plus calls for page size changes, layout refresh, attaching and
 * hiding.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The host that the app hands to its ad widgets.
 */
public interface WidgetContext {

    Context getContext();

    View.OnClickListener getClickListener();

    /** The view group that the widgets add their views to. */
    ViewGroup getContainer();

    void onPageChanged(int width, int height);

    void refreshLayout();

    BitmapCache getImageCache();

    /** Called when the widget's close button is clicked. */
    void onAttach();

    /** Called when the widget's content is clicked. */
    void hideView();
}
