/*
 * A drawn on/off switch whose knob position and track color both follow progress, a float from 0
 * for off to 1 for on. animateTo changes checked at once and animates progress toward the new end;
 * setChecked is the path for code and the click listener is the path for the user, and only
 * user-driven changes reach onChange. Accessibility services see it as a checkable switch.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Переключатель-тумблер с анимацией бегунка. */
public final class ToggleSwitch extends View {
  public ValueAnimator animator;
  public Function1 onChange;
  public boolean checked;
  public float progress;
  public final Paint trackPaint;
  public final Paint knobPaint;
  public final Paint strokePaint;
  public final RectF bounds;
  public final int offColor;
  public final int onColor;

  public ToggleSwitch(Context context_, boolean checked_, ThemeRoles roles_, Function1 onChange_) {
    super(context_);
    Intrinsics.checkNotNullParameter(context_, "context");
    Intrinsics.checkNotNullParameter(roles_, "roles");
    this.onChange = onChange_;
    this.checked = checked_;
    // The initial state is shown without animation.
    this.progress = checked_ ? 1.0F : 0.0F;
    this.trackPaint = new Paint(1);
    this.knobPaint = new Paint(1);
    Paint paint = new Paint(1);
    paint.setStyle(Paint.Style.STROKE);
    this.strokePaint = paint;
    this.bounds = new RectF();
    this.setClickable(true);
    this.setFocusable(true);
    // Fixed 46 by 28 dp size; the geometry in onDraw scales with whatever size the view ends up
    // with.
    this.setLayoutParams(new ViewGroup.LayoutParams(TimerHelper.dpToPixels(context_, 46.0F), TimerHelper.dpToPixels(context_, 28.0F)));
    this.setOnClickListener(new ClickDispatcher(this, 1));
    this.offColor = roles_.color("toggle.off");
    this.onColor = roles_.color("toggle.on");
    this.knobPaint.setColor(roles_.color("knob"));
    this.strokePaint.setColor(roles_.color("knob.edge"));
    Context c = this.getContext();
    Intrinsics.checkNotNullExpressionValue(c, "getContext(...)");
    this.strokePaint.setStrokeWidth(TimerHelper.dpToPixelsF(c, 1.0F));
    this.invalidate();
  }

  public final void animateTo(boolean value, boolean fromUser) {
    // Setting the current value again does nothing: no animation, no event and no callback.
    if (value != this.checked) {
      this.checked = value;
      ValueAnimator previous = this.animator;
      if (previous != null) {
        // The running animator is cancelled, and the new one starts from the current progress, so
        // a reversal midway continues from the knob's present position over the full 150 ms.
        previous.cancel();
      }
      ValueAnimator anim = ValueAnimator.ofFloat(this.progress, value ? 1.0F : 0.0F);
      anim.setDuration(150L);
      anim.setInterpolator(new PathInterpolator(0.23F, 1.0F, 0.32F, 1.0F));
      anim.addUpdateListener(new b0.p0_2(5, this));
      anim.start();
      this.animator = anim;
      this.sendAccessibilityEvent(1);
      // setChecked passes false, so programmatic changes never call onChange.
      if (fromUser) {
        Function1 cb = this.onChange;
        if (cb != null) {
          cb.invoke(value);
        }
      }
    }
  }

  @Override
  public CharSequence getAccessibilityClassName() {
    return "android.widget.Switch";
  }

  public final Function1 getOnChange() {
    return onChange;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    float width = this.getWidth();
    float height = this.getHeight();
    Object instance = ThemeColors.ROLE_ALIASES;
    int onColor = this.onColor;
    int trackColor = ThemeColors.blendColor(this.progress, this.offColor, onColor);
    Paint track = this.trackPaint;
    track.setColor(trackColor);
    RectF bounds_ = this.bounds;
    bounds_.set(0.0F, 0.0F, width, height);
    float two = 2;
    float cy = height / two;
    // A corner radius of half the height gives the track its pill shape.
    canvas.drawRoundRect(bounds_, cy, cy, track);
    Context context = this.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
    float inset = TimerHelper.dpToPixelsF(context, 2.0F);
    // The knob travels width minus height. With 46 by 28 dp and a 2 dp inset, the radius is 12 dp
    // and the center moves from 14 dp at progress 0 to 32 dp at 1, which leaves 2 dp on each side.
    float left = (width - height) * this.progress + inset;
    float radius = (height - two * inset) / two;
    float cx = left + radius;
    canvas.drawCircle(cx, cy, radius, this.knobPaint);
    Paint sPaint = this.strokePaint;
    // обводку рисуем только при непрозрачном цвете
    if (sPaint.getColor() >>> 24 != 0) {
      canvas.drawCircle(cx, cy, radius, sPaint);
    }
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    Intrinsics.checkNotNullParameter(info, "info");
    super.onInitializeAccessibilityNodeInfo(info);
    // The node reads checked, which is updated before the animation starts, so accessibility sees
    // the final value at once.
    info.setCheckable(true);
    info.setChecked(this.checked);
  }

  public final void setChecked(boolean value) {
    this.animateTo(value, false);
  }

  public final void setOnChange(Function1 onChange) {
    this.onChange = onChange;
  }
}
