/*
 * Callbacks for taps on the title bar's back and right icons.
 */
package com.lq.position.view

interface OnTitleListener {
    fun onRightIconClick(viewId: Int)
    fun onBackClick()
}
