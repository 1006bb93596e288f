/*
 * Device-sharing screen that takes a device public key from the launching intent, asks for a phone
 * number and password, and posts them to /fit/share/shareDevice with an access token requested.
 * The key is read once in onCreate by loadPublicKey and sent unchanged in the request body.
 * Confirm validates the two fields, MD5-hashes the password, hides the keyboard and calls
 * shareDevice. That call's callback finishes the screen on success, or dismisses the loader and
 * shows the error text on failure. initProgressLoader must run before any confirm tap, because
 * shareDevice updates the loader's message.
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
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityShareBinding;
import com.lq.position.utils.MD5Utils;
import com.lq.position.utils.Utils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.utils.XToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    public ActivityShareBinding binding;
    public IProgressLoader progressLoader;
    /**
     * Set only by loadPublicKey from the "publicKey" extra, and null if the caller did not pass
     * one.
     */
    public String publicKey;

    /**
     * 从启动参数读取设备公钥
     */
    public final void loadPublicKey() {
        Intent intent = getIntent();
        publicKey = intent.getStringExtra("publicKey");
    }

    /**
     * Only confirm and the show-password icon go to onClick; the back arrow has its own listener
     * that finishes the screen.
     */
    public final void bindClickListeners() {
        binding.btnConfirm.setOnClickListener(this);
        binding.ivShowP1.setOnClickListener(this);

        // 设置返回按钮点击监听
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(ShareActivity.this, true);

            }
        });
    }

    public final void initProgressLoader() {
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
    }

    /**
     * 调用共享设备接口
     */
    public final void shareDevice(String username, String md5Pwd) {
        Map<String, String> param = new HashMap<>();
        param.put("password", md5Pwd);
        param.put("publicKey", publicKey);
        param.put("username", username);
        // Resets the loader text to the loading label before each request.
        progressLoader.updateMessage(getString(R.string.lab_loading));
        XHttp.post("/fit/share/shareDevice")
                .accessToken(true)
                .upJson(GsonUtils.toJson(param))
                .execute(new CallBackProxy<ApiResult<com.xuexiang.xhttp2.model.ApiResult>, ApiResult>(new ProgressLoadingCallBack<ApiResult>(progressLoader) {
                    // Dismisses the loader through the static accessor, then shows the detail
                    // message; the screen stays open.
                    @Override
                    public void onError(ApiException e) {
                        getProgressLoader(ShareActivity.this).dismissLoading();
                        XToastUtils.error(e.getDetailMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult result) throws Throwable {
                        // On success the screen only toasts and finishes, returning to the caller;
                        // the ApiResult body is not read.
                        XToastUtils.success(R.string.msg_sharing_successful);
                        ShareActivity.this.finish();
                    }
                }) {
                });
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Only the phone and password fields are validated; with a single password field there
            // is no match check.
            if (binding.etPhoneNumber.validate() && binding.etVerifyCode.validate()) {
                String username = binding.etPhoneNumber.getText().toString().trim();
                String password = binding.etVerifyCode.getText().toString().trim();
                // The digest is taken of getEditValue, and it is this value, not the trimmed
                // password, that shareDevice receives.
                String md5Pwd = MD5Utils.md5(binding.etVerifyCode.getEditValue());
                KeyboardUtils.hideSoftInput(this);
                shareDevice(username, md5Pwd);
            }
        } else if (id == R.id.iv_showP1) {
            Utils.togglePasswordVisibility(binding.etVerifyCode, binding.ivShowP1);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShareBinding.inflate(getLayoutInflater());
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
                // Pads the root by the system-bar insets so content clears both bars; for example,
                // top 24 px and bottom 48 px become padding of those sizes.
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });
        // 初始化进度条
        initProgressLoader();
        // 初始化数据
        loadPublicKey();
        // 绑定点击事件
        bindClickListeners();
    }

    /**
     * Lets the anonymous callback in shareDevice reach this activity's loader; it returns null if
     * initProgressLoader has not run.
     */
    public static IProgressLoader getProgressLoader(ShareActivity activity) {
        return activity.progressLoader;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
