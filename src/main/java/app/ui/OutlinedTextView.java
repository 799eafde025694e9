/*
 * Subtitle text view that draws an outline behind its glyphs and coloured underlines under
 * IndexedFlag spans. applyLook turns a SubtitleStyle and container size into text size, colour,
 * typeface, shadow, outline, maximum width, padding and an optional rounded background, and drops
 * the cached outline layout. onDraw paints the outline from a second StaticLayout that matches the
 * view's own layout, then the normal text, then the underlines on top. onMeasure narrows
 * multi-line text to its widest line, and onTextChanged hides the background when there is no
 * text.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class OutlinedTextView extends TextView {
    public final float density;
    public final Paint strokePaint;
    public final Paint shadowPaint;
    public final DashPathEffect dashEffect;
    /**
     * A value of 0 disables the outline pass in onDraw; applyLook sets it to look.outline times 2
     * dp.
     */
    public float outlineWidth;
    public int outlineColor;
    /**
     * Outline layout cache keyed on cachedText and cachedWidth; applyLook nulls it so new paint
     * settings take effect.
     */
    public android.text.StaticLayout cachedLayout;
    public int cachedWidth;
    public CharSequence cachedText;

    public OutlinedTextView(Context context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.density = dm.density;
        Paint p = new Paint(1);
        p.setStyle(Paint.Style.STROKE);
        // Underline strokes scale with density, for example 2 dp is 6 px at density 3; the shadow
        // stroke is wider so it shows around the coloured line.
        p.setStrokeWidth(density * 2.0f);
        this.strokePaint = p;
        Paint shadow = new Paint(1);
        shadow.setStyle(Paint.Style.STROKE);
        shadow.setStrokeWidth(density * 3.5f);
        shadow.setColor(Integer.MIN_VALUE);
        this.shadowPaint = shadow;
        // Dash pattern for visible underlines: 4 dp drawn, then a 3 dp gap.
        this.dashEffect = new DashPathEffect(new float[]{density * 4.0f, density * 3.0f}, 0.0f);
    }

    public final void applyLook(SubtitleStyle look, int containerWidth, int containerHeight) {
        Intrinsics.checkNotNullParameter(look, "look");
        String outline = look.outlineColor;
        int bgOpacity = look.bgOpacity;
        int weight = look.weight;
        // Container height in dp drives the base size; a height of 0 or less is passed on as 0.
        float heightDp = containerHeight / density;
        // The base from i4.j6_2.a is scaled by look.size relative to 50 and rounded, and the
        // applied size is half of that. Example: a base of 30 with size 50 gives fontPx 30 and
        // text size 15.
        float fontPx = Math.round(RangesKt.coerceIn(0.045d * (heightDp > 0.0f ? heightDp : 0.0d), 20.0d, 34.0d) * look.size / 50.0d);
        setTextSize(2, (float) (fontPx / 2.0d));
        setTextColor(SubtitleStyle.parseColor(255, look.color));
        Typeface tf;
        // On API 28 and later, the weight maps to a typeface through the helper; older releases
        // only tell bold (700 or more) from regular.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            tf = androidx.emoji2.text.b_2.e(weight);
        } else if (weight >= 700) {
            tf = Typeface.DEFAULT_BOLD;
        } else {
            tf = Typeface.DEFAULT;
        }
        setTypeface(tf);
        int shadow = look.shadow;
        // The text shadow reuses the outline colour, with radius shadow dp and a 1 dp downward
        // offset; 0 or less clears it.
        if (shadow > 0) {
            setShadowLayer(shadow * density, 0.0f, density, SubtitleStyle.parseColor(255, outline));
        } else {
            setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
        this.outlineWidth = look.outline * 2.0f * density;
        this.outlineColor = SubtitleStyle.parseColor(255, outline);
        // Forces onDraw to rebuild the outline layout, because its cache key does not include
        // width or colour changes.
        cachedLayout = null;
        setBreakStrategy(2);
        if (containerWidth > 0) {
            // look.width is a percentage of the container: 1080 px at 80 gives a maximum width of
            // 864 px. A container width of 0 leaves the previous maximum in place.
            setMaxWidth((containerWidth * look.width) / 100);
        }
        boolean hasBg = bgOpacity > 0;
        // With a background, padding is 10 dp horizontal and 3 dp vertical; without one, it is 4
        // dp and 2 dp.
        int hPad = Math.round((hasBg ? 10.0f : 4.0f) * density);
        int vPad = Math.round((hasBg ? 3.0f : 2.0f) * density);
        setPadding(hPad, vPad, hPad, vPad);
        Drawable bg;
        if (hasBg) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(look.radius * density);
            // bgOpacity is a 0 to 100 percentage turned into an alpha: 40 becomes round(102.0),
            // which is 102.
            gd.setColor(SubtitleStyle.parseColor(Math.round(bgOpacity * 2.55f), look.bg));
            bg = gd;
        } else {
            bg = null;
        }
        setBackground(bg);
        Drawable drawable = getBackground();
        // While there is no text the background is fully transparent, so an empty line shows no
        // box; onTextChanged keeps this in step afterwards.
        if (drawable != null) {
            CharSequence text = getText();
            drawable.setAlpha(text == null || text.length() == 0 ? 0 : 255);
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        CharSequence text;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The outline is drawn before super.onDraw, so the normal text is painted over it and
        // covers the inner half of the stroke.
        if (this.outlineWidth > 0.0f) {
            text = getText();
            if (text != null && text.length() != 0) {
                android.text.Layout layout = getLayout();
                if (!(layout == null || (text = getText()) == null)) {
                    // Rebuild the outline layout only when the text or width changed
                    if (this.cachedLayout == null || this.cachedText != text || this.cachedWidth != layout.getWidth()) {
                        // ForegroundColorSpans are removed from a copy, so coloured runs cannot
                        // override the single outline colour.
                        android.text.SpannableString spannable = new android.text.SpannableString(text);
                        Object[] spans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
                        Intrinsics.checkNotNullExpressionValue(spans, "getSpans(...)");
                        for (Object span : spans) {
                            spannable.removeSpan((ForegroundColorSpan) span);
                        }
                        // The paint is copied from the view's own paint so size and typeface
                        // match, then switched to a round-joined stroke in outlineColor.
                        TextPaint textPaint = new TextPaint(getPaint());
                        textPaint.setStyle(Paint.Style.STROKE);
                        textPaint.setStrokeWidth(outlineWidth);
                        textPaint.setStrokeJoin(Paint.Join.ROUND);
                        textPaint.setColor(this.outlineColor);
                        // Every layout option mirrors the view's layout, so outline lines break
                        // and align exactly where the visible text does.
                        android.text.StaticLayout.Builder builder = StaticLayout.Builder
                            .obtain(spannable, 0, spannable.length(), textPaint, layout.getWidth())
                            .setAlignment(layout.getAlignment())
                            .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                            .setIncludePad(getIncludeFontPadding())
                            .setBreakStrategy(getBreakStrategy())
                            .setHyphenationFrequency(getHyphenationFrequency());
                        if (android.os.Build.VERSION.SDK_INT >= 28) {
                            androidx.emoji2.text.b_2.s(builder, isFallbackLineSpacing());
                        }
                        this.cachedLayout = builder.build();
                        // cachedText is compared by reference, so setting an equal but new
                        // CharSequence still forces a rebuild.
                        this.cachedText = text;
                        this.cachedWidth = layout.getWidth();
                    }
                    canvas.save();
                    // Recreates the view's own text origin: total left padding minus horizontal
                    // scroll, and extended top padding plus the gravity offset minus vertical
                    // scroll.
                    float paddingLeft = (float) getTotalPaddingLeft() - getScrollX();
                    float textTop = (float) getExtendedPaddingTop();
                    float textHeight = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
                    // Gravity matters only when the layout is shorter than the space: one value
                    // adds half the spare height, the other adds all of it, and anything else
                    // keeps the top.
                    int verticalAlign = getGravity() & 112;
                    float offset = 0.0f;
                    if (layout.getHeight() < textHeight) {
                        if (verticalAlign == 16) {
                            offset = (textHeight - layout.getHeight()) / 2.0f;
                        } else if (verticalAlign == 80) {
                            offset = textHeight - (float) layout.getHeight();
                        }
                    }
                    canvas.translate(paddingLeft, textTop + offset - getScrollY());
                    android.text.StaticLayout outlineLayout = this.cachedLayout;
                    if (outlineLayout != null) {
                        outlineLayout.draw(canvas);
                    }
                    canvas.restore();
                }
            }
        }
        super.onDraw(canvas);
        CharSequence charSequence = getText();
        Spanned spanned = charSequence instanceof Spanned ? (Spanned) charSequence : null;
        if (spanned == null) {
            return;
        }
        // Underlines are drawn after super.onDraw, so they sit on top of the text.
        IndexedFlag[] srs = (IndexedFlag[]) spanned.getSpans(0, spanned.length(), IndexedFlag.class);
        Intrinsics.checkNotNull(srs);
        if (srs.length != 0) {
            android.text.Layout layout = getLayout();
            if (layout == null) {
                return;
            }
            canvas.save();
            canvas.translate((float) getTotalPaddingLeft() - getScrollX(), (float) getTotalPaddingTop() - getScrollY());
            float r = getTextSize() * 0.120f;
            // The line sits below the baseline by 12% of text size plus 2 dp plus half the stroke.
            // Example: text size 40 px at density 2 gives 4.8 + 4 + 2 = 10.8 px.
            float offset = r + density * 2.0f + (strokePaint.getStrokeWidth() / 2.0f);
            boolean hasShadow = getShadowRadius() > 0.0f;
            for (IndexedFlag sr : srs) {
                int s = spanned.getSpanStart(sr);
                int en = spanned.getSpanEnd(sr);
                // Detached or empty spans (start below 0, or end not after start) are skipped.
                if (s >= 0 && en > s) {
                    // sr.index is used directly as the stroke colour and sr.visible selects the
                    // dash pattern; the shadow copies the same effect so both lines match.
                    strokePaint.setColor(sr.index);
                    strokePaint.setPathEffect(sr.visible ? dashEffect : null);
                    shadowPaint.setPathEffect(strokePaint.getPathEffect());
                    // Draws one segment per visual line the span touches, clipped to that line's
                    // start and visible end; using en - 1 keeps a span that ends at a line break
                    // off the next line.
                    int ln = layout.getLineForOffset(s);
                    int last = layout.getLineForOffset(en - 1);
                    while (ln <= last) {
                        int a = Math.max(s, layout.getLineStart(ln));
                        int b = Math.min(en, layout.getLineVisibleEnd(ln));
                        if (b > a) {
                            float x1 = layout.getPrimaryHorizontal(a);
                            // A span reaching the visible end extends to the line's right edge;
                            // min and max give a valid segment whichever of x1 and x2 is larger.
                            float x2 = b >= layout.getLineVisibleEnd(ln) ? layout.getLineRight(ln) : layout.getPrimaryHorizontal(b);
                            float by = layout.getLineBaseline(ln) + offset;
                            // The wider shadow stroke is drawn first, and only when the text
                            // itself has a shadow.
                            if (hasShadow) {
                                canvas.drawLine(Math.min(x1, x2), by, Math.max(x1, x2), by, shadowPaint);
                            }
                            canvas.drawLine(Math.min(x1, x2), by, Math.max(x1, x2), by, strokePaint);
                        }
                        ln += 1;
                    }
                }
            }
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        android.text.Layout layout = getLayout();
        // Shrink multi-line text to the widest line instead of the full available width
        if (layout != null && layout.getLineCount() >= 2 && View.MeasureSpec.getMode(widthMeasureSpec) != 1073741824) {
            int lines = layout.getLineCount();
            float maxLine = 0.0f;
            for (int i = 0; i < lines; i++) {
                maxLine = Math.max(maxLine, layout.getLineWidth(i));
            }
            // wanted is the widest line rounded up plus compound padding: lines of 300.4 and 250
            // px with 20 px on each side give 341.
            int wanted = ((int) Math.ceil(maxLine)) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            if (wanted < getMeasuredWidth()) {
                // The view is remeasured only when this is narrower, so it never grows past the
                // first measurement.
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(wanted, 1073741824), heightMeasureSpec);
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Keeps the background hidden exactly while the text is empty, matching what applyLook
        // set.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Drawable d = getBackground();
        if (d != null) {
            CharSequence t = getText();
            d.setAlpha(t != null && t.length() != 0 ? 255 : 0);
        }
    }
}
