/*
 * Shows the electronic fences of one device in a list and lets the user add, edit or delete them.
 * The device id and public key arrive as intent extras in initRecyclerView and are passed on
 * unchanged to FenceEditActivity. Editing hands the chosen fence over through the TokenManager
 * singleton, while adding clears that value first. onCreate must run initLoader and
 * initRecyclerView before any load, because loadFences uses progressLoader and its callback
 * refills the shared fences list and the adapter picked by mapType. The list is fetched on every
 * onResume, on pull-to-refresh and after a successful delete.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.adapter.ItemFenceGRecyclerAdapter;
import com.lq.position.adapter.ItemFenceRecyclerAdapter;
import com.lq.position.databinding.ActivityListFenceBinding;
import com.lq.position.entity.ElectronicFenceDTO;
import com.lq.position.manager.TokenManager;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the row-click listener for both adapters: the linear one registers it with
 * setItemClickListener and the other with setClickListener.
 */
public class FenceListActivity extends AppCompatActivity implements View.OnClickListener, RecyclerViewHolder.OnViewItemClickListener {
    public ActivityListFenceBinding binding;
    /**
     * One list instance handed to whichever adapter is built; loadFences clears and refills it in
     * place, so the adapter keeps pointing at the same object.
     */
    public List<ElectronicFenceDTO> fences;
    /**
     * Read once in initRecyclerView and checked again after every load to pick the adapter that
     * gets refreshed.
     */
    public int mapType = 0;
    public ItemFenceRecyclerAdapter adapter;
    public ItemFenceGRecyclerAdapter googleAdapter;

    public IProgressLoader progressLoader;
    /**
     * Both come from the launching intent's "publicKey" and "id" extras and are passed on under
     * the same keys to FenceEditActivity; either is null when its extra is missing.
     */
    public String publicKey;
    public String deviceId;

    @Override
    public void onViewItemClick(View view, Object data, int position) {
        if (view.getId() == R.id.iv_fence_edit) {
            ElectronicFenceDTO fence = (ElectronicFenceDTO) data;
            TokenManager.getInstance().setCurrentFence(fence);
            Intent intent = new Intent(this, FenceEditActivity.class);
            intent.putExtra("id", deviceId);
            intent.putExtra("publicKey", publicKey);
            ActivityUtils.startActivity(this, intent);
            return;
        }
        if (view.getId() == R.id.iv_fence_unbind) {
            ElectronicFenceDTO fence = (ElectronicFenceDTO) data;
            deleteFence(fence.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = ActivityListFenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        //给根布局添加 padding 避免显示在状态栏之下
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        // Light appearance makes the bars draw dark icons, which stay visible over the transparent
        // bars and the light content behind them.
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Pads the top by the status bar height and the bottom by the navigation bar
                // height, with no side padding.
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            }
        });

        // The order matters: onResume's loadFences needs progressLoader and the adapter, and the
        // refresh listener added in initListeners calls loadFences as well.
        initLoader();
        initRecyclerView();
        initListeners();
    }

    public final void initRecyclerView() {
        // The extras are read here, and onResume runs after onCreate, so deviceId and publicKey
        // are set before the first request.
        Intent intent = getIntent();
        publicKey = intent.getStringExtra("publicKey");
        deviceId = intent.getStringExtra("id");
        fences = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A missing preference reads as 0, which selects the linear adapter. Any other value
        // selects the Google Maps adapter.
        mapType = SPStaticUtils.getInt("mapType", 0);
        if (mapType == 0) {
            adapter = new ItemFenceRecyclerAdapter(fences, this);
            binding.recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } else {
            googleAdapter = new ItemFenceGRecyclerAdapter(fences, this);
            binding.recyclerView.setAdapter(googleAdapter);
            googleAdapter.setClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns on the swipe spinner before fetching. The first load happens here, and it repeats
        // each time the screen comes back to the front, for example after the editor closes.
        binding.swipeRefreshLayout.setRefreshing(true);
        loadFences();
    }

    public final void initListeners() {
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                ActivityUtils.finishActivity(FenceListActivity.this, true);
            }
        });
        binding.titlebar.addAction(new TitleBar.ImageAction(R.mipmap.icons_add) {
            @Override
            public void performAction(View view) {
                // Clears the shared current fence before opening the editor, whereas the edit icon
                // sets it; that value is the only difference between adding and editing from this
                // screen.
                TokenManager.getInstance().clearCurrentFence();
                Intent intent = new Intent(FenceListActivity.this, FenceEditActivity.class);
                intent.putExtra("id", deviceId);
                intent.putExtra("publicKey", publicKey);
                ActivityUtils.startActivity(FenceListActivity.this, intent);
            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFences();
            }
        });
    }

    public final void initLoader() {
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
    }

    public final void loadFences() {
        // The GET carries the access token and a deviceId query parameter. The
        // ProgressLoadingCallBack is bound to progressLoader, and the CallBackProxy generics make
        // the ApiResult wrapper yield the fence list.
        progressLoader.updateMessage(getString(R.string.lab_loading));
        // The device id sent is deviceId, which is null if the "id" extra was absent.
        XHttp.get("/fit/fence/getElectronicFence")
                .accessToken(true)
                .params("deviceId", deviceId)
                .execute(new CallBackProxy<ApiResult<List<ElectronicFenceDTO>>, List<ElectronicFenceDTO>>(new ProgressLoadingCallBack<List<ElectronicFenceDTO>>(progressLoader) {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the server message is toasted, and both the swipe spinner and
                        // the loading dialog stop; the list already shown is left as it was.
                        ToastUtils.showShort(e.getDetailMessage());
                        binding.swipeRefreshLayout.setRefreshing(false);
                        progressLoader.dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<ElectronicFenceDTO> loadedFences) throws Throwable {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        // Clearing and then adding keeps the same list object; an empty response
                        // empties the screen.
                        fences.clear();
                        fences.addAll(loadedFences);
                        // Only one of adapter and googleAdapter exists, chosen by mapType when the
                        // screen was created.
                        if (mapType == 0)
                            adapter.refresh(fences);
                        else
                            googleAdapter.refresh(fences);
                    }

                }) {
                });
    }
    public final void deleteFence(String id) {
        // The id is sent as a JSON body by POST with the access token, for example {"id":"42"} for
        // id "42".
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("id", id);
        progressLoader.updateMessage(getString(R.string.lab_loading));
        PostRequest baseRequest = XHttp.post("/fit/fence/deleteElectronicFence")
                .accessToken(true);
        baseRequest.upJson(GsonUtils.toJson(mapParams));
        baseRequest.execute(new CallBackProxy<ApiResult<ApiResult>, ApiResult>(new ProgressLoadingCallBack<ApiResult>(progressLoader) {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only the error is shown, and the list is not reloaded.
                        progressLoader.dismissLoading();
                        XToastUtils.error(e.getDetailMessage());
                    }

                    @Override
                    public void onSuccess(ApiResult apiResult) throws Throwable {
                        XToastUtils.success(R.string.msg_operation_successful);
                        // Reloads from the server instead of removing the row locally, so the list
                        // shows what the server now holds; the swipe spinner is not turned on for
                        // this reload.
                        FenceListActivity.this.loadFences();
                    }
                }) {
                });
    }


}
