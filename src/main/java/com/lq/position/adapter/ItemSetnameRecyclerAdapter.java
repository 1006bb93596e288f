/*
 * Shows each name option as an icon, with a selected background when isChecked1 is true and an
 * unselected one otherwise.
 */
package com.lq.position.adapter;

import androidx.annotation.NonNull;

import com.lq.position.R;
import com.lq.position.entity.SetnameItem;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class ItemSetnameRecyclerAdapter extends BaseRecyclerAdapter<SetnameItem> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_setname;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, SetnameItem item) {
        holder.image(R.id.img_marker, item.getIcon());
        // The background is set on every bind, so a recycled row cannot keep a stale selection
        // frame.
        holder.backgroundResId(R.id.img_marker, item.isChecked1()? R.drawable.item_setname_shape:R.drawable.item_unselected_shape );
    }
}
