/*
 * Applies a single lens setting, chosen by settingKind, when a value arrives from a settings
 * control, writing it to the SharedPreferences held by LensService.prefs. Size, transparency, snap
 * and the default side setting also update the live bubble window; the others only store a value.
 * Each kind throws the uninitialized-property exception if prefs, or the window context or window
 * manager it needs, has not been set on the service.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import app.bridge.AppController;
import androidx.media3.decoder.ffmpeg.i_2;
import fun.garvevia.app.LensService;
import app.util.RangeCoercionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LensSettingsListener implements Function1 {
    /**
     * 0 lens_size, 1 lens_alpha, 2 lens_snap, 3 lens_card_size, 4 lens_text_pct, 5 lens_colors, 6
     * lens_known, 7 lens_aim_above; any other value writes lens_right.
     */
    public final int settingKind;
    public final LensService service;

    public LensSettingsListener(LensService service, int i4) {
        this.settingKind = i4;
        this.service = service;
    }

    /**
     * obj is an Integer or a Boolean depending on the kind, and the casts throw ClassCastException
     * for the other type; the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        boolean surfaceManual;
        switch (settingKind) {
            case 0:
                int i7 = ((Integer) obj).intValue();
                LensService lensService = this.service;
                AppController appController = lensService.prefs;
                SharedPreferences preferences;
                if (appController != null) {
                    preferences = (SharedPreferences) appController.primary;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // The control value is an offset from 40, clamped to 40..72. Example: 10 stores
                // 50, and 40 would give 80, which stores 72.
                preferences.edit().putInt("lens_size", RangeCoercionKt.coerceIn(i7 + 40, 40, 72)).apply();
                BubbleView view = lensService.bubbleView;
                if (view == null) {
                    view = null;
                }
                // Without a bubble view and its layout params, only the preference changes.
                if (view != null) {
                    WindowManager.LayoutParams layoutParams = lensService.bubbleParams;
                    if (layoutParams != null) {
                        Context context = lensService.windowContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("wctx");
                            throw null;
                        }
                        AppController prefs2 = lensService.prefs;
                        if (prefs2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }

                        // The size is read back from prefs, converted from dp to pixels and used
                        // for both width and height, so the window always stays square.
                        int pixels = TimerHelper.dpToPixels(context, prefs2.getLensSize());
                        layoutParams.width  = pixels;
                        layoutParams.height = pixels;

                        AppController prefs3 = lensService.prefs;
                        if (prefs3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        view.setSizeDp(prefs3.getLensSize());

                        AppController prefs4 = lensService.prefs;
                        if (prefs4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // The saved place is turned back into a pixel point for the new size and
                        // the current insets, so the bubble's position matches its new dimensions.
                        ScreenPoint visibleEdge = ReplyUtils.placeToPoint(
                                prefs4.loadLensPosition(), pixels, lensService.computeInsets());
                        layoutParams.x = visibleEdge.posX;
                        layoutParams.y = visibleEdge.posY;

                        try {
                            ViewManager windowManager = lensService.windowManager;
                            if (windowManager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("wm");
                                throw null;
                            }
                            // A failing updateViewLayout is swallowed, and the prefs and params
                            // already changed stay as they are.
                            windowManager.updateViewLayout(view, layoutParams);
                        } catch (Throwable unused) {}
                    }
                }
                return Unit.INSTANCE;

            case 1:
                int i9 = ((Integer) obj).intValue();
                LensService lensService2 = this.service;
                AppController appController2 = lensService2.prefs;
                if (appController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // The control value is a percentage clamped to 0..70 and turned into alpha 1 −
                // p/100, then clamped to 0.3..1, with 0.85 used for NaN. Example: 25 gives 0.75,
                // and 90 is clamped to 70, which gives 0.3.
                float f4 = 1.0f - RangeCoercionKt.coerceIn(i9, 0, 70) / 100.0f;
                float fLensAlpha2;
                if (Float.isNaN(f4)) {
                    fLensAlpha2 = 0.85f;
                } else {
                    fLensAlpha2 = RangeCoercionKt.coerceIn(
                            f4, 0.3f, 1.0f);
                }

                if (Float.isNaN(fLensAlpha2)) {
                    fLensAlpha2 = 0.85f;
                } else {
                    fLensAlpha2 = RangeCoercionKt.coerceIn(
                            fLensAlpha2, 0.3f, 1.0f);
                }

                ((SharedPreferences) appController2.primary).edit().putFloat("lens_alpha", fLensAlpha2).apply();

                View view2 = lensService2.bubbleView;
                if (view2 != null) {
                    AppController prefs5 = lensService2.prefs;
                    if (prefs5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // The alpha is read back from prefs, so the view shows exactly the stored
                    // value.
                    view2.setAlpha(prefs5.getLensAlpha());
                }
                return Unit.INSTANCE;

            case 2:
                boolean zBooleanValue3 = ((Boolean) obj).booleanValue();
                LensService lensService3 = this.service;
                AppController appController3 = lensService3.prefs;
                if (appController3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                i_2.u((SharedPreferences) appController3.primary, "lens_snap", zBooleanValue3);

                // Enabling snap saves the bubble's current pixel position as a Place, using its
                // width as the size, then animates it; disabling snap only stores the flag.
                if (zBooleanValue3) {
                    WindowManager.LayoutParams layoutParams2 = lensService3.bubbleParams;
                    if (layoutParams2 != null) {
                        int i11 = layoutParams2.width;
                        AppController prefs6 = lensService3.prefs;
                        if (prefs6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        Place position = ReplyUtils.pointToPlace(
                                layoutParams2.x, layoutParams2.y, i11, lensService3.computeInsets());
                        prefs6.saveLensPosition(position);
                    }
                    lensService3.animateBubble(true);
                }
                return Unit.INSTANCE;

            case 3:
                int i10 = ((Integer) obj).intValue();
                AppController appController4 = this.service.prefs;
                if (appController4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // i10 indexes CardSize.entries, so an out-of-range value throws before anything is
                // written; the constant's name() is what gets stored.
                CardSize size = (CardSize) CardSize.entries.get(i10);

                Intrinsics.checkNotNullParameter(size, "v");
                ((SharedPreferences) appController4.primary).edit().putString("lens_card_size", size.name()).apply();
                break;
            case 4:
                // The text percentage is an offset from 85, clamped to 85..140; for example, 20
                // stores 105.
                int i12 = ((Integer) obj).intValue();
                AppController appController5 = this.service.prefs;
                if (appController5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                ((SharedPreferences) appController5.primary).edit().putInt("lens_text_pct", RangeCoercionKt.coerceIn(i12 + 85, 85, 140)).apply();
                break;
            case 5:
                surfaceManual = ((Boolean) obj).booleanValue();
                AppController appController7 = this.service.prefs;
                if (appController7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                i_2.u((SharedPreferences) appController7.primary, "lens_colors", surfaceManual);
                break;
            case 6:
                surfaceManual = ((Boolean) obj).booleanValue();
                AppController appController10 = this.service.prefs;
                if (appController10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                i_2.u((SharedPreferences) appController10.primary, "lens_known", surfaceManual);
                break;
            case 7:
                surfaceManual = ((Boolean) obj).booleanValue();
                AppController appController6 = this.service.prefs;
                if (appController6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                i_2.u((SharedPreferences) appController6.primary, "lens_aim_above", surfaceManual);
                break;
            // Any other kind treats 1 as the right side and everything else as the left. It keeps
            // the saved vertical fraction, writes lens_x as -1 in the same edit, and then animates
            // the bubble.
            default:
                int iIntValue2 = ((Integer) obj).intValue();
                LensService lensService4 = this.service;

                AppController appController8 = lensService4.prefs;
                if (appController8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                Place lensPosition = appController8.loadLensPosition();

                boolean z2 = iIntValue2 == 1;

                AppController appController9 = lensService4.prefs;
                if (appController9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                ((SharedPreferences) appController9.primary).edit().putBoolean("lens_right", z2).putFloat("lens_y", lensPosition.yFrac).putFloat("lens_x", -1.0f).apply();
                lensService4.animateBubble(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
