/*
 * Picks the dated log file for a day, pruning old files first, and deletes files or directory
 * trees recursively.
 */
package com.example.baselibrary.utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileZipUtils {


    /**
     * 获取日志文件，判断文件个数，如果达到保存天数的限制，就删除最后修改时间最早的那个
     *
     * @param path 为String型路径
     * @param date    为要生成日志文件的日期
     */
    fun createLogFile(path: String, date: Date): File {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val dateStr = sdf.format(date)
        val file = File(path)
        val files = file.listFiles()
        if (files != null) {
            // At keepDays or more entries, only the least recently modified one is removed per
            // call, so a larger backlog shrinks by one each time.
            if (files.size >= XLogUtils.keepDays) {
                if (files.size > 1) {
                    files.sortBy { it.lastModified() }
                }
                deleteFile(files[0])
            }
        }
        // Returns the path only; the file is not created here.
        return File(path, "$dateStr.log")
    }

    /**
     * 递归删除所有文件
     */
    fun deleteFile(file: File) {
        if (!file.exists()) {
            return
        } else {
            if (file.isDirectory) {
                val files = file.listFiles()
                for (file1 in files) {
                    deleteFile(file1)
                }
                file.delete()
            } else if (file.isFile) {
                file.delete()
            }
        }
    }
}
