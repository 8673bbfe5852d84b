/*
 * Tests SearchHintItem, MovieViewBinder, and the JSON comparison helpers objectsEqual and
 * arraysEqual imported from MovieViewBinder. SearchHintItem must show its text as a link and
 * report its size only once it has been laid out. MovieViewBinder is given a Movie built through
 * reflection, sized either 30x20 by the shadow below or 0x0 by Robolectric's own Movie.
 */
package com.example.spravochnick.spravochnick;

import static com.example.spravochnick.spravochnick.MovieViewBinder.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Constructor;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /** A 30x20 movie whose frame paints a rect. */
    @Implements(Movie.class)
    public static class ShadowSizedMovie {
        @Implementation protected int width() { return 30; }
        @Implementation protected int height() { return 20; }
        /**
         * Drawing exactly one rect lets a test count draws on the canvas.
         */
        @Implementation protected void draw(Canvas c, float x, float y) { c.drawRect(x, y, x + 30, y + 20, new Paint()); }
    }

    private final SimilarAppCardTest.Host host = new SimilarAppCardTest.Host();

    @Test
    public void searchHintShowsLinkAndRefreshesOnceMeasured() {
        SearchHintItem hint = new SearchHintItem(host);
        AdItem item = new AdItem();
        item.text = "Ad text";
        hint.bindItem(item, 0);
        TextView view = (TextView) host.container.getChildAt(0);
        Spanned text = (Spanned) view.getText();
        assertEquals("Ad text", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
        int spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST);
        host.container.measure(spec, spec);
        host.container.layout(0, 0, 480, 480);
        // After measuring and laying out at 480 px the log is still empty, so nothing is reported
        // during layout itself.
        assertEquals("", host.log.toString());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, binding again must leave one page report with the view's laid-out
        // size followed by two refresh calls.
        hint.bindItem(item, 0);
        assertEquals("page " + view.getWidth() + "x" + view.getHeight() + ";refresh;refresh;", host.log.toString());
    }

    private OverlayHolder bindMovie() throws Exception {
        // Movie's non-public long constructor is called through reflection, which builds an
        // instance without decoding any data.
        Constructor<Movie> make = Movie.class.getDeclaredConstructor(long.class);
        make.setAccessible(true);
        OverlayHolder holder = new OverlayHolder(host.getContext(), host);
        new MovieViewBinder(holder).onMovieLoaded(make.newInstance(1L));
        return holder;
    }

    @Test
    @Config(shadows = ShadowSizedMovie.class)
    public void binderShowsSizedMovie() throws Exception {
        OverlayHolder holder = bindMovie();
        // onMovieLoaded reports the size first and then loaded.
        assertEquals("size 30x20;loaded;", host.log.toString());
        assertEquals(30, holder.overlayView.getLayoutParams().width);
        assertEquals(20, holder.overlayView.getLayoutParams().height);
        Canvas canvas = new Canvas();
        holder.overlayView.draw(canvas);
        // One recorded rect shows that the overlay view draws the movie.
        assertEquals(1, shadowOf(canvas).getRectPaintHistoryCount());
    }

    @Test
    public void binderKeepsLayoutForZeroSizeMovie() throws Exception {
        // Robolectric's own Movie is 0x0.
        OverlayHolder holder = bindMovie();
        assertEquals("size 0x0;loaded;", host.log.toString());
        // -2 is WRAP_CONTENT, so a 0x0 movie leaves the layout width unchanged.
        assertEquals(-2, holder.overlayView.getLayoutParams().width);
    }

    @Test
    public void jsonEquality() throws Exception {
        // The check uses single-quoted JSON, and a round trip must compare equal. A null changed
        // to 0, an extra key, a one-sided null, reversed array order and a longer array must all
        // compare unequal.
        JSONObject a = new JSONObject("{'k':[1,{'n':null}],'e':{}}");
        assertTrue(objectsEqual(a, new JSONObject(a.toString())));
        assertFalse(objectsEqual(a, new JSONObject("{'k':[1,{'n':0}],'e':{}}")));
        assertFalse(objectsEqual(a, new JSONObject("{'k':[1,{'n':null}],'e':{},'x':1}")));
        assertTrue(objectsEqual(null, null));
        assertFalse(objectsEqual(a, null));
        JSONArray ab = new JSONArray("[1,2]");
        assertTrue(arraysEqual(null, null));
        assertFalse(arraysEqual(ab, null));
        assertFalse(arraysEqual(ab, new JSONArray("[2,1]")));
        assertFalse(arraysEqual(ab, new JSONArray("[1,2,3]")));
    }
}
