/*
 * Exposes a close control to accessibility services as a button. It reports the Button class name,
 * offers a click action with a localized label, and handles that click by closing the
 * SwipeDismissLayout it was built with.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import fun.garvevia.app.R;

public final class AccessibleCloseView extends FrameLayout {
    /**
     * Layout that an accessibility click closes. It is set once in the constructor.
     */
    public final SwipeDismissLayout host;

    public AccessibleCloseView(Context context, SwipeDismissLayout swipeDismissLayout) {
        super(context);
        this.host = swipeDismissLayout;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return "android.widget.Button";
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        String localizedString = LocaleResources.getFormattedString(R.string.sd_zakryt, new Object[0]);
        // 16 is ACTION_CLICK, announced with the "close" label
        accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, localizedString));
        accessibilityNodeInfo.setClickable(true);
    }

    @Override
    public final boolean performAccessibilityAction(int i, Bundle bundle) {
        // Actions other than click go to the default handling, so focus and other standard actions
        // keep working.
        if (i != 16) {
            return super.performAccessibilityAction(i, bundle);
        }
        SwipeDismissLayout.finishClose(this.host);
        return true;
    }
}
