// Stand-in for XUI's BaseSplashActivity (com.xuexiang.xui, not served): a plain splash screen that calls the
// subclass's init hook onCreateActivity() once created; onSplashFinished() is the hook for when the splash is
// over (the subclass calls it).
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        onCreateActivity();
    }

    /** Called once the splash screen is created. */
    public abstract void onCreateActivity();

    /** Called when the splash is over: opens the next screen. */
    public abstract void onSplashFinished();
}
