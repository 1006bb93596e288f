/*
 * Device menu screen: it receives one DeviceInfo as a Parcelable extra and offers rows that open
 * detail, rename, share list, share and fence screens, each handed the fields it needs from that
 * object. The fence row is hidden when getIsElectronicFence() is below 2. Detail and rename
 * screens are started for result with request code 33; when either returns RESULT_OK,
 * onActivityResult sets RESULT_OK on this screen as well, so the change reaches whoever opened it.
 * The text fields inside the rows are made display-only.
 */
package com.lq.position.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityMoreBinding;
import com.lq.position.entity.DeviceInfo;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * ViewBinding对象
     */
    public ActivityMoreBinding binding;
    public IProgressLoader progressLoader;

    /**
     * Set once in initDeviceInfo and read by every click branch to fill the extras of the next
     * screen.
     */
    public DeviceInfo deviceInfo;


    /**
     * 初始化设备信息
     */
    public final void initDeviceInfo() {
        Intent intent = getIntent();
        // The launching Intent must carry a "deviceInfo" Parcelable extra; getParcelableExtra
        // returns null when it is missing, and the next line would then throw.
        deviceInfo = intent.getParcelableExtra("deviceInfo");

        // Values 0 and 1 remove the fence row from the layout with GONE; 2 or higher keep it
        // visible.
        if (deviceInfo.getIsElectronicFence() < 2) {
            binding.llFence.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听器
     */
    public final void setupListeners() {
        binding.llModify.setOnClickListener(this);
        binding.llShared.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        binding.llFence.setOnClickListener(this);
        binding.llDeviceinfo.setOnClickListener(this);

        // Each field is disabled, loses its key listener so it takes no typing, and loses its
        // movement method so it does not scroll or place a cursor; it only displays text.
        binding.ed1.setEnabled(false);
        binding.ed1.setMovementMethod(null);
        binding.ed1.setKeyListener(null);
        binding.ed2.setEnabled(false);
        binding.ed2.setMovementMethod(null);
        binding.ed2.setKeyListener(null);
        binding.ed3.setEnabled(false);
        binding.ed3.setMovementMethod(null);
        binding.ed3.setKeyListener(null);
        binding.edFence.setEnabled(false);
        binding.edFence.setMovementMethod(null);
        binding.edFence.setKeyListener(null);
        binding.edDeviceinfo.setEnabled(false);
        binding.edDeviceinfo.setMovementMethod(null);
        binding.edDeviceinfo.setKeyListener(null);

        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(MoreActivity.this, true);
            }
        });
    }

    /**
     * 初始化进度条加载器
     */
    public final void initProgressLoader() {
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request 33 is handled, and only an OK outcome is passed on; the screen stays open,
        // so the user can keep working before going back.
        if (requestCode == 33) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


        if (id == R.id.ll_deviceinfo) {
            // The detail screen gets the same fields as the rename screen plus activeTime, taken
            // from the device's creation time.
            Intent intent = new Intent(this, DeviceInfoActivity.class);
            intent.putExtra("id", deviceInfo.getId());
            intent.putExtra("deviceName", deviceInfo.getDeviceName());
            intent.putExtra("mac", deviceInfo.getMac());
            intent.putExtra("deviceType", deviceInfo.getDeviceType());
            intent.putExtra("publicKey", deviceInfo.getPublicKey());
            intent.putExtra("activeTime", deviceInfo.getCreateTime());
            // Detail and rename share code 33 because onActivityResult treats their results the
            // same way.
            ActivityUtils.startActivityForResult(this, intent, 33);
        } else if (id == R.id.ll_modify) {
            Intent intent = new Intent(this, ModifyTagActivity.class);
            intent.putExtra("id", deviceInfo.getId());
            intent.putExtra("deviceName", deviceInfo.getDeviceName());
            intent.putExtra("mac", deviceInfo.getMac());
            intent.putExtra("deviceType", deviceInfo.getDeviceType());
            intent.putExtra("publicKey", deviceInfo.getPublicKey());
            ActivityUtils.startActivityForResult(this, intent, 33);
        } else if (id == R.id.ll_shared) {
            // Share screens need only the public key and are started without a result, so nothing
            // done there changes this screen's result.
            Intent intent = new Intent(this, ShareListActivity.class);
            intent.putExtra("publicKey", deviceInfo.getPublicKey());
            ActivityUtils.startActivity(this, intent);
        } else if (id == R.id.ll_share) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("publicKey", deviceInfo.getPublicKey());
            ActivityUtils.startActivity(this, intent);
        } else if (id == R.id.ll_fence) {
            // The fence list gets both the device id and the public key, also without a result.
            Intent intent = new Intent(this, FenceListActivity.class);
            intent.putExtra("id", deviceInfo.getId());
            intent.putExtra("publicKey", deviceInfo.getPublicKey());
            ActivityUtils.startActivity(this, intent);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用ViewBinding初始化布局
        binding = ActivityMoreBinding.inflate(getLayoutInflater());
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
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });

        // binding exists before initDeviceInfo hides the fence row, and setupListeners runs last
        // so handlers are attached only once deviceInfo is set.
        initProgressLoader();

        initDeviceInfo();

        setupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Delegates unchanged, keeping default key handling.
        return super.onKeyDown(keyCode, event);
    }
}
