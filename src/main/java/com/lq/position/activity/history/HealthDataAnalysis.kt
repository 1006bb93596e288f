/*
 * Turns the stored sleep and step records of the logged-in account and its device into chart and
 * summary models for history views covering a day, a range, a month or a year. Each entry function
 * parses its date text, builds yyyyMMdd keys, reads login and device from DataCacheUtils, queries
 * SleepImpl or StepsImpl, then sums fields and builds bar entries whose x value is the position in
 * the list. An unparseable date, a failed format or a missing login returns the freshly
 * constructed model with its default values. Missing days or hours are padded with empty records
 * so that bar positions line up with calendar slots. The year functions call the month summary
 * functions once per month.
 */
package com.lq.position.activity.history

import com.example.baselibrary.utils.GsonUtils
import com.example.database.db.SleepImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataSleep
import com.example.database.table.DataStep
import com.github.mikephil.charting.data.BarEntry
import com.google.gson.reflect.TypeToken
import com.lq.position.activity.history.bean.SleepData
import com.lq.position.activity.history.bean.StepData
import com.lq.position.activity.history.bean.StepItemData
import com.lq.position.activity.history.model.SleepChartData
import com.lq.position.activity.history.model.SleepItemData
import com.lq.position.activity.history.model.SleepStaChartData
import com.lq.position.activity.history.model.StepChartData
import com.lq.position.utils.DateUtils
import com.lq.position.utils.StringUtils
import java.util.Calendar
import java.util.Date

/**
 * Holds no state of its own, so every call reads the current login and device again and runs a
 * fresh database query.
 */
object HealthDataAnalysis {

    /**
     * Builds one day's sleep detail from the latest SleepImpl record for that day. Time must be
     * yyyy/MM/dd. With no parsable date, no login or no record, the empty SleepChartData is
     * returned unchanged.
     */
    fun getDaySleepDetail(time: String): SleepChartData {
        val data = SleepChartData()
        // 将时间转为 Date 对象
        val date = DateUtils.parseDate(time, "yyyy/MM/dd")
        if (date == null) return data
        // The cache instance and the device may both be null. Only a missing login stops the
        // lookup, so a null mac can reach the query.
        val user = DataCacheUtils.getInstance()
        val loginInfo = user?.loginInfo
        val deviceInfo = user?.getDeviceInfo(false)
        if (loginInfo == null) return data
        // The database keys days as yyyyMMdd text, so the parsed date is reformatted before
        // querying.
        val dateStr = StringUtils.formatDate(date.time, "yyyyMMdd") ?: return data
        val sleepData = SleepImpl.findLatestByDate(deviceInfo?.mac, loginInfo.accountId, dateStr)
        if (sleepData != null) {
            // Field names on DataSleep do not match their use here. Status serves as awake
            // minutes, duration and awakeTime as second timestamps, startTime as total minutes,
            // endTime as deep minutes and sampleTime as light minutes.
            data.awakeMinutes = sleepData.status // 清醒分钟数
            // The timestamps are in seconds and are scaled to milliseconds before
            // StringUtils.formatTime turns them into clock text.
            data.startTime = StringUtils.formatTime(sleepData.duration * 1000L, 0)
            data.endTime = StringUtils.formatTime(sleepData.awakeTime * 1000L, 0)
            // Minutes become hours and minutes through division and remainder by 60, for example
            // 425 gives "07 H 05 M".
            data.totalSleep = String.format("%02d H %02d M", sleepData.startTime / 60L, sleepData.startTime % 60L)
            data.deepSleep = String.format("%02d H %02d M", sleepData.endTime / 60L, sleepData.endTime % 60L)
            data.lightSleep = String.format("%02d H %02d M", sleepData.sampleTime / 60L, sleepData.sampleTime % 60L)
            data.awakeSleep = String.format("%02d H %02d M", sleepData.status / 60, sleepData.status % 60)
            // Time asleep is deep plus light minutes, so 300 deep and 120 light give 420, shown as
            // "07 H 00 M". Awake minutes are left out.
            data.asleepTime = String.format("%02d H %02d M", (sleepData.sampleTime + sleepData.endTime) / 60L, (sleepData.sampleTime + sleepData.endTime) % 60L)
            // 获取条目
            val items = GsonUtils.fromJsonList(sleepData.note, object : TypeToken<ArrayList<SleepItemData>>() {}.type) as MutableList<SleepItemData?>?
            if (items != null) {
                for (item in items) {
                    // Each item's share is its type value over the total minutes in startTime.
                    // Type 90 with startTime 450 gives 0.2. This is double division, so a
                    // startTime of 0 yields Infinity or NaN rather than an exception.
                    item?.percent = item?.type!!.toDouble() / sleepData.startTime
                }
            }
            data.items = items
        }
        return data
    }

    /**
     * Builds one day's step detail: totals plus 24 hourly bars. The goal fields at the end are set
     * even when no record or login exists, and then read 0 steps.
     */
    fun getDayStepDetail(time: String): StepChartData {
        val data = StepChartData()
        // 将时间转为 Date 对象
        val date1: Date = DateUtils.parseDate(time, "yyyy/MM/dd") ?: return data
        val timeStr = StringUtils.formatDate(date1.time, "yyyyMMdd") ?: return data

        val loginInfo = DataCacheUtils.getInstance()?.loginInfo
        val deviceInfo = DataCacheUtils.getInstance()?.getDeviceInfo(false)
        if (loginInfo == null) return data
        // Only the latest record for the day is used. Its note holds the hourly items as JSON,
        // each one keyed by its hour as text.
        val step = StepsImpl.findLatestByDate(deviceInfo?.mac, loginInfo.accountId, timeStr)
        if (step != null) {
            // The swap follows the DataStep layout described near the end of getMonthStepChart.
            // Calories come from distance, and distance is metres from calories divided by 1000.
            data.calories = step.distance
            data.distance = (step.calories / 1000)
            data.steps = step.steps
            // 获取条目
            val items = GsonUtils.fromJsonList(step.note, object : TypeToken<ArrayList<StepItemData>>() {}.type) as MutableList<StepItemData?>? ?: ArrayList()

            // 补齐缺少的小时，并合并同一小时的多条记录
            for (index in 0..23) {
                // The pass turns the list into exactly one item per hour, placed at the index of
                // that hour. For example, [8, 8, 9] gets 0 to 7 inserted in front, the two 8s
                // merged at index 8, and 10 to 23 appended after 9.
                val item = items.firstOrNull { it?.date == "${index}" }
                if (item == null) {
                    val itemData = StepItemData().apply {
                        date = "${index}"
                    }
                    // Inserting at index assumes the earlier hours already fill positions 0 to
                    // index-1. This holds when the stored items are sorted by hour, and the bar x
                    // position then equals the hour.
                    items.add(index, itemData)
                } else {
                    // All items for the hour are collected before any is removed, so the removal
                    // loop does not skip entries.
                    val hItems = items.filter { it?.date == "${index}" }
                    if (hItems.size > 1) {
                        val itemData = StepItemData().apply {
                            date = "${index}"
                        }
                        hItems.forEach { item ->
                            itemData.apply {
                                distance += item?.distance!!
                                steps += item.steps
                                calorie += item.calorie
                            }
                            // Removal is by equality, and the merged item is then inserted at the
                            // hour's position. This keeps one item per hour.
                            items.remove(item)
                        }
                        items.add(index, itemData)
                    }
                }
            }
            // The x value is the list position, not the parsed hour. The list is ordered only as
            // far as the padding pass above ordered it.
            val entries = ArrayList<BarEntry>()
            var index = 0
            for (it in items) {
                entries.add(BarEntry(index.toFloat(), it!!.steps.toFloat()))
                index++
            }
            data.entries = entries
        }

        // The share of the 8000-step goal reached, at most 100: 2000 steps give 25.
        data.goal = 8000
        // The float divisor keeps the fraction, so 7999 steps give 99 and not 0.
        data.goalPercent = minOf(100, (data.steps / 8000F * 100).toInt())
        return data
    }

    /**
     * Aggregates every record from the start to the end of the month that
     * contains localDate. totalSleep is the per-record sum of endTime + sampleTime + status.
     */
    fun getMonthSleepSummary(localDate: Date): SleepData {
        // A missing login or a failed format returns a SleepData that is still all zeros.
        val data = SleepData()
        val start = DateUtils.getMonthStart(localDate)
        val end = DateUtils.getMonthEnd(localDate)
        val timeStart = StringUtils.formatDate(start.time, "yyyyMMdd") ?: return data
        val timeEnd = StringUtils.formatDate(end.time, "yyyyMMdd") ?: return data
        val user = DataCacheUtils.getInstance()
        val loginInfo = user?.loginInfo
        val deviceInfo = user?.getDeviceInfo(false)
        if (loginInfo == null) return data

        var lightSleep: Long = 0
        var deepSleep:Long = 0
        var totalSleep:Long = 0
        var awakeSleep = 0
        // With no records the loop does nothing, and every total stays 0. The awake total is an
        // Int, while the others are Long.
        val sleeps = SleepImpl.findByDateRange(deviceInfo?.mac, loginInfo.accountId, timeStart, timeEnd)
        for (sleep in sleeps) {
            totalSleep += sleep.endTime + sleep.sampleTime + sleep.status
            deepSleep += sleep.endTime
            lightSleep += sleep.sampleTime
            awakeSleep += sleep.status
        }
        data.awakeSleep = awakeSleep
        data.lightSleep = lightSleep
        data.deepSleep = deepSleep
        data.totalSleep = totalSleep
        return data
    }

    /**
     * Builds a month of daily sleep bars plus formatted totals. dateMonth must be yyyy/MM. Start
     * and end come from DateUtils for that month.
     */
    fun getMonthSleepChart(dateMonth: String): SleepStaChartData {
        val data = SleepStaChartData()
        // 将时间转为 Date 对象
        val date1: Date = DateUtils.parseDate(dateMonth, "yyyy/MM") ?: return data
        val start = DateUtils.getMonthStart(date1)
        val end = DateUtils.getMonthEnd(date1)

        val timeStart = StringUtils.formatDate(start.time, "yyyyMMdd") ?: return data
        val timeEnd = StringUtils.formatDate(end.time, "yyyyMMdd") ?: return data

        val loginInfo = DataCacheUtils.getInstance()?.loginInfo
        val deviceInfo = DataCacheUtils.getInstance()?.getDeviceInfo(false)
        if (loginInfo == null) return data

        val sleep = ArrayList<DataSleep>()
        sleep.addAll(SleepImpl.findByDateRange(deviceInfo?.mac, loginInfo.accountId, timeStart, timeEnd))
        val monthMaxDay = DateUtils.getDaysInMonth(start)
        // Padding runs only when some but not all days have a record. An empty month gives no
        // bars, and a full or overfull month is used as stored.
        if (sleep.size > 0 && sleep.size < monthMaxDay) { //说明缺少睡眠数据
            val calendar = Calendar.getInstance()
            calendar.time = start
            // Walks the days of the month. When no record's remark equals the day key, an empty
            // DataSleep goes in at that day's index. Records for days 1 and 3 of a 30-day month
            // become [d1, empty, d3, empty…] with 30 entries. This assumes the query returns at
            // most one record per day, in date order.
            for (i in 0 until monthMaxDay) {
                val dayStr = StringUtils.formatDate(calendar.timeInMillis, "yyyyMMdd")
                if (dayStr != null) {
                    val day = sleep.firstOrNull { it.remark == dayStr }
                    if (day == null) {
                        sleep.add(i, DataSleep())
                    }
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1) // 增加一天
            }
        }
        var lightSleep: Long = 0
        var deepSleep:Long = 0
        var totalSleep:Long = 0
        var awakeSleep = 0
        var index = 0
        val entries = ArrayList<BarEntry>()
        for (node in sleep) {
            totalSleep += node.endTime + node.sampleTime + node.status
            deepSleep += node.endTime
            lightSleep += node.sampleTime
            awakeSleep += node.status
            // The bar height is total minutes turned into hours, so 450 becomes 7.5.
            entries.add(BarEntry(index.toFloat(), node.startTime / 60F))
            index++
        }
        data.entries = entries
        data.totalSleep = String.format("%02d H %02d M", totalSleep / 60L, totalSleep % 60L)
        data.deepSleep = String.format("%02d H %02d M", deepSleep / 60L, deepSleep % 60L)
        data.lightSleep = String.format("%02dH%02dM", lightSleep / 60L, lightSleep % 60L)
        data.awakeSleep = String.format("%02d H %02d M", awakeSleep / 60, awakeSleep % 60)
        // The raw awake minutes are kept next to their formatted text.
        data.awakeMinutes = awakeSleep
        return data
    }

    /**
     * Builds a month of daily step bars with totals and a per-day average. month must be yyyy/MM.
     */
    fun getMonthStepChart(month: String): StepChartData {
        val data = StepChartData()
        // 将时间转为 Date 对象
        val date1: Date = DateUtils.parseDate(month, "yyyy/MM") ?: return data
        val start = DateUtils.getMonthStart(date1)
        val end = DateUtils.getMonthEnd(date1)
        val timeStart = StringUtils.formatDate(start.time, "yyyyMMdd") ?: return data
        val timeEnd = StringUtils.formatDate(end.time, "yyyyMMdd") ?: return data

        val loginInfo = DataCacheUtils.getInstance()?.loginInfo
        val deviceInfo = DataCacheUtils.getInstance()?.getDeviceInfo(false)
        if (loginInfo == null) return data

        val steps = ArrayList<DataStep>()
        steps.addAll(StepsImpl.findByDateRange(deviceInfo?.mac, loginInfo.accountId, timeStart, timeEnd))
        val monthMaxDay = DateUtils.getDaysInMonth(date1)
        // Padding follows the same rule as in getMonthSleepChart, with an empty DataStep for each
        // day that has no remark match.
        if (steps.size > 0 && steps.size < monthMaxDay) { //说明缺少步数数据
            val calendar = Calendar.getInstance()
            calendar.time = start
            for (index in 0 until monthMaxDay) {
                val dayStr = StringUtils.formatDate(calendar.timeInMillis, "yyyyMMdd")
                if (dayStr != null) {
                    val day = steps.firstOrNull { it.remark == dayStr }
                    if (day == null) {
                        steps.add(index, DataStep())
                    }
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1) // 增加一天
            }
        }

        val entries = ArrayList<BarEntry>()
        var calories = 0F
        var distance = 0F
        var index = 0
        var total = 0
        for (node in steps) {
            entries.add(BarEntry(index.toFloat(), node.steps.toFloat()))
            // DataStep keeps the calories in distance and the metres walked in calories.
            calories += node.distance
            distance += node.calories
            total += node.steps
            index++
        }
        data.entries = entries
        // The average divides by the day count that DateUtils.getMonthMaxDay gives for the month,
        // so 62000 steps over 31 days give 2000. Padded days count as zero.
        data.average = (total / DateUtils.getMonthMaxDay(date1))
        data.calories = calories
        // Metres are turned into kilometres, so 5400 becomes 5.4.
        data.distance = (distance / 1000)
        data.steps = total // 步
        return data
    }

    /**
     * Covers the whole month containing localDate. steps is the step total, calorie holds the
     * summed distance and distance holds the summed calories.
     */
    fun getMonthStepSummary(localDate: Date): StepData {
        val data = StepData()
        val loginInfo = DataCacheUtils.getInstance()?.loginInfo
        val deviceInfo = DataCacheUtils.getInstance()?.getDeviceInfo(false)
        // Unlike the chart functions, this one checks the login before formatting the month
        // bounds. It takes a Date, which lets the year functions pass calendar months straight in.
        if (loginInfo == null) return data

        val start = DateUtils.getMonthStart(localDate)
        val end = DateUtils.getMonthEnd(localDate)
        val timeStart = StringUtils.formatDate(start.time, "yyyyMMdd") ?: return data
        val timeEnd = StringUtils.formatDate(end.time, "yyyyMMdd") ?: return data

        var total = 0
        var distance = 0F
        var calorie = 0F
        // An empty result leaves all three sums at 0, which the year chart then adds as a zero
        // month.
        val steps = StepsImpl.findByDateRange(deviceInfo?.mac, loginInfo.accountId, timeStart, timeEnd)
        for (step in steps) {
            total += step.steps
            distance += step.calories
            calorie += step.distance
        }
        data.steps = total
        data.calorie = calorie
        data.distance = distance
        return data
    }

    /**
     * Builds sleep bars for a range that is treated as a week. The query uses both dates, but
     * padding and bar slots assume seven days from startTime.
     */
    fun getRangeSleepChart(startTime: String, endTime: String): SleepStaChartData {
        val data = SleepStaChartData()
        // 将时间转为 Date 对象
        var date1: Date = DateUtils.parseDate(startTime, "yyyy/MM/dd") ?: return data
        var date2: Date = DateUtils.parseDate(endTime, "yyyy/MM/dd") ?: return data
        val timeStart = StringUtils.formatDate(date1.time, "yyyyMMdd") ?: return data
        val timeEnd = StringUtils.formatDate(date2.time, "yyyyMMdd") ?: return data

        val loginInfo = DataCacheUtils.getInstance()?.loginInfo
        val deviceInfo = DataCacheUtils.getInstance()?.getDeviceInfo(false)
        if (loginInfo == null) return data

        val sleep = ArrayList<DataSleep>()
        sleep.addAll(SleepImpl.findByDateRange(deviceInfo?.mac, loginInfo.accountId, timeStart, timeEnd))
        val weekMaxDay = 7
        // Padding runs only with 1 to 6 records, inserting an empty DataSleep at each of the seven
        // day indexes whose key has no record. With 7 or more records the bars follow the query
        // result as it is.
        if (sleep.size > 0 && sleep.size < weekMaxDay) { //说明缺少数据
            val calendar = Calendar.getInstance()
            calendar.time = date1
            for (i in 0 until weekMaxDay) {
                val dayStr = StringUtils.formatDate(calendar.timeInMillis, "yyyyMMdd")
                if (dayStr != null) {
                    val day = sleep.firstOrNull { it.remark == dayStr }
                    if (day == null) {
                        sleep.add(i, DataSleep())
                    }
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1) // 增加一天
            }
        }
        var lightSleep: Long = 0
        var deepSleep:Long = 0
        var totalSleep:Long = 0
        var awakeSleep = 0
        var index = 0
        val entries = ArrayList<BarEntry>()
        for (node in sleep) {
            totalSleep += node.endTime + node.sampleTime + node.status
            deepSleep += node.endTime
            lightSleep += node.sampleTime
            awakeSleep += node.status
            entries.add(BarEntry(index.toFloat(), node.startTime / 60F))
            index++
        }
        data.entries = entries
        data.totalSleep = String.format("%02d H %02d M", totalSleep / 60L, totalSleep % 60L)
        data.deepSleep = String.format("%02d H %02d M", deepSleep / 60L, deepSleep % 60L)
        data.lightSleep = String.format("%02d H %02d M", lightSleep / 60L, lightSleep % 60L)
        data.awakeSleep = String.format("%02d H %02d M", awakeSleep / 60, awakeSleep % 60)
        data.awakeMinutes = awakeSleep
        return data
    }

    /**
     * Builds step bars for a seven-day range. If end cannot be parsed, the query runs up to the
     * current time, while a bad start returns the empty model.
     */
    fun getRangeStepChart(start: String, end: String): StepChartData {
        val data = StepChartData()
        // 将时间转为 Date 对象
        var date1: Date = DateUtils.parseDate(start, "yyyy/MM/dd") ?: return data
        var date2: Date = DateUtils.parseDate(end, "yyyy/MM/dd") ?: Date()

        val loginInfo = DataCacheUtils.getInstance()?.loginInfo
        val deviceInfo = DataCacheUtils.getInstance()?.getDeviceInfo(false)
        if (loginInfo == null) return data

        val timeStart = StringUtils.formatDate(date1.time, "yyyyMMdd") ?: return data
        val timeEnd = StringUtils.formatDate(date2.time, "yyyyMMdd") ?: return data
        val steps = ArrayList<DataStep>()
        steps.addAll(StepsImpl.findByDateRange(deviceInfo?.mac, loginInfo.accountId, timeStart, timeEnd))
        val weekMaxDay = 7
        // This uses the same 1 to 6 record padding rule as getRangeSleepChart, but with empty
        // DataStep entries.
        if (steps.size > 0 && steps.size < weekMaxDay) { //说明缺少步数数据
            val calendar = Calendar.getInstance()
            calendar.time = date1
            for (i in 0 until weekMaxDay) {
                val dayStr = StringUtils.formatDate(calendar.timeInMillis, "yyyyMMdd")
                if (dayStr != null) {
                    val day = steps.firstOrNull { it.remark == dayStr }
                    if (day == null) {
                        steps.add(i, DataStep())
                    }
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1) // 增加一天
            }
        }

        val entries = ArrayList<BarEntry>()
        var calories = 0F
        var distance = 0F
        var index = 0
        var total = 0
        for (node in steps) {
            entries.add(BarEntry(index.toFloat(), node.steps.toFloat()))
            // DataStep keeps the calories in distance and the metres walked in calories.
            calories += node.distance
            distance += node.calories
            total += node.steps
            index++
        }
        data.entries = entries
        // The divisor comes from DateUtils.getWeekMaxDay for the start date, not from the number
        // of records returned.
        data.average = (total / DateUtils.getWeekMaxDay(date1))
        data.calories = calories
        data.distance = (distance / 1000)
        data.steps = total // 步
        return data

    }

    /**
     * Builds twelve monthly sleep bars for the year given as yyyy. The first maxMonth months are
     * summed through getMonthSleepSummary, one month each, and the rest are zero.
     */
    fun getYearSleepChart(start: String): SleepStaChartData {
        val data = SleepStaChartData()
        // 将时间转为 Date 对象
        var date1: Date = DateUtils.parseDate(start, "yyyy") ?: return data
        val calendar = Calendar.getInstance()
        calendar.time = date1
        // DateUtils.getMonthOfYear sets how many months from the parsed date are queried. The
        // calendar moves one month per pass, starting from the parsed date.
        val maxMonth = DateUtils.getMonthOfYear(date1)
        val sleeps = ArrayList<SleepData>()
        for (i in 0 until maxMonth) {
            val date = calendar.time
            sleeps.add(getMonthSleepSummary(date))
            calendar.add(Calendar.MONTH, 1) // 增加一月
        }
        // Empty SleepData entries pad the list to twelve, so the chart always has a slot for every
        // month. For example, maxMonth 3 gives 3 queried months and 9 zero months.
        if (maxMonth < 12) {
            val month = 12 - maxMonth
            for (i in 0 until month) {
                sleeps.add(SleepData())
            }
        }
        var lightSleep: Long = 0
        var deepSleep:Long = 0
        var totalSleep:Long = 0
        var awakeSleep = 0
        var index = 0
        val entries = ArrayList<BarEntry>()
        for (node in sleeps) {
            totalSleep += node.totalSleep
            deepSleep += node.deepSleep
            lightSleep += node.lightSleep
            awakeSleep += node.awakeSleep
            // Each month's bar is its total sleep minutes over 60, in hours, so 13500 minutes
            // become 225.
            entries.add(BarEntry(index.toFloat(), node.totalSleep / 60F))
            index++
        }
        // When the whole year sums to zero, entries keeps the model's default and is not a list of
        // zero bars.
        if (totalSleep > 0) {
            data.entries = entries
        }
        data.totalSleep = String.format("%02d H %02d M", totalSleep / 60L, totalSleep % 60L)
        data.deepSleep = String.format("%02d H %02d M", deepSleep / 60L, deepSleep % 60L)
        data.lightSleep = String.format("%02d H %02d M", lightSleep / 60L, lightSleep % 60L)
        data.awakeSleep = String.format("%02d H %02d M", awakeSleep / 60, awakeSleep % 60)
        data.awakeMinutes = awakeSleep
        return data

    }

    /**
     * Builds twelve monthly step bars for the year given as yyyy, calling getMonthStepSummary for
     * each of the first maxMonth months.
     */
    fun getYearStepChart(start: String): StepChartData {
        val data = StepChartData()
        // 将时间转为 Date 对象
        var date1: Date = DateUtils.parseDate(start, "yyyy") ?: return data
        val maxMonth = DateUtils.getMonthOfYear(date1)
        val calendar = Calendar.getInstance()
        calendar.time = date1
        val entries = ArrayList<BarEntry>()
        var calories = 0F
        var distance = 0F
        var total = 0
        for (i in 0 until maxMonth) {
            val date = calendar.time
            val step = getMonthStepSummary(date)
            entries.add(BarEntry(i.toFloat(), step.steps.toFloat()))
            total += step.steps
            calories += step.calorie
            distance += step.distance
            calendar.add(Calendar.MONTH, 1) // 增加一月
        }
        if (maxMonth < 12) {
            val month = 12 - maxMonth
            for (i in 0 until month) {
                // The padding bars continue the x positions after the queried months, from
                // maxMonth up to 11, with a height of 0.
                entries.add(BarEntry((maxMonth + i).toFloat(), 0F))
            }
        }
        // The average is taken over the queried months only, not over twelve.
        data.average = (total / maxMonth)
        // getMonthStepSummary stores the summed DataStep.distance in calorie and the summed
        // DataStep.calories in distance, so data.calories gets the first and data.distance the
        // second divided by 1000.
        data.calories = calories
        data.distance = (distance / 1000)
        data.steps = total // 步
        // A year with no steps leaves entries at its default, as in getYearSleepChart.
        if (total > 0) {
          data.entries = entries
        }
        return data
    }
}
