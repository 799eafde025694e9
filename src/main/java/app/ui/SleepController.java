/*
 * Acts as one adapter over a loosely typed host object, and each group of methods casts host to
 * the type it needs. Timer preferences supply saved ops and state, a JSON file supplies string
 * pairs, and a list layout supplies child bounds. A sleep timer supplies its curtain, prompt
 * panel, handler and notification permission, an OCR cache serves lookups, and a track format
 * drives the image decoding check. The constructor decides the host, so only methods matching its
 * runtime type can run; the others throw ClassCastException on the cast. Ops are written by
 * saveOps as a JSON array under the "ops" key and read back by getOps, which drops entries it
 * cannot use.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bridge.OcrCache;
import app.compat.PermissionCompat;
import app.image.DecoderFactory;
import app.media.MimeTypes;
import app.media.util.Platform;
import app.recycler.BoundsCallback;
import app.recycler.ItemLayoutParams;
import app.recycler.ListLayout;
import app.render.Capabilities;
import app.util.RangeCoercionKt;
import app.ui.Factory;

import fun.garvevia.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SleepController implements ResultParser, BoundsCallback, DecoderFactory {
    /**
     * Set only by a constructor and never reassigned in this class; since every method casts it,
     * its runtime type fixes which methods are usable.
     */
    public Object host;

    /**
     * Reads the "ops" preference as a JSON array of objects with "op" and "at". It keeps only
     * entries whose name is in TimerSupport.controlOps and whose at is above zero, and skips
     * entries that are not objects. A missing or blank preference, or any parse error, yields
     * EmptyLists.INSTANCE rather than a partial list.
     */
    public List getOps() {
        Set validOps = TimerSupport.controlOps;
        TargetAdapter adapter = (TargetAdapter) this.host;

        String key = adapter.getPreference("ops");
        if (key != null && !StringsKt.isBlank(key)) {
            try {
                JSONArray arr = new JSONArray(key);
                IntRange indices = RangeCoercionKt.until(0, arr.length());
                ArrayList ops = new ArrayList();
                Iterator iter = indices.iterator();
                while (((IntProgressionIterator) iter).hasNext()) {
                    int index = ((IntProgressionIterator) iter).nextInt();

                    JSONObject obj = arr.optJSONObject(index);
                    TimerOp op = null;
                    if (obj != null) {
                        String opName = obj.optString("op");
                        Intrinsics.checkNotNullExpressionValue(opName, "optString(...)");

                        // optLong gives 0 when "at" is missing or not a number, so such an entry
                        // fails the at > 0 test even when its op name is valid.
                        long at = obj.optLong("at");
                        TimerOp candidate = new TimerOp(at, opName);

                        boolean isValid = validOps.contains(opName);
                        if (isValid && at > 0) {
                            op = candidate;
                        }
                    }
                    if (op != null) {
                        ops.add(op);
                    }
                }
                return ops;
            } catch (Exception e) {
                // ignore
            }
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Parses the "state" preference with TimerSupport.parseState. A blank or missing value and any
     * exception thrown while parsing both give null, so callers cannot tell a corrupt value from
     * an absent one.
     */
    public TimerState getState() {
        Set validOps = TimerSupport.controlOps;
        TargetAdapter adapter = (TargetAdapter) this.host;

        String key = adapter.getPreference("state");
        if (key != null && !StringsKt.isBlank(key)) {
            try {
                JSONObject obj = new JSONObject(key);
                return TimerSupport.parseState(obj);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads host as a UTF-8 JSON file shaped as an array of arrays and turns the first two strings
     * of each inner array into a Pair2, in file order. Any failure, such as an unreadable file, a
     * non-array entry or an inner array shorter than two, discards everything and returns
     * EmptyLists.INSTANCE.
     */
    public List loadPairs() {
        try {
            File file = (File) this.host;
            JSONArray root = new JSONArray(FilesKt.readText(file, Charsets.UTF_8));
            IntRange indices = RangeCoercionKt.until(0, root.length());
            Iterable<Integer> ints = indices;
            // Presized to the number of indices, so the list does not grow while it fills.
            ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(ints, 10));

            Iterator iter = ints.iterator();
            while (iter.hasNext()) {
                int index = ((IntProgressionIterator) iter).nextInt();

                JSONArray pair = root.getJSONArray(index);

                String thai = pair.getString(0);

                Pair pairResult = new Pair(thai, pair.getString(1));
                pairs.add(pairResult);
            }
            return pairs;
        } catch (Exception e) {
            return EmptyList.INSTANCE;
        }
    }

    public SleepController() {
    }

    /**
     * Kind 11 makes a Factory host; every other value makes an LruMap that is handed this
     * controller.
     */
    public SleepController(int kind) {
        switch (kind) {
            case 11:
                this.host = new Factory(21);
                return;
            default:
                this.host = new LruMap(this);
                return;
        }
    }

    public SleepController(Object obj) {
        this.host = obj;
    }

    @Override
    public View getViewAt(int i) {
        return ((ListLayout) this.host).getChildAt(i);
    }

    @Override
    public int getCount() {
        return ((ListLayout) this.host).getPaddingLeft();
    }

    /**
     * Gives the left edge of the child's outer box, which is its left minus the decoration inset
     * and the left margin. For left 100, inset 8 and margin 4 it returns 88.
     */
    @Override
    public int getLeftOffset(View view) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        int left = view.getLeft();
        ItemLayoutParams lp2 = (ItemLayoutParams) view.getLayoutParams();
        return left - lp2.decorInsets.left - lp.leftMargin;
    }

    /**
     * Mirror of getLeftOffset: a right edge of 200 plus an inset of 8 plus a margin of 4 gives
     * 212.
     */
    @Override
    public int getRightOffset(View view) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        int right = view.getRight();
        ItemLayoutParams lp2 = (ItemLayoutParams) view.getLayoutParams();
        return right + lp2.decorInsets.right + lp.rightMargin;
    }

    /**
     * Removes only the pending posts of this runnable from the timer's handler; posts of other
     * runnables stay queued.
     */
    public void cancelCallback(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "\u0447\u0442\u043e");
        Handler handler = ((SleepTimer) this.host).handler;
        handler.removeCallbacks(runnable);
    }

    /**
     * Runtime notification permission exists only from API 33, so older devices return at once. A
     * granted permission (check result 0) also returns without prompting. Otherwise the request
     * goes out with code 7301, and the result callback carries that same code.
     */
    public void requestNotificationPermission() {
        SleepTimer timer = (SleepTimer) this.host;
        if (Build.VERSION.SDK_INT < 33) return;

        Context context = timer.context;
        if (PermissionCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) return;

        Context context2 = timer.context;
        String[] arr = {"android.permission.POST_NOTIFICATIONS"};
        PermissionCompat.requestPermissions(context2, arr, 7301);
    }

    /**
     * Always removes the current curtain first, so repeated calls never stack curtains and false
     * leaves none. When visible is true it adds an opaque black view filling the decor view.
     * Because it is clickable it takes taps meant for the views below, and a tap goes to
     * ClickHandler with mode 0. The new view, or null, is kept in timer.contentView for the next
     * call.
     */
    public void setCurtainVisible(boolean visible) {
        SleepTimer timer = (SleepTimer) this.host;

        View contentView = timer.contentView;
        if (contentView != null) {
            timer.getDecorView2().removeView(contentView);
        }

        View newView = null;
        if (visible) {
            Context context = timer.context;
            View curtain = new View(context);
            curtain.setBackgroundColor((int)0xFF000000);
            curtain.setClickable(true);
            String desc = context.getString(R.string.st_taymer_sna_srabotal_kosnites_ekrana_chtoby);
            curtain.setContentDescription(desc);
            AppUtilsKt.setAnchorTag(curtain, "player.sleep.curtain");

            ClickHandler listener = new ClickHandler(timer, 0);
            curtain.setOnClickListener(listener);

            ViewGroup decor = timer.getDecorView2();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            decor.addView(curtain, params);
            newView = curtain;
        } else {
            newView = null;
        }
        timer.contentView = newView;
    }

    /**
     * A null text removes the prompt panel and clears both the panel and label references. Any
     * other text builds the panel only on first use; later calls just replace the label text, so
     * the styling set here stays fixed until the panel is removed.
     */
    public void setAskText(String text) {
        SleepTimer timer = (SleepTimer) this.host;

        boolean isNull = (text == null);
        if (isNull) {
            LinearLayout panel = timer.panel;
            if (panel != null) {
                timer.getDecorView2().removeView(panel);
            }
            timer.panel = null;
            timer.label = null;
            return;
        }

        LinearLayout panel = timer.panel;
        if (panel == null) {
            Function0 statusChip = timer.themeProvider;
            ThemeRoles roles = (ThemeRoles) statusChip.invoke();
            Context context = timer.context;

            TextView label = new TextView(context);
            AppUtilsKt.applyTextStyleWithSizeDefault(label, TextStyles.uiLabelMedium);
            int textColor = roles.color("text.1");
            label.setTextColor(textColor);
            // 17 is Gravity.CENTER.
            label.setGravity(17);
            AppUtilsKt.setAnchorTag(label, "player.sleep.ask.text");

            // Button
            String btnText = context.getString(R.string.st_smotryu_dalshe);
            Intrinsics.checkNotNullExpressionValue(btnText, "getString(...)");
            float minHeight = 55.0f;

            StatusChip button = new StatusChip(context, btnText, (Variant) Variant.PRIMARY, roles, minHeight);
            AppUtilsKt.setAnchorTag(button, "player.sleep.ask.button");

            // ClickHandler mode 2 handles the button tap, unlike the curtain's mode 0.
            ClickHandler listener = new ClickHandler(timer, 2);
            button.setOnClickListener(listener);

            int padding = TimerHelper.dpToPixels(context, 16.0f);

            // Stored before the panel is added so the text update at the end of this same call can
            // reach it.
            timer.label = label;

            LinearLayout container = new LinearLayout(context);
            // 1 is LinearLayout.VERTICAL, which stacks the label above the button.
            container.setOrientation(1);
            container.setPadding(padding, padding, padding, padding);

            GradientDrawable drawable = new GradientDrawable();
            float cornerRadius = TimerHelper.dpToPixelsF(context, 28.0f);
            drawable.setCornerRadius(cornerRadius);
            int fillColor = roles.color("surface.sheet");
            drawable.setColor(fillColor);
            int strokeWidth = TimerHelper.dpToPixels(context, 1.0f);
            // If the 1 dp conversion yields 0 pixels, the clamp still keeps a 1 px outline.
            int clampedMin = Math.max(1, strokeWidth);
            int strokeColor = roles.color("line.strong");
            drawable.setStroke(clampedMin, strokeColor);
            container.setBackground(drawable);
            // Clickable, so taps on the panel's padding stop at the panel instead of reaching
            // views below.
            container.setClickable(true);
            AppUtilsKt.setAnchorTag(container, "player.sleep.ask");

            LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(-1, -2);
            llparams.bottomMargin = padding;
            container.addView(label, llparams);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
            container.addView(button, buttonParams);

            ViewGroup decor = timer.getDecorView2();
            int containerWidth = TimerHelper.dpToPixels(context, 300.0f);
            // 300 dp wide, wrap-content tall and centered in the decor view by gravity 17.
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(containerWidth, -2, 17);
            decor.addView(container, frameParams);
            timer.panel = container;
        }

        // Runs for both a freshly built panel and an existing one.
        TextView labelView = timer.label;
        if (labelView != null) {
            labelView.setText(text);
        }
    }

    /**
     * An empty list deletes the key rather than storing an empty array; because getOps treats a
     * missing key as empty, both read back the same. A non-empty list is serialized by
     * TimerSupport.toJson into the string getOps parses back.
     */
    public void saveOps(List ops) {
        TargetAdapter adapter = (TargetAdapter) this.host;
        boolean isEmpty = ops.isEmpty();
        if (isEmpty) {
            adapter.removePreference("ops");
            return;
        }
        JSONArray json = TimerSupport.toJson(ops);
        String value = json.toString();
        Intrinsics.checkNotNullExpressionValue(value, "toString(...)");
        adapter.putPreference("ops", value);
    }

    /**
     * Right edge of the content area, computed as host width minus right padding; a width of 1080
     * and padding of 24 give 1056.
     */
    @Override
    public int getRemaining() {
        ListLayout pager = (ListLayout) this.host;
        return pager.width - pager.getPaddingRight();
    }

    /**
     * Delegates straight to the OcrCache host, and any JSONException passes through to the caller.
     */
    @Override
    public Map queryMap(List list) throws JSONException {
        return ((OcrCache) this.host).queryMap(list);
    }

    @Override
    public Map queryMapRaw(List list) {
        return null;
    }

    @Override
    public androidx.activity.n_2 queryFuture(List list) throws InterruptedException {
        return ((OcrCache) this.host).queryFuture(list);
    }

    /**
     * Non-image or missing MIME types get Capabilities.create(0, …). Image types get create(4, …)
     * when the platform can decode them and create(1, …) otherwise. AVIF needs SDK 34, HEIC and
     * HEIF need SDK 26, and JPEG, WebP, BMP and PNG always pass. For example, image/avif on SDK 33
     * breaks out of the switch and returns create(1, …).
     */
    public int getImageMode(o0.n_2 format) {
        String mimeType = format.n;
        boolean hasMime = (mimeType != null);
        boolean isImage = hasMime ? MimeTypes.isImage(mimeType) : false;
        if (!isImage) {
            return Capabilities.create(0, 0, 0, 0);
        }

        String mime = format.n;
        int sdkInt = Platform.SDK_INT;
        int mode = -1;

        // Maps the MIME string to an index. An unlisted image type such as image/gif keeps -1,
        // matches no case below and ends in create(1, …).
        switch (mime) {
            case "image/avif":
                mode = 0;
                break;
            case "image/heic":
                mode = 1;
                break;
            case "image/heif":
                mode = 2;
                break;
            case "image/jpeg":
                mode = 3;
                break;
            case "image/webp":
                mode = 4;
                break;
            case "image/bmp":
                mode = 5;
                break;
            case "image/png":
                mode = 6;
                break;
        }

        switch (mode) {
            case 0:
                // AVIF
                if (sdkInt >= 34) {
                    return Capabilities.create(4, 0, 0, 0);
                }
                break;
            case 1:
            case 2:
                // HEIC, HEIF
                if (sdkInt >= 26) {
                    return Capabilities.create(4, 0, 0, 0);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // JPEG, WebP, BMP, PNG
                return Capabilities.create(4, 0, 0, 0);
        }

        // Image type this device can't decode
        return Capabilities.create(1, 0, 0, 0);
    }
}
