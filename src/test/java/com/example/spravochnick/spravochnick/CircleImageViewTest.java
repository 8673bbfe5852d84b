/*
 * Robolectric tests of CircleImageView's measuring and drawing, read back through ShadowCanvas's
 * record of drawn circles. draw lays the view out at a given size and draws it onto a fresh
 * canvas; circle checks one recorded circle's center and radius and returns its paint for shader,
 * color and filter checks.
 */
package com.example.spravochnick.spravochnick;

import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.graphics.drawable.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class CircleImageViewTest {

    private final CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication());

    private ShadowCanvas draw(int w, int h) {
        view.layout(0, 0, w, h);
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /**
     * Center x and y are expected to be equal, which holds for the sizes these tests use.
     */
    private static Paint circle(ShadowCanvas c, int i, float xy, float r) {
        ShadowCanvas.CirclePaintHistoryEvent e = c.getDrawnCircle(i);
        assertEquals(xy, e.centerX, 0f);
        assertEquals(xy, e.centerY, 0f);
        assertEquals(r, e.radius, 0f);
        return e.paint;
    }

    @Test
    public void drawsDrawableAsCircle() {
        view.setImageDrawable(new BitmapDrawable(view.getResources(),
                Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)));
        view.measure(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(80, EXACTLY));
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(82, view.getMeasuredHeight());
        // At 100 by 80 the circle is centered at 40 with radius 36, so it follows the smaller
        // side, not the width's midpoint, and sits 4 inside it.
        ShadowCanvas c = draw(100, 80);
        assertEquals(1, c.getCirclePaintHistoryCount());
        assertTrue(circle(c, 0, 40, 36).getShader() instanceof BitmapShader);
    }

    @Test
    public void drawingRules() {
        // With no drawable no circle is drawn.
        assertFalse(draw(50, 50).hasDrawnCircle());
        view.setBackgroundColor(Color.RED);
        view.enableBorder(5);
        GradientDrawable d = new GradientDrawable();
        d.setSize(10, 10);
        view.setImageDrawable(d);
        // With a background and a border, three circles are recorded; the third carries the image
        // shader.
        Shader first = draw(100, 80).getDrawnCircle(2).paint.getShader();
        // Unspecified specs give 80 by 82 for a 10 by 10 drawable.
        view.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(80, view.getMeasuredWidth());
        assertEquals(82, view.getMeasuredHeight());
        // At 60 by 100 the outer circle has radius 26 and the background and image 21, which is 5
        // less for the border width.
        ShadowCanvas c = draw(60, 100);
        circle(c, 0, 30, 26);
        assertEquals(Color.RED, circle(c, 1, 30, 21).getColor());
        // Drawing at a new size gives a new shader instead of reusing the first one.
        assertNotSame(first, circle(c, 2, 30, 21).getShader());
    }

    @Test
    public void attributesTintBorderWidthAndSizelessDrawablesTakeEffect() {
        // The attribute-set constructor still applies standard View attributes such as
        // contentDescription.
        CircleImageView inflated = new CircleImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.contentDescription, "ring").build());
        assertEquals("ring", inflated.getContentDescription());
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        view.setTintColor(Color.RED);
        // Tinting puts a PorterDuff color filter on the image paint; with an 8 px border the image
        // moves to index 1 and its radius drops to 18, which is 26 minus 8.
        assertTrue(circle(draw(60, 60), 0, 30, 26).getColorFilter() instanceof PorterDuffColorFilter);
        view.enableBorder(8);
        assertTrue(circle(draw(60, 60), 1, 30, 18).getColorFilter() instanceof PorterDuffColorFilter);
    }
}
