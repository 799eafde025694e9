/*
 * Builds a scrollable side sheet for editing how subtitles look, and keeps it in step with the
 * stored style. The constructor sets up the background, padding and scroller, then calls
 * rebuildPanel, which removes every row and recreates it from the current SubtitleStyle. Every
 * control's callback ends in setStyle, which saves the new style through LookHelper and rebuilds
 * the panel again, so widgets are never patched in place. While the panel is attached,
 * layoutListener sits in LookHelper's shared listener list.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bridge.AppController;
import fun.garvevia.app.LensService;
import fun.garvevia.app.R;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class SubtitleStylePanel extends FrameLayout {
   public final Context context;
   public final Checker roles;
   public final Function0 listener;
   public final LinearLayout content;
   public final androidx.activity.b_2 layoutListener;
   /**
    * Style currently shown. setStyle replaces it, and rebuildPanel also replaces it when the
    * stored copy differs.
    */
   public SubtitleStyle style;

   public SubtitleStylePanel(Context context, Checker roles, Function0 listener) {
      super(context);
      this.context = context;
      this.roles = roles;
      this.listener = listener;
      LinearLayout content = new LinearLayout(context);
      content.setOrientation(1);
      this.content = content;
      // A single instance is created so that onDetachedFromWindow removes exactly the object that
      // onAttachedToWindow added.
      this.layoutListener = new androidx.activity.b_2(7, this);
      this.style = (new AppController(context, 26)).getSubsLook();
      this.setClickable(true);
      GradientDrawable bg = new GradientDrawable();
      float r = TimerHelper.dpToPixelsF(context, 16.0F);
      // Only the left corners are rounded.
      bg.setCornerRadii(new float[]{r, r, 0.0F, 0.0F, 0.0F, 0.0F, r, r});
      bg.setColor(roles.lookupIndex("surface.sheet"));
      this.setBackground(bg);
      int sidePad = TimerHelper.dpToPixels(context, 16.0F);
      AppController prefs = new AppController(context, 26);
      boolean lensRunning = LensService.running;
      boolean lensShown;
      // The lens counts as shown only when the service is running and its saved position is
      // on the right edge. If either is false, the extra padding stays at zero.
      if (LensService.running && prefs.loadLensPosition().right) {
         lensShown = true;
      } else {
         lensShown = false;
      }

      // Leaves room on the right for the lens overlay while it is shown.
      int lensPad;
      if (lensShown) {
         // Example: a lens size of 56 gives 64 dp of extra right padding.
         lensPad = TimerHelper.dpToPixels(context, prefs.getLensSize() + 8.0F);
      } else {
         lensPad = 0;
      }

      content.setPadding(sidePad, TimerHelper.dpToPixels(context, 8.0F), sidePad + lensPad, TimerHelper.dpToPixels(context, 24.0F));
      ScrollView sv = new ScrollView(this.context);
      sv.setVerticalScrollBarEnabled(false);
      // The content must already sit inside the ScrollView before rebuildPanel runs, because
      // rebuildPanel finds the scroller through content's parent to save and restore the scroll
      // offset.
      sv.addView(this.content, new ViewGroup.LayoutParams(-1, -2));
      this.addView(sv, new FrameLayout.LayoutParams(-1, -1));
      this.setContentDescription(this.context.getString(R.string.pl_vid_subtitrov));
      AppUtilsKt.setAnchorTag(this, "subs-look.panel");
      this.rebuildPanel();
   }

   /**
    * Every control change ends here. The style is saved through LookHelper first, then the whole
    * panel is rebuilt so that all rows, pills and swatches show the new values.
    */
   private final void setStyle(SubtitleStyle s) {
      this.style = s;
      Handler handler = LookHelper.mainHandler;
      LookHelper.saveAndSchedule(this.context, s);
      this.rebuildPanel();
   }

   public final void addSectionTitle(String title) {
      Context ctx = this.context;
      TextView label = AppUtilsKt.createCapsLabel(ctx, title, this.roles);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.topMargin = TimerHelper.dpToPixels(ctx, 14.0F);
      this.content.addView(label, params);
   }

   public final void rebuildPanel() {
      Context ctx = this.context;
      // The persisted style is read fresh on each rebuild, so a change saved elsewhere replaces
      // the one held here.
      SubtitleStyle saved = (new AppController(ctx, 26)).getSubsLook();
      // The long field is left out of the comparison.
      SubtitleStyle current;
      // Both sides go through the same copy call. If they still match, the in-memory style is
      // kept; otherwise the stored one wins.
      if (SubtitleStyle.copy(saved, 0, 0, null, 0, null, 0, null, 0, 0, null, 0, 0, 0L, 4095).equals(SubtitleStyle.copy(this.style, 0, 0, null, 0, null, 0, null, 0, 0, null, 0, 0, 0L, 4095))) {
         current = this.style;
      } else {
         current = saved;
      }

      this.style = current;
      LinearLayout content = this.content;
      ViewParent parent = content.getParent();
      ScrollView scroll;
      if (parent instanceof ScrollView) {
         scroll = (ScrollView)parent;
      } else {
         scroll = null;
      }

      // The offset is captured before the children are removed, so it can be put back once the new
      // rows exist.
      int savedScrollY = scroll != null ? scroll.getScrollY() : 0;
      content.removeAllViews();
      LinearLayout header = new LinearLayout(ctx);
      header.setGravity(16);
      String title = ctx.getString(R.string.pl_vid_subtitrov);
      TextStyle titleStyle = TextStyles.uiTitleBold;
      Checker roles = this.roles;
      header.addView(this.createLabel(title, titleStyle, roles.lookupIndex("text.1")), new LinearLayout.LayoutParams(0, -2, 1.0F));
      TextView close = new TextView(ctx);
      close.setText("\u2715");
      close.setTextSize(20.0F);
      close.setGravity(17);
      close.setTextColor(roles.lookupIndex("text.2"));
      close.setContentDescription(ctx.getString(R.string.ri_zakryt));
      AppUtilsKt.setAnchorTag(close, "subs-look.close");
      close.setOnClickListener(new ActionClickListener2(this, 0));
      int closeWidth = TimerHelper.dpToPixels(ctx, 48.0F);
      int closeHeight = TimerHelper.dpToPixels(ctx, 48.0F);
      header.addView(close, new LinearLayout.LayoutParams(closeWidth, closeHeight));
      content.addView(header);
      String presetsTitle = ctx.getString(R.string.sl_nabory);
      this.addSectionTitle(presetsTitle);
      HorizontalScrollView presetScroll = new HorizontalScrollView(ctx);
      presetScroll.setHorizontalScrollBarEnabled(false);
      LinearLayout row = new LinearLayout(ctx);

      // One pill is made per preset, in PRESETS order. The row sits in a HorizontalScrollView, so
      // extra pills scroll sideways instead of wrapping.
      for (JsonEntry preset : (List<JsonEntry>)SubtitleStyle.PRESETS) {
         String name = preset.getLabel();
         SubtitleStyle unusedDefault = SubtitleStyle.DEFAULT;
         SubtitleStyle style = this.style;
         JSONObject json = style.toJson();
         JSONObject data = preset.getData();
         Iterator<String> keys = data.keys();
         // A preset is selected when every one of its values matches the current style.
         boolean selected;
         // Values are compared by their string forms, so a number and the same number stored as
         // text count as equal. Keys the preset lacks are ignored, and a preset with no keys is
         // always shown as selected.
         while (true) {
            if (!keys.hasNext()) {
               selected = true;
               break;
            }

            String key = keys.next();
            if (!Intrinsics.areEqual(json.opt(key).toString(), data.opt(key).toString())) {
               selected = false;
               break;
            }
         }

         SignOutTask action = new SignOutTask(this, 1, preset);
         TextView pill = new TextView(ctx);
         pill.setText(name);
         AppUtilsKt.applyTextStyleWithSize(pill, TextStyles.uiTextRegular, 500);
         pill.setGravity(17);
         int padH = TimerHelper.dpToPixels(ctx, 12.0F);
         pill.setPadding(padH, 0, padH, 0);
         pill.setMinHeight(TimerHelper.dpToPixels(ctx, 36.0F));
         pill.setTextColor(roles.lookupIndex(selected ? "text.on-accent" : "text.def"));
         GradientDrawable pillBg;
         if (selected) {
            // The 999 dp radius is far larger than the 36 dp pill height, so both ends come out
            // fully round.
            pillBg = AppUtilsKt.makeRoundedDrawable(ctx, roles.lookupIndex("accent"), 999.0F);
            AppUtilsKt.applyAccentStroke(pillBg, ctx, roles);
         } else {
            pillBg = AppUtilsKt.makeRoundedDrawable(ctx, roles.lookupIndex("surface.control"), 999.0F);
         }

         pill.setBackground(pillBg);
         pill.setSelected(selected);
         pill.setOnClickListener(new IndexedClickListener(8, action));
         int pillHeight = TimerHelper.dpToPixels(ctx, 36.0F);
         LinearLayout.LayoutParams pillParams = new LinearLayout.LayoutParams(-2, pillHeight);
         pillParams.rightMargin = TimerHelper.dpToPixels(ctx, 8.0F);
         pill.setLayoutParams(pillParams);
         AppUtilsKt.setAnchorTag(pill, "subs-look.preset.".concat(preset.getTag()));
         row.addView(pill);
      }

      presetScroll.addView(row);
      content.addView(presetScroll);
      String textTitle = ctx.getString(R.string.sl_tekst);
      this.addSectionTitle(textTitle);
      String sizeLabel = ctx.getString(R.string.sl_razmer);
      this.addSliderRow(sizeLabel, "size", this.style.size, "%", new DeckSettingsUpdater(this, 11));
      List weightOptions = ArraysKt.asList(new String[]{ctx.getString(R.string.sl_obychnyy), ctx.getString(R.string.sl_zhirnyy)});
      // Weights of 700 and above show as the second option. setBoldWeight$lambda$10 maps the
      // options back to 500 and 700, so a stored 600 shows as the first option and becomes 500 if
      // that option is tapped.
      int weightIndex = this.style.weight >= 700 ? 1 : 0;
      DeckSettingsUpdater onWeight = new DeckSettingsUpdater(this, 0);
      SegmentControl seg = new SegmentControl(ctx, weightOptions, weightIndex, this.roles, null, onWeight);
      int segHeight = TimerHelper.dpToPixels(ctx, 44.0F);
      seg.setLayoutParams(new LinearLayout.LayoutParams(-1, segHeight));
      content.addView(seg);
      String colorLabel = ctx.getString(R.string.sl_cvet);
      this.addColorRow(colorLabel, this.style.color, new DeckSettingsUpdater(this, 1));
      String outlineTitle = ctx.getString(R.string.sl_obvodka_i_ten);
      this.addSectionTitle(outlineTitle);
      String outlineLabel = ctx.getString(R.string.sl_obvodka);
      this.addSliderRow(outlineLabel, "outline", this.style.outline, "", new DeckSettingsUpdater(this, 2));
      String shadowLabel = ctx.getString(R.string.sl_ten);
      this.addSliderRow(shadowLabel, "shadow", this.style.shadow, "", new DeckSettingsUpdater(this, 3));
      String outlineColorLabel = ctx.getString(R.string.sl_cvet);
      this.addColorRow(outlineColorLabel, this.style.outlineColor, new DeckSettingsUpdater(this, 4));
      String plateTitle = ctx.getString(R.string.sl_plashka);
      this.addSectionTitle(plateTitle);
      String opacityLabel = ctx.getString(R.string.sl_plotnost);
      this.addSliderRow(opacityLabel, "bgOpacity", this.style.bgOpacity, "%", new DeckSettingsUpdater(this, 5));
      String radiusLabel = ctx.getString(R.string.sl_skruglenie);
      this.addSliderRow(radiusLabel, "radius", this.style.radius, "", new DeckSettingsUpdater(this, 6));
      String bgColorLabel = ctx.getString(R.string.sl_cvet);
      this.addColorRow(bgColorLabel, this.style.bg, new DeckSettingsUpdater(this, 7));
      String positionTitle = ctx.getString(R.string.sl_gde_stroka);
      this.addSectionTitle(positionTitle);
      List positionOptions = ArraysKt.asList(new String[]{ctx.getString(R.string.sl_snizu), ctx.getString(R.string.sl_sverhu)});
      // isTop selects the second segment, and setVerticalAlign$lambda$12 writes "top" or "bottom"
      // back.
      int positionIndex = this.style.isTop() ? 1 : 0;
      DeckSettingsUpdater onPosition = new DeckSettingsUpdater(this, 8);
      SegmentControl pos = new SegmentControl(ctx, positionOptions, positionIndex, this.roles, null, onPosition);
      int posHeight = TimerHelper.dpToPixels(ctx, 44.0F);
      pos.setLayoutParams(new LinearLayout.LayoutParams(-1, posHeight));
      content.addView(pos);
      String offsetLabel = ctx.getString(R.string.sl_otstup_ot_kraya);
      this.addSliderRow(offsetLabel, "offset", this.style.offset, "%", new DeckSettingsUpdater(this, 9));
      String widthLabel = ctx.getString(R.string.sl_shirina);
      this.addSliderRow(widthLabel, "width", this.style.width, "%", new DeckSettingsUpdater(this, 10));
      String resetLabel = ctx.getString(R.string.sl_vernut_kak_bylo);
      StatusChip reset = new StatusChip(ctx, resetLabel, Variant.SECONDARY, (ThemeRoles) this.roles, 55.0F);
      AppUtilsKt.setAnchorTag(reset, "subs-look.reset");
      reset.setOnClickListener(new ActionClickListener2(this, 1));
      LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(-1, -2);
      resetParams.topMargin = TimerHelper.dpToPixels(ctx, 16.0F);
      content.addView(reset, resetParams);
      parent = content.getParent();
      if (parent instanceof ScrollView) {
         scroll = (ScrollView)parent;
      } else {
         scroll = null;
      }

      if (scroll != null) {
         // Restoring is posted to run later on the UI thread, after rebuildPanel returns and the
         // new rows are in place. When content has no ScrollView parent, nothing is restored.
         scroll.post(new p0.a_2(savedScrollY, 4, this));
      }

   }

   public final void addSliderRow(String label, String key, int value, String suffix, Function1 onChange) {
      // SPEC_RANGES gives the min, max and step for the key, in that order.
      int[] spec = (int[])MapsKt.getValue(SubtitleStyle.SPEC_RANGES, key);
      int min = spec[0];
      int max = spec[1];
      int step = spec[2];
      String valueText = value + suffix;
      TextStyle textStyle = TextStyles.uiTextRegular;
      Checker roles = this.roles;
      TextView valueLabel = this.createLabel(valueText, textStyle, roles.lookupIndex("text.2"));
      Context ctx = this.context;
      LinearLayout row = new LinearLayout(ctx);
      row.addView(this.createLabel(label, textStyle, roles.lookupIndex("text.1")), new LinearLayout.LayoutParams(0, -2, 1.0F));
      row.addView(valueLabel);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
      rowParams.topMargin = TimerHelper.dpToPixels(ctx, 6.0F);
      LinearLayout content = this.content;
      content.addView(row, rowParams);
      // The slider works in whole steps. With min 50, max 200, step 10 and value 120, the position
      // is 7 of a count of 15. Integer division truncates, so a value between steps falls to the
      // lower step, and a step of zero would throw ArithmeticException.
      int position = (value - min) / step;
      int count = (max - min) / step;
      SliderChangeListener onSlide = new SliderChangeListener(min, step, valueLabel, suffix, this, onChange);
      SliderView slider = new SliderView(this.context, position, count, this.roles, onSlide);
      slider.setContentDescription(label);
      AppUtilsKt.setAnchorTag(slider, "subs-look.".concat(key));
      content.addView(slider);
   }

   public final void addColorRow(String label, String current, Function1 onChange) {
      Context ctx = this.context;
      LinearLayout row = new LinearLayout(ctx);
      row.setGravity(16);
      TextStyle textStyle = TextStyles.uiTextRegular;
      Checker roles = this.roles;
      row.addView(this.createLabel(label, textStyle, roles.lookupIndex("text.1")), new LinearLayout.LayoutParams(0, -2, 1.0F));

      // One 32 dp circular swatch is made per PALETTE entry. Color.parseColor throws
      // IllegalArgumentException for any entry it cannot parse.
      for (String hex : (List<String>)SubtitleStyle.PALETTE) {
         View swatch = new View(ctx);
         // Selection is plain string equality, so the same colour written in a different case or
         // notation does not mark the swatch as selected.
         boolean sel = Intrinsics.areEqual(hex, current);
         GradientDrawable gd = new GradientDrawable();
         gd.setShape(1);
         gd.setColor(Color.parseColor(hex));
         gd.setStroke(TimerHelper.dpToPixels(ctx, sel ? 3.0F : 1.0F), roles.lookupIndex(sel ? "accent" : "line.strong"));
         swatch.setBackground(gd);
         swatch.setContentDescription(label + " " + hex + (sel ? ctx.getString(R.string.sl_vybran) : ""));
         swatch.setClickable(true);
         swatch.setOnClickListener(new ClickDispatcher2(this, onChange, hex, 2));
         LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(TimerHelper.dpToPixels(ctx, 32.0F), TimerHelper.dpToPixels(ctx, 32.0F));
         swatchParams.leftMargin = TimerHelper.dpToPixels(ctx, 8.0F);
         row.addView(swatch, swatchParams);
      }

      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, TimerHelper.dpToPixels(ctx, 44.0F));
      this.content.addView(row, rowParams);
   }

   public final TextView createLabel(String text, TextStyle style, int color) {
      TextView tv = new TextView(this.context);
      tv.setText(text);
      AppUtilsKt.applyTextStyleWithSizeDefault(tv, style);
      tv.setTextColor(color);
      // Labels stay on one line and end in an ellipsis when too long, so the value label or
      // swatches on the same row keep their space.
      tv.setMaxLines(1);
      tv.setEllipsize(TextUtils.TruncateAt.END);
      return tv;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      Handler handler = LookHelper.mainHandler;
      // The listener is registered only while attached. The list is static, so the removal in
      // onDetachedFromWindow stops LookHelper from holding this panel after it leaves the window.
      LookHelper.listeners.add(this.layoutListener);
   }

   @Override
   public final void onDetachedFromWindow() {
      Handler handler = LookHelper.mainHandler;
      LookHelper.listeners.remove(this.layoutListener);
      super.onDetachedFromWindow();
   }

   public static void applyStyleValue$lambda$6(SubtitleStylePanel panel, Function1 update, String value) {
      // update turns the chosen string into a new style, which setStyle then saves and rebuilds
      // from.
      panel.setStyle((SubtitleStyle)update.invoke(value));
   }

   public static void applyPresetJson(SubtitleStylePanel panel, JsonEntry preset) {
      applyPresetJson$lambda$9(panel, preset);
   }

   // Copies the preset's values onto the current style, skipping keys the style does not have.
   public static void applyPresetJson$lambda$9(SubtitleStylePanel panel, JsonEntry preset) {
      try {
         SubtitleStyle unusedDefault = SubtitleStyle.DEFAULT;
         SubtitleStyle cur = panel.style;
         JSONObject data = preset.getData();
         JSONObject js = cur.toJson();
         Iterator<String> keys = data.keys();

         while (keys.hasNext()) {
            String key = keys.next();
            // Values are copied across as raw JSON values, so parseSubtitleStyle decides how they
            // become style fields.
            if (js.has(key)) {
               js.put(key, data.get(key));
            }
         }

         panel.setStyle(AppUtilsKt.parseSubtitleStyle(js));
      } catch (Throwable thrown) {
         // sneakyRethrow never returns; the throw keyword is there only so the compiler sees the
         // block end. JSON errors surface as they are, not wrapped.
         throw sneakyRethrow(thrown);
      }
   }

   public static void setVerticalAlign$lambda$12(SubtitleStylePanel panel, int index) {
      // Index 1 means top; any other index means bottom.
      panel.setStyle(SubtitleStyle.copy(panel.style, 0, 0, null, 0, null, 0, null, 0, 0, index == 1 ? "top" : "bottom", 0, 0, 0L, 7679));
   }

   public static void setBoldWeight$lambda$10(SubtitleStylePanel panel, int index) {
      // Index 1 gives 700; any other index gives 500.
      panel.setStyle(SubtitleStyle.copy(panel.style, 0, index == 1 ? 700 : 500, null, 0, null, 0, null, 0, 0, null, 0, 0, 0L, 8189));
   }

   public static void rebuildPanel$lambda$38(SubtitleStylePanel panel) {
      // Replaces the whole style with DEFAULT, including fields that no editor in the panel
      // touches.
      panel.setStyle(SubtitleStyle.DEFAULT);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      // The unchecked cast to T lets a checked exception leave a method that does not declare it.
      throw (T)thrown;
   }
}
