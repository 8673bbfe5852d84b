/*
 * Runs the library end to end as an app would use it. It sets up logging and asset copying, points
 * ConfigSync at the server named by the ads.server system property, and fetches two ITEM_TYPE_9
 * items using request fields taken from the device. It then binds the first item into a
 * SimilarAppCard and reports a close for it. Results are printed, not asserted, and each
 * asynchronous step is awaited with TestSupport.idleUntil, which fails after ten seconds without
 * an answer.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: the library as an app uses it, against the ad server that the
 * ads.server setting names (start the stand-in first, as README says).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    @Test
    public void run() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        AppLog.init(context);
        AssetCopier.initialize(context);
        // Servers are marked pending first so the following setServers call takes effect; the
        // property's value, or its default when unset, becomes the only server.
        ConfigSync.markServersPending(true);
        new ConfigSync(context).setServers(new String[]{System.getProperty("ads.server", "http://localhost:8765")});

        BasicRequest request = new BasicRequest();
        // Page width comes from the screen, uid from the stored visitor id, and connection class
        // and app config from the context.
        request.pageSize = DensityUtils.getScreenWidth(context);
        request.maxItems = 2;
        request.bannerType = ItemType.ITEM_TYPE_9;
        request.uid = AppContextHolder.getVisitorId(context);
        request.sessionId = "example";
        request.saveState = new SaveState();
        request.saveState.identity.packageId = context.getPackageName();
        request.saveState.identity.signature = "example";
        request.dynamicInfo = new DynamicInfo();
        request.dynamicInfo.connectionClass = DensityUtils.getConnectionClass(context);
        request.appConfig = AppConfig.fromContext(context);
        final List<ParsedResponse> answers = new ArrayList<>();
        EventTracker tracker = new EventTracker(context);
        tracker.fetchAds(request, answers::add);
        TestSupport.idleUntil(() -> !answers.isEmpty());
        // This throws if the reply could not be parsed and arrived as null, or if it had no items.
        AdItem first = answers.get(0).items.get(0);
        for (AdItem item : answers.get(0).items) {
            System.out.println("fetched: banner " + item.bannerId + " \"" + item.text + "\" " + item.imageUrl);
        }

        final FrameLayout container = new FrameLayout(context);
        final BitmapCache images = new BitmapCache();
        // A one-element array lets the anonymous callbacks record which of them ran; "loading"
        // stays until one of them fires.
        final String[] state = {"loading"};
        SimilarAppCard card = new SimilarAppCard(new WidgetContext() {
            public Context getContext() { return context; }
            public View.OnClickListener getClickListener() { return null; }
            public ViewGroup getContainer() { return container; }
            public void onPageChanged(int width, int height) { }
            public void refreshLayout() { }
            public BitmapCache getImageCache() { return images; }
            public void onAttach() { state[0] = "closed"; }
            public void hideView() { state[0] = "clicked"; }
        });
        // The card reports the outcome of its preview load to this listener.
        card.loadState = new LoadListener() {
            public void onLoaded() { state[0] = "loaded"; }
            public void onLoadFailed() { state[0] = "failed"; }
            public void onSizeChanged(int width, int height) { }
        };
        card.bindItem(first, 0);
        // The print reads the preview's drawable, so it only works once the load has succeeded.
        TestSupport.idleUntil(() -> !state[0].equals("loading"));
        System.out.println("card: " + state[0] + ", preview " + card.previewView.getDrawable().getIntrinsicWidth()
                + "x" + card.previewView.getDrawable().getIntrinsicHeight() + " px");

        // The close report reuses the request's save state, dynamic info and app config.
        // closeBanner is not awaited, so the print may run before the server receives the report.
        TextInfo close = new TextInfo();
        close.bannerId = first.bannerId;
        close.reason = "closed by user";
        close.savedState = request.saveState;
        close.dynamicInfo = request.dynamicInfo;
        close.clientInfo = request.appConfig;
        tracker.closeBanner(close);
        System.out.println("close reported for banner " + first.bannerId + "; config version " + AdBootstrap.getConfigVersion(context));
    }
}
