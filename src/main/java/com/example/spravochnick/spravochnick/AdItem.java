package com.example.spravochnick.spravochnick;

/**
 * One ad.
 */
public final class AdItem {
    /** The banner id; 0 for none. */
    public int bannerId;
    /** The ad's text. */
    public String text;
    /** The preview image's url. */
    public String imageUrl;
    /** How many times the banner may be shown. */
    public int maxShowTimes;
    /** Whether a click blocks the banner. */
    public boolean blockIfClicked;
    /** Seconds until a click is forgotten. */
    public long clickResetSeconds;
    /** Seconds until the shows are forgotten. */
    public long showResetSeconds;
}
