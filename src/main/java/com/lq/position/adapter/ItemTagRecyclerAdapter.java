/*
 * Binds the user's devices into list rows showing a selection mark, icon, name, location text and
 * a battery level. Type "1" rows get three action buttons, and every other type gets one. Clicks
 * go to the shared listener. The battery level is read from SharedPreferences per MAC, and the
 * newest reading among the device's MACs is shown.
 */
package com.lq.position.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lq.position.R;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.view.PowerView;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class ItemTagRecyclerAdapter extends BaseRecyclerAdapter<DeviceInfo> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item1;
    }

    public RecyclerViewHolder.OnViewItemClickListener itemClickListener;

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, DeviceInfo item) {
        if (item.isChecked1()) {
            holder.visible(R.id.iv, View.VISIBLE);
        } else {
            holder.visible(R.id.iv, View.INVISIBLE);
        }
        holder.image(R.id.iv_1, item.getIcon());
        holder.image(R.id.iv_2, item.isChecked2()?R.mipmap.icons_taglist_finddevice_status02:R.mipmap.icons_taglist_finddevice_status01
        );
        holder.text(R.id.tv, item.getDeviceName());
        // getType() must be non-null here.
        if (item.getType().equals("1")) {
            holder.visible(R.id.iv_2, View.VISIBLE);
            holder.visible(R.id.iv_3, View.VISIBLE);
            holder.visible(R.id.iv_4, View.VISIBLE);
            holder.visible(R.id.iv_5, View.GONE);
            holder.click(R.id.iv_2, itemClickListener, item ,position);
            holder.click(R.id.iv_3, itemClickListener, item ,position);
            holder.click(R.id.iv_4, itemClickListener, item ,position);
        } else {
            holder.visible(R.id.iv_2, View.GONE);
            holder.visible(R.id.iv_3, View.GONE);
            holder.visible(R.id.iv_4, View.GONE);
            holder.visible(R.id.iv_5, View.VISIBLE);
            holder.click(R.id.iv_5, itemClickListener, item ,position);
        }

        // The text is set in both branches, so a hidden view still holds the current item's value.
        if(ObjectUtils.isNotEmpty(item.getLocalInfo())){
            holder.visible(R.id.tv_localInfo, View.VISIBLE);
            holder.text(R.id.tv_localInfo, item.getLocalInfo());
        }else{
            holder.visible(R.id.tv_localInfo, View.GONE);
            holder.text(R.id.tv_localInfo, item.getLocalInfo());
        }

        // Use the most recently updated battery level among the device's MACs
        String[] macs = item.getMac().split(",");
        int power = -1;
        boolean shouldShow = false;
        long newestTime = 0L;
        for (String mac : macs) {
            // Example: MACs "A,B" with A stored 80% at time 100 and B stored 60% at time 200 show
            // 60%. Readings of 0 or below, or with no stored value (-1), are ignored.
            int storedPower = SPStaticUtils.getInt("key_sp_battery_mac_" + mac, -1);
            long powerUpdateTime = SPStaticUtils.getLong("key_sp_battery_update_time_mac_" + mac, 0L);
            if (storedPower > 0) {
                shouldShow = true;
                if (powerUpdateTime > newestTime) {
                    newestTime = powerUpdateTime;
                    power = storedPower;
                }
            }
        }
        // A null device model or model "0" always hides the battery, even with stored readings.
        if ((item.getDeviceModel() != null && item.getDeviceModel().equalsIgnoreCase("0")) || item.getDeviceModel() == null) {
            shouldShow = false;
        }
        if (!shouldShow) {
            holder.visible(R.id.ll_header_battery, View.GONE);
        } else {
            holder.visible(R.id.ll_header_battery, View.VISIBLE);
            holder.text(R.id.tv_header_battery, power + "%");
            PowerView powerView = holder.findViewById(R.id.powerView);
            if (powerView != null) {
                powerView.setCharging(false);
                powerView.setLowPower(false);
                powerView.setCurrentPower(power);
            }
        }
    }

    public void setItemClickListener(RecyclerViewHolder.OnViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
