/*
 * Sets one accessibility property of a view: from Android frameworkMinSdk on through the platform
 * setter (kind 0 screen-reader focusable, kind 2 state description), before that in the view's
 * tag under tagKey. A real change is announced to accessibility services with the given content
 * change type.
 */
package b0;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.Objects;

public final class z_2 {
    public final int tagKey;
    public final Class type;
    public final int contentChangeType;
    public final int frameworkMinSdk;
    public final int kind;

    public z_2(int tagKey, Class type, int contentChangeType, int frameworkMinSdk, int kind) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.frameworkMinSdk = frameworkMinSdk;
        this.kind = kind;
    }

    public void d(View view, Object value) {
        Object old = get(view);
        if (Build.VERSION.SDK_INT >= frameworkMinSdk) {
            if (kind == 0) {
                view.setScreenReaderFocusable((Boolean) value);
            } else {
                view.setStateDescription((CharSequence) value);
            }
        } else {
            view.setTag(tagKey, value);
        }
        if (!Objects.equals(old, value)) {
            announce(view);
        }
    }

    private Object get(View view) {
        if (Build.VERSION.SDK_INT >= frameworkMinSdk) {
            return kind == 0 ? (Object) view.isScreenReaderFocusable() : view.getStateDescription();
        }
        Object tagged = view.getTag(tagKey);
        return type.isInstance(tagged) ? tagged : null;
    }

    private void announce(View view) {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled() || !view.isAttachedToWindow()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain();
        event.setEventType(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setContentChangeTypes(contentChangeType);
        view.sendAccessibilityEventUnchecked(event);
    }
}
