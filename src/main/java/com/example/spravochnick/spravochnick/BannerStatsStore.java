/*
 * Single shared store of per-banner limits: load replaces the in-memory list from the JSON array
 * in preferences, save writes the list back, and findById looks a banner up. The three methods
 * lock on the instance, and loaded tells whether load has run at least once.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners' limits, kept as a JSON array in the default shared preferences.
 */
public final class BannerStatsStore {
    private static final String PREF_KEY = "mobi.dash.banners";
    private static final BannerStatsStore INSTANCE = new BannerStatsStore();

    public boolean loaded = false;
    public List<BannerStats> blacklist = new ArrayList<>();

    public static BannerStatsStore getInstance() {
        return INSTANCE;
    }

    public synchronized void load(Context context) {
        List<BannerStats> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list.
            JSONArray arr = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                BannerStats stats = new BannerStats();
                // Every key is required; a missing or mistyped one throws, and the entries read
                // before it are kept while the rest are dropped.
                stats.bannerId = obj.getInt("bannerId");
                stats.maxShowTimes = obj.getInt("maxShowTimes");
                stats.blockIfClicked = obj.getBoolean("blockIfClicked");
                stats.clickResetSeconds = obj.getLong("clickResetSeconds");
                stats.showResetSeconds = obj.getLong("showResetSeconds");
                list.add(stats);
            }
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
        }
        // The list is swapped whole, and loaded is set even when parsing stopped early.
        blacklist = list;
        loaded = true;
    }

    public synchronized void save(Context context) {
        JSONArray arr = new JSONArray();
        try {
            for (BannerStats stats : blacklist) {
                arr.put(new JSONObject().put("bannerId", stats.bannerId).put("maxShowTimes", stats.maxShowTimes)
                        .put("blockIfClicked", stats.blockIfClicked).put("clickResetSeconds", stats.clickResetSeconds)
                        .put("showResetSeconds", stats.showResetSeconds));
            }
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
        }
        // commit writes synchronously before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_KEY, arr.toString()).commit();
    }

    public synchronized BannerStats findById(int bannerId) {
        // Linear scan returning the first match; null when the id is absent or load has not yet
        // filled the list.
        for (BannerStats stats : blacklist) {
            if (stats.bannerId == bannerId) {
                return stats;
            }
        }
        return null;
    }
}
