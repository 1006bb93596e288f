/*
 * View contract for the step detail screen that adds nothing to BaseView.
 */
package com.lq.position.activity.history

import com.example.baselibrary.view.BaseView

interface StepDetailView : BaseView {
}
