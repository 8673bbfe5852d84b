/*
 * Runs EventTracker against a local AdServer built from a JSONL fixture, with ConfigSync pointed
 * at that server before each test. The fetch helper builds a BasicRequest, calls fetchAds and runs
 * the main looper until the listener gets a ParsedResponse. Tests then check both that response
 * and the requests the server recorded. Other tests cover banner limits stored in
 * BannerStatsStore, the config version, close reports, moving to the next server after an
 * unparsable reply, AdParser's rejections, the banner-type mapping, and SaveState equality across
 * serialization.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import adserver.AdServer;
import android.content.Context;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which baseUrl then reports.
        server = AdServer.start(new File("stubs/adserver/ads.jsonl"), 0);
        // The flag has to be set, or setServers would keep a list left by an earlier test.
        ConfigSync.serversPending = true;
        new ConfigSync(ctx).setServers(new String[]{server.baseUrl()});
        // The store is one shared instance, so clearing loaded stops state from one test counting
        // as already loaded in the next.
        BannerStatsStore.getInstance().loaded = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SaveState state() {
        SaveState s = new SaveState();
        s.identity.packageId = "app";
        s.identity.signature = "sig";
        return s;
    }

    /**
     * The expected query maps pageSize to w=320, maxItems to h=2 and type to c=4, and blockedIds
     * is sent as the idBlackListBanners form field "[7]".
     */
    private ParsedResponse fetch(int bannerType) throws Exception {
        BasicRequest r = new BasicRequest();
        r.pageSize = 320;
        r.maxItems = 2;
        r.bannerType = bannerType;
        r.type = 4;
        r.uid = "u1";
        r.sessionId = "s1";
        r.saveState = state();
        r.dynamicInfo = new DynamicInfo();
        r.appConfig = new AppConfig();
        r.blockedIds = Arrays.asList(7);
        List<ParsedResponse> got = new ArrayList<>();
        new EventTracker(ctx).fetchAds(r, got::add);
        // The wait lasts up to ten seconds; the first delivered value can be null when the reply
        // does not parse.
        TestSupport.idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void fetchAdsSendsTheRequestAndHandsTheItemsToTheListener() throws Exception {
        ParsedResponse resp = fetch(1);
        assertEquals(2, resp.items.size());
        assertEquals("Second app", resp.items.get(1).text);
        AdServer.Request req = server.requests.get(0);
        assertEquals("/v2/b/get", req.path);
        // bannerType 1 is sent as bt=ANDROID_STANDARD, and upd goes out empty because this save
        // state has not been sent before.
        assertEquals("{w=320, h=2, bt=ANDROID_STANDARD, c=4, uid=u1, s=s1, upd=}", req.query.toString());
        assertEquals("[info, dynamic_info, client, idBlackListBanners]", req.form.keySet().toString());
        assertEquals("[7]", req.form.get("idBlackListBanners"));
    }

    @Test
    public void updIsSentOnlyWhileTheSaveStateIsNew() throws Exception {
        fetch(1);
        // A second fetch with an equal save state leaves upd out of the query.
        fetch(1);
        assertFalse(server.requests.get(1).query.containsKey("upd"));
    }

    @Test
    public void bannerLimitsAreStoredAndSurviveLoad() throws Exception {
        // The fixture sets limits only for banners 101 and 102; load reads them back, so 103 stays
        // absent.
        fetch(1);
        BannerStatsStore store = BannerStatsStore.getInstance();
        store.load(ctx);
        BannerStats a = store.findById(101), b = store.findById(102);
        assertEquals("3 true 60 3600", a.maxShowTimes + " " + a.blockIfClicked + " " + a.clickResetSeconds + " " + a.showResetSeconds);
        assertEquals("5 true 120 7200", b.maxShowTimes + " " + b.blockIfClicked + " " + b.clickResetSeconds + " " + b.showResetSeconds);
        assertNull(store.findById(103));
    }

    @Test
    public void configVersionIsTheResponseTimestamp() throws Exception {
        // The config version stored by the fetch equals the timestamp of the parsed response.
        assertEquals(fetch(1).timestamp, AdBootstrap.getConfigVersion(ctx));
    }

    @Test
    public void closeBannerReportsBannerAndReason() throws Exception {
        TextInfo t = new TextInfo();
        t.appGroupId = "g";
        t.visitorId = "v";
        t.bannerId = 101;
        t.reason = "user";
        t.savedState = state();
        t.dynamicInfo = new DynamicInfo();
        t.clientInfo = new AppConfig();
        // closeBanner posts to /v2/b/close, with a banner form field holding bgid and reason as
        // JSON.
        new EventTracker(ctx).closeBanner(t);
        TestSupport.idleUntil(() -> !server.requests.isEmpty());
        AdServer.Request req = server.requests.get(0);
        assertEquals("/v2/b/close", req.path);
        assertEquals("{\"bgid\":101,\"reason\":\"user\"}", req.form.get("banner"));
    }

    @Test
    public void malformedResponseGivesNullAndMovesToTheNextServer() throws Exception {
        // This second server answers every path with the four bytes "oops", which cannot be
        // parsed.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("oops".getBytes());
            ex.close();
        });
        bad.start();
        String badUrl = "http://127.0.0.1:" + bad.getAddress().getPort();
        ConfigSync cs = new ConfigSync(ctx);
        // The fields are set directly and then saved, so the bad server is current and the fixture
        // server comes next in the list.
        cs.servers = Arrays.asList(badUrl, server.baseUrl());
        cs.currentServer = badUrl;
        cs.saveState();
        try {
            // The listener gets null for the unparsable reply. Afterwards a fresh ConfigSync
            // reports the fixture server as current, which shows the failure rotated the server.
            assertNull(fetch(1));
        } finally {
            bad.stop(0);
        }
        assertEquals(server.baseUrl(), new ConfigSync(ctx).getServer());
    }

    @Test
    public void parserRejectsMalformedText() {
        // parse returns null for non-JSON text, for an object without items, and for items whose
        // entries are not objects.
        assertNull(AdParser.parse("oops"));
        assertNull(AdParser.parse("{\"timestamp\":5}"));
        assertNull(AdParser.parse("{\"items\":[1]}"));
    }

    @Test
    public void adTypeEdgesMapToBt() throws Exception {
        // Banner types 1 and 9 each map to a bt value, and 14 sends a request without bt. Type 15
        // sends nothing, so only three requests are recorded and the result is null.
        fetch(1);
        fetch(9);
        fetch(14);
        assertNull(fetch(15));
        assertEquals(3, server.requests.size());
        assertEquals("ANDROID_STANDARD", server.requests.get(0).query.get("bt"));
        assertEquals("ANDROID_SIMILAR_APP", server.requests.get(1).query.get("bt"));
        assertFalse(server.requests.get(2).query.containsKey("bt"));
    }

    /**
     * equals and matches must agree in every case.
     */
    private static void same(boolean eq, SaveState a, SaveState b) {
        assertEquals(eq, a.equals(b));
        assertEquals(eq, a.matches(b));
    }

    @Test
    public void saveStatesCompareProfileIdentityAndExtra() throws Exception {
        // The two extra entries are separate JSONObject instances with the same content, so
        // equality goes by JSON content. The serialization round trip must keep that equality.
        SaveState a = state(), b = state();
        a.extraJson.put("k", new JSONObject().put("x", 1));
        b.extraJson.put("k", new JSONObject().put("x", 1));
        same(true, a, b);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(a);
        }
        same(true, a, (SaveState) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
        // Changing the profile or the signature makes the states unequal. A fresh state without
        // the extra entry differs in both directions, so extraJson is compared both ways.
        b.profile.screenWidth = 1;
        same(false, a, b);
        b = state();
        b.identity.signature = "x";
        same(false, a, b);
        b = state();
        same(false, a, b);
        same(false, b, a);
    }
}
