/*
 * Tests HyperlinkDisplayableService.show, which returns a layout of two ImageViews. Their images
 * load in the background from URLs on a local AdServer, and a click on the layout opens the item's
 * url. One server for the whole class serves a temp directory holding an empty ads file, a copy of
 * the preview fixture and a generated 20x30 PNG. Tests wait for the loads, run the main looper,
 * then check each view's visibility and layout size.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class HyperlinkDisplayableServiceTest {
    private static AdServer server;
    private ImageView primary;
    private ImageView secondary;

    @BeforeClass
    public static void startServer() throws Exception {
        File dir = Files.createTempDirectory("link").toFile();
        // The ads file is empty, so the server only has the image files placed beside it to serve.
        File ads = new File(dir, "ads.jsonl");
        Files.write(ads.toPath(), new byte[0]);
        Files.copy(new File("stubs/adserver/preview.png").toPath(), new File(dir, "a.png").toPath());
        // b.png is expected at its own 20x30 pixel size, while a.png is expected at 64x40.
        ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "b.png"));
        server = AdServer.start(ads, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private View show(String primaryFile, String secondaryFile) {
        DisplayItem item = new DisplayItem();
        item.url = "https://example.com/app";
        item.primaryImageUrl = server.baseUrl() + primaryFile;
        item.secondaryImageUrl = server.baseUrl() + secondaryFile;
        // Child 0 is the primary image view and child 1 the secondary.
        ViewGroup layout = (ViewGroup) new HyperlinkDisplayableService(RuntimeEnvironment.getApplication(), new BitmapCache()).show(item);
        primary = (ImageView) layout.getChildAt(0);
        secondary = (ImageView) layout.getChildAt(1);
        return layout;
    }

    private static void assertShown(ImageView view, int width, int height) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }

    private static void assertReset(ImageView view) {
        assertNull(view.getDrawable());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void showsBothImagesOpensLinkAndResets() throws Exception {
        View layout = show("/a.png", "/b.png");
        TestSupport.idleUntil(() -> primary.getDrawable() != null && secondary.getDrawable() != null);
        // After both drawables are set, the looper runs once more so any work queued after setting
        // the images also runs before sizes are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(primary, 64, 40);
        assertShown(secondary, 20, 30);

        // Clicking the layout must start an ACTION_VIEW activity for the item's url.
        layout.performClick();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app", intent.getDataString());

        // Clicking the secondary image clears and hides both views.
        secondary.performClick();
        assertReset(primary);
        assertReset(secondary);
    }

    @Test
    public void imageThatFailsToLoadLeavesItsViewEmpty() throws Exception {
        // Images load on AsyncTask's pool. A failed load sets no drawable to wait for, so the test
        // waits until both of its tasks, one per image, have completed.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        show("/missing.png", "/b.png");
        TestSupport.idleUntil(() -> pool.getCompletedTaskCount() >= done + 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertReset(primary);
        assertShown(secondary, 20, 30);
    }
}
