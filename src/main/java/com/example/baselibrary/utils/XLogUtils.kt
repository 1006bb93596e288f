package com.example.baselibrary.utils

import com.blankj.utilcode.util.LogUtils

/**
 * App logging, handed on to LogUtils, which also writes the log file when that is switched on.
 */
object XLogUtils {
    /**
     * Days of log files kept: FileZipUtils deletes the oldest file once this many exist.
     */
    val keepDays = 7

    fun debug(msg: String) {
        LogUtils.d(msg)
    }

    fun debug(tag: String, msg: String) {
        LogUtils.dTag(tag, msg)
    }

    fun log(msg: String) {
        LogUtils.i(msg)
    }
}
