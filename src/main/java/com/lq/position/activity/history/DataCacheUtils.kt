/*
 * Converts synced sleep and step summaries into database rows, tagged with the current account and
 * device, and inserts them off the main thread. A shared instance supplies login and device
 * details: loginInfo comes from TokenManager, and getDeviceInfo looks up a saved device id and
 * falls back to a placeholder DeviceInfo. Each sync method maps its beans into a batch, stores the
 * per-segment details as JSON in the note field, marks every row unsynced and inserts the batch in
 * one call.
 */
package com.lq.position.activity.history

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.SPStaticUtils
import com.example.baselibrary.utils.GsonUtils
import com.example.baselibrary.utils.TaskUtils
import com.example.database.db.SleepImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataSleep
import com.example.database.table.DataStep
import com.lq.position.MyApp
import com.lq.position.activity.history.bean.SleepSyncBean
import com.lq.position.activity.history.bean.StepItemData
import com.lq.position.activity.history.bean.StepSyncBean
import com.lq.position.activity.history.model.SleepItemData
import com.lq.position.entity.DeviceInfo
import com.lq.position.entity.LoginInfo
import com.lq.position.manager.TokenManager
import com.lq.position.utils.StringUtils
import java.util.ArrayList
import java.util.Calendar

class DataCacheUtils {


    companion object {
        private var instance: DataCacheUtils? = null

        /**
         * Creates the instance on the first call and returns the stored one on later calls.
         */
        fun getInstance(): DataCacheUtils? {
            if (instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    instance = DataCacheUtils()
                }
            }
            return instance
        }
    }

    fun init(application: Context?) {

    }

    val loginInfo: LoginInfo?
        get() = TokenManager.getInstance().loginInfo

    /**
     * Looks up the device whose id was saved under "deviceInfo" plus the account id. If the app
     * knows no such device, it builds a placeholder with that id and the last saved MAC, or the
     * fixed default address if none was saved. Passing reset=true overwrites mac with that
     * default. A logged-in account is required, because loginInfo!! throws NullPointerException
     * when there is none.
     */
    fun getDeviceInfo(reset: Boolean): DeviceInfo? {
        val mac = SPStaticUtils.getString("deviceInfo" + TokenManager.getInstance().loginInfo!!.accountId)
        var deviceInfo = MyApp.getInstance().findDeviceById(mac)
        if (deviceInfo == null) {
            deviceInfo = DeviceInfo()
            deviceInfo.id = mac
            deviceInfo.mac = SPStaticUtils.getString("key_sp_last_save_mac", "C0:00:00:00:00:00")
        }
        if (reset) {
            deviceInfo.mac = "C0:00:00:00:00:00"
        }
        return deviceInfo
    }


    /**
     * Builds one DataSleep per bean on a background task and inserts the batch with
     * SleepImpl.insertAll. A null list does nothing, and the second callback is empty.
     */
    fun syncSleep(list: List<SleepSyncBean>?) {
        if (list != null) {
            TaskUtils.startAsyncTask(list, { list ->
                val endList = ArrayList<DataSleep>()
                for (bean in list) {
                    val sleep = DataSleep()
                    // Without a login, date stays unset, and the getDeviceInfo call on the next
                    // line then throws inside the background task.
                    getInstance()?.loginInfo?.let { sleep.date = it.accountId }
                    getInstance()?.getDeviceInfo(false)?.let { sleep.userId = it.mac }
                    sleep.synced = false
                    sleep.startTime = bean.totalSleepTime
                    sleep.deviceId = bean.time.toString()
                    // bean.time is multiplied by 1000, as for seconds to milliseconds, before
                    // being formatted as a yyyyMMdd day string.
                    sleep.remark = StringUtils.formatDate(
                        bean.time * 1000,
                        "yyyyMMdd"
                    )
                    sleep.duration = bean.asleepTime
                    sleep.awakeTime = bean.awakeTime
                    val dataList = ArrayList<SleepItemData>()
                    var awake = 0L
                    var light = 0L
                    var deep = 0L
                    // sum the item lengths per sleep type
                    if (bean.items != null) {
                        for (item in bean.items) {
                            val data = SleepItemData()
                            // A null entry in items throws here.
                            data.state = item!!.sleepType
                            data.type = item.length
                            // This is the segment's share of the total. For example, length 30
                            // with totalSleepTime 3600 gives 30 * 60 / 3600 = 0.5, and ChartUtils
                            // scales this by the view width.
                            data.percent =
                                item.length * 60.0 / bean.totalSleepTime
                            dataList.add(data)
                            // Types other than 0, 1 and 2 stay in dataList but add to no sum.
                            when (item.sleepType) {
                                0 -> awake += item.length.toLong()
                                1 -> light += item.length.toLong()
                                2 -> deep += item.length.toLong()
                            }
                        }
                    }
                    Log.e("qob", "onSyncSleep $light $deep $awake ${sleep.startTime}")
                    // Per-type sums go into sampleTime (light), endTime (deep) and status (awake,
                    // narrowed to Int).
                    sleep.sampleTime = light
                    sleep.endTime = deep
                    sleep.status = awake.toInt()
                    // note keeps the full segment list as JSON, alongside the summed fields.
                    sleep.note = GsonUtils.toJson(dataList)
                    endList.add(sleep)
                }
                // All rows are built first and then inserted in one call.
                SleepImpl.insertAll(endList)
            }, { })
        }
    }

    /**
     * Works like syncSleep: a null list is ignored, the insert is async and rows are stored
     * unsynced.
     */
    fun syncStep(list: List<StepSyncBean>?) {
        if (list != null) {
            TaskUtils.startAsyncTask(list, { stepSyncList ->
                val endList = ArrayList<DataStep>()
                for (bean in stepSyncList) {
                    val step = DataStep()
                    step.distance = bean.totalCalorie.toFloat()
                    step.calories = bean.totalDistance.toFloat()
                    step.steps = bean.totalSteps
                    step.deviceId = bean.time.toString()
                    val calendar = Calendar.getInstance()
                    // The 1000L literal keeps the multiplication in Long milliseconds.
                    calendar.timeInMillis = bean.time * 1000L
                    // Clearing the time fields truncates to midnight in the default time zone, so
                    // remark is the local day of bean.time.
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                    step.remark = StringUtils.formatDate(
                        calendar.timeInMillis,
                        "yyyyMMdd"
                    )
                    getInstance()?.getDeviceInfo(false)?.let { step.userId = it.mac }
                    getInstance()?.loginInfo?.let { step.date = it.accountId }
                    step.synced = false
                    val dataList = ArrayList<StepItemData>()
                    if (bean.items != null) {
                        for (itemBean in bean.items) {
                            val itemData = StepItemData()
                            // The item's index is stored as text in date.
                            itemData.date = itemBean.index.toString()
                            itemData.distance = itemBean.calorie.toFloat()
                            itemData.calorie = itemBean.distance.toFloat()
                            itemData.steps = itemBean.steps
                            dataList.add(itemData)
                        }
                    }
                    step.note = GsonUtils.toJson(dataList)
                    endList.add(step)
                }
                // One insert covers the whole batch.
                StepsImpl.insertAll(endList)
            }, { })
        }
    }

}
