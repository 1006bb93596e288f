// Stand-in for XUI's SwitchButton (com.xuexiang.xui, not served): a plain CompoundButton (a CheckBox).
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SwitchButton extends CheckBox {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
