/*
 * Profile editing screen: it fills phone number, nickname and email from the login info held by
 * TokenManager, and on confirm sends the trimmed nickname and email to the server. The phone
 * number field is shown but neither validated nor sent. After a successful response the stored
 * LoginInfo is updated with the values that were sent, not with the response body, written back
 * through TokenManager, and the screen finishes with RESULT_OK.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityPersonBinding;
import com.lq.position.entity.LoginInfo;
import com.lq.position.manager.TokenManager;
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

public class PersonActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ViewBinding对象
     */
    public ActivityPersonBinding binding;
    /**
     * Created in onCreate before any click can reach updateUserInfo, whose callback shows and
     * hides it.
     */
    public IProgressLoader progressLoader;

    /**
     * 填充用户信息
     */
    public final void fillUserInfo() {
        // The username is shown in the phone number field; this requires TokenManager to hold
        // login info, since its getters are called directly.
        LoginInfo info = TokenManager.getInstance().getLoginInfo();

        binding.etPhoneNumber.setText(info.getUsername());
        binding.etNickName.setText(info.getNickname());
        binding.etUserMail.setText(info.getEmail());
    }

    /**
     * 设置监听器
     */
    public final void setupListeners() {
        binding.btnConfirm.setOnClickListener(this);

        // 设置标题栏返回按钮点击事件
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一页
                ActivityUtils.finishActivity(PersonActivity.this, true);
            }
        });
    }



    /**
     * 初始化进度条加载器
     */
    public final void initProgressLoader() {
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
    }

    /**
     * Posts only nickname and email with the access token; both are captured by the callback so
     * the same values are saved locally on success.
     */
    public final void updateUserInfo(String nickName, String eMail) {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickName);
        params.put("email", eMail);

        XHttp.post("/fit/updateUserInfo")
                .accessToken(true)
                .upJson(GsonUtils.toJson(params))
                .execute(new CallBackProxy<ApiResult<LoginInfo>, LoginInfo>(
                        new ProgressLoadingCallBack<LoginInfo>
                                (progressLoader) {

                            @Override
                            public void onError(ApiException e) {
                                // Shows the server's detailed message and hides the dialog; the
                                // screen stays open for another attempt.
                                ToastUtils.showShort(e.getDetailMessage());
                                progressLoader.dismissLoading();
                            }

                            @Override
                            public void onSuccess(LoginInfo data) throws Throwable {


                                XToastUtils.success(R.string.msg_modify_success);
                                // Changes the current LoginInfo and hands it back with
                                // setLoginInfo, so later reads from TokenManager return the new
                                // nickname and email even though the response data is not used.
                                LoginInfo info = TokenManager.getInstance().getLoginInfo();
                                info.setNickname(nickName);
                                info.setEmail(eMail);
                                TokenManager.getInstance().setLoginInfo(info);

                                // 设置RESULT_OK并返回
                                Intent resultIntent = new Intent();
                                // The result Intent carries no extras; RESULT_OK alone tells the
                                // caller to reread the profile.
                                setResult(Activity.RESULT_OK, resultIntent);
                                // 返回上一页
                                ActivityUtils.finishActivity(PersonActivity.this);
                            }
                        }) {
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

         if (id == R.id.btn_confirm) {
            // Both checks must pass; because && stops early, an invalid nickname means the email
            // is not validated in that click.
            if (binding.etNickName.validate()
                    && binding.etUserMail.validate()) {

                // Surrounding spaces are dropped, e.g. "  Ann " is sent as "Ann".
                String nickName = binding.etNickName.getText().toString().trim();
                String eMail = binding.etUserMail.getText().toString().trim();

                updateUserInfo(nickName, eMail);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用ViewBinding初始化布局
        binding = ActivityPersonBinding.inflate(getLayoutInflater());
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

        // The loader is created first so it exists before listeners can trigger a request;
        // fillUserInfo only needs the inflated binding.
        initProgressLoader();

        fillUserInfo();

        setupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Delegates unchanged, so back and other keys keep their default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
