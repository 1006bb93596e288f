/*
 * RecyclerView adapter that writes each string into the title of the shared item1 row layout and
 * sets a light blue-grey text colour on text2.
 */
package com.lq.position.adapter;

import androidx.annotation.NonNull;

import com.lq.position.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class SimpleRecyclerAdapter extends BaseRecyclerAdapter<String> {
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item1;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, String item) {
        holder.text(R.id.tv, item);
        holder.textColorId(android.R.id.text2, R.color.xui_config_color_light_blue_gray);
    }
}
