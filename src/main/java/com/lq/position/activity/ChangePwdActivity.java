/*
 * Password-change screen with three password fields and a show/hide toggle for each. On confirm,
 * all fields must pass their own validation and the new and confirm entries must match; both
 * passwords are then MD5-hashed and posted as JSON to /fit/updatePassword. The progress loader
 * created in initView is shown while that request runs. Success shows a toast and closes the
 * screen, and an error shows the detail message and leaves the screen open. initView must
 * therefore run before initListeners, and onCreate keeps that order.
 */
package com.lq.position.activity;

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
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityChangePwdBinding;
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

/**
 * 修改用户密码
 */
public class ChangePwdActivity extends AppCompatActivity implements View.OnClickListener {

    public ActivityChangePwdBinding binding;
    /**
     * Passed to ProgressLoadingCallBack, which shows and hides it around the update request.
     */
    public IProgressLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChangePwdBinding.inflate(getLayoutInflater());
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

            return insets;
        });
        // initView comes before initListeners so the loader exists before the confirm button can
        // be tapped.
        initView();
        initData();
        initListeners();
    }

    public final void initData() {
    }

    public final void initListeners() {

        binding.btnConfirm.setOnClickListener(this);
        binding.ivShowP1.setOnClickListener(this);
        binding.ivShowP2.setOnClickListener(this);
        binding.ivShowP0.setOnClickListener(this);
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(ChangePwdActivity.this, true);
            }
        });

    }

    public final void initView() {

        loader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
        // Passing true enables the confirm button at start; setLoadingVisible changes nothing but
        // that button's enabled state.
        setLoadingVisible(true);
    }




    public final void setLoadingVisible(boolean visible) {
        // Only btnConfirm is touched: true enables it and false disables it.
        ViewUtils.setEnabled(binding.btnConfirm, visible);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other id toggles masking on its field: P0 is the old password, P1 the new one and P2
        // the confirmation.
        if (id != R.id.btn_confirm) {
            if (id == R.id.iv_showP1) {
                Utils.togglePasswordVisibility(binding.etNewPassword, binding.ivShowP1);
            } else if (id == R.id.iv_showP2) {
                Utils.togglePasswordVisibility(binding.etConfirmPassword, binding.ivShowP2);
            } else if (id == R.id.iv_showP0) {
                Utils.togglePasswordVisibility(binding.etOldPassword, binding.ivShowP0);
            }
        } else if (binding.etOldPassword.validate() && binding.etNewPassword.validate() && binding.etConfirmPassword.validate()) {

            // Reached only when all three validate() calls pass; && short-circuits, so later
            // fields are not checked after the first failure. Values are trimmed, so "abc " and
            // "abc" compare equal.
            String oldPassword = binding.etOldPassword.getText().toString().trim();
            String newPassword = binding.etNewPassword.getText().toString().trim();
            String confirmPassword = binding.etConfirmPassword.getText().toString().trim();
            // A mismatch stops here with an error toast, and no request is sent.
            if (!newPassword.equals(confirmPassword)) {
                XToastUtils.error(R.string.msg_inconsistent_password_entries);
                return;
            }
            // Both passwords are hashed before they go into the request map; the raw text is not
            // placed in params.
            String newPasswordMd5 = MD5Utils.md5(newPassword);
            String oldPasswordMd5 = MD5Utils.md5(oldPassword);

            HashMap<String, String> params = new HashMap();
            params.put("newPassword", newPasswordMd5);
            params.put("oldPassword", oldPasswordMd5);
            // The body is the two-key map as JSON, for example
            // {"newPassword":"<md5>","oldPassword":"<md5>"}, sent with accessToken(true).
            // CallBackProxy unwraps the ApiResult envelope so the callback receives a LoginInfo.
            XHttp.post("/fit/updatePassword").accessToken(true).upJson(GsonUtils.toJson(params)).execute(new CallBackProxy<ApiResult<LoginInfo>, LoginInfo>(new ProgressLoadingCallBack<LoginInfo>(loader) {
                @Override
                public void onError(ApiException e) {
                    // Shows the server or network detail message; the screen stays open so the
                    // user can correct the input and retry.
                    ToastUtils.showShort(e.getDetailMessage());
                }

                @Override
                public void onSuccess(LoginInfo response) throws Throwable {
                    // On success the returned LoginInfo is not read; the toast is shown and the
                    // screen closes.
                    XToastUtils.success(R.string.msg_modify_success);
                    ActivityUtils.finishActivity(ChangePwdActivity.this);
                }
            }) {

            });
        }

    }



}
