/*
 * Holds the client description sent with each ad request and converts it to and from JSON.
 * fromContext fills it from fixed values plus the stored config version and the names from
 * StringListCache. writeJson emits an object with a features array, and fromJsonObject reads the
 * same keys back. Both string-level helpers log the error and return null when JSON handling
 * fails.
 */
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

    public static AppConfig fromContext(Context context) {
        AppConfig config = new AppConfig();
        config.versionCode = 40;
        config.versionName = "2015-03-17";
        config.debug = true;
        // Only configVersion and features depend on stored app state; the other fields are
        // constants.
        config.configVersion = AdBootstrap.getConfigVersion(context);
        config.mraid = 0;
        config.features = StringListCache.getNames(context);
        return config;
    }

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

    public static void writeJson(AppConfig config, JSONStringer js) throws JSONException {
        js.object();
        {
            js.key("versionName").value(config.versionName);
            js.key("versionCode").value(config.versionCode);
            js.key("debug").value(config.debug);
            js.key("configVersion").value(config.configVersion);

            js.key("mraid").value(config.mraid);
            js.key("features").array();
            {
                for (String feature : config.features) {
                    js.value(feature);
                }
            }
            js.endArray();
        }
        js.endObject();
    }

    public static AppConfig fromJson(String json) {
        try {
            return AppConfig.fromJsonObject(new JSONObject(json));
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }

    public static AppConfig fromJsonObject(JSONObject obj) throws JSONException {
        AppConfig config = new AppConfig();
        // versionName, versionCode, debug and features are required and throw JSONException when
        // absent or of the wrong type, which fromJson turns into null. configVersion and mraid
        // default to 0.
        config.versionName = obj.getString("versionName");
        config.versionCode = obj.getInt("versionCode");
        config.debug = obj.getBoolean("debug");
        config.configVersion = obj.optLong("configVersion", 0);

        config.mraid = obj.optInt("mraid", 0);

        JSONArray features = obj.getJSONArray("features");
        if (features != null) {
            for (int i = 0; i < features.length(); i++) {
                // Elements are appended to the empty list made by the constructor, so the result
                // holds the array's elements in their original order.
                String feature = features.getString(i);
                config.features.add(feature);
            }
        }

        return config;
    }

}
