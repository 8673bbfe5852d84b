/*
 * Contract only: success, failure, and the content's new width and height.
 */
package com.example.spravochnick.spravochnick;

/**
 * Told how loading a widget's content went.
 */
public interface LoadListener {

    void onLoaded();

    void onLoadFailed();

    void onSizeChanged(int width, int height);
}
