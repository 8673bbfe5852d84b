/*
 * Plain holder read by HyperlinkDisplayableService: the link to open and both image urls.
 */
package com.example.spravochnick.spravochnick;

/**
 * A link with two images.
 */
public final class DisplayItem {
    public String url;
    public String primaryImageUrl;
    public String secondaryImageUrl;
}
