/*
 * Read-only screen that displays a device's type, MAC and activation date, all taken from extras
 * on the launching intent, inside an edge-to-edge layout. onCreate inflates the binding first,
 * then builds the loader, fills the text views and attaches the back-button listener. The caller
 * must supply the "deviceType", "mac" and "activeTime" string extras. activeTime is parsed as
 * epoch milliseconds and shown as year-month-day.
 */
package com.lq.position.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityDeviceInfoBinding;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

/**
 * 设备信息展示
 */
public class DeviceInfoActivity extends AppCompatActivity implements View.OnClickListener {

    public ActivityDeviceInfoBinding binding;
    /**
     * Progress dialog built in initView with the loading label.
     */
    public IProgressLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 1. 启用 edge-to-edge 模式
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // 2. 设置透明状态栏和导航栏
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // 3. 设置系统栏的前景色为黑色（仅支持 API 23+）
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        windowInsetsController.setAppearanceLightStatusBars(true);  // 设置状态栏图标颜色为黑色
        windowInsetsController.setAppearanceLightNavigationBars(true);  // 设置导航栏图标颜色为黑色

        // 4. 监听系统 Insets 并设置根视图的默认内边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            // 获取状态栏和导航栏的高度
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // 设置根视图的内边距，适配状态栏和导航栏
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);

            // Only the top and bottom bar heights become root padding, and the insets pass on
            // unchanged.
            return insets;
        });
        initView();
        // Runs after initView and reads the launch intent directly, so the screen cannot be shown
        // without the extras.
        showDeviceInfo();
        initListeners();
    }


    public final void showDeviceInfo(){
        Intent intent = getIntent();
        String deviceType = intent.getStringExtra("deviceType");
        String mac = intent.getStringExtra("mac");
        // Must be a decimal millisecond string; if it is missing or non-numeric, Long.parseLong
        // throws NumberFormatException and onCreate does not finish.
        String activeTime = intent.getStringExtra("activeTime");
        binding.tvDeviceinfoType.setText(deviceType);
        binding.tvDeviceinfoMac.setText(mac);
        // TimeUtils.millis2String formats the parsed milliseconds with the "yyyy-MM-dd" pattern,
        // dropping the time of day.
        binding.tvDeviceinfoActivetime.setText(TimeUtils.millis2String(Long.parseLong(activeTime),"yyyy-MM-dd"));
    }
    public final void initListeners() {
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The true argument asks ActivityUtils to play the finish transition.
                ActivityUtils.finishActivity(DeviceInfoActivity.this,true);
            }
        });
    }

    public final void initView() {
        loader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }
}
