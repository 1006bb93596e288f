// Stand-in for XUI's MaterialEditText (com.xuexiang.xui, not served): an EditText whose validate() refuses an
// empty field, showing its hint (or "Required") as the error.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaterialEditText extends EditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the field holds text; else shows the error on the field and returns false.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(getEditValue())) {
            CharSequence hint = getHint();
            setError(TextUtils.isEmpty(hint) ? "Required" : hint);
            return false;
        }
        setError(null);
        return true;
    }

    /** The text entered, trimmed. */
    public String getEditValue() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
