/*
 * Plain holder for one ad request, passed to EventTracker.fetchAds. The defaults leave bannerType
 * at ItemType.ITEM_TYPE_1, the other numbers at zero, compressed false and every reference,
 * blockedIds included, null.
 */
package com.example.spravochnick.spravochnick;

import java.util.List;

/**
 * What an ad request asks for.
 */
public final class BasicRequest {
    /** Width of the place for the ads, sent as "w". */
    public int pageSize;
    /** How many ads at most, sent as "h". */
    public int maxItems;
    /** The ad type, 1 to 14 as in ItemType; sent as "bt". */
    public int bannerType = ItemType.ITEM_TYPE_1;
    /** Sent as "c". */
    public int type;
    public String uid;
    public String sessionId;
    public boolean compressed;
    /** Sent as "forcedIp" when set. */
    public String forcedIp;
    /** Sent as "mediator" when set. */
    public String mediator;
    public SaveState saveState;
    public DynamicInfo dynamicInfo;
    public AppConfig appConfig;
    /** Banner ids the server must not send; none when null. */
    public List<Integer> blockedIds;
}
