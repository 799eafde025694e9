/*
 * Two roles in one class, as the shrunk app had it. As a type it is the common base of the small
 * result values of book import and file download (FileResult, FileResult2, TooBigReason,
 * NoSpaceError, ItemKind, ImportResult, FailResult, FoundResult, FailedResult, FailResult3, Empty,
 * Defaults), which callers tell apart with instanceof. As a set of static helpers it holds what
 * many screens share: anchor tags on views, rounded backgrounds and accent strokes, text styles,
 * the press animation, toggle rows, caps labels, sheet handles and side panels, the theme palette
 * of a screen, book formats and size limits, file names and sizes, custom tabs and downloads, the
 * daily reminder alarm, the sleep-lock check, the subtitle timing controls, the sentence card with
 * a screenshot that the lens and the OCR screen add to a deck, and small parsers.
 */
package app.ui;

import app.codec.Pending;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bridge.AppController;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;
import fun.garvevia.app.ReminderReceiver;
import fun.garvevia.app.SleepLockService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public abstract class AppUtilsKt {
    /** Request code of the daily reminder alarm. */
    public static final int REMINDER_ALARM = 7302;
    /** Action of the daily reminder alarm; ReminderReceiver shows the reminder for it. */
    public static final String REMINDER_ACTION = "fun.garvevia.app.action.FRIEND_NUDGE";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // ---- anchor tags ---------------------------------------------------------------------------

    /** Names a view for tests and for layout code that looks views up by their anchor. */
    public static void setAnchorTag(View view, String tag) {
        view.setTag(R.id.nm_anchor, tag);
    }

    public static void anchor(View view, String tag) {
        setAnchorTag(view, tag);
    }

    // ---- backgrounds ---------------------------------------------------------------------------

    /** A filled rectangle with corners of radiusDp; 9999 gives a pill. */
    public static GradientDrawable makeRoundedDrawable(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(dpToPx(context, radiusDp));
        return drawable;
    }

    public static GradientDrawable pill(Context context, int color, float radiusDp) {
        return makeRoundedDrawable(context, color, radiusDp);
    }

    /**
     * Width in dp of the edge drawn around accent surfaces: 1 when the palette gives accent.edge a
     * visible colour (light palettes, where the accent fill alone is too faint), else 0.
     */
    public static float accentEdgeWidth(Checker roles) {
        return Color.alpha(roles.lookupIndex("accent.edge")) != 0 ? 1.0f : 0.0f;
    }

    public static void applyAccentStroke(GradientDrawable drawable, Context context, Checker roles) {
        float width = accentEdgeWidth(roles);
        if (width > 0.0f) {
            drawable.setStroke(Math.max(1, Math.round(dpToPx(context, width))), roles.lookupIndex("accent.edge"));
        }
    }

    public static void applyStroke(GradientDrawable drawable, Context context, Checker roles) {
        applyAccentStroke(drawable, context, roles);
    }

    /**
     * A pill background for a chip: fill bg and a 1 dp border when border is not transparent. With a
     * palette (primary chips) the pressed state uses accent.pressed; without one it darkens bg.
     */
    public static Drawable createStateDrawable(int bg, int border, Context context, Checker roles) {
        int pressed = roles != null ? roles.lookupIndex("accent.pressed") : blend(bg, Color.BLACK, 0.12f);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, chipFill(context, pressed, border));
        states.addState(new int[0], chipFill(context, bg, border));
        return states;
    }

    private static GradientDrawable chipFill(Context context, int fill, int border) {
        GradientDrawable drawable = makeRoundedDrawable(context, fill, 9999.0f);
        if (Color.alpha(border) != 0) {
            drawable.setStroke(Math.max(1, Math.round(dpToPx(context, 1.0f))), border);
        }
        return drawable;
    }

    private static int blend(int from, int to, float fraction) {
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(Color.alpha(from), r, g, b);
    }

    // ---- sizes and text styles -----------------------------------------------------------------

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    private static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Applies a text style with the given weight: size in sp, line height (size times scale),
     * letter spacing, and a typeface of the style's family (the Japanese locale for "jp").
     */
    public static void applyTextStyleWithSize(TextView view, TextStyle style, int weight) {
        Context context = view.getContext();
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size);
        view.setLetterSpacing(style.spacing);
        view.setIncludeFontPadding(false);
        int lineHeight = Math.round(spToPx(context, style.getScaledSize()));
        if (Build.VERSION.SDK_INT >= 28) {
            view.setLineHeight(lineHeight);
        } else {
            view.setLineSpacing(Math.max(0.0f, lineHeight - view.getPaint().getFontSpacing()), 1.0f);
        }
        if ("jp".equals(style.family)) {
            view.setTextLocale(Locale.JAPANESE);
        }
        view.setTypeface(getRobotoTypeface(context, weight));
    }

    /** Applies a text style with the weight it carries. */
    public static void applyTextStyleWithSizeDefault(TextView view, TextStyle style) {
        applyTextStyleWithSize(view, style, style.color);
    }

    public static void applyTextStyle(TextView view, TextStyle style, int weight) {
        applyTextStyleWithSize(view, style, weight);
    }

    public static void applyTextStyle(TextView view, TextStyle style) {
        applyTextStyleWithSizeDefault(view, style);
    }

    public static void setStyle(TextView view, TextStyle style) {
        applyTextStyleWithSizeDefault(view, style);
    }

    public static void setTextStyleWithSize(TextView view, TextStyle style, int weight) {
        applyTextStyleWithSize(view, style, weight);
    }

    public static void applyStyle(TextView view, TextStyle style) {
        applyTextStyleWithSizeDefault(view, style);
    }

    /** The system sans-serif at a weight from 100 to 900; before API 28 only regular or bold. */
    public static Typeface getRobotoTypeface(Context context, int weight) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Typeface.create(Typeface.SANS_SERIF, Math.max(1, Math.min(1000, weight)), false);
        }
        return weight >= 600 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    /**
     * Evens out the space above and below the glyphs of a font whose ascent and descent are
     * unbalanced (the downloaded Japanese font), on top of pad pixels, or the view's own vertical
     * padding when pad is null.
     */
    public static void centerTextVertically(TextView view, Integer pad) {
        view.setIncludeFontPadding(false);
        Paint.FontMetrics metrics = view.getPaint().getFontMetrics();
        float above = metrics.ascent - metrics.top;
        float below = metrics.bottom - metrics.descent;
        int shift = Math.round((above - below) / 2.0f);
        int baseTop = pad != null ? pad : view.getPaddingTop();
        int baseBottom = pad != null ? pad : view.getPaddingBottom();
        view.setPadding(view.getPaddingLeft(), Math.max(0, baseTop - shift), view.getPaddingRight(), Math.max(0, baseBottom + shift));
    }

    /** Character offset in a text view under a point in its own coordinates, or -1 before layout. */
    public static int offsetAtPoint(TextView view, float x, float y) {
        Layout layout = view.getLayout();
        if (layout == null) {
            return -1;
        }
        int line = layout.getLineForVertical((int) (y - view.getTotalPaddingTop() + view.getScrollY()));
        return layout.getOffsetForHorizontal(line, x - view.getTotalPaddingLeft() + view.getScrollX());
    }

    // ---- views ---------------------------------------------------------------------------------

    /** Shrinks the view to scale while it is pressed and springs back when the touch ends. */
    public static void applyPressAnimator(View view, float scale) {
        view.setOnTouchListener(new PressScale(scale));
    }

    private static final class PressScale implements View.OnTouchListener {
        private final float scale;

        PressScale(float scale) {
            this.scale = scale;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(scale).scaleY(scale).setDuration(90L).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L).start();
            }
            // The touch is not consumed, so clicks and long clicks still reach the view.
            return false;
        }
    }

    /** A settings row whose trailing view is a switch reporting each change to onChange. */
    public static SettingsRowView createToggleRow(Context context, String title, boolean checked, Checker roles, String sub, Integer iconRes, Function1 onChange) {
        ToggleSwitch toggle = new ToggleSwitch(context, checked, (ThemeRoles) roles, onChange);
        SettingsRowView row = new SettingsRowView(context, title, roles, sub, iconRes, null, toggle, iconRes == null ? 0x30 : 0x20);
        row.setOnClickListener(new PassClick(toggle));
        return row;
    }

    /** Small upper-case section label in the muted text colour. */
    public static TextView createCapsLabel(Context context, String text, Checker roles) {
        TextView label = new TextView(context);
        label.setText(text.toUpperCase(Locale.getDefault()));
        label.setTextColor(roles.lookupIndex("text.3"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        label.setLetterSpacing(0.06f);
        label.setTypeface(getRobotoTypeface(context, 600));
        return label;
    }

    /** A round badge with one or two letters, as the avatar of a deck. */
    public static TextView createBadgeView(Context context, String text, ThemeRoles theme) {
        TextView badge = new TextView(context);
        badge.setText(text);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(theme.color("text.on-accent"));
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        badge.setTypeface(getRobotoTypeface(context, 700));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(theme.color("accent"));
        badge.setBackground(circle);
        return badge;
    }

    /**
     * The grab zone at the top of a sheet: a full-width strip with a short rounded bar in the
     * middle. The bar is the zone's only child; a tap on the zone is passed on to the sheet.
     */
    public static ViewGroup createSheetHandle(Context context, int color, View sheet) {
        FrameLayout zone = new FrameLayout(context);
        zone.setLayoutParams(new LinearLayout.LayoutParams(-1, Math.round(dpToPx(context, 22.0f))));
        View bar = new View(context);
        bar.setBackground(makeRoundedDrawable(context, color, 9999.0f));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(dpToPx(context, 36.0f)), Math.round(dpToPx(context, 4.0f)), Gravity.CENTER);
        zone.addView(bar, params);
        zone.setOnClickListener(new PassClick(sheet));
        return zone;
    }

    private static final class PassClick implements View.OnClickListener {
        private final View target;

        PassClick(View target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            if (target != null) {
                target.performClick();
            }
        }
    }

    /**
     * Puts a panel along the end edge of a frame, full height and at most 380 dp or 45 % of the
     * frame wide, so the video beside it stays visible.
     */
    public static void addSidePanel(FrameLayout frame, View panel) {
        Context context = frame.getContext();
        int frameWidth = frame.getWidth() > 0 ? frame.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int width = Math.min(Math.round(dpToPx(context, 380.0f)), Math.round(frameWidth * 0.45f));
        width = Math.max(width, Math.min(frameWidth, Math.round(dpToPx(context, 280.0f))));
        frame.addView(panel, new FrameLayout.LayoutParams(width, -1, Gravity.END));
    }

    /**
     * Once laid out, widens the touch area of a small button to at least 48 dp square through its
     * parent's TouchDelegate.
     */
    public static void postToParent(View view) {
        view.post(new TouchArea(view));
    }

    private static final class TouchArea implements Runnable {
        private final View view;

        TouchArea(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            Object parent = view.getParent();
            if (!(parent instanceof View)) {
                return;
            }
            Rect hit = new Rect();
            view.getHitRect(hit);
            int min = Math.round(dpToPx(view.getContext(), 48.0f));
            int growX = Math.max(0, (min - hit.width()) / 2);
            int growY = Math.max(0, (min - hit.height()) / 2);
            hit.inset(-growX, -growY);
            ((View) parent).setTouchDelegate(new TouchDelegate(hit, view));
        }
    }

    // ---- activities and screens ----------------------------------------------------------------

    /** The activity behind a context, or null for an application or service context. */
    public static Activity unwrapActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public static Activity activityOf(Context context) {
        return unwrapActivity(context);
    }

    /** Opens the main screen on a tab, reusing the running main screen. */
    public static Intent buildTabIntent(Context context, MainTab tab) {
        return new Intent(context, MainActivity.class)
                .putExtra("fun.garvevia.app.tab", tab.key)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * The palette of a screen: the one handed over in the "nmn.skin2" extra, else the palette the
     * shell stored (the day or night copy when the stored one has the other darkness), else the
     * built-in palette. Darkness follows the system when the shell says so or stored nothing.
     */
    public static ThemeRoles resolveSkin(Context context, Intent intent, AppController prefs) {
        String handed = intent != null ? intent.getStringExtra("nmn.skin2") : null;
        if (handed != null) {
            Pair parsed = ThemeColors.parseRoles(handed);
            if (parsed != null && parsed.getFirst() != null) {
                return new ThemeRoles(new LinkedHashMap((Map) parsed.getFirst()), ((Boolean) parsed.getSecond()).booleanValue());
            }
        }
        SharedPreferences stored = (SharedPreferences) prefs.primary;
        boolean night = TimerHelper.isNightMode(context);
        boolean storedDark = stored.getBoolean("pal_dark", true);
        boolean dark = prefs.isPalSystem() || !prefs.hasPalette() ? night : storedDark;
        String json = storedDark == dark
                ? stored.getString("pal_v2", null)
                : stored.getString(dark ? "pal_v2_night" : "pal_v2_day", null);
        Pair parsed = ThemeColors.parseRoles(json);
        Map roles = parsed != null && parsed.getFirst() != null && ((Boolean) parsed.getSecond()).booleanValue() == dark
                ? (Map) parsed.getFirst()
                : ThemeColors.paletteFor(dark);
        return new ThemeRoles(new LinkedHashMap(roles), dark);
    }

    public static ThemeRoles buildSkinPalette(Context context, Intent intent, AppController prefs) {
        return resolveSkin(context, intent, prefs);
    }

    /**
     * Opens a page in a custom tab coloured like the app; without a browser that supports it, in
     * any browser; without any browser, a short notice.
     */
    public static void openUrlInCustomTab(Activity activity, String url, int toolbarColor, int backgroundColor) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        intent.putExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", backgroundColor);
        intent.putExtra("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", backgroundColor);
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.la_ne_nashel_brauzer_chtoby_otkryt_ssylku), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands a file link of the site to the system download manager, with the site's cookies and
     * the page's user agent, into the public Downloads folder.
     */
    public static void startDownload(Activity activity, String url, String contentDisposition, String mimeType, String userAgent) {
        String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimeType);
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                request.addRequestHeader("Cookie", cookies);
            }
            if (userAgent != null) {
                request.addRequestHeader("User-Agent", userAgent);
            }
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Toast.makeText(activity, "Загрузка: " + name, Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Toast.makeText(activity, "Не удалось скачать файл", Toast.LENGTH_SHORT).show();
        }
    }

    // ---- reminder and sleep lock ---------------------------------------------------------------

    /**
     * Sets the daily study reminder alarm for the next notify_hour:00, or cancels it when the
     * reminder is off ("notify_on"). Called after each reminder, so the alarm chains day by day.
     */
    public static void scheduleReminders(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("nmn_shell", 0);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) {
            return;
        }
        Intent intent = new Intent(context, ReminderReceiver.class).setAction(REMINDER_ACTION);
        PendingIntent pending = PendingIntent.getBroadcast(context, REMINDER_ALARM, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (!prefs.getBoolean("notify_on", false)) {
            alarms.cancel(pending);
            return;
        }
        int hour = Math.max(0, Math.min(23, prefs.getInt("notify_hour", 19)));
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis() + 60_000L) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarms.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pending);
    }

    /** After a reboot or an update the alarm is gone and is set again. */
    public static void rescheduleReminders(Context context) {
        scheduleReminders(context);
    }

    /** Whether the accessibility service that locks the screen for the sleep timer is on. */
    public static boolean isSleepLockEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null || enabled.isEmpty()) {
            return false;
        }
        ComponentName service = new ComponentName(context, SleepLockService.class);
        for (String entry : enabled.split(":")) {
            ComponentName name = ComponentName.unflattenFromString(entry);
            if (service.equals(name)) {
                return true;
            }
        }
        return false;
    }

    // ---- books and files -----------------------------------------------------------------------

    /** epub, pdf, txt or manga (a CBZ) from the file name's extension, else from the MIME type; else null. */
    public static String detectBookFormat(String name, String mime) {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        int dot = lower.lastIndexOf('.');
        String ext = dot >= 0 ? lower.substring(dot + 1) : "";
        switch (ext) {
            case "epub":
            case "pdf":
            case "txt":
            case "cbz":
                return ext.equals("cbz") ? "manga" : ext;
            default:
                break;
        }
        String type = mime == null ? "" : mime.toLowerCase(Locale.ROOT);
        if (type.equals("application/epub+zip")) {
            return "epub";
        }
        if (type.equals("application/pdf")) {
            return "pdf";
        }
        if (type.equals("text/plain")) {
            return "txt";
        }
        if (type.equals("application/vnd.comicbook+zip") || type.equals("application/x-cbz")) {
            return "manga";
        }
        return null;
    }

    /** Largest file accepted for a format (PDF has its own limit at the caller). */
    public static long maxSizeForFormat(String format) {
        switch (format) {
            case "txt":
                return 20_000_000L;
            case "manga":
                return 1_000_000_000L;
            default:
                return 200_000_000L;
        }
    }

    public static String fileTooLargeMessage(long limit) {
        return "Файл слишком большой: можно до " + formatFileSize(limit);
    }

    /** Size with a Russian unit and one decimal from a megabyte up, for example 1,5 МБ. */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024L) {
            return bytes + " Б";
        }
        if (bytes < 1024L * 1024L) {
            return Math.round(bytes / 1024.0) + " КБ";
        }
        String[] units = {"МБ", "ГБ", "ТБ"};
        double value = bytes / (1024.0 * 1024.0);
        int unit = 0;
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return decimal(value, 1) + " " + units[unit];
    }

    /** The file name under which an imported book is kept: its own base name plus the format's extension (cbz for manga). */
    public static String buildFileName(String name, String format) {
        String base = stripFileExtension(name == null ? "" : name).replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        if (base.isEmpty()) {
            base = "book";
        }
        if (base.length() > 120) {
            base = base.substring(0, 120);
        }
        return base + "." + (format.equals("manga") ? "cbz" : format);
    }

    public static String stripFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return dot > slash + 1 ? name.substring(0, dot) : name;
    }

    /** Lower-case hex of a digest. */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return builder.toString();
    }

    // ---- formatting ----------------------------------------------------------------------------

    private static String decimal(double value, int digits) {
        String text = String.format(Locale.ROOT, "%." + digits + "f", value);
        if (text.indexOf('.') >= 0) {
            text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return text.replace('.', ',');
    }

    /** Playback speed as shown in the player menu, for example 1,25×. */
    public static String formatSpeed(float speed) {
        return decimal(speed, 2) + "×";
    }

    public static String formatMultiplier(float value) {
        return formatSpeed(value);
    }

    /** A frequency rank from the dictionary as a short badge text, for example № 1,2 тыс. */
    public static String formatFreq(String freq) {
        String digits = freq.trim();
        try {
            long rank = Long.parseLong(digits);
            if (rank >= 10_000L) {
                return "№ " + decimal(rank / 1000.0, 1) + " тыс.";
            }
            return "№ " + rank;
        } catch (NumberFormatException e) {
            return digits;
        }
    }

    /** ISO 639 codes of Japanese: ja, jpn, jp, with or without a region. */
    public static boolean isJapaneseCode(String code) {
        if (code == null) {
            return false;
        }
        String lower = code.trim().toLowerCase(Locale.ROOT);
        return lower.equals("ja") || lower.equals("jpn") || lower.equals("jp") || lower.startsWith("ja-") || lower.startsWith("ja_");
    }

    /** Kana, kanji, the iteration mark and the prolonged sound mark. */
    public static boolean isCjkChar(char c) {
        return (c >= '\u3040' && c <= '\u30ff') || (c >= '\u3400' && c <= '\u4dbf') || (c >= '\u4e00' && c <= '\u9fff')
                || (c >= '\uf900' && c <= '\ufaff') || (c >= '\uff66' && c <= '\uff9f') || c == '\u3005' || c == '\u30fc';
    }

    /** Key of a dictionary entry in the lookup history: the word, plus its reading when it has one. */
    public static String entryKey(String word, String reading) {
        return reading == null || reading.isEmpty() || reading.equals(word) ? word : word + "|" + reading;
    }

    /** The name a watched video is reported under: its title, else the page title, else its id. */
    public static String describeVideo(String key, String videoId, String videoTitle, String pageTitle) {
        if (videoTitle != null && !videoTitle.trim().isEmpty()) {
            return videoTitle.trim();
        }
        if (pageTitle != null && !pageTitle.trim().isEmpty()) {
            return pageTitle.trim();
        }
        if (videoId != null && !videoId.isEmpty()) {
            return videoId;
        }
        return key;
    }

    /**
     * Title of the video a sentence was taken from: the page title, else the label of the link that
     * opened the video, else nothing.
     */
    public static String resolveVideoTitle(String pageUrl, String clickBase, String clickTag, String title) {
        if (title != null && !title.trim().isEmpty()) {
            return title.trim();
        }
        if (clickTag != null && !clickTag.trim().isEmpty() && pageUrl != null && clickBase != null && pageUrl.startsWith(clickBase)) {
            return clickTag.trim();
        }
        return "";
    }

    /** A subtitle style from its JSON form (SubtitleStyle.toJson); missing keys keep the default. */
    public static SubtitleStyle parseSubtitleStyle(JSONObject json) {
        SubtitleStyle d = SubtitleStyle.DEFAULT;
        return new SubtitleStyle(
                json.optInt("size", d.size),
                json.optInt("weight", d.weight),
                json.optString("color", d.color),
                json.optInt("outline", d.outline),
                json.optString("outlineColor", d.outlineColor),
                json.optInt("shadow", d.shadow),
                json.optString("bg", d.bg),
                json.optInt("bgOpacity", d.bgOpacity),
                json.optInt("radius", d.radius),
                json.optString("position", d.position),
                json.optInt("offset", d.offset),
                json.optInt("width", d.width),
                json.optLong("at", d.time));
    }

    // ---- media input -----------------------------------------------------------------------

    /** Opens the uri at a byte position and wraps it as the extractor's input. */
    public static extractor.MediaInput openDataSource(t0.k_2 dataSource, Uri uri, long position) throws IOException {
        dataSource.close();
        long length = dataSource.open(uri, position);
        return new extractor.MediaInput(dataSource, position, length < 0 ? -1L : position + length);
    }

    /** Whether the reader recognises the input's container; a read error counts as no. */
    public static boolean readQuietly(matroska.TrackReader reader, extractor.MediaInput input) {
        try {
            return reader.sniff(input);
        } catch (IOException e) {
            return false;
        }
    }

    // ---- subtitle timing -----------------------------------------------------------------------

    private static long currentShift(Pending pending) {
        return ((Number) ((Function0) pending.callback).invoke()).longValue();
    }

    /** A shift in seconds with its sign, for example +1,5 с or 0 с. */
    public static String formatShift(long ms) {
        if (ms == 0L) {
            return "0 с";
        }
        return (ms > 0 ? "+" : "−") + decimal(Math.abs(ms) / 1000.0, 2) + " с";
    }

    /**
     * The subtitle timing sheet: the current shift, buttons that move the subtitles by a second or
     * a tenth either way, a reset chip, and a field for typing the shift in seconds.
     */
    public static void showShiftDialog(Activity activity, ThemeRoles theme, Pending pending, String tag, SheetBuilder builder) {
        SheetBuilder.addTitle$default(builder, "Синхронизация субтитров", "Сдвиг, если реплики идут раньше или позже речи", 0);
        TextView value = ReplyUtils.text(activity, formatShift(currentShift(pending)), theme, "text.1", 22.0f, 28.0f, 600);
        value.setGravity(Gravity.CENTER);
        setAnchorTag(value, tag + ".shift");
        builder.addTextBlock(value);

        SettingsRowView row = new SettingsRowView(activity, "Сдвиг", theme, null, null, formatShift(currentShift(pending)), null, 0x50);
        StatusChip reset = new StatusChip(activity, "Сбросить", Variant.SECONDARY, theme, 40.0f);
        setAnchorTag(reset, tag + ".reset");
        reset.setOnClickListener(new ClickDispatcher3(pending, value, row, reset, 2));

        LinearLayout steps = new LinearLayout(activity);
        steps.setOrientation(LinearLayout.HORIZONTAL);
        steps.setGravity(Gravity.CENTER);
        long[] offsets = {-1000L, -100L, 100L, 1000L};
        String[] labels = {"−1 с", "−0,1 с", "+0,1 с", "+1 с"};
        for (int i = 0; i < offsets.length; i++) {
            StatusChip step = new StatusChip(activity, labels[i], Variant.SECONDARY, theme, 40.0f);
            setAnchorTag(step, tag + ".step" + i);
            step.setOnClickListener(new RunClick(new ShiftStep(pending, offsets[i], value, row, reset)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
            params.setMarginStart(i == 0 ? 0 : Math.round(dpToPx(activity, 6.0f)));
            steps.addView(step, params);
        }
        builder.addMarginedView(steps, 8.0f, 8.0f);

        EditText field = new EditText(activity);
        field.setHint("Сдвиг в секундах, например −1,5");
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        field.setSingleLine(true);
        setAnchorTag(field, tag + ".input");
        field.setOnEditorActionListener(new SearchSubmitListener(field, activity, builder, pending));
        field.setOnClickListener(new ClickDispatcher3(field, activity, builder, pending, 3));
        builder.addTextBlock(field);
        builder.addMarginedView(reset, 8.0f, 8.0f);
        updateShiftLabels(value, pending, row, reset);
        builder.show();
    }

    private static final class RunClick implements View.OnClickListener {
        private final Function0 action;

        RunClick(Function0 action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            action.invoke();
        }
    }

    /** One step of the shift buttons: moves the shift by offset and refreshes the labels. */
    private static final class ShiftStep implements Function0 {
        private final Pending pending;
        private final long offset;
        private final TextView value;
        private final View row;
        private final View reset;

        ShiftStep(Pending pending, long offset, TextView value, View row, View reset) {
            this.pending = pending;
            this.offset = offset;
            this.value = value;
            this.row = row;
            this.reset = reset;
        }

        @Override
        public Object invoke() {
            ((Function1) pending.onSeek).invoke(Long.valueOf(currentShift(pending) + offset));
            ((Function0) pending.onDone).invoke();
            updateShiftLabels(value, pending, row, reset);
            return kotlin.Unit.INSTANCE;
        }
    }

    /** Shows the current shift in the value label and the row, and enables reset only off zero. */
    public static void updateShiftLabels(TextView value, Pending pending, View row, View reset) {
        long shift = currentShift(pending);
        String text = formatShift(shift);
        value.setText(text);
        if (row instanceof SettingsRowView) {
            TextView sub = ((SettingsRowView) row).getSubView();
            if (sub != null) {
                sub.setText(text);
            }
        }
        if (reset != null) {
            reset.setEnabled(shift != 0L);
            reset.setAlpha(shift != 0L ? 1.0f : 0.5f);
        }
    }

    /** A short notice of the shift now applied. */
    public static void showShiftToast(Activity activity, Pending pending) {
        Toast.makeText(activity, "Субтитры: " + formatShift(currentShift(pending)), Toast.LENGTH_SHORT).show();
    }

    /** Focuses the shift field with its text selected and the keyboard up. */
    public static void onEditFieldClick(EditText field, Activity activity, SheetBuilder builder, Pending pending) {
        field.requestFocus();
        field.selectAll();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Applies the shift typed in seconds (a comma or a dot as decimal mark, an optional sign, at
     * most five minutes either way), closes the sheet and confirms; text that is no number only
     * leaves a notice.
     */
    public static void applyShiftFromInput(EditText field, Activity activity, SheetBuilder builder, Pending pending) {
        String text = field.getText().toString().trim().replace(',', '.').replace('−', '-');
        double seconds;
        try {
            seconds = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "Введите число секунд, например −1,5", Toast.LENGTH_SHORT).show();
            return;
        }
        long ms = Math.max(-300_000L, Math.min(300_000L, Math.round(seconds * 1000.0)));
        ((Function1) pending.onSeek).invoke(Long.valueOf(ms));
        ((Function0) pending.onDone).invoke();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
        builder.dismiss();
        showShiftToast(activity, pending);
    }

    // ---- sentence card -------------------------------------------------------------------------

    /**
     * Adds a word to the mining deck with the sentence it was seen in (label, or the sentence around
     * the word in text block number block) and a screenshot: the whole screen without the system
     * bars when whole is set, else the text block with a margin. source titles the card. Runs in
     * the background; done gets the save result and whether an image went with it, on the main
     * thread.
     */
    public static void shareSentenceImage(Context context, Bitmap bitmap, WrappedText page, int block, int offset, int length,
            String label, LookupWord word, Bars bars, String source, boolean whole, Function2 done) {
        Context app = context.getApplicationContext();
        ApiClient.executor.execute(new SentenceCard(app, bitmap, page, block, offset, length, label, word, bars, source, whole, done));
    }

    private static final class SentenceCard implements Runnable {
        private final Context context;
        private final Bitmap bitmap;
        private final WrappedText page;
        private final int block;
        private final int offset;
        private final int length;
        private final String label;
        private final LookupWord word;
        private final Bars bars;
        private final String source;
        private final boolean whole;
        private final Function2 done;

        SentenceCard(Context context, Bitmap bitmap, WrappedText page, int block, int offset, int length, String label,
                LookupWord word, Bars bars, String source, boolean whole, Function2 done) {
            this.context = context;
            this.bitmap = bitmap;
            this.page = page;
            this.block = block;
            this.offset = offset;
            this.length = length;
            this.label = label;
            this.word = word;
            this.bars = bars;
            this.source = source;
            this.whole = whole;
            this.done = done;
        }

        @Override
        public void run() {
            TextLayout layout = block >= 0 && block < page.lines.size() ? (TextLayout) page.lines.get(block) : null;
            // The caller passes the sentence it showed; without one it is cut from the text block.
            String sentence = label != null && !label.trim().isEmpty() ? label.trim()
                    : layout != null ? sentenceAround(layout.text, offset, length) : "";
            String imageName = null;
            byte[] image = crop(layout);
            if (image != null) {
                imageName = ApiClient.uploadMedia(context, image, "image/webp", "frame.webp");
            }
            JSONObject note = MediaTrackHelper.buildCardJson(word, "lens", null, source, sentence, imageName, null, null);
            OtaResult result = ApiClient.saveWord(context, note);
            MAIN.post(new Deliver(done, result, imageName != null));
        }

        private byte[] crop(TextLayout layout) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Rect area;
            if (whole || layout == null) {
                area = new Rect(bars.left, bars.top, width - bars.right, height - bars.bottom);
            } else {
                OcrBox box = layout.bounds;
                int margin = Math.round(Math.max(box.width(), box.height()) * 0.15f) + 16;
                area = new Rect(Math.round(box.left) - margin, Math.round(box.top) - margin, Math.round(box.right) + margin, Math.round(box.bottom) + margin);
            }
            if (!area.intersect(0, 0, width, height) || area.width() < 8 || area.height() < 8) {
                return null;
            }
            Bitmap part = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
            // Screenshots are sent at most 1280 pixels wide.
            if (part.getWidth() > 1280) {
                part = Bitmap.createScaledBitmap(part, 1280, Math.round(part.getHeight() * 1280f / part.getWidth()), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            part.compress(Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP, 82, out);
            return out.toByteArray();
        }
    }

    private static final class Deliver implements Runnable {
        private final Function2 done;
        private final OtaResult result;
        private final boolean withImage;

        Deliver(Function2 done, OtaResult result, boolean withImage) {
            this.done = done;
            this.result = result;
            this.withImage = withImage;
        }

        @Override
        public void run() {
            done.invoke(result, Boolean.valueOf(withImage));
        }
    }

    /**
     * The sentence of text around [offset, offset + length): from after the previous sentence end
     * (。！？!? or a line break) to the next one included, trimmed.
     */
    static String sentenceAround(String text, int offset, int length) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        int from = Math.max(0, Math.min(offset, text.length()));
        int to = Math.max(from, Math.min(text.length(), offset + Math.max(0, length)));
        int start = from;
        while (start > 0 && "。！？!?\n".indexOf(text.charAt(start - 1)) < 0) {
            start--;
        }
        int end = to;
        while (end < text.length() && "。！？!?\n".indexOf(text.charAt(end)) < 0) {
            end++;
        }
        if (end < text.length() && text.charAt(end) != '\n') {
            end++;
        }
        return text.substring(start, end).trim();
    }

    /** A section title of the lookup card: the section name in the muted colour. */
    public static TextView sectionTitle(Context context, String section, ThemeRoles theme) {
        return ReplyUtils.text(context, section, theme, "text.3", 12f, 16f, 600);
    }

    /**
     * The lookup card's pronunciation button, described by the word it says. A tap plays the cached recording of word, or fetches
     * it for query (with word and reading) from the server first, as ApiTask mode 1 does.
     */
    public static IconButton audioButton(Context context, ThemeRoles theme, String query, String reading, String word, float size, float iconSize) {
        IconButton button = new IconButton(context, R.drawable.nm_ic_player_play_filled, word, theme, size, iconSize);
        anchor(button, "lookup.audio");
        button.setOnClickListener(v -> {
            Context app = context.getApplicationContext();
            java.io.File dir = new java.io.File(app.getCacheDir(), "audio");
            dir.mkdirs();
            java.io.File file = new java.io.File(dir, Integer.toHexString((query + "|" + word + "|" + reading).hashCode()) + ".mp3");
            if (file.length() > 0) {
                ReplyUtils.playAudio(app, file, ReplyUtils.AUDIO_KIND);
                return;
            }
            ApiClient.runAsync(new ApiTask(app, query, word, reading, file, 1),
                    new CallbackDispatcher2(ReplyUtils.AUDIO_KIND, file, app, context, 6));
        });
        return button;
    }

    // ---- lookup article -------------------------------------------------------------------

    /**
     * The article of a lookup reply's "view": head word and reading, pitch, frequency, forms and
     * their grammar links, kanji links, tags, word groups with their senses and rows, the names
     * pane and the card to add. Missing parts read as empty.
     */
    public static LookupView parseArticle(JSONObject view) {
        String word = view.optString("word", view.optString("jp"));
        String reading = view.optString("reading", view.optString("kana"));
        java.util.ArrayList<WordGroup> groups = new java.util.ArrayList<>();
        org.json.JSONArray groupArray = view.optJSONArray("groups");
        for (int i = 0; groupArray != null && i < groupArray.length(); i++) {
            JSONObject group = groupArray.optJSONObject(i);
            if (group != null) {
                groups.add(parseGroup(group));
            }
        }
        JSONObject names = view.optJSONObject("names");
        return new LookupView(view.optInt("matchLength", word.length()), view.optBoolean("namesOnly"), word, reading,
                pitchOf(view), freqOf(view), view.optString("freqNote"), strings(view, "forms"), strings(view, "formLinks"),
                strings(view, "tags"), names == null ? null : parseNames(names), groups, cardOf(view),
                strings(view, "kanjiLinks"), view.optString("deckHint"));
    }

    private static WordGroup parseGroup(JSONObject group) {
        java.util.ArrayList<ViewSense> senses = new java.util.ArrayList<>();
        org.json.JSONArray senseArray = group.optJSONArray("senses");
        for (int i = 0; senseArray != null && i < senseArray.length(); i++) {
            JSONObject sense = senseArray.optJSONObject(i);
            if (sense != null) {
                senses.add(parseSense(sense, i + 1));
            }
        }
        return new WordGroup(group.optString("jp", group.optString("word")), group.optString("kana", group.optString("reading")),
                group.optBoolean("primary", group.optBoolean("head")), group.optString("section"), pitchOf(group),
                strings(group, "warnings"), strings(group, "tags"), senses, cardOf(group), freqOf(group),
                group.optString("freqNote"), group.optString("gist"));
    }

    /** A sense; one that has only a text ("ru") becomes a single numbered definition row. */
    private static ViewSense parseSense(JSONObject sense, int number) {
        java.util.ArrayList<Note> rows = new java.util.ArrayList<>();
        org.json.JSONArray rowArray = sense.optJSONArray("rows");
        if (rowArray != null) {
            for (int i = 0; i < rowArray.length(); i++) {
                JSONObject row = rowArray.optJSONObject(i);
                Note note = row == null ? null : parseRow(row);
                if (note != null) {
                    rows.add(note);
                }
            }
        } else if (!sense.optString("ru").trim().isEmpty()) {
            rows.add(new SenseEntry(number, sense.optString("ru"), strings(sense, "tags")));
        }
        return new ViewSense(sense.optString("source"), sense.optString("label"), strings(sense, "pos"),
                strings(sense, "extra"), sense.optString("grammar"), rows, sense.optInt("foldAt", -1), sense.optString("more"));
    }

    private static Note parseRow(JSONObject row) {
        String text = row.optString("text");
        switch (row.optString("type")) {
            case "sense":
                return new SenseEntry(row.optInt("n"), text, strings(row, "tags"));
            case "bullet":
                return new BulletRow(text, strings(row, "tags"), row.optBoolean("bullet", true));
            case "note":
                return new NoteRow(text);
            case "mark":
                return new MarkedNoteRow(text);
            case "example":
                return new ExampleRow(text, row.optInt("start", -1), row.optInt("end", -1), row.optString("translation"));
            case "xref":
                return new CrossRefRow(row.optString("target"), row.optString("gloss"), row.optBoolean("mutual"), row.optBoolean("strong"));
            case "chips":
                return new ChipsRow(strings(row, "items"));
            case "forms":
                return new FormsRow(row.optString("label"), strings(row, "forms"));
            case "grid": {
                java.util.ArrayList<GridBlock.Line> lines = new java.util.ArrayList<>();
                org.json.JSONArray lineArray = row.optJSONArray("lines");
                for (int i = 0; lineArray != null && i < lineArray.length(); i++) {
                    JSONObject line = lineArray.optJSONObject(i);
                    if (line == null) {
                        continue;
                    }
                    java.util.ArrayList<String> cells = new java.util.ArrayList<>();
                    org.json.JSONArray cellArray = line.optJSONArray("cells");
                    for (int j = 0; cellArray != null && j < cellArray.length(); j++) {
                        cells.add(cellArray.isNull(j) ? null : cellArray.optString(j));
                    }
                    lines.add(new GridBlock.Line(line.optString("label"), line.optString("note"), cells));
                }
                return new GridBlock(strings(row, "headers"), lines);
            }
            default:
                return null;
        }
    }

    private static ViewNames parseNames(JSONObject names) {
        java.util.ArrayList<ViewNameRow> rows = new java.util.ArrayList<>();
        org.json.JSONArray rowArray = names.optJSONArray("rows");
        for (int i = 0; rowArray != null && i < rowArray.length(); i++) {
            JSONObject row = rowArray.optJSONObject(i);
            if (row != null) {
                rows.add(new ViewNameRow(row.optString("jp"), row.optString("kana"), strings(row, "kinds"),
                        row.optString("translit"), row.optBoolean("skipHead")));
            }
        }
        return new ViewNames(names.optBoolean("first"), names.optString("label"), rows);
    }

    private static ViewPitch pitchOf(JSONObject json) {
        JSONObject pitch = json.optJSONObject("pitch");
        return pitch == null ? null : ViewPitch.fromJson(pitch);
    }

    private static ViewCard cardOf(JSONObject json) {
        JSONObject card = json.optJSONObject("card");
        return card == null ? null : new ViewCard(card.optString("jp"), card.optString("kana"), card.optString("ru"), card.optString("written"));
    }

    /** A frequency rank; the number 0 means none. */
    private static String freqOf(JSONObject json) {
        Object freq = json.opt("freq");
        if (freq instanceof Number) {
            return ((Number) freq).longValue() > 0 ? String.valueOf(((Number) freq).longValue()) : "";
        }
        return json.optString("freq");
    }

    /** A list of strings; a single string stands for a list of one, a blank one for none. */
    private static java.util.ArrayList<String> strings(JSONObject json, String key) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        org.json.JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } else if (!json.optString(key).trim().isEmpty()) {
            list.add(json.optString(key));
        }
        return list;
    }
}
