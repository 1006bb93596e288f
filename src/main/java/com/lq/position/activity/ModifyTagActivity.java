/*
 * Lets the user rename a device and pick its icon, then saves both to the server. loadDeviceInfo
 * reads the device fields from the launching Intent, fills the name box and builds a four-column
 * grid with one SetnameItem per entry of Constant.icons, pre-checking the entry whose index equals
 * deviceType. On confirm, onClick finds the first checked item and passes its index as a string to
 * updateDeviceInfo, which posts name, index and publicKey. On success the DeviceInfo that MyApp
 * returns for deviceId is changed in place, RESULT_OK is set and the screen closes, so a caller
 * that started it for result can refresh.
 */
package com.lq.position.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.adapter.ItemSetnameRecyclerAdapter;
import com.lq.position.core.Constant;
import com.lq.position.databinding.ActivityModifyTagBinding;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.SetnameItem;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XGridLayoutManager;
import com.xuexiang.xui.utils.XToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModifyTagActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ViewBinding对象
     */
    public ActivityModifyTagBinding binding;
    /**
     * Created in loadDeviceInfo and handed to the request callback in updateDeviceInfo, so it must
     * exist before any confirm click.
     */
    public IProgressLoader progressLoader;
    /**
     * Taken from the "id" extra and used only after a successful save, to look up the DeviceInfo
     * to change.
     */
    public String deviceId;
    public String mac;
    public String publicKey;
    /**
     * Holds one entry per Constant.icons element in the same order, so an item's list index is the
     * icon index sent to the server.
     */
    public ArrayList<SetnameItem> setnameItems;

    public final void initExtras() {
    }

    /**
     * 设置监听器
     */
    public final void setupListeners() {
        binding.btnConfirm.setOnClickListener(this);

        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一页
                ActivityUtils.finishActivity(ModifyTagActivity.this, true);
            }
        });

    }

    /**
     * Must run after the binding is inflated and before setupListeners, because it creates
     * progressLoader and setnameItems, which the confirm path reads.
     */
    public final void loadDeviceInfo() {
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));

        Intent intent = getIntent();
        String deviceName = intent.getStringExtra("deviceName");
        String deviceType = intent.getStringExtra("deviceType");
        deviceId = intent.getStringExtra("id");
        publicKey = intent.getStringExtra("publicKey");
        mac = intent.getStringExtra("mac");

        // The deviceType extra must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException on null or other text, which would end onCreate.
        Integer dType = Integer.valueOf(deviceType);

        binding.etName.setText(deviceName);
        // Puts the cursor after the last character of the existing name.
        binding.etName.setSelection(binding.etName.getText().length());

        binding.recyclerView.setLayoutManager(new XGridLayoutManager(this, 4));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemSetnameRecyclerAdapter adapter = new ItemSetnameRecyclerAdapter();
        binding.recyclerView.setAdapter(adapter);

        setnameItems = new ArrayList<>();
        for (int i = 0; i < Constant.icons.size(); i++) {
            // dType is unboxed for the comparison: for deviceType "2" only the third item starts
            // checked, and a value outside 0..size-1 leaves none checked.
            if (dType == i) {
                setnameItems.add(new SetnameItem(Constant.icons.get(i), true));
            } else {
                setnameItems.add(new SetnameItem(Constant.icons.get(i), false));
            }
        }
        adapter.refresh(setnameItems);
        adapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<SetnameItem>() {
            @Override
            public void onItemClick(View itemView, SetnameItem item, int position) {
                // Clears every flag first, so at most one icon is checked; notifyDataSetChanged
                // then redraws every cell because both the old and the new choice change.
                for (SetnameItem e : adapter.getData()) {
                    e.setChecked1(false);
                }
                item.setChecked1(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final void updateDeviceInfo(String deviceName, String icon, String publicKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceName", deviceName);
        // The icon index travels in the deviceType field, e.g. "3" for the fourth icon.
        params.put("deviceType", icon);
        params.put("publicKey", publicKey);

        XHttp.post("/fit/device/updateDeviceInfo")
                .accessToken(true)
                .upJson(GsonUtils.toJson(params))
                .execute(new CallBackProxy<ApiResult<ApiResult>, ApiResult>
                        (new ProgressLoadingCallBack<ApiResult>(progressLoader) {

                            @Override
                            public void onError(ApiException e) {

                                // Hides the dialog, then shows the server's detailed message; the
                                // screen stays open so the user can try again.
                                progressLoader.dismissLoading();

                                XToastUtils.error(e.getDetailMessage());
                            }

                            @Override
                            public void onSuccess(ApiResult data) throws Throwable {

                                // Changes the object MyApp returns, so other screens reading it
                                // through MyApp see the new name and icon without reloading.
                                DeviceInfo deviceInfo = MyApp.getInstance().findDeviceById(deviceId);
                                deviceInfo.setDeviceName(deviceName);
                                deviceInfo.setDeviceType(icon);
                                // Turns the string back into an index: "3" gives
                                // Constant.icons.get(3), the same icon that was checked when
                                // saving.
                                deviceInfo.setIcon(Constant.icons.get(Integer.valueOf(icon)));
                                XToastUtils.success(R.string.msg_modify_success);
                                // The caller receives RESULT_OK; MoreActivity, for instance,
                                // passes this on for its request code 33.
                                setResult(Activity.RESULT_OK);
                                ActivityUtils.finishActivity(ModifyTagActivity.this);
                            }
                        }) {
                });
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.btn_confirm) {
            if (binding.etName.validate()) {

                // Stays 0 when nothing is checked, e.g. when deviceType was out of range and the
                // user never tapped an icon, so the first icon is sent.
                int iconIndex = 0;
                for (int j = 0; j < setnameItems.size(); j++) {
                    if (setnameItems.get(j).isChecked1() == true) {
                        iconIndex = j;
                        break;
                    }
                }

                // The index becomes its decimal string, such as "0", before being posted.
                updateDeviceInfo(binding.etName.getEditValue(), iconIndex + "", publicKey);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用ViewBinding初始化布局
        binding = ActivityModifyTagBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置全面屏
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        androidx.core.view.WindowInsetsControllerCompat controller =
                new androidx.core.view.WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Pads only the top and bottom by the system bar sizes so content clears the
                // transparent bars; the insets are returned unconsumed so child views still
                // receive them.
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });

        // loadDeviceInfo must come before setupListeners, since the confirm handler relies on
        // setnameItems and progressLoader.
        loadDeviceInfo();

        initExtras();

        setupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Delegates unchanged, so keys, including back, keep their default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
