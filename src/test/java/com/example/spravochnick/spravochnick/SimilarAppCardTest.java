/*
 * Tests SimilarAppCard against a local AdServer. The card puts its view into the host's container
 * and shows a progress bar while the preview loads through the host's BitmapCache. It then shows
 * the preview at a fixed dp size and connects its buttons to host callbacks. Host acts as both
 * WidgetContext and LoadListener and appends every callback to one log string, so a test checks
 * call order as a single string. Other tests cover the cache returning the same Bitmap on a repeat
 * request, and load failures from both the card and MovieLoader.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.*;

import adserver.AdServer;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SimilarAppCardTest {
    /** The app's host and load listener; logs each call. */
    static class Host implements WidgetContext, LoadListener {
        final StringBuilder log = new StringBuilder();
        final FrameLayout container = new FrameLayout(getContext());
        final BitmapCache cache = new BitmapCache();
        /**
         * Each entry ends with a semicolon, as in "loaded;hide;".
         */
        void add(String s) { log.append(s).append(';'); }
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public View.OnClickListener getClickListener() { return null; }
        public ViewGroup getContainer() { return container; }
        public void onPageChanged(int w, int h) { add("page " + w + "x" + h); }
        public void refreshLayout() { add("refresh"); }
        public BitmapCache getImageCache() { return cache; }
        public void onAttach() { add("attach"); }
        public void hideView() { add("hide"); }
        public void onLoaded() { add("loaded"); }
        public void onLoadFailed() { add("failed"); }
        public void onSizeChanged(int w, int h) { add("size " + w + "x" + h); }
    }

    private AdServer server;
    private final Host host = new Host();

    @Before
    public void start() throws Exception { server = AdServer.start(new File("stubs/adserver/ads.jsonl"), 0); }

    @After
    public void stop() { server.stop(); }

    /**
     * The item carries only an image URL. loadState is set before bindItem so the load outcome
     * reaches the host.
     */
    private SimilarAppCard bind(String file) {
        SimilarAppCard card = new SimilarAppCard(host);
        card.loadState = host;
        AdItem item = new AdItem();
        item.imageUrl = server.baseUrl() + file;
        card.bindItem(item, 0);
        return card;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bindShowsPreviewAndWiresButtons() throws Exception {
        SimilarAppCard card = bind("/preview.png");
        ViewGroup view = (ViewGroup) host.container.getChildAt(0);
        // Right after binding the load has not finished, so the progress bar is visible and the
        // preview is hidden.
        assertEquals(View.VISIBLE, card.progressBar.getVisibility());
        assertEquals(View.GONE, card.previewView.getVisibility());
        TestSupport.idleUntil(() -> host.log.length() > 0);
        assertEquals(View.GONE, card.progressBar.getVisibility());
        assertEquals(View.VISIBLE, card.previewView.getVisibility());
        Bitmap shown = ((BitmapDrawable) card.previewView.getDrawable()).getBitmap();
        // The preview bitmap is sized to 272x162 dp, which at xhdpi (density 2) is 544x324 px.
        assertEquals((int) DensityUtils.dpToPx(host.getContext(), 272), shown.getWidth());
        assertEquals((int) DensityUtils.dpToPx(host.getContext(), 162), shown.getHeight());
        ViewGroup bg = (ViewGroup) view.getChildAt(0);
        // The root's child 0 is a background group holding the action button at index 2 and a
        // label group at index 4; the root's child 1 is the close button.
        ImageButton action = (ImageButton) bg.getChildAt(2), close = (ImageButton) view.getChildAt(1);
        card.previewView.performClick();
        action.performClick();
        close.performClick();
        // The preview and action clicks each call hideView, and the close click calls onAttach, in
        // that order after the load.
        assertEquals("loaded;hide;hide;attach;", host.log.toString());
        assertNotNull(bg.getBackground());
        assertNotNull(action.getDrawable());
        assertNotNull(close.getDrawable());
        TextView label = (TextView) ((ViewGroup) bg.getChildAt(4)).getChildAt(0);
        // The label's 8 dp text is 16 px at xhdpi.
        assertEquals(DensityUtils.dpToPx(host.getContext(), 8), label.getTextSize(), 0f);
    }

    @Test
    public void cacheAnswersSecondCallAtOnce() throws Exception {
        Bitmap[] got = new Bitmap[2];
        String url = server.baseUrl() + "/preview.png";
        host.cache.loadBitmap(url, b -> got[0] = b);
        TestSupport.idleUntil(() -> got[0] != null);
        // The second request is answered without running the looper, and it returns the same
        // Bitmap instance.
        host.cache.loadBitmap(url, b -> got[1] = b);
        assertSame(got[0], got[1]);
    }

    @Test
    public void failedLoadsReportLoadFailed() throws Exception {
        SimilarAppCard card = bind("/missing.png");
        // No Movie decodes under Robolectric, so a served file fails too.
        MovieLoader.load(server.baseUrl() + "/preview.png", new MovieViewBinder(new OverlayHolder(host.getContext(), host)));
        TestSupport.idleUntil(() -> host.log.toString().equals("failed;failed;"));
        // After a failed load the progress bar is hidden.
        assertEquals(View.GONE, card.progressBar.getVisibility());
    }
}
