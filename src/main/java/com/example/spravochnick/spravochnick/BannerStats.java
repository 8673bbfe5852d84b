/*
 * Plain holder that BannerStatsStore fills from, and writes back to, its stored JSON array.
 */
package com.example.spravochnick.spravochnick;

/**
 * The server's limits for one banner.
 */
public final class BannerStats {
    public int bannerId;
    public int maxShowTimes;
    public boolean blockIfClicked;
    public long clickResetSeconds;
    public long showResetSeconds;
}
