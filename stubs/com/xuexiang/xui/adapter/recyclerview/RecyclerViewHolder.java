// Stand-in for XUI's RecyclerViewHolder (com.xuexiang.xui, not served): a RecyclerView.ViewHolder that caches the
// row's child views by id, with the setters the app's adapters call, and the row/child click listeners.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The child view with this id (looked up once, then cached).
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /** Sets the background of a child view from a drawable resource. */
    public RecyclerViewHolder backgroundResId(int viewId, int resId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    /** Checks or unchecks a child CompoundButton. */
    public RecyclerViewHolder checked(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
        return this;
    }

    /** Sets the image of a child ImageView from a drawable resource. */
    public RecyclerViewHolder image(int viewId, int resId) {
        View view = findViewById(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    /** Sets the text of a child TextView. */
    public RecyclerViewHolder text(int viewId, CharSequence text) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /** Sets the text colour of a child TextView from a colour resource. */
    public RecyclerViewHolder textColorId(int viewId, int colorResId) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorResId));
        }
        return this;
    }

    /** A click on the child view reports the view, the row's item and its position to the listener. */
    public <T> RecyclerViewHolder click(int viewId, final OnViewItemClickListener<T> listener, final T item, final int position) {
        View view = findViewById(viewId);
        if (view != null) {
            if (listener == null) {
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(v -> listener.onViewItemClick(v, item, position));
            }
        }
        return this;
    }

    /** Sets the visibility of a child view (View.VISIBLE, INVISIBLE or GONE). */
    public RecyclerViewHolder visible(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /** A click on a whole row. */
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }

    /** A click on a child view of a row. */
    public interface OnViewItemClickListener<T> {
        void onViewItemClick(View view, T item, int position);
    }
}
