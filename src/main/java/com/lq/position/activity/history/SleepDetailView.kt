/*
 * View contract for the sleep detail screen; it adds no methods.
 */
package com.lq.position.activity.history

import com.example.baselibrary.view.BaseView

interface SleepDetailView : BaseView {
}
