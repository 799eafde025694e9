/*
 * Stand-in for androidx.appcompat's ActionBarContextView, the bar an action mode shows: title,
 * subtitle, custom view, the close button p, the title-optional flag x and the overflow presenter
 * i_3. e() makes the close button.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarContextView extends LinearLayout {
    public View p;
    public boolean x;
    public Object i_3;

    private final TextView titleView;
    private final TextView subtitleView;
    private View customView;

    public ActionBarContextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        addView(titleView);
        addView(subtitleView);
    }

    /** Adds the close button when there is none yet. */
    public final void e() {
        if (p == null) {
            p = new ImageButton(getContext());
            addView(p, 0);
        }
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public CharSequence getSubtitle() {
        return subtitleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setTitleOptional(boolean optional) {
        x = optional;
    }

    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        if (view != null) {
            addView(view);
        }
        titleView.setVisibility(view == null ? VISIBLE : GONE);
        subtitleView.setVisibility(view == null ? VISIBLE : GONE);
    }
}
