/*
 * About screen that draws edge to edge, hides the version button on the "google" channel, opens
 * the service protocol page, and shares the current log file when the app icon is tapped. onCreate
 * inflates the view binding first, because the inset handling and every later step read views from
 * it. It then runs initView, initData and initListeners in that order. A single onClick dispatches
 * on the clicked view's id, while the title bar's back button has its own listener that closes the
 * screen.
 */
package com.lq.position.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.databinding.ActivityAboutBinding;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

import java.io.File;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    public ActivityAboutBinding binding;
    /**
     * Progress dialog built in initView with the loading label.
     */
    public IProgressLoader loader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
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

            // Only the top and bottom bar heights become root padding, with left and right set to
            // zero; the insets are returned unchanged so they keep being dispatched.
            return insets;
        });
        // initView runs before initListeners, so the loader and the button visibility are set
        // before any click can arrive.
        initView();
        initData();
        initListeners();
    }



    public final void initData() {
    }

    public final void initListeners() {

        binding.tvPrivacyProtocol.setOnClickListener(this);
        binding.btnVersion.setOnClickListener(this);
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The true argument asks ActivityUtils to play the finish transition.
                ActivityUtils.finishActivity(AboutActivity.this, true);
            }
        });
        binding.ivAboutAppIcon.setOnClickListener(this);

    }

    public final void initView() {
        loader = new ProgressDialogLoader(this, getString(R.string.lab_loading));

        // Putting the constant first means a null channel simply takes the visible branch instead
        // of throwing.
        if ("google".equals(MyApp.getInstance().getChannel())) {
            // Google 渠道不显示版本按钮
            binding.btnVersion.setVisibility(View.GONE);
        } else {
            binding.btnVersion.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 分享文件
     *
     * @param activity 页面对象
     * @param filepath 分享文件的路径
     */
    public final void shareFile(Context activity, String filepath) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        File file = new File(filepath);
        share_intent.setType("*/*");//设置分享内容的类型,"*/*"代表所有文件类型
        //文件不存在时创建空文件
        if (!file.exists()) {
            // A missing file is created empty, so the share always has a file to attach even
            // before anything has been logged.
            FileUtils.createOrExistsFile(file);
        }
        //通过 FileProvider 获取文件 Uri
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".provider", file);

        // The URI authority is the package name plus ".provider"; FileProvider.getUriForFile
        // throws IllegalArgumentException if no provider with that authority covers the file's
        // path.
        share_intent.putExtra(Intent.EXTRA_STREAM, contentUri);//添加文件
        share_intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));//添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.app_name));//添加分享内容标题
        // Flags are set on the inner send intent before createChooser wraps it in a chooser titled
        // with the app name.
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent = Intent.createChooser(share_intent, activity.getResources().getString(R.string.app_name));
        activity.startActivity(share_intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The privacy text opens ServiceProtocolActivity with a "type" extra of 1; the app icon
        // shares the current log file.
        if (id == R.id.tv_privacy_protocol) {
            Intent intent = new Intent(this, ServiceProtocolActivity.class);
            intent.putExtra("type", 1);
            ActivityUtils.startActivity(intent);

        } else if (id == R.id.iv_about_app_icon) {
            // The path is logged at error level under the tag "qob" before sharing, so it shows up
            // even with a filtered logcat.
            Log.e("qob", "logfile " + LogUtils.getCurrentLogFilePath());
            shareFile(this, LogUtils.getCurrentLogFilePath());
        }
    }
}
