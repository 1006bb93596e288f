/*
 * Base for activities that pair a lazily built presenter and binding with a root view supplied by
 * the subclass. onCreate sets that view as content, runs onPreInit, makes the window edge-to-edge
 * with transparent system bars and dark bar icons, pads the root by the system bar insets, then
 * calls initView before initData.
 */
package com.example.baselibrary.base.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.example.baselibrary.preseneter.BasePresenter

abstract class BaseActivity<P : BasePresenter<*>, B> : AppCompatActivity() {
    /**
     * createPresenter runs on the first read of presenter, not at a fixed lifecycle point; binding
     * works the same way through createBinding.
     */
    open val presenter by lazy {
        createPresenter()
    }

    open val binding by lazy {
        createBinding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        onPreInit(savedInstanceState)
        //edge to edge: 状态栏
        WindowCompat.setDecorFitsSystemWindows(window, false)
        //状态栏背景
        window.setStatusBarColor(Color.TRANSPARENT)
        // 导航栏背景
        window.setNavigationBarColor(Color.TRANSPARENT)
        WindowInsetsControllerCompat(window, createContentView()).setAppearanceLightStatusBars(true)
        WindowInsetsControllerCompat(window, createContentView())
            .setAppearanceLightNavigationBars(true)
        //给根布局设置适配状态栏，
        ViewCompat.setOnApplyWindowInsetsListener(createContentView()) { view, compat ->
            val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
            // Because decor no longer fits system windows, this padding keeps content from sitting
            // under the transparent bars; the insets are returned unchanged.
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            compat
        }
        initView()
        initData()
    }

    /**
     * 在当前类onCreate 方法的顶部执行任务
     * @param savedInstanceState savedInstanceState
     */
    open fun onPreInit(savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 创建presenter
     */
    abstract fun createPresenter(): P

    /**
     * 初始化View，在onCreate中执行
     */
    abstract fun initView()

    /**
     * 创建 ViewBinding，首次访问binding时调用
     */
    abstract fun createBinding(): B

    /**
     * 初始化数据，在onCreate中执行
     */
    abstract fun initData()

    /**
     * 创建根View，在onCreate中调用
     */
    abstract fun createContentView(): View

}
