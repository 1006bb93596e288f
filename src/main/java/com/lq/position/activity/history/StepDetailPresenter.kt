/*
 * Presenter for the step detail screen that holds its view and releases nothing.
 */
package com.lq.position.activity.history

import com.example.baselibrary.preseneter.BasePresenter

class StepDetailPresenter(stepDetailView : StepDetailView) : BasePresenter<StepDetailView>(stepDetailView) {
    override fun release() {
    }
}
