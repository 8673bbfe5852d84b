/*
 * Reports a banner close to the server off the main thread. onPreExecute compares the stored
 * SaveState with the one in params to set the update flag. doInBackground posts the close.
 * onPostExecute then stores params.savedState, so the next report compares against it.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONStringer;

final class BannerCloseTask extends AsyncTask<Void, Void, Void> {
    private EventTracker client;
    private Context context;
    private TextInfo params;
    /**
     * Set in onPreExecute on the calling thread and read later in the background step.
     */
    private boolean needsUpdate = false;

    BannerCloseTask(EventTracker client, Context context, TextInfo params) {
        this.client = client;
        this.context = context;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        SaveState savedState = EventTracker.loadStoredInfo(context);

        // True when nothing is stored yet or when any profile, identity or extra field differs,
        // according to SaveState.equals.
        if (savedState == null || !savedState.equals(params.savedState)) {
            needsUpdate = true;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendCloseRequest();
    }

    protected Void sendCloseRequest() {
        try {
            // The close path is appended to client.getUrl(), followed by agid and vid. An empty
            // upd parameter is added only when the state changed.
            Uri.Builder urlBuilder = Uri.parse(client.getUrl()).buildUpon();
            urlBuilder.appendEncodedPath("v2/b/close");
            urlBuilder.appendQueryParameter("agid", params.appGroupId);
            urlBuilder.appendQueryParameter("vid", params.visitorId);

            if (needsUpdate) {
                urlBuilder.appendQueryParameter("upd", "");
            }
            String url = urlBuilder.build().toString();
            // Form fields: info, dynamic_info and client as JSON, and banner as {"bgid": bannerId,
            // "reason": reason}.
            List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();

            String strJson = RequestJson.toJson(params.savedState);
            postData.add(new BasicNameValuePair("info", strJson));
            strJson = RequestJson.networkToJson(params.dynamicInfo);
            postData.add(new BasicNameValuePair("dynamic_info", strJson));
            strJson = AppConfig.toJson(params.clientInfo);
            postData.add(new BasicNameValuePair("client", strJson));

            JSONStringer json = new JSONStringer();
            json.object();
            json.key("bgid").value(params.bannerId);
            json.key("reason").value(params.reason);
            json.endObject();
            strJson = json.toString();

            postData.add(new BasicNameValuePair("banner", strJson));

            client.httpPost(url, postData);
        } catch (Exception e) {
            AppLog.logStackTrace(e);
        }
        return null;
    }

    protected void clearState() {
        EventTracker.saveStoredInfo(context, params.savedState);
    }

    @Override
    protected void onPostExecute(Void result) {
        EventTracker.saveStoredInfo(context, params.savedState);
    }
}
