/*
 * Stores string sets and lists in SharedPreferences as JSON array text under a single key and
 * reads them back. The put methods only stage the value in the given editor, so the caller must
 * commit or apply it. The get methods return the caller's default when the key is missing or holds
 * null.
 */
package com.example.spravochnick.spravochnick;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public final class PrefsHelper {
    public static void putStringSet(SharedPreferences.Editor ed, String key, Set<String> set) {
        String val = null;
        try {
            JSONStringer js = new JSONStringer();
            js.array();
            // A null set throws here. A JSONException leaves val null, and putting a null string
            // makes the getter return its default on the next read.
            for (String s : set) {
                js.value(s);
            }
            js.endArray();
            val = js.toString();
        }
        catch (JSONException e) {
            AppLog.logStackTrace(e);
        }
        ed.putString(key, val);
    }

    public static Set<String> getStringSet(SharedPreferences prefs, String key, Set<String> defaultValue) {
        if (!prefs.contains(key))
            return defaultValue;
        String val = prefs.getString(key, null);
        if (val == null)
            return defaultValue;
        Set<String> set = new HashSet<>();
        try {
            // Malformed text is logged and yields only the elements parsed before the failure,
            // possibly none, rather than the default. Duplicates collapse because the result is a
            // HashSet.
            JSONArray arr = new JSONArray(val);
            for (int i = 0; i < arr.length(); i++) {
                set.add(arr.getString(i));
            }
        }
        catch (JSONException e) {
            AppLog.logStackTrace(e);
        }
        return set;
    }

    public static void putStringList(SharedPreferences.Editor ed, String key, List<String> list) {
        String val = null;
        try {
            JSONStringer js = new JSONStringer();
            js.array();
            for (String s : list) {
                js.value(s);
            }
            js.endArray();
            val = js.toString();
        }
        catch (JSONException e) {
            AppLog.logStackTrace(e);
        }
        ed.putString(key, val);
    }

    public static List<String> getStringList(SharedPreferences prefs, String key, List<String> defaultValue) {
        if (!prefs.contains(key))
            return defaultValue;
        String val = prefs.getString(key, null);
        if (val == null)
            return defaultValue;
        // Unlike getStringSet, order and duplicates are kept; for example, the text ["a","b","a"]
        // gives a list of three elements.
        List<String> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(val);
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getString(i));
            }
        }
        catch (JSONException e) {
            AppLog.logStackTrace(e);
        }
        return list;
    }
}
