/*
 * Pairs a MovieView, created with wrap-content layout params, with the LoadListener that users of
 * the holder report to. MovieView draws whatever Movie is assigned to its public field and
 * animates it by choosing the frame from the uptime clock on every draw.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that plays a movie, and the listener told how loading it went.
 */
public final class OverlayHolder {
    public final MovieView overlayView;
    public LoadListener listener;

    public OverlayHolder(Context context, LoadListener listener) {
        overlayView = new MovieView(context);
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.listener = listener;
    }

    public static final class MovieView extends View {
        public Movie movie;

        public MovieView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (movie != null) {
                // Plays in a loop: the frame follows the clock.
                if (movie.duration() > 0) {
                    // Example: duration 1000 ms and uptime 12345 ms give frame time 345;
                    // invalidate schedules the next draw, so the loop continues while the view is
                    // drawn.
                    movie.setTime((int) (SystemClock.uptimeMillis() % movie.duration()));
                    invalidate();
                }
                // With zero duration no time is set and no redraw is scheduled, so one still frame
                // is drawn.
                movie.draw(canvas, 0, 0);
            }
        }
    }
}
