/*
 * Converts between SaveState and JSON text holding a profile object, an identity object and an
 * extra object, and writes two small JSON strings for network info and integer lists. Every method
 * catches JSONException, logs it through AppLog and returns null, so callers must check for null.
 * toJson and fromJson use the same key names, so a key renamed in one must be renamed in the
 * other.
 */
package com.example.spravochnick.spravochnick;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import java.util.List;

/**
 * Writes request state as JSON, and reads a SaveState back.
 */
public final class RequestJson {

    /**
     * Returns null when serialization fails.
     */
    public static String toJson(SaveState state) {
        try {
            // state, state.profile and state.identity must be non-null; a null there throws
            // NullPointerException, which the JSONException catch does not handle.
            SaveState.ProfileInfo p = state.profile;
            JSONStringer js = new JSONStringer();
            js.object();
            js.key("profile").object();
            js.key("userAgent").value(p.userAgent);
            js.key("locale").value(p.locale);
            js.key("country").value(p.country);
            js.key("carrier").value(p.carrier);
            js.key("networkOsVersion").value(p.networkOsVersion);
            // Width and height are written as JSON numbers, which fromJson reads back with getInt.
            js.key("screenWidth").value(p.screenWidth);
            js.key("screenHeight").value(p.screenHeight);
            js.key("timezone").value(p.timezone);
            js.key("limitAdTracking").value(p.limitAdTracking);
            js.key("advertisingId").value(p.advertisingId);
            js.key("installerPackage").value(p.installerPackage);
            js.endObject();
            js.key("identity").object();
            js.key("packageId").value(state.identity.packageId);
            js.key("signature").value(state.identity.signature);
            js.endObject();
            // extraJson is written as a nested value; fromJson reads it back only if it is a JSON
            // object.
            js.key("extra").value(state.extraJson);
            js.endObject();
            return js.toString();
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }

    /**
     * Returns null for malformed text.
     */
    public static SaveState fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Every profile key is required: one missing key or a non-numeric width makes the
            // whole parse return null.
            JSONObject p = obj.getJSONObject("profile");
            // Relies on new SaveState() already creating the profile and identity objects that are
            // filled below.
            SaveState state = new SaveState();
            state.profile.userAgent = p.getString("userAgent");
            state.profile.locale = p.getString("locale");
            state.profile.country = p.getString("country");
            state.profile.carrier = p.getString("carrier");
            state.profile.networkOsVersion = p.getString("networkOsVersion");
            state.profile.screenWidth = p.getInt("screenWidth");
            state.profile.screenHeight = p.getInt("screenHeight");
            state.profile.timezone = p.getString("timezone");
            state.profile.limitAdTracking = p.getBoolean("limitAdTracking");
            state.profile.advertisingId = p.getString("advertisingId");
            state.profile.installerPackage = p.getString("installerPackage");
            // The identity object itself must be present, even though its two values are optional.
            JSONObject identity = obj.getJSONObject("identity");
            // A missing packageId or signature becomes null here instead of failing the parse.
            state.identity.packageId = identity.optString("packageId", null);
            state.identity.signature = identity.optString("signature", null);
            state.extraJson = obj.getJSONObject("extra");
            return state;
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }

    public static String networkToJson(DynamicInfo info) {
        try {
            // Produces an object with the single key connectionClass.
            return new JSONStringer().object().key("connectionClass").value(info.connectionClass).endObject().toString();
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }

    public static String integersToJson(List<Integer> values) {
        try {
            // Example: a list of 1, 2, 3 becomes [1,2,3] and an empty list becomes [].
            JSONStringer js = new JSONStringer().array();
            for (Integer value : values) {
                js.value(value);
            }
            return js.endArray().toString();
        } catch (JSONException e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }
}
