// Stand-in for XUI's ViewUtils (com.xuexiang.xui, not served): enables a view (dimmed while disabled) and checks a
// CompoundButton.
package com.xuexiang.xui.utils;

import android.view.View;
import android.widget.CompoundButton;

public final class ViewUtils {

    private static final float DISABLED_ALPHA = 0.5F;

    private ViewUtils() {
    }

    /** Checks or unchecks the button. */
    public static void setChecked(CompoundButton button, boolean checked) {
        if (button != null) {
            button.setChecked(checked);
        }
    }

    /** Enables or disables the view; a disabled view is drawn half transparent. */
    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1F : DISABLED_ALPHA);
        }
    }
}
