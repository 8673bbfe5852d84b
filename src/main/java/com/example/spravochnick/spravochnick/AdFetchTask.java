/*
 * Runs one ad request off the main thread. onPreExecute compares the stored request info with the
 * request's saveState to decide whether to ask for an update. fetchAd builds the endpoint URL with
 * query parameters and posts JSON form fields through the EventTracker. onPostExecute stores the
 * results and notifies the listener. The forceUpdate flag is the only state carried from
 * onPreExecute into the background step, so it depends on AsyncTask running onPreExecute before
 * doInBackground when the task is started with execute.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AdFetchTask extends AsyncTask<BasicRequest, Void, ParsedResponse> {
    private EventTracker client;
    private Context context;
    private BasicRequest request;
    private Listener callback;
    /**
     * Written on the main thread in onPreExecute and read in fetchAd, which AsyncTask runs
     * afterwards.
     */
    private boolean forceUpdate = false;

    AdFetchTask(EventTracker client, Context context, BasicRequest request, Listener callback) {
        super();
        this.client = client;
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        // A null result, meaning nothing was stored yet, counts as a change, so the first request
        // from a fresh install carries "upd".
        SaveState stored = EventTracker.loadStoredInfo(context);
        // check for update
        if (stored == null || !stored.equals(request.saveState)) {
            // if request signature is different than stored one
            // then we must set forceUpdate flag and fetch fresh info
            forceUpdate = true;
        }
    }

    @Override
    protected final ParsedResponse doInBackground(BasicRequest... params) {
        return fetchAd(params);
    }

    /**
     * Any exception, including an empty params array, is caught, logged and turned into a null
     * result, the same as getting no HTTP response. Only a non-null response that AdParser rejects
     * also reports through client.onError(null).
     */
    protected final ParsedResponse fetchAd(BasicRequest... params) {
        try {
            // let it be a single request
            BasicRequest req = params[0];

            // The path is appended already encoded, while Uri.Builder encodes each query value.
            // For example, pageSize 320 and maxItems 50 give a URL ending in v2/b/get?w=320&h=50
            // followed by the other parameters.
            Uri.Builder builder = Uri.parse(client.getUrl()).buildUpon();
            {
                builder.appendEncodedPath("v2/b/get");
                builder.appendQueryParameter("w", Integer.toString(req.pageSize));
                builder.appendQueryParameter("h", Integer.toString(req.maxItems));
                {
                    String val = null;

                    // bannerType is 1-based: 1 reads ordinalMap[0]. An out-of-range index throws
                    // and ends in the null return below. Cases 1 and 2, and 3 and 4, send the same
                    // value. Case 14 and unmapped values omit "bt".
                    switch (AdTypeSwitchMap.ordinalMap[req.bannerType - 1]) {
                        case 1:
                            val = "ANDROID_STANDARD";
                            break;
                        case 2:
                            val = "ANDROID_STANDARD";
                            break;
                        case 3:
                            val = "ANDROID_FULLSCREEN";
                            break;
                        case 4:
                            val = "ANDROID_FULLSCREEN";
                            break;
                        case 5:
                            val = "ANDROID_SQUARE";
                            break;
                        case 6:
                            val = "ANDROID_PANEL";
                            break;
                        case 7:
                            val = "ANDROID_IN_APP";
                            break;
                        case 8:
                            val = "ANDROID_RECOMMENDATION";
                            break;
                        case 9:
                            val = "ANDROID_SIMILAR_APP";
                            break;
                        case 10:
                            val = "ANDROID_LINK";
                            break;
                        case 11:
                            val = "ANDROID_SDK";
                            break;
                        case 12:
                            val = "ANDROID_NOTIFICATION";
                            break;
                        case 13:
                            val = "ANDROID_WIDGET";
                            break;
                        case 14:
                            val = null;
                            break;
                        default:
                            val = null;
                            break;
                    }

                    if (!(TextUtils.isEmpty(val))) {
                        builder.appendQueryParameter("bt", val);
                    }
                }
                builder.appendQueryParameter("c", Integer.toString(req.type));
                builder.appendQueryParameter("uid", req.uid);
                builder.appendQueryParameter("s", req.sessionId);
                if (req.compressed) {
                    // pp and upd are sent as bare flags with an empty value, and each is added
                    // only when compressed or forceUpdate is set.
                    builder.appendQueryParameter("pp", "");
                }
                if (forceUpdate) {
                    builder.appendQueryParameter("upd", "");
                }
                AdsManager.isSupported();
                // forcedIp and mediator are optional and are left out of the URL when null.
                if (req.forcedIp != null) {
                    builder.appendQueryParameter("forcedIp", req.forcedIp);
                }
                if (req.mediator != null) {
                    builder.appendQueryParameter("mediator", req.mediator);
                }
            }

            String addr = builder.build().toString();
            List<NameValuePair> data = new ArrayList<>();
            {
                // info, dynamic_info and client are always added, even if a serializer returned
                // null. idBlackListBanners is added only when blockedIds is non-null, so the body
                // has three or four fields.
                String json = RequestJson.toJson(req.saveState);
                data.add(new BasicNameValuePair("info", json));
                json = RequestJson.networkToJson(req.dynamicInfo);
                data.add(new BasicNameValuePair("dynamic_info", json));
                json = AppConfig.toJson(req.appConfig);
                data.add(new BasicNameValuePair("client", json));
                if (req.blockedIds != null) {
                    json = RequestJson.integersToJson(req.blockedIds);
                    data.add(new BasicNameValuePair("idBlackListBanners", json));
                }
            }
            String response = client.httpPost(addr, data);
            // A missing response ends with null without calling onError, unlike a response that
            // fails to parse.
            if (response == null) {
                return null;
            }
            else {
                ParsedResponse parsed = AdParser.parse(response);
                if (parsed == null) {
                    client.onError(null);
                }
                return parsed;
            }
        }
        catch (Exception e) {
            AppLog.logStackTrace(e);
            return null;
        }
    }

    /**
     * Runs on the main thread, and the order is kept on purpose. Stored info and banner stats are
     * written before the listener runs, and the sync config is applied after it.
     */
    @Override
    protected final void onPostExecute(ParsedResponse result) {
        // save new request info once the server got it, mark it as already processed
        if (result != null)
            EventTracker.saveStoredInfo(context, request.saveState);
        // save ad server options
        if (result != null && result.items != null) {
            // The store is loaded before merging so that existing entries can be found and are
            // kept when save writes the whole store back.
            BannerStatsStore store = BannerStatsStore.getInstance();
            if (!store.loaded) {
                store.load(context);
            }
            for (AdItem ad : result.items) {
                // Items with banner id 0 are skipped. Every field is overwritten, so server values
                // replace local ones.
                if (ad.bannerId == 0)
                    continue;
                // An unknown banner id gets a new entry appended to the store's blacklist list,
                // while a known id is updated in place.
                BannerStats stats = store.findById(ad.bannerId);
                if (stats == null) {
                    stats = new BannerStats();
                    store.blacklist.add(stats);
                }
                stats.bannerId = ad.bannerId;
                stats.maxShowTimes = ad.maxShowTimes;
                stats.blockIfClicked = ad.blockIfClicked;
                stats.clickResetSeconds = ad.clickResetSeconds;
                stats.showResetSeconds = ad.showResetSeconds;
            }
            store.save(context);
        }
        // raise callback
        callback.onResponse(result);

        // apply sync info
        if (result != null && result.timestamp != 0 && (result.rawObject != null || result.rawArray != null)) {
            // Sync data is applied only when the response has a non-zero timestamp and at least
            // one of rawObject or rawArray. Both values are passed along, and either one may be
            // null.
            AdBootstrap.updateConfig(context, result.rawObject, result.rawArray, result.timestamp);
        }
    }
}
