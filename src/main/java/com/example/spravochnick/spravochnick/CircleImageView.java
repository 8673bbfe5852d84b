/*
 * ImageView that paints its drawable as a circle. Every invalidate call rasterizes the current
 * drawable to a bitmap and, once a size is known, rescales it into a square BitmapShader. onDraw
 * uses the smaller of width and height as the diameter and draws up to three circles in order: a
 * border, a background and the image, each shrunk by SHADOW_RADIUS. Touch events keep a pressed
 * flag, which isSelected reports. Measuring uses the spec size, or the last drawn diameter when
 * unspecified, and adds 2px to the height.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class CircleImageView extends ImageView {

    private static final int SHADOW_COLOR = 0xFF000000;
    /**
     * Serves both as the shadow blur radius and as the amount subtracted from every drawn radius,
     * so the shadow fits inside the view.
     */
    private static final float SHADOW_RADIUS = 4.0F;
    public boolean borderEnabled;
    public Paint borderPaint;
    public int borderWidth;
    private Bitmap bitmap;
    private BitmapShader shader;
    /**
     * Diameter used in the last onDraw. It is 0 until the first draw, and the invalidate overrides
     * skip shader building while it is 0 and no shader exists.
     */
    private int imageSize;
    private Paint imagePaint;
    private Paint selectorPaint;
    private Paint backgroundPaint;
    private boolean backgroundSet;
    private boolean dirty;
    private boolean pressed;
    private ColorFilter tintFilter;

    private int circleInset;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The paints must exist before any setter runs. The setters still null-check them, which
        // covers any call arriving before initPaints.
        initPaints();

        this.borderEnabled = false;
        this.dirty = false;
        this.backgroundSet = false;
        if (this.backgroundSet) {
            setBackgroundColor(Color.BLACK);
        }
    }

    private void initPaints() {
        this.imagePaint = new Paint();
        this.imagePaint.setAntiAlias(true);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.selectorPaint = new Paint();
        this.selectorPaint.setAntiAlias(true);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
    }

    public final void enableBorder(int width) {
        this.borderWidth = width;
        this.borderEnabled = true;
        // A border changes the drawn radii, so both layout and redraw are requested.
        requestLayout();
        invalidate();
    }

    public final void setBorderColor(int color) {
        if (this.borderPaint != null) {
            this.borderPaint.setColor(color);
        }
        invalidate();
    }

    @Override
    public final void setBackgroundColor(int color) {
        if (this.backgroundPaint != null) {
            this.backgroundPaint.setColor(color);
        }
        this.backgroundSet = true;
        invalidate();
    }

    public final void setTintColor(int color) {
        // SRC_ATOP colours only the image's non-transparent pixels and keeps their alpha. The
        // filter is applied to imagePaint in onDraw.
        this.tintFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        invalidate();
    }

    public final void setCircleInset(int px) {
        this.circleInset = px;
        requestLayout();
        invalidate();
    }

    public final void setSelectorColor(int color) {
        if (this.selectorPaint != null) {
            this.selectorPaint.setColor(color);
        }
        invalidate();
    }

    public final void addShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Shadow layers on shapes need software rendering under hardware acceleration, so the
            // view switches to a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, this.borderPaint);
        }
        // No invalidate follows, so the shadow appears at the next redraw.
        this.borderPaint.setShadowLayer(SHADOW_RADIUS, 0.0F, 2.0F, SHADOW_COLOR);
    }

    public final void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }

        if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
            return;
        }

        int lastImageSize = imageSize;
        // The diameter is the smaller side. For example, a 200x150 view gives imageSize 150.
        imageSize = getWidth();
        if (getHeight() < imageSize) {
            imageSize = getHeight();
        }
        // invalidate already rebuilds the shader, so here it is rebuilt only when the diameter has
        // changed since the last draw.
        if (lastImageSize != imageSize) {
            updateShader();
        }
        imagePaint.setShader(shader);

        int drawableRadius = imageSize / 2;
        int borderRadius = drawableRadius;
        int innerBorderRadius = 0;
        if (borderEnabled) {
            innerBorderRadius = borderWidth;
            // Example with imageSize 150 and borderWidth 10: borderRadius is (150-20)/2 = 65, and
            // the centre is 75,75. The border circle has radius 65+10-4 = 71, and the image radius
            // is 65-4 = 61. Integer division runs before the float subtraction, so an odd size
            // such as 151 loses its half pixel.
            borderRadius = (imageSize - 2 * innerBorderRadius) / 2;
            imagePaint.setColorFilter(tintFilter);
            canvas.drawCircle(borderRadius + innerBorderRadius, borderRadius + innerBorderRadius,
                    (imageSize - 2 * innerBorderRadius) / 2 + innerBorderRadius - SHADOW_RADIUS, borderPaint);
        } else {
            imagePaint.setColorFilter(tintFilter);
        }
        // Drawn before the image and with the same radius, so it shows through transparent parts
        // of the image.
        if (backgroundSet) {
            canvas.drawCircle(borderRadius + innerBorderRadius, borderRadius + innerBorderRadius,
                    (imageSize - 2 * innerBorderRadius) / 2 - SHADOW_RADIUS, backgroundPaint);
        }
        // The shader maps the bitmap scaled to imageSize from the view origin, so the circle shows
        // the matching middle of that square. With a border of 10 on 150, only roughly pixels 14
        // to 136 are visible and the edges are cropped.
        canvas.drawCircle(borderRadius + innerBorderRadius, borderRadius + innerBorderRadius,
                (imageSize - 2 * innerBorderRadius) / 2 - SHADOW_RADIUS, imagePaint);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // A non-clickable view never reports pressed and does not redraw on touch.
        if (!isClickable()) {
            pressed = false;
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                pressed = false;
                break;
            default:
        }
        // Every event redraws, including moves. Through the override below, this also rasterizes
        // the drawable again.
        invalidate();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void invalidate(Rect dirty) {
        super.invalidate(dirty);
        // ImageView invalidates when its drawable changes, so rebuilding the bitmap here keeps the
        // shader in step with the current image.
        this.bitmap = drawableToBitmap(getDrawable());
        // Before the first draw, imageSize is 0 and there is no shader, so scaling is deferred
        // until onDraw knows the size.
        if (this.shader != null || this.imageSize > 0) {
            updateShader();
        }
    }

    @Override
    public final void invalidate(int left, int top, int right, int bottom) {
        super.invalidate(left, top, right, bottom);
        this.bitmap = drawableToBitmap(getDrawable());
        if (this.shader != null || this.imageSize > 0) {
            updateShader();
        }
    }

    @Override
    public final void invalidate() {
        super.invalidate();
        this.bitmap = drawableToBitmap(getDrawable());
        if (this.shader != null || this.imageSize > 0) {
            updateShader();
        }
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureDimension(widthMeasureSpec),
                measureDimensionWithPadding(heightMeasureSpec));
    }

    private int measureDimension(int measureSpec) {
        int measuredSize;
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                measuredSize = specSize;
                break;
            default:
                // UNSPECIFIED falls back to the last drawn diameter, which is 0 before the first
                // draw. AT_MOST takes all the available space rather than wrapping.
                measuredSize = imageSize;
                break;
        }

        return measuredSize;
    }

    private int measureDimensionWithPadding(int measureSpec) {
        int measuredSize;
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                measuredSize = specSize;
                break;
            default:
                measuredSize = imageSize;
                break;
        }

        // The height always gets 2 extra pixels. For example, an EXACTLY 100 spec measures 102
        // high.
        return measuredSize + 2;
    }

    /**
     * A BitmapDrawable returns its own bitmap. Other drawables are rasterized at their intrinsic
     * size, or at 1px where they have none (-1, as a ColorDrawable), because createBitmap rejects
     * sizes <= 0.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without its callback the drawable's new bounds do not invalidate this view, which would
        // call back here before the bounds are stored and recurse without end.
        Drawable.Callback callback = drawable.getCallback();
        drawable.setCallback(null);
        // The new bounds stay on the drawable after this method returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // The original callback is restored so the drawable's owner still hears of later changes.
        drawable.setCallback(callback);

        return bitmap;
    }

    public final void updateShader() {
        // No drawable set: nothing to scale
        if (this.bitmap == null) {
            return;
        }
        // filter=false scales without smoothing. CLAMP only matters outside the bitmap square,
        // which the circles never reach.
        this.shader = new BitmapShader(Bitmap.createScaledBitmap(this.bitmap, imageSize, imageSize, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    public final boolean isSelected() {
        // Reports the touch-pressed flag instead of View's selected state, so setSelected does not
        // change this result.
        return pressed;
    }
}
