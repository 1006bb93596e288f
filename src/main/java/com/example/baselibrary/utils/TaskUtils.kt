/*
 * Runs runBlock on the IO scheduler and passes its result to backBlock on the Android main thread;
 * errors are only logged.
 */
package com.example.baselibrary.utils

import android.annotation.SuppressLint
import io.reactivex.Observable

object TaskUtils {

    @SuppressLint("CheckResult")
    fun <T, A : Any> startAsyncTask(
        params: T,
        runBlock: (T) -> A,
        backBlock: (A) -> Unit
    ) {

        Observable.create<A> {
            // Emits one value without completing.
            it.onNext(runBlock(params))
        }
            .applySchedulers()
            .subscribe({
                backBlock(it)
            }, {
                //捕获错误信息
                XLogUtils.debug("startAsyncTask error : ${GsonUtils.toJson(it)}")
            })
    }


}
