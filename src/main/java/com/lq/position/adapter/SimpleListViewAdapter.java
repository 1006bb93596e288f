/*
 * ListView adapter for strings on the platform's two-line layout. The string fills the first line,
 * and the second line only gets a light blue-grey colour.
 */
package com.lq.position.adapter;

import android.view.View;

import com.lq.position.R;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class SimpleListViewAdapter extends BaseListAdapter<String, RecyclerViewHolder> {
    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public void convert(RecyclerViewHolder holder, String item, int position) {
        holder.text(android.R.id.text1, item);
        holder.textColorId(android.R.id.text2, R.color.xui_config_color_light_blue_gray);
    }

    @Override
    public RecyclerViewHolder newViewHolder(View view) {
        return new RecyclerViewHolder(view);
    }

    /**
     * Starts with no data; items must be supplied later through the base adapter before anything
     * shows.
     */
    protected SimpleListViewAdapter() {
        super(null);
    }
}
