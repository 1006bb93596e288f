/*
 * Shows and manages the users a record is shared with. The record is identified by a "publicKey"
 * string from the launching intent. onCreate sets up edge-to-edge layout, the progress loader and
 * the list, which then loads from "/fit/share/shareUserList". Tapping the delete icon on a row
 * posts that user's id to "/fit/share/deleteShareUser". On success the whole list is reloaded from
 * the server. The fetched items are copied into the one list the adapter was built with, so the
 * activity and the adapter always read the same list.
 */
package com.lq.position.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.adapter.ItemShareRecyclerAdapter;
import com.lq.position.databinding.ActivityListShareBinding;
import com.lq.position.entity.ShareItem;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.utils.XToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * View binding inflated in onCreate; every view reference in this class goes through it.
     */
    private ActivityListShareBinding binding;
    /**
     * Progress dialog shared by both requests; it must exist before the first request is sent.
     */
    private IProgressLoader progressLoader;

    /**
     * Read once from the intent extra and sent unchanged with every request; it is null if the
     * extra is missing.
     */
    private String publicKey;
    /**
     * Created once in initList and never replaced; the server results are copied into it.
     */
    private List<ShareItem> shareItems;

    /**
     * Built over shareItems, so after a reload, clear plus addAll plus refresh changes what it
     * shows.
     */
    private ItemShareRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With decor fitting turned off, content is drawn behind the system bars, so the insets
        // listener below has to add the padding back.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // 设置状态栏和导航栏的背景为透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Light-appearance flags make the bar icons dark, which keeps them readable on the
        // transparent bars set above.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());

        // 状态栏和导航栏使用深色图标
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets ins = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Only vertical system-bar insets are applied, and any horizontal inset is
                // replaced with 0. For example, a top inset of 63 and a bottom inset of 42 give
                // padding (0, 63, 0, 42).
                v.setPadding(0, ins.top, 0, ins.bottom);
                return insets;
            }
        });

        // This has to run before initList, because initList starts a load that calls
        // progressLoader.updateMessage.
        this.initProgressLoader();

        this.initList();

        this.initBackListener();
    }

    /**
     * 删除分享用户
     */
    private void deleteShareUser(String userId) {
        Map<String, String> data = new HashMap<>();
        data.put("publicKey", publicKey);
        data.put("shareUserIds", userId);
        progressLoader.updateMessage(getString(R.string.lab_loading));

        // The response is parsed as an ApiResult wrapper, and its inner value is passed to
        // onSuccess. The empty anonymous subclass body keeps the generic type arguments available
        // through reflection.
        XHttp.post("/fit/share/deleteShareUser")
                .accessToken(true)
                .upJson(GsonUtils.toJson(data))
                .execute(new CallBackProxy<ApiResult<ApiResult>, ApiResult>(new ProgressLoadingCallBack<ApiResult>(progressLoader) {

                    // Closes the loading dialog itself before showing the server's detail message
                    // as an error toast.
                    @Override
                    public void onError(ApiException e) {
                        progressLoader.dismissLoading();
                        XToastUtils.error(e.getDetailMessage());
                    }

                    // Instead of removing the row locally, this reloads the full list, so the
                    // screen shows what the server now holds.
                    @Override
                    public void onSuccess(@NonNull ApiResult details) throws Throwable {
                        XToastUtils.success(R.string.msg_operation_successful);
                        loadShareUserList();
                    }

                }) {
                });
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // The key must be set here, before loadShareUserList runs at the end of this method.
        publicKey = getIntent().getStringExtra("publicKey");
        shareItems = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ItemShareRecyclerAdapter(shareItems);
        binding.recyclerView.setAdapter(adapter);
        // Only a tap on the view with id iv_4 deletes that row's user, by its id. Taps anywhere
        // else in the row are ignored.
        adapter.setItemClickListener(new RecyclerViewHolder.OnViewItemClickListener<ShareItem>() {
            @Override
            public void onViewItemClick(View v, ShareItem o, int position) {
                if (v.getId() == R.id.iv_4) {
                    deleteShareUser(o.getId());
                }
            }});
        // 加载用户列表
        this.loadShareUserList();
    }

    /**
     * 初始化返回键监听
     */
    private void initBackListener() {
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen, and the true flag asks ActivityUtils to play its transition
                // animation.
                ActivityUtils.finishActivity(ShareListActivity.this,true);
            }});
    }
    private void initProgressLoader() {
        // Builds the dialog with the loading label. Each request sets the same label again through
        // updateMessage before it is sent.
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
    }
    /**
     * 加载用户分享列表
     */
    private void loadShareUserList() {
        Map<String, String> data = new HashMap<>();
        data.put("publicKey", publicKey);
        progressLoader.updateMessage(getString(R.string.lab_loading));

        // The key is sent as a query parameter, and the response is unwrapped from ApiResult into
        // a list of ShareItem.
        XHttp.get("/fit/share/shareUserList")
                .accessToken(true)
                .params("publicKey", publicKey)
                .execute(new CallBackProxy<ApiResult<List<ShareItem>>, List<ShareItem>>(new ProgressLoadingCallBack<List<ShareItem>>(progressLoader) {

                    // Shows a short toast with the detail message, then closes the loading dialog;
                    // the list on screen is left unchanged.
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getDetailMessage());
                        progressLoader.dismissLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull List<ShareItem> shareItems) throws Throwable {
                        // The parameter hides the field of the same name, so the field is reached
                        // through ShareListActivity.this. An empty result clears the screen.
                        ShareListActivity.this.shareItems.clear();
                        ShareListActivity.this.shareItems.addAll(shareItems);
                        adapter.refresh(ShareListActivity.this.shareItems);
                    }

                }) {
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
