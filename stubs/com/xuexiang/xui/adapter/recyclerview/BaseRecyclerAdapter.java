// Stand-in for XUI's BaseRecyclerAdapter (com.xuexiang.xui, not served): a RecyclerView.Adapter over a list of
// items; a subclass names the row layout (getItemLayoutId) and binds a row (bindData); a click on a row goes to
// the OnItemClickListener.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected final List<T> mData = new ArrayList<>();

    private RecyclerViewHolder.OnItemClickListener<T> mClickListener;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(Collection<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * The layout resource of a row of this view type.
     */
    public abstract int getItemLayoutId(int viewType);

    /**
     * Binds the item at this position to its row.
     */
    public abstract void bindData(@NonNull RecyclerViewHolder holder, int position, T item);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        final T item = mData.get(position);
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(v, mData.get(current), current);
                }
            });
        }
        bindData(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the items with these and redraws the list.
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        mData.clear();
        if (collection != null) {
            mData.addAll(collection);
        }
        notifyDataSetChanged();
        return this;
    }

    /**
     * The items shown.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Sets the listener of row clicks.
     */
    public BaseRecyclerAdapter<T> setOnItemClickListener(RecyclerViewHolder.OnItemClickListener<T> listener) {
        mClickListener = listener;
        return this;
    }
}
