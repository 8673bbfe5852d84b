/*
 * Single callback method, passed with a request to EventTracker.fetchAds.
 */
package com.example.spravochnick.spravochnick;

/**
 * Gets the answer to an ad request, or null when there is none.
 */
public interface Listener {
    void onResponse(ParsedResponse response);
}
