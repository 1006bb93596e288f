// Stand-in for XUI's SuperButton (com.xuexiang.xui, not served): a plain Button (a TextView) styled by its
// android: attributes.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
