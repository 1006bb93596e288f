/*
 * Acts as the entry screen and shows no splash delay: onCreateActivity calls onSplashFinished at
 * once. That opens LoginActivity when TokenManager reports no login, and MainActivity otherwise.
 */
package com.lq.position.activity;

import android.view.KeyEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.lq.position.manager.TokenManager;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

    @Override
    public void onCreateActivity() {
        onSplashFinished();
    }

    @Override
    public void onSplashFinished() {
        this.jumpToNext();
    }

    /**
     * 跳转到下一个页面
     */
    private void jumpToNext() {
        // 判断是否已登录
        boolean isLogin = TokenManager.getInstance().isLogin();
        if (!isLogin ) {
            ActivityUtils.startActivity(LoginActivity.class);
        }else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishing here removes the splash from the back stack, so pressing back on the next
        // screen does not return to it.
        ActivityUtils.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The super handler runs only when onDisableBackKeyDown returns true; otherwise the key
        // event is reported as not handled.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }
}
