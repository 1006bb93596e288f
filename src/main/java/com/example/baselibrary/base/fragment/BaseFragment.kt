/*
 * Base for fragments that pair a lazily built presenter with a binding made per view. initData
 * runs in onCreate; onCreateView builds the binding from the inflater, takes the root from
 * createContentView, then calls initView and onViewReady before returning that root, so those
 * steps can rely on binding being set. onVisible runs on each onStart, and onDestroy calls the
 * presenter's detachView.
 */
package com.example.baselibrary.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.baselibrary.preseneter.BasePresenter

abstract class BaseFragment<P : BasePresenter<*>, B> : Fragment() {
    open val presenter by lazy {
        createPresenter()
    }
    /**
     * Null until onCreateView runs; nothing in this class resets it.
     */
    open var binding: B? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        val view = createContentView()
        initView()
        onViewReady(savedInstanceState)
        return view
    }

    open override fun onDestroy() {
        super.onDestroy()
        //通知Presenter释放资源
        presenter.detachView()
    }


    override fun onStart() {
        super.onStart()
        onVisible()

    }

    open fun onViewReady(savedInstanceState: Bundle?) {}

    /**
     * 创建presenter
     */
    abstract fun createPresenter(): P

    /**
     * View可见
     */
    abstract fun onVisible()

    /**
     * 初始化View，在onCreateView中执行
     */
    abstract fun initView()

    /**
     * 创建 View,在初始化  ViewBinding  后调用
     */
    abstract fun createContentView(): View?

    /**
     * 创建 ViewBinding，在onCreateView中调用
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * 初始化数据，在onCreate中执行
     */
    abstract fun initData()

}
