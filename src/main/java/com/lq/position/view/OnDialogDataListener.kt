/*
 * Callback carrying the date string chosen in a date dialog.
 */
package com.lq.position.view

interface OnDialogDataListener {
    fun onDataSelected(data: String)
}
