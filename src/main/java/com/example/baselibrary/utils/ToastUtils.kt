package com.example.baselibrary.utils

import android.content.Context
import android.widget.Toast

/**
 * One Toast for the whole app, made once from the application context.
 */
object ToastUtils {
    var toast: Toast? = null
        private set

    @JvmStatic
    fun createToast(context: Context) {
        toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
    }
}
