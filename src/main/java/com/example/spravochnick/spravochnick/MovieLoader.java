/*
 * Opens a URL, decodes its stream into a Movie on AsyncTask's shared thread pool, and hands the
 * result to the listener on the main thread. Any failure while opening or decoding is logged and
 * reported as null, so the listener must handle null.
 */
package com.example.spravochnick.spravochnick;

import android.graphics.Movie;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a movie from a url off the main thread.
 */
public final class MovieLoader {

    public interface MovieListener {
        /** Runs on the main thread, with null when the movie could not be loaded. */
        void onMovieLoaded(Movie movie);
    }

    public static void load(final String url, final MovieListener listener) {
        // THREAD_POOL_EXECUTOR lets several loads run in parallel rather than queueing on
        // AsyncTask's serial default executor.
        new AsyncTask<Void, Void, Movie>() {
            @Override
            protected Movie doInBackground(Void... params) {
                // The try-with-resources block closes the stream whether decoding returns or
                // throws.
                try (InputStream in = new BufferedInputStream(new URL(url).openStream())) {
                    return Movie.decodeStream(in);
                } catch (Exception e) {
                    AppLog.logStackTrace(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Movie movie) {
                listener.onMovieLoaded(movie);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
