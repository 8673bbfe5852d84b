/*
 * Builds an ad card entirely in code: a background layout holding a preview image with a loading
 * spinner, an action button, a grey divider, and a bottom row with a caption plus five icons of
 * randomly chosen launchable, non-system installed apps. bindItem drives the flow: it calls
 * createViews, starts loading the preview through the host's image cache, then inserts the card
 * into the host container. createViews must run first, because loadPreview and createView use the
 * fields it fills. toCardBitmap and roundCorners reshape a bitmap so only its top corners are
 * rounded, and the click listeners hold this card so they can reach its host.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class SimilarAppCard extends WidgetBase {
    /**
     * Shared by every card; nextId hands out values from 1 to 16777215 and then wraps back to 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    private FrameLayout container;
    public ImageView previewView;
    public ProgressBar progressBar;
    /**
     * Seeded from the current time and used only to pick apps in loadRandomIcon.
     */
    private Random random = new Random(System.currentTimeMillis());

    public SimilarAppCard(WidgetContext context) {
        super(context);
    }

    protected final void createViews() {
        // One listener instance serves both the preview image and the action button, so both
        // clicks are handled the same way.
        ContentClickListener clickListener = new ContentClickListener(this);
        
        Context ctx = this.host.getContext();
        
        // Создаем основной контейнер
        this.container = new FrameLayout(ctx);
        // The frame is 320 dp square; the background inside is 310 dp with 5 dp margins on each
        // side, so 310 + 5 + 5 = 320.
        this.container.setLayoutParams(new ViewGroup.LayoutParams(this.dpToPx(320), this.dpToPx(320)));
        
        // Задний фон.
        RelativeLayout bgLayout = new RelativeLayout(ctx);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(this.dpToPx(310), this.dpToPx(310));
        bgParams.setMargins(this.dpToPx(5), this.dpToPx(5), this.dpToPx(5), this.dpToPx(5));
        bgLayout.setLayoutParams(bgParams);
        // Resolved by name at runtime; getIdentifier returns 0 if the app package has no drawable
        // with that name.
        int bgResId = this.getResourceId("drawable", "dash_similar_app_background");
        bgLayout.setBackgroundResource(bgResId);
        container.addView(bgLayout);
        
        // Картинка
        this.previewView = new ImageView(ctx);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(this.dpToPx(292), this.dpToPx(174));
        previewParams.setMargins(0, this.dpToPx(5), 0, 0);
        previewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        previewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.previewView.setLayoutParams(previewParams);
        // The image needs an id so the button can be placed under it with the BELOW rule.
        int previewId = nextId();
        this.previewView.setId(previewId);
        this.previewView.setClickable(true);
        this.previewView.setOnClickListener(clickListener);
        bgLayout.addView(this.previewView);
        
        // Прогрес бар
        this.progressBar = new ProgressBar(ctx);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 60 dp top margin puts the spinner inside the 174 dp area the image will occupy while
        // the image is hidden.
        progressParams.setMargins(0, this.dpToPx(60), 0, 0);
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.progressBar.setLayoutParams(progressParams);
        this.progressBar.setIndeterminate(true);
        bgLayout.addView(this.progressBar);
        
        // Кнопка
        ImageButton btn = new ImageButton(ctx);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(0, this.dpToPx(6), 0, 0);
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnParams.addRule(RelativeLayout.BELOW, previewId);
        btn.setLayoutParams(btnParams);
        btn.setBackgroundColor(Color.TRANSPARENT);
        int btnResId = this.getResourceId("drawable", "dash_similar_app_button");
        btn.setImageResource(btnResId);
        bgLayout.addView(btn);
        btn.setOnClickListener(clickListener);
        
        // Разделитель
        int contentId = nextId();
        View divider = new View(ctx);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dpToPx(1));
        dividerParams.setMargins(this.dpToPx(12), 0, this.dpToPx(24), 0);
        dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dividerParams.addRule(RelativeLayout.ABOVE, contentId);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.rgb(180, 180, 180));
        bgLayout.addView(divider);
        
        // Текст
        LinearLayout contentLayout = new LinearLayout(ctx);
        contentLayout.setId(contentId);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dpToPx(54));
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentParams.setMargins(0, 0, 0, this.dpToPx(5));
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.LEFT);
        contentLayout.setPadding(this.dpToPx(22), 0, this.dpToPx(12), this.dpToPx(6));
        bgLayout.addView(contentLayout);
        
        TextView textView = new TextView(ctx);
        // Width 0 with weight 1 lets the caption take whatever width the five fixed 36 dp icons
        // leave in the row.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        textView.setLayoutParams(textParams);
        // The size is given in px, already converted from 8 dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(ctx, 8.0F));
        textView.setTextColor(Color.rgb(107, 105, 105));
        textView.setText("Because you play:");
        contentLayout.addView(textView);
        
        // Загрузка иконок установленых приложений
        for (int i = 0; i < 5; i++) {
            ImageView iconImage = new ImageView(ctx);
            LinearLayout.LayoutParams iconImageParams = new LinearLayout.LayoutParams(this.dpToPx(36), this.dpToPx(36));
            iconImageParams.setMargins(this.dpToPx(2), this.dpToPx(4), this.dpToPx(2), this.dpToPx(4));
            iconImage.setLayoutParams(iconImageParams);
            contentLayout.addView(iconImage);
            // Each icon is picked independently, so the same app can appear more than once, and an
            // icon stays blank when no app qualifies.
            this.loadRandomIcon(iconImage);
        }
        
        // Кнопка закрытия
        ImageButton closeBtn = new ImageButton(ctx);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // Negative margins shift the close button 8 dp up and 8 dp right from the frame's
        // top-right corner.
        closeParams.rightMargin = -this.dpToPx(8);
        closeParams.topMargin = -this.dpToPx(8);
        closeBtn.setLayoutParams(closeParams);
        closeBtn.setBackgroundColor(Color.TRANSPARENT);
        int closeResId = this.getResourceId("drawable", "dash_similar_app_close");
        closeBtn.setImageResource(closeResId);
        container.addView(closeBtn);
        closeBtn.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public final void bindItem(AdItem content, int position) {
        // Builds the views first, because loadPreview needs previewView and progressBar to be set.
        this.createViews();
        
        // Загружаем изображение
        String imageUrl = content.imageUrl;
        this.loadPreview(imageUrl);
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Index 0 makes the card the host container's first child, so it is drawn before any
        // children already there, centered by the gravity above.
        this.host.getContainer().addView(this.container, 0, params);
    }
    
    @Override
    public final View createView() {
        // Returns null until createViews has run, that is, before the first bindItem.
        return this.container;
    }

    /**
     * Загрузка случайного изображения установленных приложений
     */
    protected final void loadRandomIcon(ImageView imageView) {
        // Сбрасываем предыдущее изображение.
        imageView.setImageBitmap(null);
        // Получаем список пользовательских приложений
        ArrayList<ApplicationInfo> appsList = new ArrayList<ApplicationInfo>();
        // The installed-app list is fetched again for every icon, so building the card scans it
        // five times.
        PackageManager pm = this.host.getContext().getPackageManager();
        List<ApplicationInfo> packs = pm.getInstalledApplications(0);
        // With no list the image keeps the cleared bitmap set above.
        if (packs == null) {
            return;
        }
        for (ApplicationInfo appInfo : packs) {
            if (!this.isHiddenApp(appInfo)) {
                appsList.add(appInfo);
            }
        }
        
        // Если список пустой, то выход
        if (appsList.isEmpty()) {
            return;
        }
        
        // Загружаем картинку
        ApplicationInfo randomApp = appsList.get(random.nextInt(appsList.size()));
        Drawable drawable = randomApp.loadIcon(pm);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Проверка, является ли приложение системным или скрытым
     */
    protected final boolean isHiddenApp(ApplicationInfo appInfo) {
        // Отфильтровываем системные приложения
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        // Updated system apps are excluded as well, and so are debuggable apps below.
        if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        
        if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        }
        // Отфильтровываем приложения, которые нельзя запустить
        if (this.host.getContext().getPackageManager().getLaunchIntentForPackage(appInfo.packageName) == null) {
            return true;
        }
        
        // Only an app that passes all four checks counts as visible.
        return false;
    }

    @Override
    public final void setPosition(int position) {
        // Не требуется.
    }

    protected final int dpToPx(int dp) {
        // The int cast truncates, so a fractional result such as 7.5 px becomes 7 px.
        return (int) DensityUtils.dpToPx(this.host.getContext(), dp);
    }
    
    protected final int getResourceId(String resourceType, String resourceName) {
        Resources res = this.host.getContext().getResources();
        String pkg = this.host.getContext().getPackageName();
        // getIdentifier takes name, type and package in that order, the reverse of this method's
        // first two parameters.
        return res.getIdentifier(resourceName, resourceType, pkg);
    }
    
    public static int nextId() {
        // Retries until no other thread changed the counter between get and compareAndSet; it
        // returns the value before the increment, so the first call gives 1 and the counter
        // becomes 2.
        while (true) {
            int current = idCounter.get();
            int next = current + 1;
            // Если достигли максимума, сбрасываем на 1
            if (next > 16777215) next = 1;
            if (idCounter.compareAndSet(current, next)) {
                return current;
            }
        }
    }

    private void loadPreview(String url) {
        // The image is hidden and the spinner shown until the callback, which receives this card,
        // deals with the loaded bitmap.
        this.previewView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        // The callback gets this card so it can reach previewView and progressBar.
        this.host.getImageCache().loadBitmap(url, new BitmapLoadCallback(this));
    }

    public final Bitmap toCardBitmap(Bitmap source) {
        // Scales to 272 × 162 dp in pixels whatever the source's aspect ratio, with filtering
        // enabled for smoother scaling.
        Bitmap original = Bitmap.createScaledBitmap(source, 
            (int)DensityUtils.dpToPx(this.host.getContext(), 272.0F), 
            (int)DensityUtils.dpToPx(this.host.getContext(), 162.0F), 
            true);
        int radiusPx = (int)DensityUtils.dpToPx(this.host.getContext(), 6.0F);
        
        int w = original.getWidth();
        int h = original.getHeight();
        
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, original.getWidth(), original.getHeight());
        final RectF rectF = new RectF(rect);
        
        // Настройки сглаживания
        paint.setAntiAlias(true);
        
        // Рисуем сначала прозрачный, потом закругленный фон
        canvas.drawARGB(0, 0, 0, 0);
        
        // 1. Рисуем маску с закругленными углами
        paint.setColor(0xFF424242);
        // The grey only serves as a mask: the SRC_IN draw below keeps source pixels only where
        // this shape is opaque.
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        
        // Убираем нижние закругления (рисуем прямоугольник)
        canvas.drawRect(rectF.left, rectF.top + rectF.height() / 2, rectF.right, rectF.bottom, paint);
        
        // 3. Рисуем само изображение
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination use the same rect because the scaled bitmap is exactly the
        // output's size; pixels outside the mask stay transparent.
        canvas.drawBitmap(original, rect, rect, paint);
        
        return output;
    }

    /**
     * Applies the same mask as toCardBitmap without scaling: all four corners are drawn rounded,
     * but the filled lower half makes only the top two stay rounded.
     */
    public static Bitmap roundCorners(Bitmap original, int radiusPx) {
        int w = original.getWidth();
        int h = original.getHeight();
        
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, original.getWidth(), original.getHeight());
        final RectF rectF = new RectF(rect);
        
        // Настройки сглаживания
        paint.setAntiAlias(true);
        
        // Рисуем сначала прозрачный, потом закругленный фон
        canvas.drawARGB(0, 0, 0, 0);
        
        // 1. Рисуем маску с закругленными углами
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        
        // Убираем нижние закругления (рисуем прямоугольник)
        canvas.drawRect(rectF.left, rectF.top + rectF.height() / 2, rectF.right, rectF.bottom, paint);
        
        // 3. Рисуем само изображение
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, rect, rect, paint);
        
        return output;
    }
}
