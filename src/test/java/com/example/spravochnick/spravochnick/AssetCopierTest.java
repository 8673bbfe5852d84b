/*
 * Robolectric tests for AssetCopier: density detection during initialize, copying decor assets,
 * nine-patch loading with chunk padding, stream-to-file copies, and null results for unknown names
 * or before initialize. AssetCopier keeps its context and preferences in static fields, which
 * setUp clears so each test initializes afresh.
 */
package com.example.spravochnick.spravochnick;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetCopierTest {

    @Before
    public void setUp() {
        AssetCopier.appContext = null;
        AssetCopier.prefs = null;
    }

    private static String init() {
        AssetCopier.initialize(RuntimeEnvironment.getApplication());
        // Returns the density bucket name that initialize stored under the dpi key.
        return AssetCopier.prefs.getString("dpi", null);
    }

    @Test
    public void initializeStoresDensityAndCopiesDecor() {
        assertEquals("mdpi", init());
        // The decor copy completes only after main-looper work runs, so 500 ms of looper time are
        // advanced before checking the file.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(new File(AssetCopier.resolveFilePath("res/drawable/"), "decor_close.png").isFile());
        assertNotNull(AssetCopier.loadDrawable("decor_close"));
    }

    @Test
    public void loadNinePatchResourceUsesChunkPadding() {
        // Each row holds the qualifier, the expected intrinsic size and the chunk padding; e.g.
        // hdpi gives 42 px and padding left 9, top 10, right 10, bottom 9.
        Object[][] densities = {{"mdpi", 28, new Rect(6, 6, 6, 6)}, {"hdpi", 42, new Rect(9, 10, 10, 9)},
                {"xhdpi", 56, new Rect(12, 13, 13, 12)}, {"xxxhdpi", 84, new Rect(19, 20, 20, 19)}};
        for (Object[] density : densities) {
            String name = (String) density[0];
            RuntimeEnvironment.setQualifiers(name);
            // Clearing appContext lets the next initialize pick up the new density.
            AssetCopier.appContext = null;
            init();
            NinePatchDrawable grad = AssetCopier.loadNinePatchResource("grad");
            Rect padding = new Rect();
            grad.getPadding(padding);
            assertEquals(name, density[2], padding);
            assertEquals(name, density[1], grad.getIntrinsicWidth());
            assertEquals(name, density[1], grad.getIntrinsicHeight());
        }
        // These names only have to load; their sizes and padding are not checked.
        for (String name : new String[] {"fullscreen_border_yellow", "popup_header", "popup_footer", "button", "inside_popup"}) {
            assertNotNull(name, AssetCopier.loadNinePatchResource(name));
        }
    }

    @Test
    public void loadBitmapKnowsOneName() {
        init();
        assertNotNull(AssetCopier.loadBitmap("ic_fullscreen_close_yellow"));
        // Of the names tried, only ic_fullscreen_close_yellow resolves through loadBitmap; the
        // nine-patch name grad gives null.
        assertNull(AssetCopier.loadBitmap("grad"));
    }

    @Test
    public void copyAndWriteStreamReplaceTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "copy");
        byte[] data = new byte[3000];
        // The last byte is set so that a copy which stops early or writes only zeros fails the
        // comparison.
        data[2999] = 7;
        for (BiConsumer<InputStream, String> copy : java.util.List.<BiConsumer<InputStream, String>>of(AssetCopier::copyStreamToFile, AssetCopier::writeStream)) {
            // A larger 5000-byte file is written first, so the copy must replace it rather than
            // overwrite the start in place.
            Files.write(file.toPath(), new byte[5000]);
            copy.accept(new ByteArrayInputStream(data), file.getPath());
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));
            file.delete();
            // A null stream must leave no file behind.
            copy.accept(null, file.getPath());
            assertFalse(file.exists());
        }
    }

    @Test
    public void ninePatchChunkPaddingIsLeftRightTopBottom() {
        ByteBuffer chunk = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets 12, 16, 20 and 24 hold 1, 2, 3 and 4; the Rect constructor takes left, top,
        // right, bottom, so the expected Rect is left 1, top 3, right 2, bottom 4.
        chunk.putInt(12, 1).putInt(16, 2).putInt(20, 3).putInt(24, 4);
        assertEquals(new Rect(1, 3, 2, 4), NinePatchChunk.parse(chunk.array()).padding);
    }

    @Test
    public void densityBucketsAndOnlyFirstInitializeCounts() {
        // Pairs of qualifier and expected bucket: ldpi maps to mdpi, tvdpi to hdpi, 400dpi to
        // xhdpi and xxxhdpi to xxhdpi.
        String[] cases = {"ldpi", "mdpi", "tvdpi", "hdpi", "hdpi", "hdpi", "400dpi", "xhdpi",
                "xhdpi", "xhdpi", "xxhdpi", "xxhdpi", "xxxhdpi", "xxhdpi"};
        for (int i = 0; i < cases.length; i += 2) {
            // setUp is called by hand because the static state must be cleared before each pair.
            setUp();
            RuntimeEnvironment.setQualifiers(cases[i]);
            assertEquals(cases[i], cases[i + 1], init());
        }
        // Without a reset, the bucket from the last pair, xxhdpi, is kept even though the
        // qualifier changed.
        RuntimeEnvironment.setQualifiers("ldpi");
        assertEquals("xxhdpi", init());
    }

    @Test
    public void unknownOrUninitializedLoadsGiveNull() throws Exception {
        // Before initialize every load returns null.
        assertNull(AssetCopier.loadDrawable("decor_close"));
        assertNull(AssetCopier.loadNinePatchFromFile("decor_close"));
        init();
        assertNull(AssetCopier.loadNinePatchResource("nope"));
        assertNull(AssetCopier.loadDrawable("nope"));
        assertNull(AssetCopier.loadNinePatchFromFile("nope"));
        File dir = new File(AssetCopier.resolveFilePath("res/drawable/"));
        dir.mkdirs();
        // A plain PNG copied as plain.9.png is found by loadDrawable under plain.9, yet
        // loadNinePatchFromFile with plain returns null for it.
        AssetCopier.copyStreamToFile(RuntimeEnvironment.getApplication().getAssets().open("adsextras.ads.decor.mdpi/decor_close.png"), new File(dir, "plain.9.png").getPath());
        assertNotNull(AssetCopier.loadDrawable("plain.9"));
        assertNull(AssetCopier.loadNinePatchFromFile("plain"));
    }
}
