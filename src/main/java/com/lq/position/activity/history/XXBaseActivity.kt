/*
 * Abstract base activity that styles the system bars with ImmersionBar during onPreInit and
 * detaches the presenter on destroy. Subclasses change the bar colors and icon tones by overriding
 * the open hooks, which applyImmersionBar reads each time it runs. A subclass can call
 * applyImmersionBar again with an explicit color or fullScreen = true. inputManager is fetched
 * lazily from the application instance.
 */
package com.lq.position.activity.history

import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.example.baselibrary.base.activity.BaseActivity
import com.example.baselibrary.preseneter.BasePresenter
import com.gyf.immersionbar.ImmersionBar
import com.lq.position.MyApp
import com.lq.position.R

abstract class XXBaseActivity<P : BasePresenter<*>, B> : BaseActivity<P, B>() {

    /**
     * The cast throws if MyApp.getInstance() returns null, because null is cast to a non-null
     * type.
     */
    val inputManager by lazy {
        MyApp.getInstance()?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onPreInit(savedInstanceState: Bundle?) {
        super.onPreInit(savedInstanceState)
        // Runs with the defaults, meaning not fullscreen and with the status bar set to
        // getDefaultStatusBarColor.
        applyImmersionBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after the base class's own teardown has run.
        presenter.detachView()
    }

    /**
     * applyImmersionBar uses this hook for the navigation bar color, while the status bar color
     * comes from its parameter.
     */
    open fun getStatusBarColor() = resources.getColor(R.color.colorPrimaryDark)

    open fun getDefaultStatusBarColor() = resources.getColor(R.color.colorPrimaryDark)

    open fun isStatusBarDarkFont() = false

    open fun isNavigationBarDark() = false

    open fun applyImmersionBar(
        statusBarColor: Int = getDefaultStatusBarColor(),
        fullScreen: Boolean = false,
    ) {
        // The non-fullscreen path makes two ImmersionBar.with(this) chains, and each one ends with
        // its own init() call.
        if (fullScreen) {
            // The fullscreen path only makes the status bar transparent; it sets no colors, icon
            // tones or fitsSystemWindows.
            ImmersionBar.with(this)
                .transparentStatusBar()
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarColorInt(statusBarColor)
                .navigationBarColorInt(getStatusBarColor())
                .statusBarDarkFont(isStatusBarDarkFont(), 0.2f)
                .navigationBarDarkIcon(isNavigationBarDark())
                .init()

            // With fitsSystemWindows on, the content is laid out below the status bar rather than
            // behind it.
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .init()
        }
    }
}
