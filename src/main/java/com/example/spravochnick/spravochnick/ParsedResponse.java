/*
 * Mutable result holder: the items list starts empty, while the timestamp and both raw JSON fields
 * stay 0 or null until filled.
 */
package com.example.spravochnick.spravochnick;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad server's answer: the ads, the sync payload and its timestamp.
 */
public final class ParsedResponse {
    public List<AdItem> items = new ArrayList<>();
    public long timestamp;
    public JSONObject rawObject;
    public JSONArray rawArray;
}
