/*
 * Turns response text into a ParsedResponse. The top-level timestamp, sync object and servers
 * array are copied as they are, and each element of items becomes an AdItem. Only items is
 * required; every other key falls back to a default.
 */
package com.example.spravochnick.spravochnick;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an ad server's answer: {"timestamp", "items": [...], "sync": {...}, "servers": [...]}.
 */
public final class AdParser {

    /**
     * Returns null for malformed text or a missing items list.
     */
    public static ParsedResponse parse(String text) {
        try {
            JSONObject obj = new JSONObject(text);
            ParsedResponse response = new ParsedResponse();
            response.timestamp = obj.optLong("timestamp", 0);
            response.rawObject = obj.optJSONObject("sync");
            response.rawArray = obj.optJSONArray("servers");
            // getJSONArray throws when items is absent or not an array, and getJSONObject below
            // throws for a non-object element, so either case discards the whole response.
            JSONArray items = obj.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject json = items.getJSONObject(i);
                AdItem item = new AdItem();
                item.bannerId = json.optInt("bannerId", 0);
                item.text = json.optString("text", "");
                // imageUrl stays null when absent, unlike text, which becomes empty.
                item.imageUrl = json.optString("imageUrl", null);
                item.maxShowTimes = json.optInt("maxShowTimes", 0);
                item.blockIfClicked = json.optBoolean("blockIfClicked", false);
                item.clickResetSeconds = json.optLong("clickResetSeconds", 0);
                item.showResetSeconds = json.optLong("showResetSeconds", 0);
                response.items.add(item);
            }
            return response;
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }
}
