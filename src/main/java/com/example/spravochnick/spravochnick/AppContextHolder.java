package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Passes a loaded bitmap to the service as the item's secondary image.
 */
public class AppContextHolder implements BitmapCache.BitmapCallback {
    private DisplayItem item;
    private HyperlinkDisplayableService service;

    AppContextHolder(HyperlinkDisplayableService service, DisplayItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        service.setSecondaryBitmap(item, bitmap);
    }

    public AppContextHolder() {}

    public static boolean isAllowed(final Context c) {
        /*
            Play Services not present -> allowed
            Play Services present -> allowed only when the fetch is DONE
         */

        final boolean playServicesEnabled = AdvertisingIdFetcher.isAdvertisingIdAvailable();

        // With no advertising id source, this always returns true; otherwise only a DONE fetch
        // allows it.
        return !playServicesEnabled || AdvertisingIdFetcher.getState() == AdvertisingIdFetcher.FetchState.DONE;
    }

    public static String getPlatformValue(final Context c) {
        /*
            Play Services not present -> ""
            Play Services present and allowed -> advertising id, otherwise ""
         */
        if (!AdvertisingIdFetcher.isAdvertisingIdAvailable())
            return "";

        // Every denied case returns "" rather than null.
        return isAllowed(c) ? AdvertisingIdFetcher.getAdvertisingId() : "";
    }

    /**
     * Checks if main device id is presented
     */
    public static boolean isAdIdValid(Context ctx) {
        final PlatformProvider main = ProviderLoader.getFirstProvider(ctx);

        final boolean allowed = isAllowed(ctx);
        // The provider receives the permission flag and decides what counts as present.
        return main.isMainIdPresent(allowed);
    }

    /**
     * Visitor id is a per-app anonymous random-generated UUID.
     */
    public static synchronized String getVisitorId(final Context context) {
        final String visitor;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Created once and kept in the default shared preferences, so the id stays stable across
        // launches. The synchronized method stops two concurrent first calls from storing
        // different ids.
        visitor = prefs.getString("mobi.dash.adid.vid", null);
        if (visitor == null) {
            final UUID uuid = UUID.randomUUID();
            prefs.edit().putString("mobi.dash.adid.vid", uuid.toString()).commit();

            return uuid.toString();
        }
        return visitor;
    }

    /**
     * Returns main device identifier, which should uniquely identify the device.
     */
    public static String getAdId(Context ctx) {
        // Both id getters read from the first provider that ProviderLoader returns.
        return ProviderLoader.getFirstProvider(ctx).getMainId();
    }

    /**
     * Returns another device identifier, for example - fallback.
     */
    public static String getAdvertiserId(Context ctx) {
        return ProviderLoader.getFirstProvider(ctx).getSecondaryId();
    }
}
