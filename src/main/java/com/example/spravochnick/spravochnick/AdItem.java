package com.example.spravochnick.spravochnick;

/**
 * One ad.
 */
public final class AdItem {
    /** The banner id; 0 for none. */
    public int type;
    /** The ad's text. */
    public String videoId;
    /** The preview image's url. */
    public String clientInfo;
    /** How many times the banner may be shown. */
    public int errorCode;
    /** Whether a click blocks the banner. */
    public boolean enabled;
    /** Seconds until a click is forgotten. */
    public long startTime;
    /** Seconds until the shows are forgotten. */
    public long expireTime;
}
