/*
 * Stand-in for androidx.core's WindowInsetsCompat over the platform WindowInsets. Type masks use
 * androidx's bits (status bars 1, navigation bars 2, caption bar 4, IME 8, system gestures 16,
 * mandatory system gestures 32, tappable element 64, display cutout 128), which are translated to
 * the platform's WindowInsets.Type from Android 11; before that the bars come from the system-window
 * insets and the cutout from the display cutout.
 */
package androidx.core.view;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    public static final WindowInsetsCompat CONSUMED =
            new WindowInsetsCompat(Build.VERSION.SDK_INT >= 30 ? WindowInsets.CONSUMED : null);

    /** Reads the insets by type. */
    public final Impl mImpl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.mImpl = new Impl(insets);
    }

    /**
     * A null argument is accepted here and reads as no insets, whereas androidx rejects null.
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return mImpl.insets;
    }

    public Insets getInsets(int typeMask) {
        return mImpl.getInsets(typeMask);
    }

    public boolean isVisible(int typeMask) {
        WindowInsets insets = mImpl.insets;
        if (insets == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return insets.isVisible(Type.toPlatform(typeMask));
        }
        return !getInsets(typeMask).equals(Insets.NONE);
    }

    /** The insets of the given androidx type mask in a platform WindowInsets. */
    public static Insets insetsOf(WindowInsets insets, int typeMask) {
        if (insets == null) {
            return Insets.NONE;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return Insets.toCompatInsets(insets.getInsets(Type.toPlatform(typeMask)));
        }
        // Below Android 11 the IME and system-gesture bits add nothing here, whereas androidx
        // estimates the IME from the system-window bottom inset and reports gesture insets from
        // the platform or the system-window insets.
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if ((typeMask & Type.STATUS_BARS) != 0) {
            top = insets.getSystemWindowInsetTop();
        }
        // Tappable-element insets come from the system-window insets here even on Android 10,
        // whereas androidx reads the platform's tappable-element insets there.
        if ((typeMask & (Type.NAVIGATION_BARS | Type.TAPPABLE_ELEMENT)) != 0) {
            left = insets.getSystemWindowInsetLeft();
            right = insets.getSystemWindowInsetRight();
            bottom = insets.getSystemWindowInsetBottom();
        }
        if ((typeMask & Type.DISPLAY_CUTOUT) != 0 && Build.VERSION.SDK_INT >= 28) {
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                left = Math.max(left, cutout.getSafeInsetLeft());
                top = Math.max(top, cutout.getSafeInsetTop());
                right = Math.max(right, cutout.getSafeInsetRight());
                bottom = Math.max(bottom, cutout.getSafeInsetBottom());
            }
        }
        return Insets.of(left, top, right, bottom);
    }

    /** Reads the insets by type. */
    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public Insets getInsets(int typeMask) {
            return insetsOf(insets, typeMask);
        }
    }

    public static final class Type {
        static final int STATUS_BARS = 1;
        static final int NAVIGATION_BARS = 2;
        static final int CAPTION_BAR = 4;
        static final int IME = 8;
        static final int SYSTEM_GESTURES = 16;
        static final int MANDATORY_SYSTEM_GESTURES = 32;
        static final int TAPPABLE_ELEMENT = 64;
        static final int DISPLAY_CUTOUT = 128;

        private Type() {
        }

        public static int systemBars() {
            return STATUS_BARS | NAVIGATION_BARS | CAPTION_BAR;
        }

        public static int displayCutout() {
            return DISPLAY_CUTOUT;
        }

        public static int ime() {
            return IME;
        }

        public static int tappableElement() {
            return TAPPABLE_ELEMENT;
        }

        static int toPlatform(int typeMask) {
            int result = 0;
            if ((typeMask & STATUS_BARS) != 0) result |= WindowInsets.Type.statusBars();
            if ((typeMask & NAVIGATION_BARS) != 0) result |= WindowInsets.Type.navigationBars();
            if ((typeMask & CAPTION_BAR) != 0) result |= WindowInsets.Type.captionBar();
            if ((typeMask & IME) != 0) result |= WindowInsets.Type.ime();
            if ((typeMask & SYSTEM_GESTURES) != 0) result |= WindowInsets.Type.systemGestures();
            if ((typeMask & MANDATORY_SYSTEM_GESTURES) != 0) result |= WindowInsets.Type.mandatorySystemGestures();
            if ((typeMask & TAPPABLE_ELEMENT) != 0) result |= WindowInsets.Type.tappableElement();
            if ((typeMask & DISPLAY_CUTOUT) != 0) result |= WindowInsets.Type.displayCutout();
            return result;
        }
    }

    public static final class Builder {
        private final WindowInsets.Builder builder;

        public Builder(WindowInsetsCompat insets) {
            WindowInsets platform = insets.toWindowInsets();
            builder = platform == null ? new WindowInsets.Builder() : new WindowInsets.Builder(platform);
        }

        /** Replaces the insets of the given types (Android 11 and up; earlier it keeps them). */
        public Builder setInsets(int typeMask, Insets insets) {
            // Before Android 11, androidx folds status, navigation and caption bar insets into the
            // system-window insets it builds.
            if (Build.VERSION.SDK_INT >= 30) {
                builder.setInsets(Type.toPlatform(typeMask), insets.toPlatformInsets());
            }
            return this;
        }

        public WindowInsetsCompat build() {
            return new WindowInsetsCompat(builder.build());
        }
    }
}
