package com.example.spravochnick.spravochnick;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class AppConfig {
    public String versionName = "";
    public int versionCode = 0;
    public boolean debug = false;
    public long configVersion = 0;

    public int mraid = 0;
    public List<String> features = new ArrayList<>();

    /**
     * Version name, code and debug are constants here; only configVersion and features come from
     * the context.
     */
    public static AppConfig fromContext(Context context) {
        AppConfig config = new AppConfig();
        config.versionCode = 40;
        config.versionName = "2015-03-17";
        config.debug = true;
        config.configVersion = AdBootstrap.getConfigVersion(context);
        config.mraid = 0;
        config.features = StringListCache.getNames(context);
        return config;
    }

    /**
     * Returns null instead of throwing when serialization fails.
     */
    public static String toJson(AppConfig config) {
        try {
            JSONStringer js = new JSONStringer();
            AppConfig.writeJson(config, js);
            return js.toString();
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }

    /**
     * Field order here sets the key order of the output. Features are written as a JSON array in
     * list order.
     */
    public static void writeJson(AppConfig len, JSONStringer js) throws JSONException {
        js.object();
        {
            js.key("versionName").value(len.versionName);
            js.key("versionCode").value(len.versionCode);
            js.key("debug").value(len.debug);
            js.key("configVersion").value(len.configVersion);

            js.key("mraid").value(len.mraid);
            js.key("features").array();
            {
                for (String feature : len.features) {
                    js.value(feature);
                }
            }
            js.endArray();
        }
        js.endObject();
    }

    /**
     * Returns null for malformed text or a missing required key.
     */
    public static AppConfig fromJson(String string) {
        try {
            return AppConfig.fromJsonObject(new JSONObject(string));
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }

    /**
     * versionName, versionCode, debug and features are required, and a missing one throws
     * JSONException. configVersion and mraid default to 0.
     */
    public static AppConfig fromJsonObject(JSONObject obj) throws JSONException {
        AppConfig len = new AppConfig();
        len.versionName = obj.getString("versionName");
        len.versionCode = obj.getInt("versionCode");
        len.debug = obj.getBoolean("debug");
        len.configVersion = obj.optLong("configVersion", 0);

        len.mraid = obj.optInt("mraid", 0);

        JSONArray features = obj.getJSONArray("features");
        if (features != null) {
            for (int i = 0; i < features.length(); i++) {
                String feature = features.getString(i);
                len.features.add(feature);
            }
        }

        return len;
    }

}
