/*
 * Tests AppConfig: building it from the context, picking up the config version that
 * AdBootstrap.updateConfig stores, and round-tripping through JSON with some keys required and
 * others defaulted.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.*;

import android.content.Context;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void describesClientAndSurvivesJson() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(0, AppConfig.fromContext(ctx).configVersion);
        // Stores timestamp 123, which then reads back as configVersion; features is expected to
        // hold only gms.
        AdBootstrap.updateConfig(ctx, new JSONObject(), new JSONArray("[\"s\"]"), 123L);
        AppConfig c = AppConfig.fromContext(ctx);
        assertEquals(123, c.configVersion);
        assertEquals(Arrays.asList("gms"), c.features);
        AppConfig r = AppConfig.fromJson(AppConfig.toJson(c));
        assertEquals(c.versionName, r.versionName);
        assertEquals(c.versionCode, r.versionCode);
        assertEquals(c.debug, r.debug);
        assertEquals(123, r.configVersion);
        assertEquals(c.features, r.features);
    }

    @Test
    public void fromJsonRequiresSomeKeysAndDefaultsOthers() throws Exception {
        String[] required = {"versionName", "versionCode", "debug", "features"};
        // org.json accepts this lenient text with unquoted keys and single-quoted strings.
        JSONObject o = new JSONObject("{versionName:'v',versionCode:7,debug:true,features:['a']}");
        AppConfig c = AppConfig.fromJson(o.toString());
        assertEquals(0, c.configVersion);
        assertEquals(0, c.mraid);
        assertEquals(7, c.versionCode);
        // Dropping any one of the four required keys must make fromJson return null, while missing
        // configVersion and mraid fall back to 0.
        for (String key : required) {
            JSONObject less = new JSONObject(o.toString());
            less.remove(key);
            assertNull(key, AppConfig.fromJson(less.toString()));
        }
        // Truncated text also yields null rather than an exception.
        assertNull(AppConfig.fromJson("{"));
    }
}
