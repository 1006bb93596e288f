/*
 * Hosts three fragments in a ViewPager at positions 0 to 2, with two bottom tab groups. Device
 * type 1 shows the two-tab location group; any other type shows the three-tab step group.
 * switchFragment picks the group, resets currentTab and clicks a default tab. onClick then moves
 * the pager without animation and restyles the tabs, using currentTab to ignore repeated taps. The
 * back key needs two presses within two seconds to exit.
 */
package com.lq.position.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lq.position.R;
import com.lq.position.databinding.ActivityMainBinding;
import com.lq.position.fragment.HomeOtherFragment;
import com.lq.position.fragment.ProfileFragment;
import com.lq.position.fragment.SportFragment;
import com.lq.position.utils.SPUtils;
import com.xuexiang.xui.adapter.FragmentAdapter;

/**
 * Handles all bottom-tab clicks in one onClick, matched by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    // 用来操作底部导航区域控件的访问入口
    public ActivityMainBinding binding;


    // 用于让ViewPager知道如何根据位置创建或获取对应的Fragment
    public FragmentAdapter<Fragment> pagerAdapter;

    // 记录当前选中的页面下标，-1 表示尚未选中
    public int currentTab = 0;

    // 三个功能页面
    public SportFragment sportFragment = new SportFragment();
    public HomeOtherFragment homeOtherFragment = new HomeOtherFragment();
    public ProfileFragment profileFragment = new ProfileFragment();

    // 当前设备类型，决定显示哪一组底部Tab
    public int deviceType = 2;

    // 用于保存上一次返回键按下的时间戳，用来做双击退出功能
    public long lastBackPressTime = 0L;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载当前布局（activity_main.xml），返回绑定对象
        binding = ActivityMainBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());// 把绑定对象的根视图作为页面内容显示到屏幕上


        // 透明状态栏
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);  // 透明状态栏
        getWindow().setNavigationBarColor(Color.TRANSPARENT);  // 透明导航栏（底部）

        // 设置状态栏和导航栏的图标颜色
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), binding.getRoot());
        windowInsetsController.setAppearanceLightStatusBars(true);  // 设置状态栏为浅色图标
        windowInsetsController.setAppearanceLightNavigationBars(true);  // 设置导航栏为浅色图标


        // 使用 ViewCompat 来动态修改布局，根据系统窗口的 inset（insets 包括状态栏、导航栏等的尺寸）
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainContent.locationTabs, (v, insets) -> {
            // 获取系统条（状态栏、导航栏等）的 inset
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 给底部 tab 区添加下方的 padding，确保内容不被导航栏遮挡
            v.setPadding(0, 0, 0, systemBars.bottom);
            return insets;
        });


        // 初始化 ViewPager 和分页适配器（把三个Fragment装进去）
        initPager();

        // 预留的初始化，当前为空
        setupPlaceholder();

        // 在代码里把点击事件交给同一个方法处理（onClick）
        bindListeners();


    }

    // 创建 ViewPager 适配器，并设置 3 个位置对应的 Fragment 页面
    // 同时设置分页组件的预加载页数为 1，并根据设备类型选中初始Tab
    @SuppressLint("WrongConstant")
    public final void initPager() {

        // The array order fixes the pager positions: 0 is SportFragment, 1 is HomeOtherFragment
        // and 2 is ProfileFragment.
        Fragment[] list = new Fragment[]{
                sportFragment,
                homeOtherFragment,
                profileFragment
        };

        // 1) 用Fragment数组创建“分页适配器”，它能根据位置给出正确的页面
        pagerAdapter = new FragmentAdapter<>(getSupportFragmentManager(), list);

        // 2) 设置左右预加载页数为1：就是当前页左右各留一个不销毁，滑动更顺
        binding.mainContent.pager.setOffscreenPageLimit(1);

        // 3) 把适配器装进ViewPager
        binding.mainContent.pager.setAdapter(pagerAdapter);

        deviceType = -1;
        // Selects the tab group from the device type saved in SPUtils.
        switchFragment(SPUtils.getDeviceType());
    }

    // 根据设备类型切换底部Tab组，并选中对应的默认页面
    public void switchFragment( int devType) {

        Log.e("qob","switchFragment deviceType "+devType);

        // Calling again with the same type returns early, leaving the current tab and its styling
        // alone.
        if (deviceType == devType) {
            return;
        }

        deviceType = devType;



        // Type 1 shows the location group and clicks homeTab. Any other type, for example 2, shows
        // the step group and clicks locStepTab. onClick then acts on the id of the view it
        // receives.
        if (devType == 1) {
            binding.mainContent.locationTabs.setVisibility(View.VISIBLE);
            binding.mainContent.stepTabs.setVisibility(View.GONE);
            // Reset so that onClick does not return early if the tab to select has the same index
            // as the previous one.
            currentTab=-1;
            onClick(binding.mainContent.homeTab);
        } else {
            binding.mainContent.locationTabs.setVisibility(View.GONE);
            binding.mainContent.stepTabs.setVisibility(View.VISIBLE);
            currentTab=-1;
            onClick(binding.mainContent.locStepTab);
        }
    }

    public void updateAdvStep() {

        Log.e("qob","updateAdvStep mDeviceModel "+deviceType);

        // Only device type 2 refreshes the step view; other non-1 types show the step tabs but
        // skip this refresh.
        if (deviceType == 2) {
            sportFragment.refreshStepView();
        }
    }

    // 预留的初始化方法，当前没有逻辑
    public final void setupPlaceholder() {

    }

    // 给底部各个Tab按钮和ViewPager滑动事件绑定监听
    public void bindListeners() {
        binding.mainContent.homeTab.setOnClickListener(this);
        binding.mainContent.meTab.setOnClickListener(this);

        binding.mainContent.homeStepTab.setOnClickListener(this);
        binding.mainContent.locStepTab.setOnClickListener(this);
        // All five tabs share this activity as their listener; the group that is not visible
        // cannot be tapped.
        binding.mainContent.myStepTab.setOnClickListener(this);

        // 当ViewPager发生滑动（例如用户左右滑动页面）
        binding.mainContent.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当滑动状态发生变化（例如停止或开始滑动），此方法会被调用
            @Override
            public void onPageScrollStateChanged(int state) {
                // 空实现方法，暂时未处理页面滚动状态的变化
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

        });
    }

    // 统一处理所有“点击事件”：通过id区分是哪个按钮被点了
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // In the location group, home maps to pager position 1 and me to position 2, so that group
        // never shows position 0.
        if (id == R.id.ll_home) {

            if (currentTab == 1)
                return;
            currentTab = 1;

            System.out.println("切换页面 1");


            // Passing false jumps to the page without the scroll animation.
            binding.mainContent.pager.setCurrentItem(1, false);

            binding.mainContent.homeTab.setBackgroundResource(R.drawable.shape_home_tab);
            binding.mainContent.homeIcon.setImageResource(R.drawable.tab_home);
            binding.mainContent.homeLabel.setTextColor(Color.parseColor("#FFFFFF"));


            binding.mainContent.meTab.setBackgroundResource(R.color.white);
            binding.mainContent.meIcon.setImageResource(R.drawable.tab_me1);
            binding.mainContent.meLabel.setTextColor(Color.parseColor("#A0ACC7"));
        }

        // Uses separate ifs instead of else-if; the ids differ, so at most one branch runs per
        // click.
        if (id == R.id.ll_me) {

            if (currentTab == 2) return;
            currentTab = 2;

            System.out.println("切换页面2");


            binding.mainContent.pager.setCurrentItem(2, false);


            binding.mainContent.meTab.setBackgroundResource(R.drawable.shape_home_tab);
            binding.mainContent.meIcon.setImageResource(R.drawable.tab_me);
            binding.mainContent.meLabel.setTextColor(Color.parseColor("#FFFFFF"));

            binding.mainContent.homeTab.setBackgroundResource(R.color.white);
            binding.mainContent.homeIcon.setImageResource(R.drawable.tab_home1);
            binding.mainContent.homeLabel.setTextColor(Color.parseColor("#A0ACC7"));

        }

        // Each step-group branch sets its own icon to the "on" image and label to the highlight
        // color, and resets the other two tabs.
        if (id == R.id.ll_home_step) {

            if (currentTab == 0) return;
            currentTab = 0;

            System.out.println("切换页面 step 0");


            binding.mainContent.pager.setCurrentItem(0, false);

             binding.mainContent.homeStepIcon.setImageResource(R.mipmap.tab_sport_home_on);
            // Uses Context.getColor with a color resource, while the location group parses hex
            // strings directly.
            binding.mainContent.homeStepLabel.setTextColor(getColor(R.color.color_62A8F8));


            binding.mainContent.locStepIcon.setImageResource(R.mipmap.tab_sport_loc_un);
            binding.mainContent.locStepLabel.setTextColor(getColor(R.color.color_A0ACC7));

            binding.mainContent.myStepIcon.setImageResource(R.mipmap.tab_sport_my_un);
            binding.mainContent.myStepLabel.setTextColor(getColor(R.color.color_A0ACC7));
        }
        if (id == R.id.ll_loc_step) {

            if (currentTab == 1) return;
            currentTab = 1;

            System.out.println("切换页面 step 1");


            binding.mainContent.pager.setCurrentItem(1, false);

             binding.mainContent.homeStepIcon.setImageResource(R.mipmap.tab_sport_home_un);
            binding.mainContent.homeStepLabel.setTextColor(getColor(R.color.color_A0ACC7));


            binding.mainContent.locStepIcon.setImageResource(R.mipmap.tab_sport_loc_on);
            binding.mainContent.locStepLabel.setTextColor(getColor(R.color.color_62A8F8));

            binding.mainContent.myStepIcon.setImageResource(R.mipmap.tab_sport_my_un);
            binding.mainContent.myStepLabel.setTextColor(getColor(R.color.color_A0ACC7));
        }
        if (id == R.id.ll_my_step) {

            if (currentTab == 2) return;
            currentTab = 2;

            System.out.println("切换页面 step 2");


            binding.mainContent.pager.setCurrentItem(2, false);

            binding.mainContent.homeStepIcon.setImageResource(R.mipmap.tab_sport_home_un);
            binding.mainContent.homeStepLabel.setTextColor(getColor(R.color.color_A0ACC7));


            binding.mainContent.locStepIcon.setImageResource(R.mipmap.tab_sport_loc_un);
            binding.mainContent.locStepLabel.setTextColor(getColor(R.color.color_A0ACC7));

            binding.mainContent.myStepIcon.setImageResource(R.mipmap.tab_sport_my_on);
            binding.mainContent.myStepLabel.setTextColor(getColor(R.color.color_62A8F8));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("main销毁");
        System.out.println("2222222222");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs; handleBackPress
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当用户点击返回键时调用
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 按返回键时：第一次按下提示再按一次退出；两次间隔超过2秒就再次提示，否则退出应用
    public void handleBackPress() {
        // Example: a press at 10000 ms with last = 0 shows the hint and sets last = 10000. A press
        // at 11500 is 1500 ms later, which is ≤ 2000, so the app exits. A press at 12500 would
        // instead show the hint again and reset last.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtils.showShort(R.string.msg_press_again_to_exit_the_program);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppUtils.exitApp();
        }
    }
}
