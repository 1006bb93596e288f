// Stand-in for XUI's TitleBar (com.xuexiang.xui, not served): a bar with a back arrow on the left, the title in
// the middle (from android:text) and action views on the right, on the theme's primary colour unless
// android:background says otherwise; each action is called back when its view is clicked.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TitleBar extends FrameLayout {

    private final TextView mLeftText;
    private final TextView mTitleText;
    private final LinearLayout mRightLayout;
    private final Map<Action, View> mActionViews = new HashMap<>();

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);

        mLeftText = new TextView(context);
        mLeftText.setText("\u2190");
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setGravity(Gravity.CENTER);
        mLeftText.setPadding(padding, 0, padding, 0);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setSingleLine(true);
        mTitleText.setGravity(Gravity.CENTER);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitleText.setText(a.getText(0));
        a.recycle();
        TypedValue primary = new TypedValue();
        if (getBackground() == null
                && context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true)) {
            setBackgroundColor(primary.data);
        }
        setMinimumHeight(dp(48));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    /** The title shown. */
    public CharSequence getTitle() {
        return mTitleText.getText();
    }

    /** Sets the listener of the back arrow. */
    public TitleBar setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    /** Sets the title from a string resource. */
    public TitleBar setTitle(int resId) {
        mTitleText.setText(resId);
        return this;
    }

    /** Sets the title. */
    public TitleBar setTitle(String title) {
        mTitleText.setText(title);
        return this;
    }

    /** Adds the action's view on the right and returns it; a click on it calls the action. */
    public View addAction(final Action action) {
        View view = action.createView(getContext());
        int padding = dp(10);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mActionViews.put(action, view);
        return view;
    }

    /** Removes the action's view. */
    public void removeAction(Action action) {
        View view = mActionViews.remove(action);
        if (view != null) {
            mRightLayout.removeView(view);
        }
    }

    /** An action of the bar: the view it shows, and what a click on it does. */
    public interface Action {

        void performAction(View view);

        View createView(Context context);
    }

    /** An action shown as an image. */
    public abstract static class ImageAction implements Action {

        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public View createView(Context context) {
            ImageView view = new ImageView(context);
            view.setImageResource(mDrawable);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return view;
        }
    }

    /** An action shown as text. */
    public abstract static class TextAction implements Action {

        private final String mText;
        private final int mTextRes;

        public TextAction(String text) {
            mText = text;
            mTextRes = 0;
        }

        public TextAction(int textRes) {
            mText = null;
            mTextRes = textRes;
        }

        @Override
        public View createView(Context context) {
            TextView view = new TextView(context);
            view.setText(mText != null ? mText : context.getString(mTextRes));
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
