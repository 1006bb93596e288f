/*
 * Reads and writes DataSleep rows through the DBManger session's DAO, which is resolved lazily on
 * first use. Each query filters by user and date. A null or empty mac searches all devices;
 * otherwise the query also filters by mac. A range query without a device returns rows in
 * ascending timestamp order, and consecutive rows with the same remark collapse to the first of
 * them. Inserts go through insertOrReplace, so a row whose key already exists is overwritten.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataSleepDao
import com.example.database.table.DataSleep

/**
 * 睡眠数据表（`DataSleep`）的实体查询/插入封装。
 *
 * - 未指定设备时，`findByDateRange` 按日期去重后返回，同一日期只保留一条。
 */
object SleepImpl {
    private val daoLazy = lazy { DBManger.instance.daoSession.dataSleepDao }

    /**
     * All queries go through this getter, so the session is touched only when the first query
     * runs.
     */
    private val dao: DataSleepDao
        get() = daoLazy.value

    /** 取指定日期最新一条记录，没有时返回 null。 */
    fun findLatestByDate(mac: String?, userId: String, date: String): DataSleep? {
        val data: DataSleep? = if (mac.isNullOrEmpty()) {
            // Every matched row has the same date, so Id descending decides which row limit(1)
            // keeps: the highest Id. The limit also keeps unique() from seeing more than one row.
            dao.queryBuilder()
                .where(
                    DataSleepDao.Properties.UserId.eq(userId),
                    DataSleepDao.Properties.Date.eq(date)
                )
                .orderDesc(DataSleepDao.Properties.Date)
                .orderDesc(DataSleepDao.Properties.Id)
                .limit(1)
                .build()
                .unique()
        } else {
            // There is no fallback to other devices here; a missing row returns null.
            dao.queryBuilder()
                .where(
                    DataSleepDao.Properties.UserId.eq(userId),
                    DataSleepDao.Properties.Mac.eq(mac),
                    DataSleepDao.Properties.Date.eq(date)
                )
                .orderDesc(DataSleepDao.Properties.Date)
                .limit(1)
                .build()
                .unique()
        }
        return data
    }

    /** 区间查询；未指定设备时按时间戳升序并按日期去重，同一日期只保留第一条。 */
    fun findByDateRange(mac: String?, userId: String, startDate: String, endDate: String): List<DataSleep> {
        return if (mac.isNullOrEmpty()) {
            val list = dao.queryBuilder()
                .where(
                    DataSleepDao.Properties.UserId.eq(userId),
                    DataSleepDao.Properties.Date.le(endDate),
                    DataSleepDao.Properties.Date.ge(startDate)
                )
                .orderAsc(DataSleepDao.Properties.Timestamp)
                .build()
                .list() ?: emptyList()
            // Only adjacent rows are compared, by remark and not by date. For example, remarks A,
            // A, B, A give A, B, A.
            val uniqueList = mutableListOf<DataSleep>()
            var lastDate = ""
            for (data in list) {
                // An empty remark resets lastDate to "", so the row after it is always kept.
                if (lastDate.isNotEmpty() && lastDate == data.remark) continue
                uniqueList.add(data)
                lastDate = data.remark
            }
            uniqueList
        } else {
            // With a device, the rows come back as queried, with no de-duplication and no
            // fallback.
            dao.queryBuilder()
                .where(
                    DataSleepDao.Properties.UserId.eq(userId),
                    DataSleepDao.Properties.Mac.eq(mac),
                    DataSleepDao.Properties.Date.le(endDate),
                    DataSleepDao.Properties.Date.ge(startDate)
                )
                .orderAsc(DataSleepDao.Properties.Timestamp)
                .build()
                .list() ?: emptyList()
        }
    }

    /**
     * Returns the row id reported by insertOrReplace.
     */
    fun insert(data: DataSleep): Long {
        return dao.insertOrReplace(data)
    }

    /**
     * Inserts row by row and ignores each result. It returns true even for an empty list, and any
     * exception from insert propagates.
     */
    fun insertAll(datas: List<DataSleep>): Boolean {
        for (d in datas) {
            insert(d)
        }
        return true
    }
}
