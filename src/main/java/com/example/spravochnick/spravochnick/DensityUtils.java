/*
 * Static Android helpers in one final class: integer pickers keyed by a mode number, a cached
 * device location, component and resource lookups through PackageManager and Resources, a cached
 * WebView user agent, a coarse connection class, and screen and density measurements. The location
 * helpers share three static fields. locationListener writes lastLocation and its timestamp when a
 * requested update arrives, and findLastLocation reads them on later calls, so a fix requested in
 * one call only shows up in a later one. The user agent is likewise built once and kept in a
 * static field.
 */
package com.example.spravochnick.spravochnick;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.List;

public final class DensityUtils {

    /**
     * Last fix delivered to locationListener; null until the first update arrives. Being static,
     * it is shared by every caller in the process.
     */
    private static Location lastLocation = null;
    /**
     * Wall-clock millis when lastLocation was stored; 0 means no update has arrived yet, which
     * findLastLocation treats as stale.
     */
    private static long lastLocationTime = 0;
    /**
     * Cached WebView user agent; stays null until getUserAgent succeeds on the main thread.
     */
    private static String userAgent = null;

    /**
     * Receives the single updates requested in findLastLocation; only onLocationChanged acts,
     * storing the fix and the time it arrived.
     */
    private static LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            lastLocationTime = System.currentTimeMillis();
        }
    };

    /**
     * Picks a value from the two arguments according to the given mode.
     */
    public static int pickFirstByMode(final int combineMode, final int minA, final int minB) {
        // Modes 1, 2, 6 and 14 take minA unchanged, while 3, 4 and 5 take the smaller argument and
        // any other mode gives 0. For example, mode 3 with (300, 200) gives 200, and mode 7 gives
        // 0.
        switch (combineMode) {
            case 1:
            case 2:
            case 6:
            case 14:
                return minA;
            case 3:
                return minValue(minA, minB);
            case 4:
            case 5:
                return minInt(minA, minB);
            default:
                return 0;
        }
    }

    /**
     * Picks a value from the two arguments according to the given mode.
     */
    public static int pickSecondByMode(final int combineMode, final int minA, final int minB) {
        // Same modes as pickFirstByMode, but 1, 2, 6 and 14 take minB, and 4 and 5 take a
        // sixth of the minimum, e.g. (300, 200) gives 33.
        switch (combineMode) {
            case 1:
            case 2:
            case 6:
            case 14:
                return minB;
            case 3:
                return minValue(minA, minB);
            case 4:
            case 5:
                return minSixth(minA, minB);
            default:
                return 0;
        }
    }

    /**
     * Integer division truncates toward zero, so (10, 50) gives 10 / 6 = 1, any minimum from 0 to
     * 5 gives 0, and (-13, 0) gives -2.
     */
    public static int minSixth(final int minA, final int minB) {
        final int min = minInt(minA, minB);
        return min / 6;
    }

    /**
     * Returns the minimum value between two integer arguments.
     *
     * @param a первое число для сравнения.
     * @param b второе число для сравнения.
     * @return Минимальное значение между двумя аргументами.
     */
    public static int minInt(final int a, final int b) {
        if (a < b)
            return a;
        else
            return b;
    }

    /**
     * Named constants for modes 1 to 6 as accepted by pickFirstByMode and pickSecondByMode; mode
     * 14, which those methods also handle, has no constant here.
     */
    public static final class CombineMode {
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
        public static final int MODE_5 = 5;
        public static final int MODE_6 = 6;

        private static final int[] VALUES = new int[]{
                MODE_1,
                MODE_2,
                MODE_3,
                MODE_4,
                MODE_5,
                MODE_6
        };

        /**
         * Returns a clone so that callers cannot change the shared VALUES array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        private CombineMode() {
            // запретить создание экземпляров
        }
    }

    /**
     * Find the minimum of two int values
     */
    public static int minValue(final int a, final int b) {
        return a < b ? a : b;
    }

    /**
     * Alias of minValue.
     */
    public static int minOf(final int a, final int b) {
        return minValue(a, b);
    }

    /**
     * Returns the best location available without waiting. At most once an hour it fires single
     * GPS and network update requests whose results arrive later through locationListener. It then
     * returns the cached fix if there is one, else the providers' last known location with GPS
     * before network, else null.
     */
    public static Location findLastLocation(final Context context) {
        final long now = System.currentTimeMillis();
        // 1000 * 60 * 60 = 3,600,000 ms, so a refresh is requested when no fix has been stored yet
        // or the stored one is more than an hour old.
        final boolean needCheckLocation = (lastLocationTime == 0 || now - lastLocationTime > 1000 * 60 * 60);

        LocationManager locationManager = null;
        final boolean fineLocationEnabled = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        final boolean coarseLocationEnabled = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean gpsEnabled;
        boolean networkEnabled;
        // The LocationManager is only fetched when a location permission is held; without one it
        // stays null, and unless a fix is already cached the method returns null.
        if (fineLocationEnabled || coarseLocationEnabled) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        if (needCheckLocation && locationManager != null) {
            // GPS is only used with the fine permission, while the network provider accepts either
            // fine or coarse.
            if (fineLocationEnabled) {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnabled) {
                    // Callbacks are delivered on the main looper, so the listener writes the
                    // static fields on the main thread, whichever thread called this method.
                    locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, context.getMainLooper());
                }
            }
            if (fineLocationEnabled || coarseLocationEnabled) {
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (networkEnabled) {
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, context.getMainLooper());
                }
            }
        }
        // The cached fix wins even when it is more than an hour old, because the requests above
        // have not been answered yet.
        if (lastLocation != null) {
            return lastLocation;
        }

        // With no cached fix, fall back to the system's last known locations, either of which may
        // be null.
        if (locationManager != null) {
            if (fineLocationEnabled) {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (gpsEnabled) {
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        return location;
                    }
                }
            }

            if (fineLocationEnabled || coarseLocationEnabled) {
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (networkEnabled) {
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        return location;
                    }
                }
            }
        }
        return null;
    }

    /**
     * checkCallingOrSelfPermission also passes when this app itself holds the permission.
     */
    public static boolean hasPermission(final Context context, final String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the declared enabled flag of a service; an unknown component counts as disabled.
     */
    public static boolean isServiceEnabled(final Context context, final ComponentName component) {
        try {
            final ServiceInfo info = context.getPackageManager().getServiceInfo(component, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public static boolean isServiceEnabledFor(Context context, Class<? extends Service> serviceClass) {
        return isServiceEnabled(context, new ComponentName(context, serviceClass));
    }

    /**
     * True only when the receiver is known, enabled, and among this package's receivers that
     * resolve for the action. A receiver without a filter for that action therefore gives false.
     */
    public static boolean isReceiverRegistered(Context context, ComponentName component, String action) {
        ActivityInfo info;
        try {
            info = context.getPackageManager().getReceiverInfo(component, 0);
            if (info == null || !info.enabled)
                return false;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }

        Intent intent = new Intent(action);
        // Limiting the query to this package keeps other apps' receivers out of the match.
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                intent, PackageManager.GET_INTENT_FILTERS);

        for (ResolveInfo i : receivers) {
            // Only class names are compared, which is enough because the query is already limited
            // to this package.
            if (i.activityInfo.name.equals(info.name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isReceiverRegisteredFor(Context context, Class<? extends BroadcastReceiver> broadcastReceiverClass, String action) {
        return isReceiverRegistered(context, new ComponentName(context, broadcastReceiverClass), action);
    }

    /**
     * getIdentifier returns 0 when no drawable of that name exists in the app's package.
     */
    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * Same lookup as getDrawableId, reduced to a found or not found answer.
     */
    public static boolean hasDrawable(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()) != 0;
    }

    public static int getXmlId(Context context, String xmlName) {
        return context.getResources().getIdentifier(xmlName, "xml", context.getPackageName());
    }

    public static boolean hasXml(Context context, String xmlName) {
        return context.getResources().getIdentifier(xmlName, "xml", context.getPackageName()) != 0;
    }

    /**
     * With exported true, an activity that is not exported fails even when it is enabled; with
     * exported false only the enabled flag counts. An unknown component gives false.
     */
    public static boolean isActivityEnabled(Context context, ComponentName component, boolean exported) {
        try {
            final ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);

            if (exported && !info.exported)
                return false;

            return info.enabled;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public static boolean isActivityEnabledFor(Context context, Class<? extends Activity> activityClass, boolean exported) {
        return isActivityEnabled(context, new ComponentName(context, activityClass), exported);
    }

    /**
     * Builds the user agent once with a temporary WebView and caches it. Off the main thread
     * nothing is built and the cached value is returned as is, so a first call from a worker
     * thread yields null.
     */
    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                final boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();

                if (isMainThread) {
                    final WebView view = new WebView(context);
                    userAgent = view.getSettings().getUserAgentString();
                    // The WebView is only needed for its settings, so it is destroyed right after
                    // the read.
                    view.destroy();
                }
            }
            catch (Exception ex) {
                // A failure leaves userAgent null, so the next call on the main thread tries
                // again.
                ex.printStackTrace();
            }
        }
        return userAgent;
    }

    /**
     * Returns 1 without an active network, 2 on Wi-Fi, 3 to 5 for mobile networks
     * by their generation, and 6 otherwise.
     */
    public static int getConnectionClass(Context context) {
        // Without the network-state permission the answer is 6, the catch-all, rather than 1,
        // which means no active network.
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE))
            return 6;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // No active network reports 1.
        if (info == null) return 1;
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return 2;

        if (info.getType() == ConnectivityManager.TYPE_MOBILE){
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager is also reported as 1, the same as no network.
            if (tm == null) return 1;
            // For example, HSPAP gives 4, LTE gives 5, and any type not listed here gives 6.
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 5;
                default:
                    return 6;
            }
        }
        // An active network that is neither Wi-Fi nor mobile also gets 6.
        return 6;
    }

    public static int getTelephonyNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to NETWORK_TYPE_UNKNOWN when the telephony service is absent.
        if (tm == null) return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        return tm.getNetworkType();
    }

    /**
     * Shorter side of the default display, for example 1080 for a 1080 x 1920 screen in either
     * orientation.
     */
    public static int getMinScreenSize(Context context) {
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);

        return Math.min(screenWidth, screenHeight);
    }

    public static int getScreenWidth(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        return display.getWidth();
    }

    public static int getScreenHeight(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        return display.getHeight();
    }

    /**
     * Fills a new DisplayMetrics from the default display on each call, so nothing is cached
     * between calls.
     */
    public static DisplayMetrics getDisplayMetrics(final Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        return metrics;
    }

    /**
     * Returns the real screen size, with the shorter side as x.
     */
    public static Point getSortedScreenSize(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int screenW = metrics.widthPixels;
        int screenH = metrics.heightPixels;

        // On API 14 to 16 the raw size is read through getRawWidth and getRawHeight by reflection,
        // and from API 17 through getRealSize. Any reflection failure is swallowed, and the
        // metrics size read above is kept.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            try {
                screenW = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenH = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ex) {}
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                final Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenW = realSize.x;
                screenH = realSize.y;
            } catch (Exception ex) {}
        }
        // The swap puts the shorter side in x whatever the orientation, so 1920 x 1080 becomes
        // (1080, 1920).
        if (screenW > screenH) {
            final int tmp = screenW;
            screenW = screenH;
            screenH = tmp;
        }
        return new Point(screenW, screenH);
    }

    /**
     * Scales by the resources' density; at density 3.0, 16 dp gives 48 px.
     */
    public static float dpToPx(final Context context, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Also applies the user's font scale; at density 2.0 and font scale 1.5, 10 sp gives 30 px.
     */
    public static float spToPx(final Context context, final float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Scans the installed applications for an exact package name match and stops at the first hit.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        final List<ApplicationInfo> installedPackageInfoList =
                context.getPackageManager().getInstalledApplications(0);

        for (final ApplicationInfo packageInfo: installedPackageInfoList) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The outcome rests on the exception, not the null check: a class that cannot be found gives
     * false. On success forName also initializes the class, so its static initializers run.
     */
    public static boolean isClassAvailable(final String className) {
        try {
            final Class<?> c = Class.forName(className);
            return c != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
