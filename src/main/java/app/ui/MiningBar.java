/*
 * Builds a vertical panel for one cue row with three parts: an outlined text block, a title that
 * starts hidden, and a header row. The header row holds a single-line time label that takes the
 * spare width, plus three icon buttons for mine, copy and replay. The buttons take their theme
 * colours from the host row, and every click, long-click and touch listener is given this bar and
 * the host. pinned and bar start at their defaults, false and null.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.R;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class MiningBar extends LinearLayout {
    public final SubtitleLinesView host;
    public final OutlinedTextView textBlock;

    public final TextView titleView;

    public final LinearLayout headerRow;

    public final TextView timeLabel;

    public final LinearLayout buttonRow;
    public final IconButton plusButton;
    public final IconButton copyButton;
    public final IconButton replayButton;
    public boolean pinned;
    public CueRow bar;
    /** The parts the lines view hides near its edges: the time and buttons row, and the text. */
    public final LinearLayout header;
    public final OutlinedTextView card;
    public MiningBar(SubtitleLinesView cueRow, Context context) {
        super(context);
        // host is assigned before any createButton call because createButton reads host.colors;
        // moving this line later would hit a null host.
        host = cueRow;
        // Holds the three buttons in display order so that one loop can lay them out.
        IconButton[] buttons = new IconButton[3];
        OutlinedTextView outlinedTextView = new OutlinedTextView(context);
        outlinedTextView.setIncludeFontPadding(false);
        textBlock = outlinedTextView;
        TextView textView = new TextView(context);
        AppUtilsKt.applyTextStyleWithSizeDefault(textView, TextStyles.uiSubtitle);
        // 8 is View.GONE, so the title takes no space until it is shown.
        textView.setVisibility(8);
        // Full width, content height, with a 7dp gap above the title.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = TimerHelper.dpToPixels(context, 7.0F);
        textView.setLayoutParams(lp);
        titleView = textView;
        LinearLayout linearLayout = new LinearLayout(context);
        // Horizontal rows with gravity 16 centre their children vertically.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        headerRow = linearLayout;
        header = linearLayout;
        card = outlinedTextView;
        TextView textView2 = new TextView(context);
        textView2.setMaxLines(1);
        AppUtilsKt.setAnchorTag(textView2, "mining.time");
        timeLabel = textView2;
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        buttonRow = linearLayout2;
        plusButton = createButton(R.drawable.nm_ic_mining_plus, LocaleResources.getFormattedString(R.string.srv_zamaynit_slovo_s_kontekstom_i_foto), "mining.act.mine");
        buttons[0] = plusButton;
        copyButton = createButton(R.drawable.nm_ic_mining_copy, LocaleResources.getFormattedString(R.string.srv_skopirovat_stroku_v_bufer_obmena), "mining.act.copy");
        buttons[1] = copyButton;
        replayButton = createButton(R.drawable.nm_ic_mining_refresh, LocaleResources.getFormattedString(R.string.srv_proigrat_moment_zanovo), "mining.act.replay");
        buttons[2] = replayButton;
        setOrientation(1);
        // Children may draw outside their bounds and into the padding.
        setClipToPadding(false);
        setClipChildren(false);
        setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        addView(outlinedTextView, new LinearLayout.LayoutParams(-1, -2));
        addView(textView);
        // Zero width with weight 1 lets the time label take all the space left of the buttons.
        LinearLayout.LayoutParams paramsWeight = new LinearLayout.LayoutParams(0, -2, 1.0f);
        linearLayout.addView(textView2, paramsWeight);
        int index = 0;
        for (Object item : ArraysKt.asList(buttons)) {
            int next = index + 1;
            IconButton iconButton = (IconButton) item;
            // Each button is a 37.5dp square. Only buttons after the first get a 10dp start
            // margin, so the row has no leading gap.
            int dim = TimerHelper.dpToPixels(context, 37.5F);
            LinearLayout.LayoutParams paramsFixed = new LinearLayout.LayoutParams(dim, dim);
            if (index > 0) paramsFixed.setMarginStart(TimerHelper.dpToPixels(context, 10.0F));
            linearLayout2.addView(iconButton, paramsFixed);
            index = next;
        }
        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(-2, -2);
        linearLayout.addView(linearLayout2, paramsRight);
        addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));

        // Mine and replay use PlayerClickListener with modes 0 and 1, and the bar itself uses mode
        // 2; copy uses IndexedClickListener instead.
        plusButton.setOnClickListener(new PlayerClickListener(this, host, 0));
        copyButton.setOnClickListener(new IndexedClickListener(11, this));
        replayButton.setOnClickListener(new PlayerClickListener(this, host, 1));
        replayButton.setOnLongClickListener(new OnLongClickHandler(this, host));
        textBlock.setOnTouchListener(new TouchHandler(this, 3, host));
        setOnClickListener(new PlayerClickListener(this, host, 2));
    }
    /**
     * Creates a themed IconButton from the host's colours, passing 37.5F and 15.73F, and tags it
     * with the anchor; host must already be set.
     */
    public final IconButton createButton(int imageResId, String contentDescription, String anchorTag) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ThemeRoles theme = host.colors;
        IconButton iconButton = new IconButton(context, imageResId, contentDescription, theme, 37.5F, 15.73F);
        AppUtilsKt.setAnchorTag(iconButton, anchorTag);
        return iconButton;
    }
}
