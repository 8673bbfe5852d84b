/*
 * Base for ad widgets: keeps the host given at construction and leaves view creation, position
 * updates and item binding to subclasses.
 */
package com.example.spravochnick.spravochnick;

import android.view.View;

/**
 * An ad widget shown inside a host.
 */
public abstract class WidgetBase {
    protected final WidgetContext host;
    /** Set by the caller to hear how loading went. */
    public LoadListener loadState;

    public WidgetBase(WidgetContext host) {
        this.host = host;
    }

    public abstract View createView();

    public abstract void setPosition(int position);

    public abstract void bindItem(AdItem item, int position);
}
