/*
 * Lists fence alarm history records and opens each one on a detail map; the request carries no
 * device filter. initRecyclerView reads the stored "mapType" preference and picks either the
 * linear adapter with FenceMsgDetailActivity or the other adapter with FenceMsgDetailGActivity.
 * The same value steers onItemClick and the refresh in loadLogs. Records are fetched on every
 * onResume and on pull-to-refresh, and the callback refills the shared logs list in place before
 * refreshing the adapter that exists.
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
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.adapter.ItemFenceMsgGRecyclerAdapter;
import com.lq.position.adapter.ItemFenceMsgRecyclerAdapter;
import com.lq.position.databinding.ActivityMsgFenceBinding;
import com.lq.position.entity.ElectronicFenceLogDTO;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the typed row-click listener for both adapters, so onItemClick receives the tapped
 * ElectronicFenceLogDTO directly.
 */
public class FenceMsgActivity extends AppCompatActivity implements View.OnClickListener, RecyclerViewHolder.OnItemClickListener<ElectronicFenceLogDTO> {
    public ActivityMsgFenceBinding binding;
    /**
     * One list instance shared with the adapter; loadLogs refills it in place instead of replacing
     * it.
     */
    public List<ElectronicFenceLogDTO> logs;

    public IProgressLoader progressLoader;
    /**
     * Read from the "mapType" preference, and a missing preference reads as 0. A value of 0 means
     * the linear adapter and FenceMsgDetailActivity, and any other value means the other adapter
     * and detail screen.
     */
    public int mapType = 0;
    public ItemFenceMsgRecyclerAdapter adapter;
    public ItemFenceMsgGRecyclerAdapter googleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = ActivityMsgFenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        //给根布局添加 padding 避免显示在状态栏之下
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        // Dark bar icons sit over transparent bars. The listener below pads the root top and
        // bottom by the system bar heights, so content stays clear of both bars.
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });

        // initLoader and initRecyclerView must run first, since onResume's loadLogs uses
        // progressLoader, logs and the chosen adapter.
        initLoader();
        initRecyclerView();
        initListeners();
    }

    public final void initRecyclerView() {
        logs = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        mapType = SPStaticUtils.getInt("mapType", 0);
        if (mapType == 0) {
            // A row opens the detail map of the same provider (see a).
            adapter = new ItemFenceMsgRecyclerAdapter(logs, this);
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            googleAdapter = new ItemFenceMsgGRecyclerAdapter(logs, this);
            binding.recyclerView.setAdapter(googleAdapter);
            googleAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * Opens the alarm on the detail map, with the extras the detail screens read.
     */
    @Override
    public void onItemClick(View itemView, ElectronicFenceLogDTO log, int position) {
        // Uses the same mapType test as the adapter choice, so a row from the linear adapter
        // always opens the AMap-based FenceMsgDetailActivity.
        Intent intent = new Intent(this, mapType == 0 ? FenceMsgDetailActivity.class : FenceMsgDetailGActivity.class);
        intent.putExtra("deviceId", log.getDeviceId());
        intent.putExtra("coordinate", log.getCoordinate());
        intent.putExtra("lonLat", log.getLonLat());
        intent.putExtra("fenceKey", log.getFenceKey());
        // FenceMsgDetailActivity reads fenceKey and radius as ints with defaults 1 and 100, so a
        // missing value there gives a polygon fence or a circle of radius 100.
        intent.putExtra("radius", log.getRadius());
        ActivityUtils.startActivity(this, intent);
    }


    public final void initListeners() {
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                ActivityUtils.finishActivity(FenceMsgActivity.this, true);
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLogs();
            }
        });
    }

    public final void initLoader() {
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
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
        // Shows the spinner before fetching; the first load happens here, and it repeats each time
        // the screen comes back to the front.
        binding.swipeRefreshLayout.setRefreshing(true);
        loadLogs();
    }

    public final void loadLogs() {
        progressLoader.updateMessage(getString(R.string.lab_loading));
        // Only the access token goes with the request, so the server alone decides which history
        // records come back.
        XHttp.get("/fit/devicedata/getAllElectronicFenceHistory")
                .accessToken(true)
                .execute(new CallBackProxy<ApiResult<List<ElectronicFenceLogDTO>>, List<ElectronicFenceLogDTO>>(new ProgressLoadingCallBack<List<ElectronicFenceLogDTO>>(progressLoader) {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the message is toasted and both the spinner and the loading
                        // dialog stop, leaving the current list shown.
                        ToastUtils.showShort(e.getDetailMessage());
                        binding.swipeRefreshLayout.setRefreshing(false);
                        progressLoader.dismissLoading();
                    }

                    @Override
                    public void onSuccess(List<ElectronicFenceLogDTO> entities) throws Throwable {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        // Clearing and then adding keeps the adapter's list object; an empty
                        // response empties the screen.
                        logs.clear();
                        logs.addAll(entities);
                        if (mapType == 0) {
                            adapter.refresh(logs);
                        } else
                            googleAdapter.refresh(logs);
                    }

                }) {
                });
    }


}
