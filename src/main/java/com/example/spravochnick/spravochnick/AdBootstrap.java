/*
 * Saves an ad response's sync object and server list as JSON text in the default shared
 * preferences, with a version beside them, and reads that version back. A non-empty server list is
 * also copied into a String array for ConfigSync.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the sync payload that came with the last ad response, and its version.
 */
public final class AdBootstrap {
    private static final String PREF_VERSION = "mobi.dash.sync.version";
    private static final String PREF_SYNC = "mobi.dash.sync.data";
    private static final String PREF_SERVERS = "mobi.dash.sync.servers";

    public static long getConfigVersion(Context context) {
        // 0 when no version has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_VERSION, 0);
    }

    /**
     * Stores the payload under its version (the response's timestamp); a server list goes to
     * ConfigSync, which takes it while it still waits for its servers.
     */
    public static void updateConfig(Context context, JSONObject sync, JSONArray servers, long version) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.putLong(PREF_VERSION, version);
        // A null payload is written as null, which SharedPreferences treats as removing the key.
        ed.putString(PREF_SYNC, sync == null ? null : sync.toString());
        ed.putString(PREF_SERVERS, servers == null ? null : servers.toString());
        // commit writes synchronously, so the stored values are in place before ConfigSync
        // receives the servers.
        ed.commit();
        if (servers != null && servers.length() > 0) {
            String[] list = new String[servers.length()];
            for (int i = 0; i < list.length; i++) {
                list[i] = servers.optString(i);
            }
            new ConfigSync(context).setServers(list);
        }
    }
}
