// Stand-in for XUI's MiniLoadingDialog (com.xuexiang.xui, not served): an Android Dialog with a spinning progress
// bar and a message.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A plain Dialog with Android's default ProgressBar above the message; updateMessage only replaces
 * that text.
 */
public class MiniLoadingDialog extends Dialog {

    private final TextView mMessage;

    public MiniLoadingDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setText(message);
        layout.addView(mMessage);
        setContentView(layout);
    }

    /** Shows this message. */
    public void updateMessage(String message) {
        mMessage.setText(message);
    }
}
