/*
 * Lists scanned BLE devices, one row each with name, MAC address and signal strength. A device
 * with a custom name shows it in brackets after the advertised name.
 */
package com.lq.position.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ObjectUtils;
import com.lq.position.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;

import lib.tjd.tjd_bt_lib.device.BleDevice;

public class ItemSearchRecyclerAdapter extends BaseRecyclerAdapter<BleDevice> {

    public ItemSearchRecyclerAdapter() {

    }

    public ItemSearchRecyclerAdapter(Collection<BleDevice> data, int viewMode) {
        super(data);
        this.viewMode = viewMode;
    }

    public int viewMode;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_search;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, BleDevice item) {
        // Example: name "Tag" with custom name "Keys" shows "Tag(Keys)"; an empty or null custom
        // name shows "Tag" alone.
        if(!ObjectUtils.isEmpty(item.getCustomName())){
            holder.text(R.id.tv_name, item.getName() + "(" + item.getCustomName() + ")");
        }else{
            holder.text(R.id.tv_name, item.getName());
        }
        holder.text(R.id.tv_mac, item.getMac());
        // The raw RSSI value gets a " dBm" suffix, for example "-60 dBm".
        holder.text(R.id.tv_rssi, item.getRssi() + " dBm");
    }
}
