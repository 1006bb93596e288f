/*
 * Shows today's steps, sleep and wristband battery from local storage. On pull-to-refresh it
 * connects to the saved band over BLE and pulls fresh data through a fixed chain of commands. Each
 * reply is reassembled from notification chunks in onData and parsed in parseReceivedFrame, whose
 * handler sends the next command: login, time sync, battery, total steps, six days of step
 * history, six days of sleep history, then disconnect. The chain advances only when a reply
 * arrives and parses, since nothing else sends the next command. The reassembly counters and
 * historyDayCount are shared across replies, and both BLE callbacks are attached only while the
 * page is visible.
 */
package com.lq.position.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.baselibrary.utils.DateUtils;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataStep;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.activity.history.DataCacheUtils;
import com.lq.position.activity.history.HealthDataAnalysis;
import com.lq.position.activity.history.SleepDetailActivity;
import com.lq.position.activity.history.StepDetailActivity;
import com.lq.position.activity.history.bean.JLSleepItemData;
import com.lq.position.activity.history.bean.SleepItemBean;
import com.lq.position.activity.history.bean.SleepSyncBean;
import com.lq.position.activity.history.bean.StepItemBean;
import com.lq.position.activity.history.bean.StepSyncBean;
import com.lq.position.activity.history.model.SleepChartData;
import com.lq.position.core.Constant;
import com.lq.position.core.PermissionInterceptor;
import com.lq.position.databinding.FragmentSportBinding;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.LoginInfo;
import com.lq.position.utils.ByteUtils;
import com.lq.position.utils.StringUtils;
import com.lq.position.utils.Utils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.manager.command.WristbandCommandManager;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.utils.BtSDKUtil;

/**
 * Acts as its own click and refresh listener: the header and sleep cards open detail screens, and
 * a swipe starts a reconnect and sync.
 */
public class SportFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private FragmentSportBinding binding;

    private MiniLoadingDialog loadingDialog;
    private boolean permissionGranted = false;
    /**
     * Set from the connected device's name and address, and cleared on any state other than
     * CONNECTING or CONNECTED.
     */
    private BleDevice bleDevice;
    private int syncState = 0;
    /**
     * Built in initViews, posted for 30 s by connectDevice and removed by cancelConnecting; it
     * only closes the loading dialog and does not stop the connection attempt.
     */
    private Runnable connectTimeoutTask;
    /**
     * The device chosen for the current connect, written in the permission callback before
     * connectDevice reads its MAC.
     */
    DeviceInfo deviceInfo;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * How many days back the current history request is; shared by the step and sleep loops and
     * reset to 0 when each loop starts and when the sleep loop ends.
     */
    private int historyDayCount = 0;
    /**
     * On connect it records the device, clears the timeout and dialog, and starts the sync by
     * sending the login command.
     */
    private BtConnCallback connCallback = new BtConnCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnStateChanged(BleConnState state, BluetoothDevice device) {
            // Any exception thrown by the handling below is printed here instead of propagating
            // back into the Bluetooth library.
            try {
                if (state == BleConnState.CONNECTING) {
                    Log.e("SportFragment", "SportFragment---onConnState---设备连接中");
                } else if (state == BleConnState.CONNECTED) {
                    Log.e("SportFragment", "SportFragment---onConnState---设备已连接---当前连接的设备：" + device.getName() + "---" + device.getAddress());
                    bleDevice = new BleDevice(device.getName(), device.getAddress());
                    cancelConnecting();
                    Log.e("SportFragment","连接成功OnRead");
                    XToastUtils.info(R.string.msg_connect_success);
                    MyApp.getInstance().findDeviceByMac(device.getAddress()).setChecked2(true);

                    // Login is the first step of the sync chain; its reply (0x81) is handled in
                    // parseReceivedFrame.
                    sendCommand(Constant.CMD_LOGIN);
                } else {
                    // Any state other than CONNECTING or CONNECTED, including a disconnect, drops
                    // the device and stops the connect timeout and dialog.
                    Log.e("SportFragment", "SportFragment---连接断开isDisconnected");
                    bleDevice = null;
                    cancelConnecting();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String getKey() {
            return "SportFragment";
        }
    };

    /**
     * When BtSDKUtil.isBluetoothEnabled() is false, only the msg_please_open_bluetooth toast is shown. Otherwise
     * the permissions are always requested, even without a device.
     */
    private void checkBluetoothAndConnect(DeviceInfo deviceInfo) {
        // Cleared on every attempt and set again only when all requested permissions are granted.
        permissionGranted = false;
        LogUtils.i("SportFragment", "checkBlueStatus");
        if (!BtSDKUtil.isBluetoothEnabled()) {
            XToastUtils.error(R.string.msg_please_open_bluetooth);
        } else {
            // With no device, postConnect only ends up checking the location switch once
            // permissions are granted.
            if (ObjectUtils.isNotEmpty(deviceInfo)){
                postConnect(deviceInfo);
            }else {
                postConnect(null);
            }
        }
    }

    private void postConnect(DeviceInfo deviceInfo) {
        // Posting with zero delay to the app's main handler defers the permission request to a
        // later pass of the main loop instead of running it inside the caller.
        MyApp.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the request if the hosting activity is finishing by the time the post
                // runs.
                if (getActivity().isFinishing()) {
                    return;
                }
                // Requests BLE scan, connect and advertise together with both location
                // permissions, with PermissionInterceptor in the chain; only onGranted is
                // overridden here.
                XXPermissions.with(getActivity())
                        .permission("android.permission.BLUETOOTH_SCAN")
                        .permission("android.permission.BLUETOOTH_CONNECT")
                        .permission("android.permission.BLUETOOTH_ADVERTISE")
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                // allGranted is false when only some permissions were granted;
                                // then nothing happens and permissionGranted stays false.
                                if (allGranted) {
                                    permissionGranted = true;

                                    if (ObjectUtils.isNotEmpty(deviceInfo)) {
                                        // The captured deviceInfo parameter shadows the field, so
                                        // the field is written explicitly for connectDevice to
                                        // read.
                                        SportFragment.this.deviceInfo = deviceInfo;
                                        syncState = 0;
                                        connectDevice();
                                    } else if (!Utils.isLocationEnabled(getActivity())) {
                                        XToastUtils.error(R.string.msg_please_open_switch);
                                    }
                                }
                            }
                        });
            }
        }, 0);
    }

    /**
     * Entry point for pull-to-refresh; it goes through the same Bluetooth and permission checks as
     * any other connect.
     */
    private void retryConnect(DeviceInfo deviceInfo) {
        checkBluetoothAndConnect(deviceInfo);
    }

    /**
     * Called on both connect and disconnect; loadingDialog must already exist, which holds only
     * after initViews has run from onCreateView.
     */
    private void cancelConnecting() {
        mainHandler.removeCallbacks(connectTimeoutTask);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Holds one protocol frame being assembled; it is sized exactly to expectedLength when the
     * frame's first chunk arrives.
     */
    private byte[] receiveBuffer = new byte[0];
    /**
     * Full frame length from the header (data length + 5); 0 means no frame is in progress, which
     * is how onData decides that the next chunk starts a frame.
     */
    private int expectedLength = 0;
    /**
     * Bytes of the current frame copied so far.
     */
    private int receivedLength = 0;
    /**
     * Reassembles frames from notification chunks and hands each complete frame to
     * parseReceivedFrame; BtManager holds it only while the page is visible.
     */
    WristbandDataCallback wristbandDataCallback = new WristbandDataCallback() {

        @Override
        public String getKey() {
            return "SportFragment";
        }

        @Override
        public void onData(byte[] data) {
            Log.e("SportFragment", "SportFragment---wristbandDataCallback---onGetData---回调后得到数据:" + ByteUtils.bytesToHex(data));
            // 首帧：长度足够且当前没有未接收完的数据包
            if (data.length > 4 && expectedLength == 0) {
                // 判断是否为有效协议起始帧 (0x55)
                int headerByte = data[0] & 0xFF;
                // A chunk that arrives with no frame in progress must start with 0x55; otherwise
                // it is logged and dropped, and the counters stay at 0.
                if (headerByte == 0x55) {
                    // 解析数据长度，整包长度为数据长度加5
                    int dataLength = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                    // Bytes 2 and 3 form a big-endian data length; for example 0x00 0x0A gives 10,
                    // so the frame is expected to be 15 bytes.
                    expectedLength = 5 + dataLength;

                    // 初始化缓冲区并复制首帧数据
                    receivedLength = Math.min(data.length, expectedLength);
                    // A first chunk longer than the frame is cut to expectedLength: with the
                    // 15-byte example, a 20-byte chunk copies 15 bytes, completes the frame at
                    // once and drops the last 5.
                    receiveBuffer = new byte[expectedLength];
                    System.arraycopy(data, 0, receiveBuffer, 0, receivedLength);
                } else {
                    LogUtils.i("SportFragment", "收到第一帧数据出错不以0x55开头:" + ByteUtils.bytesToHex(data));
                }
            } else {
                // Follow-up chunks are appended at receivedLength. A chunk that would run past the
                // buffer throws, the counters are reset, and the partial frame is discarded.
                try {
                    // 处理后续数据分包接收
                    System.arraycopy(data, 0, receiveBuffer, receivedLength, data.length);
                    receivedLength += data.length;
                } catch (Exception e) {
                    LogUtils.i("SportFragment", "System.arraycopy 异常清0");
                    // 重置接收计数
                    receivedLength = 0;
                    expectedLength = 0;
                }

            }

            // 检查是否接收完整数据包
            if (expectedLength > 0 && receivedLength == expectedLength) {
                // A frame is handed on only when the byte count matches exactly. The counters are
                // reset first, so the next chunk is treated as a new first chunk even if parsing
                // throws.
                LogUtils.i("SportFragment", "收到数据接收完成==data:" + ByteUtils.bytesToHex(receiveBuffer));
                expectedLength = 0;
                receivedLength = 0;
                if (receiveBuffer != null && receiveBuffer.length > 4) {
                    parseReceivedFrame(receiveBuffer);
                } else {
                    LogUtils.i("SportFragment", "收到数据接收完成 flush==null");
                }
            }
        }
    };

    /**
     * Dispatches on byte 1 of a complete frame. Each handled reply that parses sends the command
     * for the next stage, so the stages run strictly one after another; unknown command types are
     * ignored and end the chain.
     */
    private void parseReceivedFrame(byte[] fullFrame) {
        int commandType = fullFrame[1] & 0xFF; // 判断业务类型

        LogUtils.i("SportFragment", "数据==handCMD:" + commandType);


        switch (commandType) {

            // Total-steps reply: three 4-byte values at offsets 4, 8 and 12, read by
            // ByteUtils.bytesToInt. They are used only if the declared length is at least 12 and
            // the frame has at least 16 bytes; otherwise the chain stops here.
            case 0x8d:
                //总步数
                Log.e("qob", "总步数获取完成 ");
                byte[] tsizedata = new byte[2];
                System.arraycopy(fullFrame, 2, tsizedata, 0, tsizedata.length);
                short tlen = ByteUtils.bytesToShort(tsizedata);
                if (tlen >= 12 && fullFrame.length >= 16) {
                    byte[] tData = new byte[4];
                    System.arraycopy(fullFrame, 4, tData, 0, tData.length);
                    int tSteps = ByteUtils.bytesToInt(tData);
                    System.arraycopy(fullFrame, 8, tData, 0, tData.length);
                    int tDistance = ByteUtils.bytesToInt(tData);

                    System.arraycopy(fullFrame, 12, tData, 0, tData.length);
                    int tCalorie = ByteUtils.bytesToInt(tData);
                    Log.e("qob", "tLen " + tlen + " tStep " + tSteps + " tDistance " + tDistance + " tCal " + tCalorie);
                    DataCacheUtils.Companion companion = DataCacheUtils.Companion;
                    DeviceInfo deviceInfo = companion.getInstance().getDeviceInfo(false);
                    LoginInfo info = companion.getInstance().getLoginInfo();
                    // Today's date as yyyyMMdd is the key that refreshStepView passes to
                    // findLatestByDate to read this record back.
                    String curDate = StringUtils.INSTANCE.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyyMMdd");
                    DataStep curStep = new DataStep();
                    curStep.setDate(info.getAccountId());
                    curStep.setUserId(deviceInfo.getMac());
                    curStep.setRemark(curDate);
                    curStep.setDeviceId("0");

                    curStep.setSteps(tSteps);
                    curStep.setDistance(tCalorie);
                    curStep.setCalories(tDistance);
                    curStep.setNote("");
                    curStep.setSynced(false);
                    // The stored row is read back straight away by refreshStepView, which also
                    // redraws the battery saved by the previous stage.
                    StepsImpl.INSTANCE.insert(curStep);
                    refreshStepView();
                    // Starts the step-history loop at today (0 days back).
                    historyDayCount = 0;
                    Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                    int nYear = ca.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, hence the +1 so the command gets 1 to 12.
                    int nMonth = ca.get(Calendar.MONTH) + 1;
                    int nDay = ca.get(Calendar.DAY_OF_MONTH);

                    Log.e("qob", "historyDayCount " + historyDayCount + " " + nYear + " " + nMonth + " " + nDay);
                    sendCommand(ByteUtils.buildStepHistoryCommand(nYear, nMonth, nDay));
                }
                break;
            // Step-history reply for one day: bytes 4 to 7 are year (offset from 2000), month, day
            // and hour, followed by 6-byte records from byte 8.
            case 0x8e:
                //步数历史
                byte[] sizedata = new byte[2];
                System.arraycopy(fullFrame, 2, sizedata, 0, sizedata.length);
                short len = ByteUtils.bytesToShort(sizedata);
                if (len > 0 && fullFrame.length > 7) {
                    int year = fullFrame[4] & 0xFF;
                    int month = fullFrame[5] & 0xFF;
                    int day = fullFrame[6] & 0xFF;
                    int hour = fullFrame[7] & 0xFF;
                    List<StepSyncBean> syncBeans = new ArrayList<>(1);
                    StepSyncBean syncBean = new StepSyncBean();
                    // The day's start in seconds comes from parsing a yyyy-MM-dd string built with
                    // the year byte plus 2000.
                    long tTime = DateUtils.INSTANCE.parseToSeconds(String.format("%d-%02d-%02d", year + 2000, month, day));
                    syncBean.setTime(tTime);
                    List<StepItemBean> stepItemBeans = new ArrayList<>(1);
                    Log.e("qob", "历史步数获取完成 " + len + " year " + year + " Month " + month + " Day " + day + " Hour " + hour + " " + syncBean.getTime());
                    int startPosition = 8;
                    int totalSteps = 0;
                    int totalCalorie = 0;
                    int totalDistance = 0;
                    int curIndex = 0;
                    // Reads only whole 6-byte records, since a record at p needs bytes p to p+5.
                    // With a 21-byte frame, records start at 8 and 14; at 20 the check 25 < 21
                    // fails, so the last byte is never read as data.
                    while (startPosition + 5 < fullFrame.length) {
                        StepItemBean stepItemBean = new StepItemBean();
                        // Each record holds three big-endian 16-bit values (steps, then calorie,
                        // then distance), each from 0 to 65535.
                        int steps = ((fullFrame[startPosition] & 0xFF) << 8) | (fullFrame[startPosition + 1] & 0xFF);
                        startPosition += 2;

                        int calorie = ((fullFrame[startPosition] & 0xFF) << 8) | (fullFrame[startPosition + 1] & 0xFF);
                        startPosition += 2;

                        int distance = ((fullFrame[startPosition] & 0xFF) << 8) | (fullFrame[startPosition + 1] & 0xFF);
                        startPosition += 2;

                        stepItemBean.setIndex(curIndex);
                        stepItemBean.setSteps(steps);
                        stepItemBean.setCalorie(calorie);
                        stepItemBean.setDistance(distance);
                        stepItemBeans.add(stepItemBean);
                        totalSteps += steps;
                        totalCalorie += calorie;
                        totalDistance += distance;
                        curIndex++;
                    }
                    // The day's totals are summed from the records, and the single-day bean is
                    // passed to DataCacheUtils.syncStep as a one-item list.
                    syncBean.setItemCount(stepItemBeans.size());
                    syncBean.setItems(stepItemBeans);
                    syncBean.setTotalSteps(totalSteps);
                    syncBean.setTotalCalorie(totalCalorie);
                    syncBean.setTotalDistance(totalDistance);
                    syncBeans.add(syncBean);
                    DataCacheUtils.Companion.getInstance().syncStep(syncBeans);

                }
                // The day is counted even when the frame was too short to parse, so a short reply
                // still moves the loop on.
                historyDayCount++;
                // Requests days 0 to 5 back. After the reply for 5 days back the count reaches 6,
                // and the loop switches to sleep history, starting again from today.
                if (historyDayCount < 6) {
                    Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                    // Calendar.add rolls across month and year ends, so 2 days back from the 1st
                    // of a month lands in the previous month.
                    ca.add(Calendar.DAY_OF_MONTH, (-historyDayCount));

                    int nYear = ca.get(Calendar.YEAR);
                    int nMonth = ca.get(Calendar.MONTH) + 1;
                    int nDay = ca.get(Calendar.DAY_OF_MONTH);
                    Log.e("qob", "historyDayCount " + historyDayCount + " " + nYear + " " + nMonth + " " + nDay);
                    sendCommand(ByteUtils.buildStepHistoryCommand(nYear, nMonth, nDay));

                } else {
                    // Reset so the sleep loop reuses the same counter from 0.
                    historyDayCount = 0;
                    Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                    int nYear = ca.get(Calendar.YEAR);
                    int nMonth = ca.get(Calendar.MONTH) + 1;
                    int nDay = ca.get(Calendar.DAY_OF_MONTH);
                    sendCommand(ByteUtils.buildSleepHistoryCommand(nYear, nMonth, nDay));
                }

                break;
            // Battery reply: byte 4 is the level, stored with the current time in
            // SharedPreferences; refreshStepView and refreshSleepView read these keys back.
            case 0x8c:
                //电量
                int battery = fullFrame[4] & 0xFF;
                Log.e("qob", "电量同步完成 " + battery);
                SPStaticUtils.put("key_sp_battery_value", battery);
                SPStaticUtils.put("key_sp_battery_update_time", Calendar.getInstance().getTimeInMillis());
                sendCommand(ByteUtils.buildTotalStepsCommand());
                break;
            // Time-sync reply: only byte 3 is logged, and the chain moves on to the battery
            // request.
            case 0x8b:
                //时间同步完成
                byte lengthLow = fullFrame[3];
                Log.e("qob", "时间同步完成 " + lengthLow);
                sendCommand(ByteUtils.buildBatteryCommand());
                break;
            // Login reply: byte 4 is a status. Only 0x02 continues the chain with a time sync;
            // 0x01 and 0x03 end it without further commands, and any other value shows a
            // login-failure toast.
            case 0x81://登录回应
                LogUtils.i("SportFragment", "登录回应");
                byte loginStatus = fullFrame[4];
                if (loginStatus == 0x01) {
                    LogUtils.i("SportFragment", "登录成功");
                } else if (loginStatus == 0x02) {
                    sendCommand(ByteUtils.buildTimeSyncCommand());
                } else if (loginStatus == 0x03) {
                    // 无需处理
                } else {
                    XToastUtils.error(R.string.msg_login_bluetooth_failed);
                    LogUtils.i("SportFragment", "登录设备失败");
                }
                break;
            // Sleep-history reply for one day: bytes 4 to 6 are year (offset from 2000), month and
            // day, followed by 3-byte records from byte 7, each a type byte and a big-endian
            // minute-of-day.
            case 0x8f:
                //睡眠历史
                byte[] databuff = new byte[2];
                System.arraycopy(fullFrame, 2, databuff, 0, databuff.length);
                short len2 = ByteUtils.bytesToShort(databuff);
                if (len2 > 0 && fullFrame.length > 6) {
                    int year = fullFrame[4] & 0xFF;
                    int month = fullFrame[5] & 0xFF;
                    int day = fullFrame[6] & 0xFF;
                    long tTime = DateUtils.INSTANCE.parseToSeconds(String.format("%d-%02d-%02d", year + 2000, month, day));
                    Log.e("qob", "历睡眠数获取完成 " + len2 + " year " + year + " Month " + month + " Day " + day + " tDayTimeZone " + tTime);
                    List<JLSleepItemData> sampleList = new ArrayList<>(1);
                    int sType;
                    int sTime;
                    int startPosition = 7;
                    // Once a sample's minute is not greater than the previous one, that sample and
                    // every later sample are dated on the following day.
                    boolean pastMidnight = false;
                    int previousTime = -1;
                    // As with steps, only whole records are read; a record at p needs bytes p to
                    // p+2.
                    while (startPosition + 2 < fullFrame.length) {
                        JLSleepItemData itemData = new JLSleepItemData();
                        sType = fullFrame[startPosition] & 0xFF;
                        startPosition++;

                        sTime = ((fullFrame[startPosition] & 0xFF) << 8) | (fullFrame[startPosition + 1] & 0xFF);
                        startPosition += 2;
                        // year and month are reused here as the sample's hour and minute, only for
                        // the log line.
                        year = sTime / 60;
                        month = sTime % 60;
                        itemData.setSleepType(sType);
                        // 时间回绕后视为次日
                        if (!pastMidnight && sTime > previousTime) {
                            itemData.setTime(tTime + sTime * 60);
                            previousTime = sTime;
                        } else {
                            itemData.setTime(tTime + sTime * 60 + 60 * 60 * 24);
                            pastMidnight = true;
                        }
                        sampleList.add(itemData);
                        Log.e("qob", "sleepType " + sType + " sleepTime " + sTime + " " + year + ":" + month + " " + itemData.getTime());
                    }
                    if (!sampleList.isEmpty()) {
                        List<SleepSyncBean> syncBeans = new ArrayList<>(1);
                        SleepSyncBean sleepSyncBean = new SleepSyncBean();

                        sleepSyncBean.setTime(tTime);
                        JLSleepItemData firstItemData = sampleList.get(0);
                        JLSleepItemData lastItemData = sampleList.get(sampleList.size() - 1);
                        long stime = firstItemData.getTime();
                        long etime = lastItemData.getTime();
                        // Total sleep is the span from the first to the last sample in minutes; in
                        // the example above, 23:00 to 00:30 gives 90.
                        sleepSyncBean.setTotalSleepTime((etime - stime) / 60);
                        sleepSyncBean.setAsleepTime(firstItemData.getTime());
                        sleepSyncBean.setAwakeTime(lastItemData.getTime());
                        // itemCount is the number of samples, while items below holds one fewer
                        // entry.
                        sleepSyncBean.setItemCount(sampleList.size());
                        Log.e("qob", "getTotalSleepTime " + sleepSyncBean.getTotalSleepTime() + " " + sleepSyncBean.getAsleepTime() + " " + sleepSyncBean.getAwakeTime());
                        List<SleepItemBean> sleepItemBeans = new ArrayList<>(1);

                        // Each adjacent pair of samples becomes one segment, whose length is the
                        // gap in minutes and whose type is the earlier sample's; the last sample
                        // only closes the final segment. In the example this gives 50 min of the
                        // first type, then 40 min of the second.
                        for (int i = 1; i < sampleList.size(); i++) {
                            firstItemData = sampleList.get(i - 1);
                            lastItemData = sampleList.get(i);
                            SleepItemBean tSleepItemBean = new SleepItemBean();
                            // The long difference is cast to int before the division by 60.
                            tSleepItemBean.setLength((int) (lastItemData.getTime() - firstItemData.getTime()) / 60);
                            tSleepItemBean.setSleepType(firstItemData.getSleepType());
                            sleepItemBeans.add(tSleepItemBean);
                        }
                        sleepSyncBean.setItems(sleepItemBeans);
                        syncBeans.add(sleepSyncBean);
                        DataCacheUtils.Companion.getInstance().syncSleep(syncBeans);
                    }
                }
                // Same six-day loop as step history; after the sixth sleep reply the sleep view is
                // redrawn and the band is disconnected, which ends the sync.
                historyDayCount++;
                if (historyDayCount < 6) {
                    Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                    ca.add(Calendar.DAY_OF_MONTH, (-historyDayCount));

                    int nYear = ca.get(Calendar.YEAR);
                    int nMonth = ca.get(Calendar.MONTH) + 1;
                    int nDay = ca.get(Calendar.DAY_OF_MONTH);
                    sendCommand(ByteUtils.buildSleepHistoryCommand(nYear, nMonth, nDay));

                } else {
                    historyDayCount = 0;
                    refreshSleepView();
                    BtManager.getInstance().manualDisconnect();
                }

                break;

        }

    }

    private void initData() {

    }

    private void bindClickListeners() {
        binding.rlHeaderBg.setOnClickListener(this);
        binding.rlSleepView.setOnClickListener(this);
    }

    /**
     * Must run after the binding is inflated. It creates the loading dialog and the timeout task
     * used by every connect, then fills the views from stored data.
     */
    private void initViews() {
        binding.headerStepProgress.setCurrentProgress(0, "0");
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        loadingDialog = new MiniLoadingDialog(getActivity(), getString(R.string.lab_connecting));
        connectTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    LogUtils.i("SportFragment", "关闭窗口");

                    loadingDialog.dismiss();
                }
            }
        };
        refreshStepView();
        refreshSleepView();

    }

    /**
     * Every outgoing command goes through here; replies come back asynchronously through
     * wristbandDataCallback.
     */
    private void sendCommand(byte[] commandData) {
        Log.e("SportFragment", "发送数据: " + ByteUtils.bytesToHex(commandData));

        WristbandCommandManager.sendCommand(commandData);
    }

    /**
     * Uses the deviceInfo field set in the permission callback.
     */
    private void connectDevice() {

        String btDevice = deviceInfo.getMac();
        loadingDialog.show();


        // Removing first keeps only one timeout pending when connects repeat; the dialog closes on
        // connect, on disconnect or after 30000 ms.
        mainHandler.removeCallbacks(connectTimeoutTask);
        mainHandler.postDelayed(connectTimeoutTask, 30000);
        BtManager.getInstance().connect(btDevice);
    }


    /**
     * Fills the sleep card from today's stored sleep summary (keyed yyyy/MM/dd) and sets the
     * battery sync-time label; each missing value falls back to 00 H 00 M.
     */
    private void refreshSleepView() {

        StringUtils util = StringUtils.INSTANCE;
        SleepChartData sleepChartData = HealthDataAnalysis.INSTANCE.getDaySleepDetail(util.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy/MM/dd"));
        if (sleepChartData.getTotalSleep() != null) {
            binding.tvSleepValue.setText(Utils.buildTripleStyledTitle(sleepChartData.getTotalSleep(), "H", "M"));
        } else {
            binding.tvSleepValue.setText(Utils.buildTripleStyledTitle("00 H 00 M", "H", "M"));
        }
        if (sleepChartData.getAwakeSleep() != null) {
            binding.tvSleepAwakeinfo.setText(Utils.buildTripleStyledText(sleepChartData.getAwakeSleep(), "H", "M"));
        } else {
            binding.tvSleepAwakeinfo.setText(Utils.buildTripleStyledText("00 H 00 M", "H", "M"));
        }
        if (sleepChartData.getLightSleep() != null) {
            binding.tvSleepLightinfo.setText(Utils.buildTripleStyledText(sleepChartData.getLightSleep(), "H", "M"));
        } else {
            binding.tvSleepLightinfo.setText(Utils.buildTripleStyledText("00 H 00 M", "H", "M"));
        }

        if (sleepChartData.getDeepSleep() != null) {
            binding.tvSleepDeepinfo.setText(Utils.buildTripleStyledText(sleepChartData.getDeepSleep(), "H", "M"));
        } else {
            binding.tvSleepDeepinfo.setText(Utils.buildTripleStyledText("00 H 00 M", "H", "M"));
        }

        // 0 means the battery has never been stored, which is shown as --:--.
        long update = SPStaticUtils.getLong("key_sp_battery_update_time", 0);
        if (update == 0) {
            binding.tvHeaderBatteryUpdatetime.setText("--:-- 同步");
        } else {

            String formatText = util.formatDate(update, "yyyy/MM/dd HH:mm") + " 同步";
            binding.tvHeaderBatteryUpdatetime.setText(formatText);
        }
    }

    /**
     * Reads the stored battery and today's latest step row; the battery defaults to 100 when
     * nothing has been stored yet.
     */
    public void refreshStepView() {
        DataCacheUtils.Companion companion = DataCacheUtils.Companion;
        DeviceInfo deviceInfo = companion.getInstance().getDeviceInfo(false);
        LoginInfo info = companion.getInstance().getLoginInfo();

        int battery = SPStaticUtils.getInt("key_sp_battery_value", 100);
        binding.powerView.setCharging(false);
        binding.powerView.setLowPower(false);
        binding.powerView.setCurrentPower(battery);

        binding.tvHeaderBattery.setText(battery + "%");
        String curDate = StringUtils.INSTANCE.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyyMMdd");

        // Looked up by the saved device's MAC, the account id and today's yyyyMMdd key, the same
        // values the total-steps handler stores.
        DataStep step = StepsImpl.INSTANCE.findLatestByDate(deviceInfo.getMac(), info.getAccountId(), curDate);
        Log.e("qob", "getStepByDate " + deviceInfo.getMac());
        if (step != null) {

            // Progress is steps divided by the 8000-step goal shown below, so 4000 steps gives 0.5.
            binding.headerStepProgress.setCurrentProgress(step.getSteps() / 8000f, "" + step.getSteps());
            // The stored value is divided by 1000 and printed with one decimal, so 2345 becomes
            // 2.3 followed by the km unit.
            String mKmTxt = String.format("%.1f%s", step.getCalories() / 1000f, getString(R.string.str_km));
            binding.tvStepDistanceValue.setText(Utils.buildDoubleStyledText(mKmTxt, getString(R.string.str_km)));

            String mCalTxt = String.format("%.1f%s", step.getDistance(), getString(R.string.str_Kcal));
            binding.tvStepCaloriesValue.setText(Utils.buildDoubleStyledText(mCalTxt, getString(R.string.str_Kcal)));

            binding.tvStepGoalValue.setText(Utils.buildDoubleStyledText(String.format("8000%s", getString(R.string.str_unit_step)), getString(R.string.str_unit_step)));
        } else {
            // With no row for today only the progress ring is reset; the distance and calorie
            // labels keep their previous text.
            binding.headerStepProgress.setCurrentProgress(0, "0");
        }

    }

    /**
     * The step header opens the step details and the sleep card the sleep details; other views are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_header_bg) {
            startActivity(new Intent(getActivity(), StepDetailActivity.class));
        } else if (v.getId() == R.id.rl_sleep_view) {
            startActivity(new Intent(getActivity(), SleepDetailActivity.class));

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentSportBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Zeroes the root padding on every insets pass and returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat windowInsets) {
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(0, 0, 0, 0);

                return windowInsets;
            }
        });
        // initViews needs the binding, so it runs after inflation and before the listeners are
        // attached.
        initViews();
        bindClickListeners();
        initData();

        return root;
    }


    /**
     * Both callbacks are registered again in setUserVisibleHint(true), and in onResume while the page is shown.
     */
    @Override
    public void onPause() {
        BtManager.getInstance().removeDataCallback(wristbandDataCallback);
        BtManager.getInstance().unregisterConnCallback(connCallback);
        super.onPause();


    }

    /**
     * The spinner is stopped at once, and the connect and sync run on their own with only the
     * loading dialog as feedback. Nothing happens when no device is cached.
     */
    @Override
    public void onRefresh() {

        Log.e("qob", "SportFragment onRefresh");
        // 立即结束下拉刷新动画
        binding.swipeRefreshLayout.setRefreshing(false);
        DeviceInfo deviceInfo = DataCacheUtils.Companion.getInstance().getDeviceInfo(false);
        if (deviceInfo != null) {

            retryConnect(deviceInfo);
        }
    }

    @Override
    public void onResume() {
        Log.e("SportFragment", "SportFragment onResume");
        super.onResume();
        // Callbacks are attached only while the page is visible, so a hidden page does not handle
        // band data; the views are refreshed either way.
        if (getUserVisibleHint()) {
            BtManager.getInstance().addDataCallback(wristbandDataCallback);
            BtManager.getInstance().registerConnCallback(connCallback);
        }
        refreshStepView();
        refreshSleepView();

    }

    /**
     * When shown, BtManager's data and connection callback lists are cleared and then this
     * fragment's callbacks are added; when hidden, only this fragment's callbacks are removed.
     * onResume and onPause repeat the add and remove for the lifecycle.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("SportFragment", "setUserVisibleHint " + isVisibleToUser);
        if (!isVisibleToUser) {
            // 不可见时移除回调
            BtManager.getInstance().removeDataCallback(wristbandDataCallback);
            BtManager.getInstance().unregisterConnCallback(connCallback);

        } else {
            // 可见时重新注册回调
            BtManager.getInstance().clearDataCallbacks();
            BtManager.getInstance().addDataCallback(wristbandDataCallback);
            BtManager.getInstance().clearConnCallbacks();
            BtManager.getInstance().registerConnCallback(connCallback);
        }
    }


}
