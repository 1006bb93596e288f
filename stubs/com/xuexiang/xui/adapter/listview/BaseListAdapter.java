// Stand-in for XUI's BaseListAdapter (com.xuexiang.xui, not served): a ListView BaseAdapter over a list of items;
// a subclass names the row layout (getLayoutId), makes the holder of a new row (newViewHolder) and binds a row
// (convert).
package com.xuexiang.xui.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T, H> extends BaseAdapter {

    protected final List<T> mData = new ArrayList<>();

    public BaseListAdapter(Collection<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    /** The layout resource of a row. */
    public abstract int getLayoutId();

    /** Makes the holder of a newly inflated row. */
    public abstract H newViewHolder(View convertView);

    /** Binds the item to the row's holder. */
    public abstract void convert(H holder, T item, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
