/*
 * Tracks a list of servers and the one in use, saving both to the default shared preferences after
 * each change. The constructor loads stored state and picks a server with rotateServer if none was
 * saved. rotateServer cycles through the list. setServers replaces the list only while the pending
 * flag is set, shuffles it and starts at its first entry. serversPending is static, so the pending
 * mark is shared by every instance.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ConfigSync {
    public String currentServer = null;
    public List<String> servers = new ArrayList<>();
    public static boolean serversPending;


    private Context context;

    public ConfigSync(Context context) {
        this.context = context;
        loadState();
    }

    public final void rotateServer() {
        if (servers.isEmpty()) {
            return;
        }
        // step to the next server, wrapping around at the end of the list
        int pos = currentServer == null ? -1 : servers.indexOf(currentServer);
        pos += 1;
        if (pos >= servers.size()) { // 0 <= pos <= servers.size()
            pos = 0;
        }
        currentServer = servers.get(pos);
        saveState();
    }

    public final boolean hasServer() {
        return currentServer != null;
    }

    public final List<String> getServers() {
        return servers;
    }

    public final String getServer() {
        return currentServer;
    }
    public final void setServers(String[] servers) {
        if (servers == null)
            return;
        if (!serversPending)
            return;
        serversPending = false;
        this.servers = Arrays.asList(servers);
        Collections.shuffle(this.servers);
        this.currentServer = this.servers.get(0);
        saveState();
    }

    public static void markServersPending(boolean flush) {
        serversPending = true;
    }

    private void loadState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        currentServer = prefs.getString(PREF_KEY_CURRENT, null);
        List<String> stored = PrefsHelper.getStringList(prefs, PREF_KEY_SERVERS, null);
        // Without stored servers the list stays empty and the pending flag is set, so the next
        // setServers call fills it. rotateServer then returns without choosing a server.
        if (stored != null && servers.isEmpty()) {
            servers = stored;
        }
        else {
            // servers are not loaded, must wait until server sync comes
            serversPending = true;
        }
        if (currentServer == null) {
            rotateServer();
        }
    }

    public void saveState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(PREF_KEY_CURRENT, currentServer);
        PrefsHelper.putStringList(ed, PREF_KEY_SERVERS, servers);
        ed.commit();
    }

    private static final String PREF_KEY_CURRENT = "arcd";
    private static final String PREF_KEY_SERVERS = "ardd";
}
