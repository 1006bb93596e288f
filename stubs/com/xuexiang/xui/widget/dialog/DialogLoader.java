// Stand-in for XUI's DialogLoader (com.xuexiang.xui, not served): shows Android AlertDialogs: a single-choice list
// whose pick is reported when its positive button is pressed, and an input dialog whose text is reported likewise.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.xuexiang.xui.widget.dialog.strategy.InputCallback;
import com.xuexiang.xui.widget.dialog.strategy.InputInfo;

public final class DialogLoader {

    private static final DialogLoader INSTANCE = new DialogLoader();

    private DialogLoader() {
    }

    /** The loader. */
    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A single-choice list starting at selectIndex (-1: none); the positive button reports the item picked to
     * the listener (nothing when none is picked), the negative one closes.
     */
    public AlertDialog showSingleChoiceDialog(Context context, String title, String[] items, int selectIndex,
                         final DialogInterface.OnClickListener listener, String positiveText, String negativeText) {
        final int[] choice = {selectIndex};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, selectIndex, (d, which) -> choice[0] = which)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (choice[0] >= 0 && listener != null) {
                        listener.onClick(d, choice[0]);
                    }
                })
                .setNegativeButton(negativeText, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * An input dialog: the positive button gives the text entered to the InputCallback, then calls its own
     * listener; the negative button calls its listener.
     */
    public AlertDialog showInputDialog(Context context, int iconRes, String title, String content, InputInfo inputInfo,
                         final InputCallback inputCallback, String positiveText,
                         final DialogInterface.OnClickListener positiveListener, String negativeText,
                         DialogInterface.OnClickListener negativeListener) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputInfo.getInputType());
        editText.setHint(inputInfo.getHint());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (inputCallback != null) {
                        inputCallback.onInput(d, editText.getText());
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(d, which);
                    }
                })
                .setNegativeButton(negativeText, negativeListener);
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
