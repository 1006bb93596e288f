/*
 * Keeps one Bluetooth connection's state for the SDK and starts connections through a
 * BaseConnService supplied by the subclass. A connect request is checked by verifyConnBefore and
 * announced as CONNECTING to every registered BtConnCallback. It is then handed straight to the
 * service, or, when the device has no cached name, held back behind a scan of up to 15 seconds.
 * The scan listener and the scan timeout share hadScanDeviceFlag and one Handler, so whichever
 * clears the flag first starts the connection. The inner receiver is registered when the manager
 * is built and reacts to adapter on/off and ACL broadcasts.
 */
package lib.tjd.tjd_sdk_lib.manager.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.core.scan.ScanListener;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_bt_lib.log.BtLog;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.BaseConnService;
import lib.tjd.tjd_sdk_lib.manager.BtSDK;
import lib.tjd.tjd_sdk_lib.utils.BtSDKUtil;

// lib 的核心管理类:负责 连接设备 、 断开设备 、 连接状态的通知
abstract class BaseBtManager {

    // 广播状态接收器
    public BleStateReceiver stateReceiver = new BleStateReceiver();
    // 连接状态回调
    public HashSet<BtConnCallback> connCallbacks;

    // 当前的连接状态
    public BleConnState connState;

    // 最核心的 ble 服务连接 类
    public BaseConnService connService = null;
    // 数据处理管理:数据接收处理
    public BtDataHandManager dataHandManager;
    /**
     * Set from BluetoothAdapter.getDefaultAdapter(), which returns null on hardware without
     * Bluetooth; refreshAdapter fetches it again.
     */
    public BluetoothAdapter bluetoothAdapter;

    // 是否已经发出了连接请求
    public boolean connectRequested = false;
    // 是否是手动断开
    public boolean disconnectedByUser = false;
    // 是否还在等待扫描到目标设备
    public boolean hadScanDeviceFlag;
    public boolean pendingConnect = false;
    // Bluetooth handler for delayed execution of tasks
    public Handler handler;

    public BluetoothGatt gatt = null;

    public boolean initialized = false;


    {
        // The initializer runs before the constructor body, so these objects exist when the
        // receiver and createConnService run. new Handler() binds to the Looper of the thread that
        // builds the manager and throws if that thread has none; every delayed scan and connect
        // task below runs on that thread.
        handler = new Handler();
        dataHandManager = new BtDataHandManager();
        connCallbacks = new HashSet<>();
        connState = null;
    }


    public BaseBtManager() {
        // Registering here makes the manager listen for adapter and ACL broadcasts from the moment
        // it is created; a null app context just skips registration.
        stateReceiver.registerReceiver(BtSDK.getAppContext());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // This runs from the base constructor before any subclass field initializers, so an
        // override must not depend on subclass fields.
        connService = createConnService();
    }

    // 由基类构造方法调用，子类不必显式调用
    public abstract BaseConnService createConnService();

    public final void onAdapterOn() {
    }

    public final void onAdapterOff() {
    }

    public void clearConnCallbacks() {
        connCallbacks.clear();
    }


    //---------------------------------连接管理部分----------------------
    public void connect(String macAddress) {
        // 重新获取 adapter，避免初始化之后用户才打开蓝牙
        refreshAdapter();
        // getRemoteDevice builds a device object from the address without scanning, so its name
        // may be null or empty if the system has not seen the device yet; that is what selects the
        // scan path in connectWithName.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
        connectDevice(device);
    }

    /**
     * Validation comes first so a rejected request sends no state, and CONNECTING reaches
     * callbacks before any scan or GATT work starts.
     */
    public final void connectDevice(final BluetoothDevice device) {

        //验证连接的参数是否正常
        if (!verifyConnBefore(device.getAddress())) {
            return;
        }

        BtLog.log("当前实际发出连接请求的设备是:" + device.getAddress() + device.getName());
        // 立即通知连接中的状态
        notifyConnState(BleConnState.CONNECTING, device);

        BtLog.log("发起连接的手机型号:" + Build.BRAND);

        connectWithName(device);
    }


    public final void connectWithName(final BluetoothDevice device) {
        String phoneBrand = Build.BRAND;
        // Clears flags left by an earlier attempt, so a previous manualDisconnect no longer marks
        // this new connection as ended by the user.
        pendingConnect = false;
        disconnectedByUser = false;

        if (!TextUtils.isEmpty(device.getName())) {// 有设备name

            if (gatt != null) {
                BtLog.log("已经有过设备缓存信息,刷新后,开始连接");
            }

            // oppo 或 vivo 手机：开启扫描，15 秒后停止
            if (phoneBrand.equalsIgnoreCase("OPPO") || phoneBrand.equalsIgnoreCase("VIVO")) {
                // The Build.BRAND match ignores case, and the scan runs alongside the connection
                // attempt: connService.connectDevice below is called right away, not after the
                // scan.
                BleScanner.getInstance().startScan();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleScanner.getInstance().stopScan();
                    }
                }, 15 * 1000);

            }

            // 进行连接
            connService.connectDevice(device);
        } else {//无设备name
            // 扫描，扫描到此设备就停止扫描并去连接，否则超时后停止扫描再连接
            BtLog.log("名称为空，需要开启一下扫描来缓存一下设备名称");

            // Shared with the listener and the timeout below. True means the device is still
            // awaited; the first of the two to see it true clears it and is the only one to
            // connect.
            hadScanDeviceFlag = true;

            BleScanner.getInstance().addScanListener(new ScanListener() {
                @Override
                public void onDeviceFound(final BleDevice scanDevice) {
                    BtLog.log("hadScanDeviceFlag=====>" + hadScanDeviceFlag + "///扫描到的设备:" + scanDevice.toString());
                    // Compares MACs case-insensitively, so an upper-case address from getAddress
                    // matches a lower-case scan result.
                    if (hadScanDeviceFlag && scanDevice.getMac().equalsIgnoreCase(device.getAddress())) {//已经查找到了想要的设备
                        BleScanner.getInstance().removeScanListener(this); // 注销，避免重复回调
                        hadScanDeviceFlag = false;
                        // Drops every task pending on this handler, including the 15-second
                        // timeout posted below, so no late stopScan or timeout check runs for this
                        // attempt.
                        handler.removeCallbacksAndMessages(null);
                        //这一次扫描是主动发起的，需要停止
                        BleScanner.getInstance().stopScan();
                        BtLog.log("扫描到设备了，停止扫描，然后再连接");
                        // Example: if the device is found 4 s into the scan, the scan stops then
                        // and the connect runs at about 7 s.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 进行连接
                                connService.connect(scanDevice.getMac());
                            }
                        }, 3 * 1000);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    BtLog.log("onScanFailed====>" + errorCode);
                }

                @Override
                public String getKey() {
                    return "BaseBtManager";
                }
            });
            BleScanner.getInstance().startScan();

            // 扫描超时后停止扫描，然后直接连接
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleScanner.getInstance().stopScan();
                    BtLog.log("扫描设备超时，停止扫描，然后再连接");
                    // Connects only if the listener has not already matched the device. Example:
                    // nothing is found, so the scan stops at 15 s and connectDevice runs at about
                    // 17 s with the unnamed device.
                    if (hadScanDeviceFlag) {
                        hadScanDeviceFlag = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 进行连接
                                connService.connectDevice(device);
                            }
                        }, 2 * 1000);
                    }
                }
            }, 15 * 1000);
        }

    }


    // 注册连接回调：通过一个 set 集合来管理,支持一个/多个回调
    public void registerConnCallback(BtConnCallback callback) {
        Log.e("devuser", "registerConnCallback BtConnCallback " + callback);
        // Duplicates by equals/hashCode are ignored, so registering the same object twice still
        // gives one notification per state change.
        if (!connCallbacks.contains(callback)) {
            connCallbacks.add(callback);
        }
    }

    public void unregisterConnCallback(BtConnCallback callback) {
        Log.e("devuser", "unRegisterConnCallback BtConnCallback " + callback);
        // Matches on getKey rather than identity, so any callback with the same key removes the
        // registered one. The break is required because removing from a HashSet and then
        // continuing this for-each would throw ConcurrentModificationException.
        for (BtConnCallback connCallback : connCallbacks) {
            if (callback.getKey().equals(connCallback.getKey())) {
                connCallbacks.remove(connCallback);
                break;
            }
        }

    }

    /**
     * 连接前的基础设备及参数校验
     */
    public final boolean verifyConnBefore(String deviceAddress) {
        // Checks run in order and the first failure wins: Bluetooth on, well-formed address, no
        // request already outstanding, not already connected. A null connService counts as not
        // connected.
        if (!BtSDKUtil.isBluetoothEnabled()) {
            BtLog.log("verifyConnBefore，蓝牙没有打开呢！");
            return false;
        } else if (!BtSDKUtil.isValidMacAddress(deviceAddress)) {
            BtLog.log("verifyConnBefore，mac地址都不对,地址要注意大写,且不能为空！！！！！");
            return false;
        } else if (connectRequested) {
            BtLog.log("verifyConnBefore，" + "ble-当前已经发出了连接请求，还没响应，不需要再发送这次请求");
            return false;
        }
        if (connService != null && connService.isConnected()) {
            BtLog.log("verifyConnBefore，已经是连接的，，不需要花里胡哨的了");
            return false;
        }
        return true;
    }

    /**
     * 手动断开连接
     */
    public void manualDisconnect() {
        BtLog.log("=====>手动处理断开");
        disconnectedByUser = true;
        // Clearing connectRequested lets the next verifyConnBefore pass even if the earlier
        // request never got a response.
        connectRequested = false;
        connService.disconnect();
    }

    /**
     * 保存连接状态并通知所有连接回调
     *
     * @param connState
     */
    public final void notifyConnState(BleConnState connState, BluetoothDevice device) {
        // 先保存一下连接
        this.connState = connState;
        BtLog.log("当前连接状态:" + this.connState);

        // Because the state is stored before this loop, getConnState called inside a callback
        // already returns the new value. Callbacks must not register or unregister during the
        // loop, since the HashSet is iterated directly.
        for (BtConnCallback callback : connCallbacks) {
            callback.onConnStateChanged(connState, device);
        }
    }

    public BleConnState getConnState() {
        return connState;
    }


    /**
     * 刷新蓝牙
     */
    public final void refreshAdapter() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }


    /**************
     * 广播接收器 BleStateReceiver
     **********/
    public class BleStateReceiver extends BroadcastReceiver {

        /**
         * Private, so only the enclosing manager creates it, once per manager through its field
         * initializer.
         */
        private BleStateReceiver() {
        }

        /**
         * 创建过滤器
         *
         * @return
         */
        public final IntentFilter buildFilter() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            return intentFilter;
        }

        /**
         * 注册广播
         *
         * @param context
         */
        public final void registerReceiver(Context context) {
            // A null context skips registration, and an exception from registerReceiver is caught
            // and printed, so a registration error does not stop the manager from being built; the
            // receiver then stays unregistered.
            try {
                if (context != null) {
                    context.registerReceiver(this, buildFilter());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //得到类型
            BtLog.log("BleStateReceiver 广播的action:===>" + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // EXTRA_STATE defaults to ERROR when absent and falls to the default branch. Only
                // STATE_ON and STATE_OFF reach the manager hooks; the two transitional states are
                // only logged.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        BtLog.log("当前系统蓝牙正在打开......");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        BtLog.log("当前系统蓝牙处于开启状态");
                        BaseBtManager.this.onAdapterOn();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        BtLog.log("当前系统蓝牙正在关闭......");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        BtLog.log("当前系统蓝牙处于关闭状态");
                        BaseBtManager.this.onAdapterOff();
                        break;
                    default:
                        break;
                }
            } else {
                // 连接 or 断开连接状态的广播接收 ：ACTION_ACL_CONNECTED / ACTION_ACL_DISCONNECTED
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    BtLog.log("设备为空，不需要往后执行......");
                    return;
                }
                BtLog.log("跟本次广播相关的设备===>" + device.getName() + "/" + device.getAddress());
            }
        }

    }

}
