/*
 * Tests how ConfigSync keeps its server list: setting a list, reading the current server, rotating
 * through the list, and reading the same state from a new instance on the same application
 * context. Because the new instance sees the same state, that state is stored outside any one
 * instance. The static serversPending flag controls whether setServers accepts a list, so one test
 * follows that flag across calls. The last test checks how PrefsHelper reads a list or a set when
 * the stored value is missing or cannot be parsed.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private ConfigSync withServers() {
        ConfigSync s = new ConfigSync(ctx);
        s.setServers(new String[] {"a", "b", "c"});
        return s;
    }

    @Test
    public void rotatesAndKeepsServersAcrossRestarts() {
        ConfigSync s = withServers();
        List<String> list = s.getServers();
        // Only a sorted copy is compared, so the stored order may differ from the order given; the
        // later checks use the list's own order.
        assertEquals(Arrays.asList("a", "b", "c"), list.stream().sorted().toList());
        assertEquals(list.get(0), s.getServer());
        s.rotateServer();
        assertEquals(list.get(1), s.getServer());
        // A fresh instance must report the rotated server and the same order, so both values are
        // read back from storage.
        ConfigSync again = new ConfigSync(ctx);
        assertEquals(list.get(1), again.getServer());
        assertEquals(list, again.getServers());
    }

    @Test
    public void rotationWrapsAndNeedsServers() {
        // With no list set, getServer gives null.
        assertNull(new ConfigSync(ctx).getServer());
        ConfigSync s = withServers();
        List<String> list = s.getServers();
        s.rotateServer();
        s.rotateServer();
        // Three rotations over three servers wrap back to the first entry.
        s.rotateServer();
        assertEquals(list.get(0), s.getServer());
    }

    @Test
    public void setServersOnlyWhilePending() {
        ConfigSync s = new ConfigSync(ctx);
        // A null list leaves the flag set; once a real list is taken the flag clears, and later
        // setServers calls from this instance or a new one leave the three servers in place.
        s.setServers(null);
        assertTrue(ConfigSync.serversPending);
        s.setServers(new String[] {"a", "b", "c"});
        assertFalse(ConfigSync.serversPending);
        s.setServers(new String[] {"x"});
        new ConfigSync(ctx).setServers(new String[] {"x"});
        assertEquals(3, new ConfigSync(ctx).getServers().size());
        // After this call, the next setServers replaces the list, so "x" becomes the only server.
        ConfigSync.markServersPending(false);
        s.setServers(new String[] {"x"});
        assertEquals("x", new ConfigSync(ctx).getServer());
    }

    @Test
    public void prefsAbsentKeyGivesDefaultMalformedGivesEmpty() {
        SharedPreferences p = ctx.getSharedPreferences("t", 0);
        List<String> def = Arrays.asList("d");
        // When the key is absent, getStringList returns the same default object; for unparsable
        // stored text it returns an empty list instead of the default, and getStringSet with a
        // null default returns an empty set.
        assertSame(def, PrefsHelper.getStringList(p, "k", def));
        p.edit().putString("k", "[\"a\",").commit();
        assertTrue(PrefsHelper.getStringList(p, "k", def).isEmpty());
        assertTrue(PrefsHelper.getStringSet(p, "k", null).isEmpty());
    }
}
