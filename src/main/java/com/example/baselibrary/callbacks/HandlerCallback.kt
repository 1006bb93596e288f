/*
 * Callback contract for receiving an Android Message through handleMessage.
 */
package com.example.baselibrary.callbacks

import android.os.Message

interface HandlerCallback {
    fun handleMessage(msg: Message)
}
