/*
 * Registration screen that builds an edge-to-edge layout and ties the register button's enabled
 * state to a protocol checkbox whose value is stored through SettingUtils. On a register tap it
 * validates three fields, checks that the two password entries match, MD5-hashes the password and
 * posts username, digest and type "2" as JSON to /fit/registerOrlogin without an access token. A
 * successful reply toasts, opens LoginActivity and finishes this screen, while an error shows the
 * server's detail message. onCreate must set binding before initViews and bindClickListeners,
 * because every view access goes through it.
 */
package com.lq.position.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityRegisterBinding;
import com.lq.position.entity.LoginInfo;
import com.lq.position.http.callback.TipRequestCallBack;
import com.lq.position.utils.MD5Utils;
import com.lq.position.utils.SettingUtils;
import com.lq.position.utils.Utils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.utils.XToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Inflated in onCreate and null until then, so every other method here assumes onCreate has
     * already run.
     */
    public ActivityRegisterBinding binding;
    /**
     * Built in initViews; the error callback of a register request dismisses it through
     * getProgressLoader.
     */
    public IProgressLoader progressLoader;

    /**
     * Lets the anonymous callback reach the loader of the given activity; it returns null if
     * initViews has not run on that instance.
     */
    public static IProgressLoader getProgressLoader(RegisterActivity activity) {
        return activity.progressLoader;
    }

    /**
     * 处理开关切换逻辑
     */
    private void onSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        // Stores the choice before updating the views, so the next creation restores it in
        // initViews.
        SettingUtils.setPrivacyAgreed(isChecked);
        // Register is enabled only while the box is checked.
        updateViewState(isChecked);
    }

    public final void initData() {

    }

    /**
     * Every click goes to onClick, which tells views apart by id; a view not registered here never
     * reaches onClick.
     */
    public final void bindClickListeners() {
        binding.btnRegister.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.tvProtocol.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.ivShowP1.setOnClickListener(this);
        binding.ivShowP2.setOnClickListener(this);
    }

    public final void initViews() {
        // The loader must exist before any request callback can dismiss it.
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
        binding.cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSwitchChecked(buttonView, isChecked);
        });
        // Restores the stored agreement on each creation; for example, false leaves register
        // disabled and the box unchecked until the user ticks it.
        updateViewState(SettingUtils.isPrivacyAgreed());
    }

    /**
     * Keeps the button and checkbox in step; it is called with the stored flag at start and again
     * on each toggle.
     */
    public final void updateViewState(boolean status) {
        ViewUtils.setEnabled(binding.btnRegister, status);
        ViewUtils.setChecked(binding.cbProtocol, status);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register) {
            // The && chain stops at the first false, so later fields are not validated once one
            // fails.
            if (binding.etPhoneNumber.validate() && binding.etVerifyCode.validate() && binding.etConfirmPassword.validate()) {
                String username = binding.etPhoneNumber.getText().toString().trim();
                String confirmPassword = binding.etConfirmPassword.getText().toString().trim();
                String password = binding.etVerifyCode.getText().toString().trim();
                // The comparison uses trimmed text, so "abc " and "abc" count as equal; a mismatch
                // toasts and sends nothing.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.showShort(R.string.msg_inconsistent_password_entries);
                    return;
                }
                // The digest is taken of etVerifyCode's getEditValue, not the trimmed string
                // above, and only the digest goes into the body.
                String md5Pwd = MD5Utils.md5(binding.etVerifyCode.getEditValue());
                Map<String, String> param = new HashMap<>();
                param.put("username", username);
                param.put("password", md5Pwd);
                // The same fixed type value "2" is sent with every request from this screen.
                param.put("type", "2");
                // The request goes out without an access token, and its body is the map serialized
                // to JSON by Gson.
                XHttp.post("/fit/registerOrlogin")
                        .accessToken(false)
                        .upJson(GsonUtils.toJson(param))
                        .execute(new CallBackProxy<ApiResult<LoginInfo>, LoginInfo>(new TipRequestCallBack<LoginInfo>() {
                            // Shows the server's detail text and closes the loader; the form stays
                            // open so the user can try again.
                            @Override
                            public void onError(ApiException e) {
                                ToastUtils.showShort(e.getDetailMessage());
                                getProgressLoader(RegisterActivity.this).dismissLoading();
                            }

                            @Override
                            public void onSuccess(LoginInfo result) throws Throwable {
                                XToastUtils.success(R.string.msg_register_success);
                                // Opens the login screen and then finishes this one, so Back does
                                // not return to the filled form.
                                ActivityUtils.startActivity(LoginActivity.class);
                                RegisterActivity.this.finish();
                            }
                        }) {
                        });

            }
        } else if (v.getId() == R.id.btn_login) {
            // Finishes this screen and returns to whatever started it.
            finish();
        } else if (v.getId() == R.id.iv_showP1) {
            Utils.togglePasswordVisibility(binding.etVerifyCode, binding.ivShowP1);
        } else if (v.getId() == R.id.iv_showP2) {
            Utils.togglePasswordVisibility(binding.etConfirmPassword, binding.ivShowP2);
        } else if (v.getId() == R.id.tv_protocol) {
            // 进入协议详细页
            Intent intent = new Intent(this, ServiceProtocolActivity.class);
            // Type 0 makes ServiceProtocolActivity load the service agreement, and 1 loads the
            // privacy policy.
            intent.putExtra("type", 0);  // 协议类型
            ActivityUtils.startActivity(intent);

        } else if (v.getId() == R.id.tv_privacy) {
            // 进入隐私政策详细页
            Intent intent = new Intent(this, ServiceProtocolActivity.class);
            intent.putExtra("type", 1);  // 隐私政策类型
            ActivityUtils.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用 ViewBinding
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 设置全面屏模式
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // With decor fitting off, content draws behind the transparent bars, and the light
        // appearance below gives dark bar icons.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        // 适配边缘系统区域
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Pads the root by the system-bar insets so content sits below the status bar and
                // above the navigation bar; for example, top 24 px and bottom 48 px become padding
                // of those sizes, with left and right kept at 0.
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });
        // 初始化控件
        initViews();
        // 初始化数据
        initData();
        // 初始化点击事件
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
