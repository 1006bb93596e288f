/*
 * Handles the login screen. A privacy checkbox enables the login button and saves its state, and
 * stored credentials are filled back into the fields. On login, the code posts the username, an
 * MD5 hash of the password and type 1 to "/fit/registerOrlogin". On success it saves the token and
 * login info, opens MainActivity and closes this page. The other taps open the register,
 * password-reset or protocol pages.
 */
package com.lq.position.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityLoginBinding;
import com.lq.position.entity.LoginInfo;
import com.lq.position.http.callback.TipRequestCallBack;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.MD5Utils;
import com.lq.position.utils.PrivacyUtils;
import com.lq.position.utils.SPUtils;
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
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so that every button can share the single onClick dispatcher.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener  {

    // 使用 View Binding：自动为 activity_login.xml 生成一个绑定类，
    // 不用再写 findViewById 了，写法更安全、更简洁
    public ActivityLoginBinding binding;

    /**
     * Created in initView with the loading text.
     */
    public IProgressLoader progressLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载当前布局（activity_login.xml），返回绑定对象
        binding = ActivityLoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());// 把绑定对象的根视图作为页面内容显示到屏幕上

        // Lets content draw under the system bars; the insets listener then pads the root view at
        // the top and bottom.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);  // 透明状态栏
        getWindow().setNavigationBarColor(Color.TRANSPARENT);  // 透明导航栏（底部）
        // 设置状态栏和导航栏的图标颜色
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        windowInsetsController.setAppearanceLightStatusBars(true);  // 设置状态栏为浅色图标
        windowInsetsController.setAppearanceLightNavigationBars(true);  // 设置导航栏为浅色图标
        // 使用 ViewCompat 来动态修改布局，根据系统窗口的 inset（insets 包括状态栏、导航栏等的尺寸）
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);
            return insets;
        });

        // 初始化界面上的控件（隐私勾选状态、按钮是否可点等）
        initView();

        // 保存登录方式
        saveLoginMode();

        AppUtils.getAppVersionName();

        // 在代码里为登录、注册、忘记密码、显隐密码图标、协议、隐私文本
        // 设置统一的点击监听处理（onClick 方法）
        bindClickListeners();
    }

    public final void initView() {

        // 1) 读取是否已同意隐私协议
        boolean privacyAgreed = SettingUtils.isPrivacyAgreed();
        binding.cbProtocol.setChecked(privacyAgreed);
        // At startup the button state follows the saved privacy flag, so a new install starts with
        // login disabled.
        setLoginButtonEnabled(privacyAgreed);

        // 隐私勾选与登录按钮使能联动；勾选变化时保存状态
        binding.cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> onPrivacyCheckedChanged(buttonView, isChecked));

        // 2) 初始化“加载中”小组件：调用接口时显示一个圈圈
        progressLoader = new ProgressDialogLoader(LoginActivity.this, getString(R.string.lab_loading));


        // 3) 未同意隐私协议时弹出隐私对话框
        if (!privacyAgreed){
            // Shown only while the privacy flag is false. The callback passed here only dismisses
            // the dialog; the flag changes only through the checkbox listener.
            PrivacyUtils.showPrivacyDialog(LoginActivity.this, (dialog, which) -> {
                dismissDialog(dialog, which);
            });
        }

        // 4) 已有本地登录记录时，自动回填输入框
        LoginInfo loginInfo = TokenManager.getInstance().getLoginInfo();
        // The username and password are filled in separately, so a saved record with only one of
        // them fills only that field.
        if (loginInfo != null && loginInfo.getUsername() != null){
            binding.etPhoneNumber.setText(loginInfo.getUsername());
        }
        if (loginInfo != null && loginInfo.getPassword() != null) {
            // etVerifyCode is used as the password field: its value is hashed on login, and the
            // visibility toggle acts on it.
            binding.etVerifyCode.setText(loginInfo.getPassword());
        }
    }

    public final void saveLoginMode() {
        // Stores login mode 1 every time this screen is created.
        SPUtils.setLoginMode(1);
    }

    public final void bindClickListeners() {
        binding.btnLogin.setOnClickListener(this);  // 登录按钮点击监听
        binding.tvForgetPassword.setOnClickListener(this);  // 忘记密码
        binding.tvProtocol.setOnClickListener(this);  // 用户协议
        binding.tvPrivacy.setOnClickListener(this);  // 隐私协议
        binding.btnRegister.setOnClickListener(this);  // 注册按钮
        binding.ivShowP1.setOnClickListener(this); // 密码可见性切换
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐私协议勾选变化时，保存勾选状态并更新登录按钮是否可用
     */
    private void onPrivacyCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is saved before the button changes, so the next launch restores the same
        // state.
        SettingUtils.setPrivacyAgreed(isChecked);
        setLoginButtonEnabled(isChecked);
    }

    /**
     * 设置登录按钮是否可用
     */
    public final void setLoginButtonEnabled(boolean enabled) {
        ViewUtils.setEnabled(binding.btnLogin, enabled);
    }





    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // 校验输入
            if (binding.etPhoneNumber.validate() && binding.etVerifyCode.validate()) {
                String username = binding.etPhoneNumber.getEditValue();
                String password = binding.etVerifyCode.getEditValue();
                // Only the hash is sent; the plain password stays in the input field.
                String md5Password = MD5Utils.md5(password);
                // 1) 组装 JSON 请求体
                Map<String, Object> data = new HashMap<>();
                data.put("username", username);
                data.put("password", md5Password);
                // The request body's "type" field is always 1 on this screen.
                data.put("type", 1);

                // 2) 发起 POST 请求
                XHttp.post("/fit/registerOrlogin")
                        .accessToken(false)
                        .upJson(GsonUtils.toJson(data))
                        .execute(new CallBackProxy<ApiResult<LoginInfo>, LoginInfo>(new TipRequestCallBack<LoginInfo>(){
                            @Override
                            public void onError(ApiException e) {
                                Log.e("qob", "onError ApiException "+e);
                                // Shows the exception's detail message to the user; the stored
                                // token is left unchanged.
                                ToastUtils.showShort(e.getDetailMessage());
                            }


                            @Override
                            public void onSuccess(LoginInfo response) throws Throwable {
                                XToastUtils.success(R.string.msg_login_success);

                                // The token is saved first, then the whole response as login info;
                                // initView reads that info later to fill the fields.
                                TokenManager.getInstance()
                                        .setAccessToken(response.getAccessToken())
                                        .setLoginInfo(response);

                                ActivityUtils.startActivity(MainActivity.class);
                                // Finishing here means pressing back from MainActivity does not
                                // return to the login page.
                                ActivityUtils.finishActivity(LoginActivity.this);
                            }
                        }){});

            }
        } else if (id == R.id.btn_register) {
            ActivityUtils.startActivity(RegisterActivity.class);
        } else if (id == R.id.tv_forget_password) {
            ActivityUtils.startActivity(ResetPwdActivity.class);
        } else if (id == R.id.iv_showP1) {
            // Switches the password field between hidden and visible text and updates the eye
            // icon.
            Utils.togglePasswordVisibility(binding.etVerifyCode, binding.ivShowP1);
        } else if (id == R.id.tv_protocol) {
            Intent intent = new Intent(this, ServiceProtocolActivity.class);
            // The same protocol page serves both documents: type 0 for the user agreement and type
            // 1 for the privacy policy.
            intent.putExtra("type", 0);
            ActivityUtils.startActivity(intent);
        } else if (id == R.id.tv_privacy) {
            Intent intent = new Intent(this, ServiceProtocolActivity.class);
            intent.putExtra("type", 1);
            ActivityUtils.startActivity(intent);
        }
    }


    /**
     * Static so that it can serve as the privacy dialog's button callback; it only closes the
     * dialog.
     */
    public static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
