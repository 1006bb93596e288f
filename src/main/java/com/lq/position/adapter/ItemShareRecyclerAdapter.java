/*
 * Lists share entries, each showing username and nickname, with one button that reports clicks
 * with the item and its position.
 */
package com.lq.position.adapter;

import androidx.annotation.NonNull;

import com.lq.position.R;
import com.lq.position.entity.ShareItem;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;

public class ItemShareRecyclerAdapter extends BaseRecyclerAdapter<ShareItem> {

    public ItemShareRecyclerAdapter() {

    }

    public ItemShareRecyclerAdapter(Collection<ShareItem> data) {
        super(data);
    }

    /**
     * Set through setItemClickListener before rows bind, because each bind hands the current value
     * to the button.
     */
    public RecyclerViewHolder.OnViewItemClickListener itemClickListener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_share;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, ShareItem item) {
        holder.text(R.id.tv_name, item.getUsername());
        holder.text(R.id.tv_mac, item.getNickname());
        // The position is captured at bind time.
        holder.click(R.id.iv_4, itemClickListener, item ,position);
    }

    public void setItemClickListener(RecyclerViewHolder.OnViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
