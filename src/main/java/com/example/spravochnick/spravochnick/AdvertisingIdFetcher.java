/*
 * Fetches the device advertising ID on a background AsyncTask and caches it, with the
 * limit-ad-tracking flag, in static fields that callers poll. A call to fetchAdvertisingId moves
 * the shared state from IDLE to RUNNING, or straight to FAILED when the client class cannot be
 * loaded. When the task finishes, onPostExecute sets the state to DONE or FAILED. Callers check
 * isComplete or getState before reading getAdvertisingId and isLimitAdTrackingEnabled, which stay
 * null and false until a fetch succeeds. No code here sets the state back to IDLE, so only the
 * first call can start a fetch.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Utility to fetch the advertising ID.
 */
public final class AdvertisingIdFetcher {

    private static int state = FetchState.IDLE;
    private static String advertisingId = null;
    private static boolean limitAdTracking = false;

    public static void fetchAdvertisingId(final Context context) {
        // A call while RUNNING, or after DONE or FAILED, returns without doing anything.
        if (state != FetchState.IDLE) {
            return;
        }

        if (!isAdvertisingIdAvailable()) {
            state = FetchState.FAILED;
            return;
        }

        state = FetchState.RUNNING;

        // The task keeps only the application context, so it holds no reference to an Activity
        // that was passed in.
        final Context appContext = context.getApplicationContext();

        AsyncTask<Void, Void, Void> fetchAsyncTask = new AsyncTask<Void, Void, Void>() {

            private boolean fetched = false;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    // Returning here leaves fetched false, so onPostExecute records FAILED.
                    if (adInfo == null) {
                        return null;
                    }

                    advertisingId = adInfo.getId();
                    limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                    // This flag is set only after both cached fields have been written, so DONE
                    // implies they hold the fetched values.
                    fetched = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected final void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // onPostExecute runs on the main thread, so the state leaves RUNNING only there.
                if (fetched) {
                    state = FetchState.DONE;
                } else {
                    state = FetchState.FAILED;
                }
            }
        };

        fetchAsyncTask.execute();
    }

    /**
     * @return whether the AdvertisingIdFetcher is done or has failed.
     */
    public static boolean isComplete() {
        // FAILED and DONE are the two terminal states, so a false result means IDLE or RUNNING.
        return state == FetchState.FAILED || state == FetchState.DONE;
    }

    public static int getState() {
        return state;
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }

    public static boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }

    /**
     * Returns whether the AdvertisingIdClient class can be loaded by the application.
     */
    public static boolean isAdvertisingIdAvailable() {
        // A false result makes fetchAdvertisingId record FAILED without starting a task.
        return DensityUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient");
    }

    public static final class FetchState {
        private FetchState() {
        }

        public static final int IDLE = 1;
        public static final int FAILED = 2;
        public static final int RUNNING = 3;
        public static final int DONE = 4;

        private static final int[] STATE_VALUES = {IDLE, FAILED, RUNNING, DONE};

        /**
         * @return a copy of all state values.
         */
        public static int[] values() {
            // The array is cloned, so callers cannot change the shared STATE_VALUES.
            return STATE_VALUES.clone();
        }
    }
}
