/*
 * Reports android.widget.Button as its accessibility class name, so services announce the frame as
 * a button; it adds no click handling of its own.
 */
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame that presents itself to accessibility services as a button. */

public final class ButtonFrame extends FrameLayout {
    @Override
    public CharSequence getAccessibilityClassName() {
        return "android.widget.Button";
    }
    public ButtonFrame(Context context) {
        super(context);
    }
}
