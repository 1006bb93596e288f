/*
 * Password-reset screen that needs a device public key before a new password can be sent. Tapping
 * the device row or field starts SearchActivity with operationType 1 and request code 22.
 * onActivityResult stores the returned publicKey, shows it and enables the confirm button, which
 * initViews disables at start. Confirm validates three fields, checks that the passwords match and
 * that the key is non-empty, then posts username, MD5 digest and publicKey as JSON to
 * /fit/resetPassword without a token. On success the returned LoginInfo is stored in TokenManager,
 * LoginActivity opens and this screen finishes.
 */
package com.lq.position.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityResetPwdBinding;
import com.lq.position.entity.LoginInfo;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.MD5Utils;
import com.lq.position.utils.Utils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.utils.XToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends AppCompatActivity implements View.OnClickListener {
    public ActivityResetPwdBinding binding;
    public IProgressLoader progressLoader;
    /**
     * Null until a result with code 22 and RESULT_OK arrives; onClick checks it again before
     * sending.
     */
    public String publicKey;

    public final void initData() {

    }

    public final void bindClickListeners() {
        binding.btnConfirm.setOnClickListener(this);
        binding.ivShowP1.setOnClickListener(this);
        binding.ivShowP2.setOnClickListener(this);
        binding.llDevice.setOnClickListener(this);
        binding.etDevice.setOnClickListener(this);
        // 标题栏
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至上一页
                ActivityUtils.finishActivity(ResetPwdActivity.this, true);

            }
        });
    }

    public final void initViews() {
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
        // Confirm starts disabled and is enabled only in onActivityResult, once a device result
        // has come back.
        updateViewState(false);
    }

    public final void updateViewState(boolean enable) {
        ViewUtils.setEnabled(binding.btnConfirm, enable);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 22 matches the request code used by both device taps in onClick; other codes and non-OK
        // results leave the field, key and button unchanged.
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                // The extra becomes both the stored key and the shown text; if it is absent,
                // publicKey stays null and the empty check in onClick rejects the request.
                String publicKey = data.getStringExtra("publicKey");
                // 更新界面或者数据
                String mac = data.getStringExtra("mac");
                this.publicKey = publicKey;
                binding.etDevice.setText(publicKey);
                updateViewState(true);

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The && chain stops at the first field that fails validate(), so later fields are not
            // checked.
            if (binding.etPhoneNumber.validate() && binding.etVerifyCode.validate() && binding.etConfirmPassword.validate()) {
                String username = binding.etPhoneNumber.getText().toString().trim();
                String confirmPassword = binding.etConfirmPassword.getText().toString().trim();
                String password = binding.etVerifyCode.getText().toString().trim();
                // Trimmed entries are compared, so trailing spaces do not count as a difference; a
                // mismatch toasts and sends nothing.
                if (!password.equals(confirmPassword)) {
                    XToastUtils.error(R.string.msg_inconsistent_password_entries);
                    return;
                }
                // Covers a confirm that is enabled but has no key, for example a result returned
                // without the publicKey extra.
                if (ObjectUtils.isEmpty(publicKey)) {
                    XToastUtils.error(R.string.msg_device_cannot_be_empty);
                    return;
                }

                // The digest is taken of etVerifyCode's getEditValue rather than the trimmed
                // string, and only the digest is sent.
                String md5Pwd = MD5Utils.md5(binding.etVerifyCode.getEditValue());
                Map<String, String> param = new HashMap<>();
                param.put("username", username);
                param.put("password", md5Pwd);
                param.put("publicKey", publicKey);
                // The request goes out without a token; the body holds username, digest and the
                // device key selected earlier.
                XHttp.post("/fit/resetPassword")
                        .accessToken(false)
                        .upJson(GsonUtils.toJson(param))
                        .execute(new CallBackProxy<ApiResult<LoginInfo>, LoginInfo>(new ProgressLoadingCallBack<LoginInfo>(progressLoader) {
                            // The callback is built around progressLoader; onError only toasts the
                            // detail text and leaves the form open for another try.
                            @Override
                            public void onError(ApiException e) {
                                ToastUtils.showShort(e.getDetailMessage());
                            }

                            @Override
                            public void onSuccess(LoginInfo result) throws Throwable {
                                XToastUtils.success(R.string.msg_modify_success);
                                // Saves the returned LoginInfo in TokenManager before moving on to
                                // the login screen.
                                TokenManager.getInstance().setLoginInfo(result);
                                ActivityUtils.startActivity(LoginActivity.class);
                                // Finishes this screen so Back from LoginActivity does not return
                                // to the reset form.
                                ActivityUtils.finishActivity(ResetPwdActivity.this);
                            }
                        }) {
                        });

            }
        } else if (v.getId() == R.id.iv_showP1) {
            Utils.togglePasswordVisibility(binding.etVerifyCode, binding.ivShowP1);
        } else if (v.getId() == R.id.iv_showP2) {
            Utils.togglePasswordVisibility(binding.etConfirmPassword, binding.ivShowP2);
        } else if (v.getId() == R.id.ll_device) {
            // 跳转到设备连接页面
            Intent intent = new Intent(this, SearchActivity.class);
            // The row and the field both start the same request, so either tap leads to
            // onActivityResult with code 22.
            intent.putExtra("operationType", 1);
            ActivityUtils.startActivityForResult(this, intent, 22);
        } else if (v.getId() == R.id.et_device) {
            // 跳转到设备连接页面
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("operationType", 1);
            ActivityUtils.startActivityForResult(this, intent, 22);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用 ViewBinding
        binding = ActivityResetPwdBinding.inflate(getLayoutInflater());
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
                // Pads the root by the system-bar insets so the title bar clears the status bar
                // and the bottom clears the navigation bar; left and right stay 0.
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });

        // 初始化控件
        initViews();
        initData();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
