/*
 * Has two jobs. The first is deep equality for org.json values: valuesEqual dispatches arrays and
 * objects to arraysEqual and objectsEqual, which call valuesEqual back for each element or key, so
 * nesting of any depth is compared. The second is the MovieLoader callback: it installs a loaded
 * Movie into the overlay view of an OverlayHolder, sizes the view to the movie, and notifies the
 * holder's listener. onMovieLoaded dereferences binding. The no-argument constructor leaves it
 * null, so the field must be assigned before a load completes.
 */
package com.example.spravochnick.spravochnick;

import android.graphics.Movie;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieViewBinder implements MovieLoader.MovieListener {

    public OverlayHolder binding;

    public MovieViewBinder() {
    }

    // Deep comparison of two JSON values (objects, arrays, JSONObject.NULL or plain values).
    private static boolean valuesEqual(Object value, Object other) {
        if (value == null && other == null) {
            return true;
        }
        if (value != null && other != null) {
            if (value == JSONObject.NULL && other == JSONObject.NULL) {
                return true;
            }
            if (value instanceof JSONArray && other instanceof JSONArray) {
                return arraysEqual((JSONArray) value, (JSONArray) other);
            }
            if (value instanceof JSONObject && other instanceof JSONObject) {
                return objectsEqual((JSONObject) value, (JSONObject) other);
            }
            // Plain values fall back to equals, so the types must match. Integer 1 and Long 1, or
            // 1 and 1.0, compare as unequal.
            return value.equals(other);
        }
        // Reached when exactly one side is null.
        return false;
    }

    public static boolean arraysEqual(JSONArray array, JSONArray other) {
        if (array == null && other == null) {
            return true;
        }
        if (array != null && other != null) {
            // The lengths are checked first so that other.get(i) stays in range in the loop below.
            if (array.length() != other.length()) {
                return false;
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Elements are compared by position, so [1,2] and [2,1] are unequal.
                    if (valuesEqual(array.get(i), other.get(i))) {
                        continue;
                    }
                    return false;
                } catch (JSONException e) {
                    AppLog.logStackTrace(e);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean objectsEqual(JSONObject object, JSONObject other) {
        if (object == null && other == null) {
            return true;
        }
        if (object != null && other != null) {
            if (object == JSONObject.NULL && other == JSONObject.NULL) {
                return true;
            }
            try {
                // names() is null for an object without keys
                JSONArray names = object.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.getString(i);
                        // opt yields null for a key missing from other, which valuesEqual treats
                        // as unequal.
                        if (!valuesEqual(object.get(name), other.opt(name))) {
                            return false;
                        }
                    }
                }
                // The second pass finds keys present only in other. For example, {"a":1} and
                // {"a":1,"b":2} pass the first loop but fail here on "b". Key order never matters.
                JSONArray otherNames = other.names();
                if (otherNames != null) {
                    for (int i = 0; i < otherNames.length(); i++) {
                        String name = otherNames.getString(i);
                        if (!valuesEqual(other.get(name), object.opt(name))) {
                            return false;
                        }
                    }
                }
                return true;
            } catch (JSONException e) {
                AppLog.logStackTrace(e);
                return false;
            }
        }
        return false;
    }

    public MovieViewBinder(OverlayHolder overlayHolder) {
        binding = overlayHolder;
    }

    @Override
    public void onMovieLoaded(Movie movie) {
        // A null movie is reported to the listener as a failed load.
        if (movie != null) {
            binding.overlayView.movie = movie;
            binding.overlayView.requestLayout();

            ViewGroup.LayoutParams layoutParams = binding.overlayView.getLayoutParams();

            // A movie without a positive size leaves the existing layout width and height
            // unchanged.
            if (movie.width() > 0 && movie.height() > 0) {
                layoutParams.width = movie.width();
                layoutParams.height = movie.height();
            }

            binding.overlayView.setLayoutParams(layoutParams);

            // The listener receives the raw movie size even when it is zero. It is told of the
            // size before being told of the load.
            binding.listener.onSizeChanged(movie.width(), movie.height());
            binding.listener.onLoaded();
        } else {
            binding.listener.onLoadFailed();
        }
    }
}
