/*
 * Reads and writes DataStep rows through the DBManger session's DAO, which is resolved lazily on
 * first use. Each query filters by user and date. A null or empty mac searches all devices;
 * otherwise the query also filters by mac. When a device query finds nothing, it reruns once with
 * a null mac. A range query without a device returns rows in ascending timestamp order, and
 * consecutive rows with the same remark collapse to the first of them. Inserts go through
 * insertOrReplace, so a row whose key already exists is overwritten.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataStepDao
import com.example.database.table.DataStep

/**
 * 步数数据表（`DataStep`）的实体查询/插入封装。
 *
 * - 指定设备（mac 非空）的查询结果为空时，自动回退到不区分设备的查询。
 */
object StepsImpl {
    private val daoLazy = lazy { DBManger.instance.daoSession.dataStepDao }

    private val dao: DataStepDao
        get() = daoLazy.value

    /**
     * 取指定日期最新一条记录。
     *
     * 带回退逻辑：如果 mac 非空但该设备在该日期没有数据，
     * 自动查一次不区分设备的数据；仍没有时返回 null。
     */
    fun findLatestByDate(mac: String?, userId: String, date: String): DataStep? {
        val data: DataStep? = if (mac.isNullOrEmpty()) {
            // Every matched row has the same date, so Id descending decides which row limit(1)
            // keeps: the highest Id.
            dao.queryBuilder()
                .where(
                    DataStepDao.Properties.UserId.eq(userId),
                    DataStepDao.Properties.Date.eq(date)
                )
                .orderDesc(DataStepDao.Properties.Date)
                .orderDesc(DataStepDao.Properties.Id)
                .limit(1)
                .build()
                .unique()
        } else {
            // The recursive call passes a null mac and lands in the branch above, which does not
            // recurse, so the fallback runs at most once.
            dao.queryBuilder()
                .where(
                    DataStepDao.Properties.UserId.eq(userId),
                    DataStepDao.Properties.Mac.eq(mac),
                    DataStepDao.Properties.Date.eq(date)
                )
                .orderDesc(DataStepDao.Properties.Date)
                .limit(1)
                .build()
                .unique() ?: findLatestByDate(null, userId, date)
        }
        return data
    }

    /**
     * 查询日期区间内的数据。
     *
     * 指定设备查询为空时回退到不区分设备的查询；不区分设备时按时间戳升序并按日期去重，
     * 同一日期只保留第一条。
     */
    fun findByDateRange(mac: String?, userId: String, startDate: String, endDate: String): List<DataStep> {
        return if (mac.isNullOrEmpty()) {
            val list = dao.queryBuilder()
                .where(
                    DataStepDao.Properties.UserId.eq(userId),
                    DataStepDao.Properties.Date.le(endDate),
                    DataStepDao.Properties.Date.ge(startDate)
                )
                .orderAsc(DataStepDao.Properties.Timestamp)
                .build()
                .list() ?: emptyList()
            // Only adjacent rows are compared, by remark and not by date. For example, remarks A,
            // A, B, A give A, B, A.
            val uniqueList = mutableListOf<DataStep>()
            var lastDate = ""
            for (data in list) {
                // An empty remark resets lastDate to "", so the row after it is always kept.
                if (lastDate.isNotEmpty() && lastDate == data.remark) continue
                uniqueList.add(data)
                lastDate = data.remark
            }
            uniqueList
        } else {
            val list = dao.queryBuilder()
                .where(
                    DataStepDao.Properties.UserId.eq(userId),
                    DataStepDao.Properties.Mac.eq(mac),
                    DataStepDao.Properties.Date.le(endDate),
                    DataStepDao.Properties.Date.ge(startDate)
                )
                .orderAsc(DataStepDao.Properties.Timestamp)
                .build()
                .list() ?: emptyList()
            // Device rows come back as queried, but the fallback result is de-duplicated. So a
            // device with no rows in the range gets the collapsed all-device list.
            if (list.isEmpty()) {
                findByDateRange(null, userId, startDate, endDate)
            } else {
                list
            }
        }
    }

    /**
     * Returns the row id reported by insertOrReplace.
     */
    fun insert(step: DataStep): Long {
        return dao.insertOrReplace(step)
    }

    /**
     * Inserts row by row and ignores each result. It returns true even for an empty list, and any
     * exception from insert propagates.
     */
    fun insertAll(steps: List<DataStep>): Boolean {
        for (s in steps) {
            insert(s)
        }
        return true
    }
}
