/*
 * A form for creating or updating a device's geofence, with every field value held in the
 * TokenManager singleton rather than in the activity. onCreate reads the device id from the intent
 * and fills the labels. Tapping a row opens a choice dialog, a name input or the map screen for
 * the area; each dialog writes TokenManager and then calls refreshFields. onResume refreshes
 * again, so values saved by the map screen show on return. The save action checks that a name and
 * an area are present, then posts an add request when editingFenceId is empty or an update request
 * otherwise, and the screen closes only when that call succeeds.
 */
package com.lq.position.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityEditFenceBinding;
import com.lq.position.manager.TokenManager;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.strategy.InputCallback;
import com.xuexiang.xui.widget.dialog.strategy.InputInfo;

import java.util.HashMap;
import java.util.Map;

public class FenceEditActivity extends AppCompatActivity implements View.OnClickListener {
    public String publicKey;
    public String deviceId;
    /**
     * Progress dialog shared by addFence and updateFence; created in onCreate before any request
     * can be sent.
     */
    public IProgressLoader loader;
    public int fenceType = 0;

    public ActivityEditFenceBinding binding;
    /**
     * Initialize the loader
     */
    public final void createLoader() {
        // 初始化IProgressLoader
        loader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditFenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 启用沉浸式模式
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // 设置状态栏和导航栏的颜色为透明
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        // 创建 WindowInsetsController
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        // 设置状态栏图标为深色
        windowInsetsController.setAppearanceLightStatusBars(true);
        // 设置导航栏图标为深色
        windowInsetsController.setAppearanceLightNavigationBars(true);

        // 设置系统窗口内边距监听器
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // 获取系统窗口内边距
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 为视图添加内边距
                v.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom);
                // 返回插入对象
                return insets;
            }
        });

        // createLoader runs first because the save action relies on loader. readIntentExtras then
        // fills the labels before the listeners are attached.
        createLoader();
        readIntentExtras();
        bindListeners();
    }

    /**
     * Read information about the device during navigation
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        publicKey = intent.getStringExtra("publicKey");
        // 设备Id
        deviceId = intent.getStringExtra("id");
        // The labels show the values TokenManager already holds at launch.
        refreshFields();
    }

    public final void bindListeners() {
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(FenceEditActivity.this, true);
            }
        });
        binding.titlebar.addAction(new TitleBar.TextAction(R.string.titlebar_save) {
            @Override
            public void performAction(View view) {
                // Checks run in order, missing name first and then missing area. Each one shows a
                // toast and leaves the screen open.
                if (ObjectUtils.isEmpty(TokenManager.getInstance().fenceName)) {
                    ToastUtils.showShort(R.string.fence_error_name_empty);
                    return;
                }
                if (ObjectUtils.isEmpty(TokenManager.getInstance().fenceAreaLatLon)) {
                    ToastUtils.showShort(R.string.fence_error_area);
                    return;
                }
                // An empty editingFenceId means a new fence, so addFence sends the device id;
                // otherwise updateFence sends the fence id.
                if (ObjectUtils.isEmpty(TokenManager.getInstance().editingFenceId)) {
                    addFence();
                } else {
                    updateFence();
                }
            }
        });
        binding.llAddfenceItemType.setOnClickListener(this);
        binding.llAddfenceItemName.setOnClickListener(this);
        binding.llAddfenceItemTag.setOnClickListener(this);
        binding.llAddfenceItemArea.setOnClickListener(this);
        binding.llAddfenceItemAlarmtype.setOnClickListener(this);
    }

    /**
     * Maps TokenManager codes to labels. fenceKey 1 is polygonal and any other value is round;
     * notificationType 1 is alarm-in and any other value is alarm-out. A set area shows an empty
     * label rather than the coordinates, and an empty name shows the default-name string.
     */
    public final void refreshFields() {
        if (TokenManager.getInstance().fenceKey == 1) {
            binding.tvAddFencetype.setText(R.string.title_fenceadd_type_polygonal);
        } else {
            binding.tvAddFencetype.setText(R.string.title_fenceadd_type_Round);
        }
        if (TokenManager.getInstance().notificationType == 1) {
            binding.tvAddAlarmtype.setText(R.string.title_fenceadd_alarmin);
        } else {
            binding.tvAddAlarmtype.setText(R.string.title_fenceadd_alarmout);
        }
        if (TokenManager.getInstance().fenceAreaLatLon.isEmpty()) {
            binding.tvAddArea.setText(R.string.title_fenceadd_area_noset);
        } else {
            binding.tvAddArea.setText("");
        }
        if (TokenManager.getInstance().fenceName.isEmpty()) {
            binding.tvAddFencename.setText(R.string.title_fenceadd_name_default);
        } else {
            binding.tvAddFencename.setText(TokenManager.getInstance().fenceName);
        }
    }

    /**
     * Delegates to refreshFields; the anonymous dialog listeners call it with
     * FenceEditActivity.this.
     */
    public static void refreshFieldsOf(FenceEditActivity activity) {
        activity.refreshFields();
    }

    /**
     * Gives the request callbacks access to loader so that they can dismiss it on error.
     */
    public static IProgressLoader getLoader(FenceEditActivity activity) {
        return activity.loader;
    }

    public static void addFenceOf(FenceEditActivity activity) {
        activity.addFence();
    }

    /**
     * Enclosure Add
     */
    public final void addFence() {
        // 创建一个请求
        Map<String, Object> params = new HashMap<String, Object>();
        // deviceIds carries the single id read from the intent's "id" extra. lonLat and radius are
        // passed as the area screen left them; a polygon saved there has radius 0.
        params.put("deviceIds", deviceId);
        params.put("fenceKey", TokenManager.getInstance().fenceKey);
        params.put("lonLat", TokenManager.getInstance().fenceAreaLatLon);
        params.put("notificationType", TokenManager.getInstance().notificationType);
        params.put("fenceName", TokenManager.getInstance().fenceName);
        params.put("radius", TokenManager.getInstance().fenceRadius);

        // 设置加载提示
        loader.updateMessage(getString(R.string.lab_loading));
        // 发送POST请求，并处理响应
        PostRequest request = XHttp.post("/fit/fence/addElectronicFence")
                .accessToken(true)
                .upJson(GsonUtils.toJson(params));
        // finish() is called only in onSuccess, so after an ApiException the form stays open with its
        // fields intact and can be saved again.
        request.execute(new CallBackProxy<ApiResult<ApiResult>, ApiResult>(new ProgressLoadingCallBack<ApiResult>(loader) {

            // On failure the loader is dismissed here and the server's detail message is shown as
            // an error toast.
            @Override
            public void onError(ApiException e) {
                getLoader(FenceEditActivity.this).dismissLoading();
                XToastUtils.error(e.getDetailMessage());
            }

            @Override
            public void onSuccess(ApiResult data) throws Throwable {
                // Success shows a toast and closes this screen.
                XToastUtils.success(R.string.msg_operation_successful);
                finish();
            }
        }) {});
    }

    public static void updateFenceOf(FenceEditActivity activity) {
        activity.updateFence();
    }

    /**
     * Enclosure Update
     */
    public final void updateFence() {
        // 创建一个请求
        Map<String, Object> params = new HashMap<String, Object>();
        // Update sends the fence id instead of deviceIds; the other five fields match addFence.
        params.put("id", TokenManager.getInstance().editingFenceId);
        params.put("fenceKey", TokenManager.getInstance().fenceKey);
        params.put("lonLat", TokenManager.getInstance().fenceAreaLatLon);
        params.put("notificationType", TokenManager.getInstance().notificationType);
        params.put("fenceName", TokenManager.getInstance().fenceName);
        params.put("radius", TokenManager.getInstance().fenceRadius);

        // 设置加载提示
        loader.updateMessage(getString(R.string.lab_loading));
        // 发送POST请求，并处理响应
        PostRequest request = XHttp.post("/fit/fence/updateElectronicFence")
                .accessToken(true)
                .upJson(GsonUtils.toJson(params));
        // As with adding, the screen closes only in onSuccess; a failure leaves the form open.
        request.execute(new CallBackProxy<ApiResult<ApiResult>, ApiResult>(new ProgressLoadingCallBack<ApiResult>(loader) {

            @Override
            public void onError(ApiException e) {
                // Same error handling as addFence.
                getLoader(FenceEditActivity.this).dismissLoading();
                XToastUtils.error(e.getDetailMessage());
            }

            @Override
            public void onSuccess(ApiResult data) throws Throwable {
                XToastUtils.success(R.string.msg_operation_successful);
                finish();
            }
        }) {});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addfence_item_type:
                // 选择围栏类型
                int oldFenceType = TokenManager.getInstance().fenceKey - 1;
                // fenceKey is 1 or 2 and the dialog index is 0 or 1, so the current type is
                // preselected with fenceKey - 1 and the choice is stored back as which + 1.
                // Example: choosing Round gives which 1 and fenceKey 2, and a radius of 0 left by
                // a polygon becomes 100.
                String[] fenceTypes = {getString(R.string.title_fenceadd_type_polygonal), getString(R.string.title_fenceadd_type_Round)};
                DialogLoader.getInstance().showSingleChoiceDialog(this, getString(R.string.title_fence_add_item_fencetype),
                        fenceTypes,
                        oldFenceType,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("qob", "onClick " + which);
                                TokenManager.getInstance().fenceKey = which + 1;
                                // Only radii below 100 are raised, so a larger saved radius is
                                // kept. The Google-map area screen starts its seek bar at this
                                // value.
                                if (which == 1 && TokenManager.getInstance().fenceRadius < 100) {
                                    TokenManager.getInstance().fenceRadius = 100;
                                }
                                refreshFieldsOf(FenceEditActivity.this);
                            }
                        },
                        getString(R.string.lab_yes),
                        getString(R.string.lab_no));
                break;
            case R.id.ll_addfence_item_alarmtype:
                // 选择报警类型
                int oldAlarmType = TokenManager.getInstance().notificationType - 1;
                // Alarm type uses the same offset: notificationType 1 is index 0 (alarm in) and 2
                // is index 1 (alarm out).
                String[] alarmType = {getString(R.string.title_fenceadd_alarmin), getString(R.string.title_fenceadd_alarmout)};
                DialogLoader.getInstance().showSingleChoiceDialog(this, getString(R.string.title_fence_add_item_alarmtype),
                        alarmType,
                        oldAlarmType,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("qob", "onClick " + which);
                                TokenManager.getInstance().notificationType = which + 1;
                                refreshFieldsOf(FenceEditActivity.this);
                            }
                        },
                        getString(R.string.lab_yes),
                        getString(R.string.lab_no));
                break;
            case R.id.ll_addfence_item_area:
                // 进入围栏设置界面
                int mapType = SPStaticUtils.getInt("mapType",
                        0);
                // The saved "mapType" preference, 0 by default, picks the map screen. 0 opens
                // FenceAreaActivity and any other value opens FenceAreaGActivity, which writes the
                // area into TokenManager on save; onResume then shows the result.
                Intent pageIntent;
                if (mapType == 0) {
                    pageIntent = new Intent(this, FenceAreaActivity.class);
                    ActivityUtils.startActivity(this, pageIntent);
                } else {
                    pageIntent = new Intent(this, FenceAreaGActivity.class);
                    ActivityUtils.startActivity(this, pageIntent);
                }
                break;
            case R.id.ll_addfence_item_name:
                // 输入围栏名称
                DialogLoader.getInstance().showInputDialog(this, R.mipmap.icons_password_change,
                        getString(R.string.lab_please_input_fencename),
                        "",
                        new InputInfo(InputType.TYPE_CLASS_TEXT, getString(R.string.lab_please_input_fencename)),
                        new InputCallback() {
                            @Override
                            public void onInput(@NonNull DialogInterface dialog, CharSequence input) {
                                Log.e("qob", "onInput " + input);
                                String value = input.toString();
                                // An empty entry leaves the previous name in place; the labels are
                                // refreshed either way.
                                if (!value.isEmpty()) {
                                    TokenManager.getInstance().fenceName = value;
                                }
                                refreshFieldsOf(FenceEditActivity.this);
                            }
                        },
                        getString(R.string.lab_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirm button also refreshes the labels; the cancel button
                                // below only closes the dialog and leaves TokenManager unchanged.
                                dialog.dismiss();
                                refreshFieldsOf(FenceEditActivity.this);
                            }
                        },
                        getString(R.string.lab_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("qob", "FenceEditActivity onResume");
        // Refreshing on every resume is what shows the area and radius that the map screen stored
        // before closing.
        refreshFields();
    }
}
