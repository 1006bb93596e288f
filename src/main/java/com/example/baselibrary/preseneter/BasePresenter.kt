package com.example.baselibrary.preseneter

import android.annotation.SuppressLint
import com.example.baselibrary.utils.GsonUtils
import com.example.baselibrary.utils.XLogUtils
import com.example.baselibrary.utils.applySchedulers
import com.example.baselibrary.view.BaseView
import io.reactivex.Observable

abstract class BasePresenter<V : BaseView>(baseView: V) {
    /**
     * 对接Ui
     */
    var view: V = baseView
        set
        get() = field

    /**
     * 释放资源，在detachView中调用
     */
    abstract fun release()

    /**
     * Only calls release(); the view reference stays set.
     */
    fun detachView() {
        release()
    }

    /**
     * The subscription is not kept, so the task cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun <T, A : Any> startAsyncTask(
        params: T,
        asyncAction: (T) -> A,
        uiAction: (A) -> Unit
    ) {

        Observable.create<A> {
            // Emits one value and never completes. A null result or an exception from asyncAction
            // goes to the error branch, so uiAction is skipped and the error is only logged.
            it.onNext(asyncAction(params))
        }
            .applySchedulers()
            .subscribe({
                uiAction(it)
            }, {
                //捕获错误信息
                XLogUtils.debug(
                    "startAsyncTask error : ${GsonUtils.toJson(it)}"
                )

            })
    }
}
