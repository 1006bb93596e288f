/*
 * Presenter for the sleep detail screen; release frees nothing.
 */
package com.lq.position.activity.history

import com.example.baselibrary.preseneter.BasePresenter

class SleepDetailPresenter(sleepDetailView: SleepDetailView) :
    BasePresenter<SleepDetailView>(sleepDetailView) {
    override fun release() {
    }
}
