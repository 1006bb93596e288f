/*
 * Read-only text screen that reads the int extra "type" from its intent, shows an asset text file
 * with a matching title, and wires the title-bar back arrow. Type 0, also the default when the
 * extra is missing, selects protocol/protocol.txt with the user-protocol title. Any other value
 * selects protocol/privacy.txt with the privacy title. onCreate inflates the binding before
 * loadProtocolContent and bindBackClick, because both write to it.
 */
package com.lq.position.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityServiceProtocolBinding;

public class ServiceProtocolActivity extends AppCompatActivity implements View.OnClickListener {
    public ActivityServiceProtocolBinding binding;

    public final void initData() {

    }

    /**
     * Picks the asset path and title from the intent's type, reads the file into a string and puts
     * it in the text view.
     */
    public final void loadProtocolContent() {
        Intent intent = getIntent();
        // Defaults to 0, so a launch without the extra shows the service agreement.
        int type = intent.getIntExtra("type", 0);  // 0-服务协议, 1-隐私政策
        String filePath;
        String content;
        // Any value other than 0 falls into the else branch, so 1 and also, for example, 5 both
        // show the privacy text.
        if (type == 0) {
            // 服务协议
            filePath = "protocol/protocol.txt";
            binding.titlebar.setTitle(getString(R.string.title_user_protocol));
            // readAssets2String returns the whole file as one string, so the read finishes
            // synchronously inside onCreate.
            content = ResourceUtils.readAssets2String(filePath);
        } else {
            // 隐私政策
            filePath = "protocol/privacy.txt";
            binding.titlebar.setTitle(getString(R.string.title_privacy_protocol));
            content = ResourceUtils.readAssets2String(filePath);
        }
        // Both branches reach this line, so the text view always receives the content read for the
        // chosen type.
        binding.tvProtocolText.setText(content);
    }


    /**
     * 绑定控件点击事件
     */
    public final void bindBackClick() {
        // 标题栏
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至上一页
                ActivityUtils.finishActivity(ServiceProtocolActivity.this, true);

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityServiceProtocolBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 设置全面屏模式
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        // 适配边缘系统区域
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Pads the root by the system-bar insets so the text clears both bars; left and
                // right padding stay 0.
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });

        // 初始化数据
        initData();
        // Runs after the insets listener is set; the content comes from assets, so there is no
        // request or loader involved.
        loadProtocolContent();
        bindBackClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
