/*
 * Plain mutable record with no logic: ids, banner id, reason and attached state objects, all set
 * by the caller.
 */
package com.example.spravochnick.spravochnick;

/**
 * What a banner close reports.
 */
public final class TextInfo {
    public String appGroupId;
    public String visitorId;
    public int bannerId;
    public String reason;
    public SaveState savedState;
    public DynamicInfo dynamicInfo;
    public AppConfig clientInfo;
}
