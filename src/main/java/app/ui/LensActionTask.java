/*
 * Runs one lens action on a LensService when invoked, with the action chosen by the integer kind
 * fixed at construction. Kinds 0–2 end the session or start a region or full session. Kind 3 flips
 * the live preference and kind 4 builds and shows the settings sheet. Kinds 5 and 6 disable the
 * lens, 7 only closes the frozen menu, and any other value refreshes the bubble flags. Every
 * branch reads the service's prefs and windowContext again at each use and throws
 * UninitializedPropertyAccessException if either is still unset. Every branch returns
 * Unit.INSTANCE.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bridge.AppController;
import app.util.RangeCoercionKt;
import fun.garvevia.app.LensService;
import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Both fields are final and set once, so a single instance always performs the same action on the
 * same service each time it is invoked.
 */
public final class LensActionTask implements Function0 {
    /**
     * Values 0 through 7 have their own branches in invoke; any other value, negative or larger,
     * takes the default branch.
     */
    public final int kind;
    public final LensService lensService;

    public LensActionTask(LensService service, int kind) {
        this.kind = kind;
        this.lensService = service;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                LensService service = this.lensService;
                // The projection session reference is cleared before endSession runs, so it is
                // null whatever endSession returns; the toast is shown only when endSession
                // reports true.
                service.projectionSession = null;
                if (service.endSession()) {
                    service.toast(LocaleResources.getFormattedString(R.string.lens_session_ended));
                }

                return Unit.INSTANCE;
            }
            case 1: {
                LensService service = this.lensService;
                boolean menuDim = LensService.menuDim;
                // The frozen menu is dismissed before the new session starts, so the region
                // capture begins with that menu already gone; case 2 follows the same order for a
                // full-screen session.
                service.dismissFrozenMenu();
                service.startSession(CaptureMode.REGION);
                return Unit.INSTANCE;
            }
            case 2: {
                LensService service = this.lensService;
                boolean menuDim = LensService.menuDim;
                service.dismissFrozenMenu();
                service.startSession(CaptureMode.FULL);
                return Unit.INSTANCE;
            }
            case 3: {
                LensService service = this.lensService;
                AppController prefs = service.prefs;
                // The lateinit check throws an UninitializedPropertyAccessException naming
                // "prefs", so the throw null after it is never reached; the same pattern guards
                // every prefs and windowContext read below.
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // The new value is the negation of the current one and is written with apply,
                // which updates the in-memory preferences at once and writes to disk in the
                // background.
                boolean live = !prefs.isLensLive();
                ((SharedPreferences) prefs.primary).edit().putBoolean("lens_live", live).apply();
                service.dismissFrozenMenu();
                AppController updated = service.prefs;
                if (updated == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // The toast text comes from calling isLensLive again after the write, not from the
                // local live value.
                service.toast(updated.isLensLive() ? LocaleResources.getFormattedString(R.string.lens_live_on_toast) : LocaleResources.getFormattedString(R.string.lens_live_off_toast));
                return Unit.INSTANCE;
            }
            case 4: {
                LensService service = this.lensService;
                boolean menuDim = LensService.menuDim;
                service.dismissFrozenMenu();
                // A single theme is built once and passed to every widget on the sheet, so all its
                // parts share the same colours.
                ThemeRoles theme = service.buildTheme();
                Context ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                // The panel padding is one converted unit on all four sides.
                int pad = TimerHelper.dpToPixels(ctx, 1.0F);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                TimerHelper.dpToPixels(ctx, 16.0F);
                LinearLayout panel = service.buildPanel(theme, 28.0F);
                panel.setPadding(pad, pad, pad, pad);
                AppUtilsKt.setAnchorTag(panel, "lens.settings");
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                String closeLabel = LocaleResources.getFormattedString(R.string.lens_close);
                // Clicking the close icon runs ServiceClick with kind 1 on the same service.
                View closeBtn = new IconButton(ctx, R.drawable.nm_ic_x, closeLabel, theme, 0.0F, 18.0F, 16);
                closeBtn.setOnClickListener(new ServiceClick(service, 1));
                AppUtilsKt.setAnchorTag(closeBtn, "sheet.close");
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                LinearLayout titleRow = new LinearLayout(ctx);
                // Orientation 0 is horizontal and gravity 16 is center-vertical, so the title and
                // the close icon sit in one row and are centered vertically.
                titleRow.setOrientation(0);
                titleRow.setGravity(16);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                int topGap = TimerHelper.dpToPixels(ctx, 12.0F);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                int sideGap = TimerHelper.dpToPixels(ctx, 16.0F);
                titleRow.setPadding(sideGap, topGap, sideGap, topGap);
                AppUtilsKt.setAnchorTag(titleRow, "sheet.head");
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                TextView titleView = new TextView(ctx);
                titleView.setText(LocaleResources.getFormattedString(R.string.lens_settings_title));
                TextStyle base = TextStyles.uiHeadlineBold;
                // The second argument is 24 divided by the base size, so multiplying it back by
                // that size gives 24; for example, a base size of 16 gives 1.5. The other fields
                // are copied from the headline style.
                TextStyle sheetTitleStyle = new TextStyle(base.size, 24.0F / base.size, base.spacing, base.color, base.family);
                AppUtilsKt.applyTextStyleWithSize(titleView, sheetTitleStyle, base.color);
                titleView.setTextColor(theme.color("text.1"));
                titleView.setMaxLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                AppUtilsKt.setAnchorTag(titleView, "sheet.title");
                // A width of 0 with weight 1 lets the title take all the width the close button
                // leaves, and -2 is WRAP_CONTENT; together with the one-line ellipsize this keeps
                // long titles from pushing the button out.
                titleRow.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
                // The margin params are built from the width and height already on closeBtn, so
                // this relies on IconButton having set layout params; otherwise getLayoutParams
                // returns null and this line throws.
                ViewGroup.MarginLayoutParams closeParams = TimerHelper.weightedLayoutParams(closeBtn.getLayoutParams().width,
                        closeBtn.getLayoutParams().height);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                closeParams.setMarginStart(TimerHelper.dpToPixels(ctx, 12.0F));
                titleRow.addView(closeBtn, closeParams);
                panel.addView(titleRow);
                // This runs after closeBtn has been added to titleRow, so the button already has a
                // parent at this point.
                AppUtilsKt.postToParent(closeBtn);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                LinearLayout content = new LinearLayout(ctx);
                // Orientation 1 is vertical, so the section labels and cards stack top to bottom
                // inside the scroll view.
                content.setOrientation(1);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                int contentPad = TimerHelper.dpToPixels(ctx, 16.0F);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                // Only left and right padding is set, so vertical spacing comes from the margins
                // of each section label.
                content.setPadding(contentPad, 0, TimerHelper.dpToPixels(ctx, 16.0F), 0);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                AppController prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The stored size is shifted down by 40 for a slider whose maximum is 32, so
                // stored sizes 40 to 72 map to positions 0 to 32; a stored 56 shows at 16.
                int sizeValue = prefs.getLensSize() - 40;
                LensSettingsListener sizeListener = new LensSettingsListener(service, 0);
                View sizeSlider = new SliderView(ctx, sizeValue, 32, theme, sizeListener);
                sizeSlider.setContentDescription(LocaleResources.getFormattedString(R.string.lens_size));
                AppUtilsKt.setAnchorTag(sizeSlider, "lens.slider.size");
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The stored alpha becomes the slider's transparency value. NaN falls back to
                // 0.85, and other values are clamped to 0.3 to 1 first. For example, 0.85 gives
                // round(15.0) = 15, and 0.1 is clamped to 0.3 and gives 70.
                float lensAlpha = prefs.getLensAlpha();
                // the slider shows transparency in percent, derived from the stored alpha
                int transV = RangeCoercionKt.coerceIn(
                        Math.round((1.0F - (Float.isNaN(lensAlpha) ? 0.85F : RangeCoercionKt.coerceIn(lensAlpha, 0.3F, 1.0F))) * 100),
                        0, 70);
                LensSettingsListener alphaListener = new LensSettingsListener(service, 1);
                // A maximum of 70 matches the clamp above, so the thumb is always within range
                // even for an out-of-range stored alpha.
                View alphaSlider = new SliderView(ctx, transV, 70, theme, alphaListener);
                alphaSlider.setContentDescription(LocaleResources.getFormattedString(R.string.lens_opacity));
                AppUtilsKt.setAnchorTag(alphaSlider, "lens.slider.alpha");
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                TextView sectionSize = AppUtilsKt.createCapsLabel(ctx, LocaleResources.getFormattedString(R.string.lens_button_title), theme);
                LinearLayout.LayoutParams sectionSizeParams = TimerHelper.weightedLayoutParams(-1, -2);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                // The first section label has only a bottom margin; later section labels also get
                // a 16 top margin to separate them from the card above.
                sectionSizeParams.bottomMargin = TimerHelper.dpToPixels(ctx, 8.0F);
                content.addView(sectionSize, sectionSizeParams);
                // This context is held in its own variable because it is also passed to createCard
                // when the first card is added.
                Context buttonContext = service.windowContext;
                if (buttonContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                LinearLayout sizeRow = CardLayouts.createSliderRow(buttonContext, theme, LocaleResources.getFormattedString(R.string.lens_size), sizeSlider);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                LinearLayout opacityRow = CardLayouts.createSliderRow(ctx, theme, LocaleResources.getFormattedString(R.string.lens_opacity), alphaSlider);
                Context sideContext = service.windowContext;
                if (sideContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                String sideLabel = LocaleResources.getFormattedString(R.string.lens_side);
                // The order is left then right, which matches sideIndex below: 0 selects the left
                // label and 1 the right.
                List sides = CollectionsKt.listOf(new String[]{LocaleResources.getFormattedString(R.string.lens_left),
                        LocaleResources.getFormattedString(R.string.lens_right)});
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The segment starts on the right label when the saved position's right flag is
                // set, otherwise on the left.
                int sideIndex = prefs.loadLensPosition().right ? 1 : 0;
                int capacity = CollectionsKt.collectionSizeOrDefault(sides, 10);
                ArrayList sideDescriptions = new ArrayList<>(capacity);
                // Each segment's description is the shared prefix followed by its label in lower
                // case. Locale.ROOT keeps the lower-casing the same whatever the device language
                // is.
                for (String side : (List<String>) sides) {
                    String prefix = LocaleResources.getFormattedString(R.string.lens_side_desc);
                    String lower = side.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
                    sideDescriptions.add(prefix + lower);
                }
                LensSettingsListener sideListener = new LensSettingsListener(service, 8);
                // The control gets the labels, the starting index, one description per label in
                // the same order, and a listener of kind 8.
                SegmentControl posCtrl = new SegmentControl(ctx, sides, sideIndex, theme, sideDescriptions, sideListener);
                AppUtilsKt.setAnchorTag(posCtrl, "lens.side");
                // The side row is built with sideContext, which was read before the labels and the
                // index were prepared.
                LinearLayout posRow = CardLayouts.createSliderRow(sideContext, theme, sideLabel, posCtrl);
                String snapTitle = LocaleResources.getFormattedString(R.string.lens_snap);
                String snapSub = LocaleResources.getFormattedString(R.string.lens_snap_sub);
                prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The first card holds the size, opacity and side rows plus the snap toggle. The
                // toggle starts from "lens_snap", which counts as on when the key is missing, and
                // reports through a listener of kind 2.
                content.addView(CardLayouts.buildCardList(buttonContext, theme,
                        CollectionsKt.listOf(new View[]{sizeRow, opacityRow, posRow,
                        service.buildToggleRow(theme, snapTitle, snapSub, ((SharedPreferences) prefs.primary).getBoolean("lens_snap", true),
                        new LensSettingsListener(service, 2))}),
                        true), TimerHelper.weightedLayoutParams(-1, -2));
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The slider position is the ordinal of the saved card size and its maximum is the
                // entry count minus one, so every size has a position; with three sizes the range
                // is 0 to 2.
                int cardSizeIndex = prefs.getLensCardSize().ordinal();
                int cardSizeMax = CardSize.entries.size() - 1;
                LensSettingsListener cardSizeListener = new LensSettingsListener(service, 3);
                View cardSizeSlider = new SliderView(ctx, cardSizeIndex, cardSizeMax, theme, cardSizeListener);
                cardSizeSlider.setContentDescription(LocaleResources.getFormattedString(R.string.lens_card_size));
                AppUtilsKt.setAnchorTag(cardSizeSlider, "lens.card-size");
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The text percentage is shifted down by 85 for a slider whose maximum is 55, so
                // 85 to 140 percent map to positions 0 to 55; a stored 100 shows at 15.
                int textValue = prefs.getLensTextPct() - 85;
                LensSettingsListener textListener = new LensSettingsListener(service, 4);
                View cardTextSlider = new SliderView(ctx, textValue, 55, theme, textListener);
                cardTextSlider.setContentDescription(LocaleResources.getFormattedString(R.string.lens_card_text));
                AppUtilsKt.setAnchorTag(cardTextSlider, "lens.slider.text");
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                TextView cardSection = AppUtilsKt.createCapsLabel(ctx, LocaleResources.getFormattedString(R.string.lens_card_title), theme);
                LinearLayout.LayoutParams cardSectionParams = TimerHelper.weightedLayoutParams(-1, -2);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                cardSectionParams.topMargin = TimerHelper.dpToPixels(ctx, 16.0F);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                cardSectionParams.bottomMargin = TimerHelper.dpToPixels(ctx, 8.0F);
                content.addView(cardSection, cardSectionParams);
                Context cardContext = service.windowContext;
                if (cardContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                LinearLayout cardSizeRow = CardLayouts.createSliderRow(cardContext, theme, LocaleResources.getFormattedString(R.string.lens_card_size), cardSizeSlider);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                // The second card holds the card size row and the card text row, in that order.
                content.addView(CardLayouts.buildCardList(cardContext, theme,
                        CollectionsKt.listOf(new LinearLayout[]{cardSizeRow,
                        CardLayouts.createSliderRow(ctx, theme, LocaleResources.getFormattedString(R.string.lens_card_text), cardTextSlider)}),
                        true), TimerHelper.weightedLayoutParams(-1, -2));
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                TextView underlineSection = AppUtilsKt.createCapsLabel(ctx, LocaleResources.getFormattedString(R.string.lens_underline), theme);
                LinearLayout.LayoutParams underlineParams = TimerHelper.weightedLayoutParams(-1, -2);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                underlineParams.topMargin = TimerHelper.dpToPixels(ctx, 16.0F);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                underlineParams.bottomMargin = TimerHelper.dpToPixels(ctx, 8.0F);
                content.addView(underlineSection, underlineParams);
                Context underlineContext = service.windowContext;
                if (underlineContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                String colorsTitle = LocaleResources.getFormattedString(R.string.lens_colors);
                String colorsSub = LocaleResources.getFormattedString(R.string.lens_colors_sub);
                prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The colours toggle starts from "lens_colors", which counts as off when the key
                // is missing, and reports through a listener of kind 5.
                SettingsRowView colorsRow = service.buildToggleRow(theme, colorsTitle, colorsSub,
                        ((SharedPreferences) prefs.primary).getBoolean("lens_colors", false), new LensSettingsListener(service, 5));
                String knownTitle = LocaleResources.getFormattedString(R.string.lens_known);
                String knownSub = LocaleResources.getFormattedString(R.string.lens_known_sub);
                prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The underline card pairs the colours toggle with the known toggle. The known
                // toggle starts from "lens_known", which counts as off when the key is missing,
                // and reports through a listener of kind 6.
                content.addView(CardLayouts.buildCardList(underlineContext, theme,
                        CollectionsKt.listOf(new View[]{colorsRow,
                        service.buildToggleRow(theme, knownTitle, knownSub, ((SharedPreferences) prefs.primary).getBoolean("lens_known", false),
                        new LensSettingsListener(service, 6))}),
                        true), TimerHelper.weightedLayoutParams(-1, -2));
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                TextView aimSection = AppUtilsKt.createCapsLabel(ctx, LocaleResources.getFormattedString(R.string.lens_aim_title), theme);
                LinearLayout.LayoutParams aimSectionParams = TimerHelper.weightedLayoutParams(-1, -2);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                aimSectionParams.topMargin = TimerHelper.dpToPixels(ctx, 16.0F);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                aimSectionParams.bottomMargin = TimerHelper.dpToPixels(ctx, 8.0F);
                content.addView(aimSection, aimSectionParams);
                Context aimContext = service.windowContext;
                if (aimContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                String aboveTitle = LocaleResources.getFormattedString(R.string.lens_aim_above);
                String aboveSub = LocaleResources.getFormattedString(R.string.lens_aim_above_sub);
                prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // The aim section has a single toggle wrapped by Lists.single. It starts from
                // "lens_aim_above", which counts as on when the key is missing, and reports
                // through a listener of kind 7.
                content.addView(CardLayouts.buildCardList(aimContext, theme,
                        CollectionsKt.listOf(service.buildToggleRow(theme, aboveTitle, aboveSub, ((SharedPreferences) prefs.primary).getBoolean("lens_aim_above", true),
                        new LensSettingsListener(service, 7))), true), TimerHelper.weightedLayoutParams(-1, -2));
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                TextView helpLabel = CardLayouts.createLabel(ctx, theme, "text.3", false);
                // The help text is the base help string followed by one of two endings. A fresh
                // AppController built with 26 decides, by whether the tile is added, between the
                // tile ending and a format string filled with another string resource.
                helpLabel.setText(LocaleResources.getFormattedString(R.string.lens_help) + (new AppController(service, 26).isLensTileAdded()
                        ? LocaleResources.getFormattedString(R.string.lens_help_off_tile)
                        : LocaleResources.getFormattedString(R.string.lens_help_off_no_tile, LocaleResources.getFormattedString(R.string.lg_otkroyte_shtorku_tselikom_nazhmite))));
                AppUtilsKt.setAnchorTag(helpLabel, "lens.help");
                LinearLayout.LayoutParams helpParams = TimerHelper.weightedLayoutParams(-1, -2);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                helpParams.topMargin = TimerHelper.dpToPixels(ctx, 12.0F);
                content.addView(helpLabel, helpParams);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                // The content column goes into a ScrollView at full width and wrapped height. The
                // scroll view is then added with height 0 and weight 1, so it takes the space
                // between the title row and the footer and the footer stays visible.
                ScrollView scroll = new ScrollView(ctx);
                scroll.addView(content, new FrameLayout.LayoutParams(-1, -2));
                panel.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0F));
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                LinearLayout footer = new LinearLayout(ctx);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                int footerPad = TimerHelper.dpToPixels(ctx, 16.0F);
                footer.setPadding(footerPad, footerPad, footerPad, footerPad);
                ctx = service.windowContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wctx");
                    throw null;
                }
                String doneLabel = LocaleResources.getFormattedString(R.string.lens_done);
                Variant variant = Variant.PRIMARY;
                View doneChip = new StatusChip(ctx, doneLabel, variant, theme, 55.0F);
                // The Done chip runs ServiceClick with kind 2; it fills the footer width because
                // the footer params use -1.
                doneChip.setOnClickListener(new ServiceClick(service, 2));
                AppUtilsKt.setAnchorTag(doneChip, "lens.done");
                footer.addView(doneChip, TimerHelper.weightedLayoutParams(-1, -2));
                panel.addView(footer, TimerHelper.weightedLayoutParams(-1, -2));
                // The sheet is shown only after the title row, the scroll content and the footer
                // have all been added to the panel.
                service.showMenu(panel, theme, false);
                return Unit.INSTANCE;
            }
            case 5: {
                LensService service = this.lensService;
                boolean menuDim = LensService.menuDim;
                // The lens is disabled before the toast. The toast's format argument is one of two
                // strings, chosen by whether a fresh AppController built with 26 reports the tile
                // as added.
                service.disableLens();
                Object formatter = LocaleResources.stringFormatter;
                service.toast(LocaleResources.getFormattedString(R.string.lens_removed,
                        new AppController(service, 26).isLensTileAdded() ? LocaleResources.getFormattedString(R.string.lg_plitka_garvevia_v_shtorke)
                        : LocaleResources.getFormattedString(R.string.sp_esche_nastroyki_slovar_poverh_ekrana)));
                return Unit.INSTANCE;
            }
            case 6: {
                LensService service = this.lensService;
                boolean menuDim = LensService.menuDim;
                // Same as kind 5 but with no toast.
                service.disableLens();
                return Unit.INSTANCE;
            }
            case 7: {
                LensService service = this.lensService;
                boolean menuDim = LensService.menuDim;
                // Only the frozen menu is closed; no session is started.
                service.dismissFrozenMenu();
                return Unit.INSTANCE;
            }
            default: {
                LensService service = this.lensService;
                // The bubble flags are applied again from the service's own current toolbarVisible
                // and fadingOut values, so no state changes except whatever updateBubbleFlags
                // derives from them.
                service.updateBubbleFlags(service.toolbarVisible, service.fadingOut);
                return Unit.INSTANCE;
            }
        }
    }
}
