/*
 * fetchAds and closeBanner hand their work to background tasks that are given this tracker. The
 * tracker also offers the current server through getUrl, a server rotation through onError and a
 * form POST through httpPost. Each server call makes a fresh ConfigSync, and the last sent request
 * state is kept as JSON under one preferences key.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.preference.PreferenceManager;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Talks to the ad server that ConfigSync points at: fetches ads and reports banner closes.
 */
public final class EventTracker {
    private static final String PREF_INFO = "mobi.dash.info";

    private final Context context;

    public EventTracker(Context context) {
        this.context = context;
    }

    /**
     * Sends the request in the background; the listener gets the answer on the main thread.
     */
    public void fetchAds(BasicRequest request, Listener listener) {
        new AdFetchTask(this, context, request, listener).execute(request);
    }

    /**
     * Reports a banner's close in the background.
     */
    public void closeBanner(TextInfo info) {
        new BannerCloseTask(this, context, info).execute();
    }

    public String getUrl() {
        return new ConfigSync(context).getServer();
    }

    /**
     * Moves on to the next server.
     */
    public void onError(Throwable error) {
        // The error itself is not inspected; any failure just advances to the next server.
        new ConfigSync(context).rotateServer();
    }

    /**
     * Posts the fields as a form and returns the response body, or null on any failure.
     */
    public String httpPost(String url, List<? extends NameValuePair> data) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : data) {
                // Pairs are joined as name=value with &, each side URL-encoded in UTF-8; a null
                // value is sent empty, so (a,"1"), (b,null) gives "a=1&b=".
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // Any status other than 200, including other 2xx codes, returns null without
                // reading the body.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    // Decoding as UTF-8 only after the whole body is read keeps a multi-byte
                    // character split across 4096-byte chunks intact.
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        result.write(buffer, 0, len);
                    }
                }
                return result.toString("UTF-8");
            } finally {
                // disconnect runs on every path, including the early null return.
                conn.disconnect();
            }
        } catch (Exception e) {
            // Encoding, connection and read errors all end here as null, so callers cannot tell
            // them from a non-200 answer.
            AppLog.logStackTrace(e);
            return null;
        }
    }

    /**
     * The last request state that was sent, or null when there is none.
     */
    public static SaveState loadStoredInfo(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_INFO, null);
        // Null when the key was never written; otherwise whatever RequestJson.fromJson makes of
        // the stored text.
        return json == null ? null : RequestJson.fromJson(json);
    }

    public static void saveStoredInfo(Context context, SaveState state) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_INFO, RequestJson.toJson(state)).commit();
    }
}
