/*
 * Binds DataItem rows using layout item2: the checkbox mirrors isChecked1, the text shows the
 * title, and taps on the checkbox go to clickListener with the item and its position.
 */
package com.lq.position.adapter;

import androidx.annotation.NonNull;

import com.lq.position.R;
import com.lq.position.entity.DataItem;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class ItemDataRecyclerAdapter extends BaseRecyclerAdapter<DataItem> {

    public RecyclerViewHolder.OnViewItemClickListener clickListener;

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.item2;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, DataItem item) {
        if (item.isChecked1()){
            holder.checked(R.id.cb,true);
        }else{
            holder.checked(R.id.cb,false);
        }
        holder.text(R.id.tv, item.getTitle());
        // clickListener is read here at the moment the row binds, so set it before the list is
        // shown.
        holder.click(R.id.cb,clickListener,item,position);
    }

    public void setClickListener(RecyclerViewHolder.OnViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
