/*
 * Scans for nearby BLE tags, lets the user pick one, and drives a request/response exchange with
 * the connected device and the server until it can hand a result Intent back to the caller. Scan
 * results fill the devices list shown by deviceAdapter. A tap either connects, after which a login
 * command goes out, or, in no-connect mode, takes keys and a MAC straight from the advertisement
 * and binds them over HTTP. Inbound notification packets are joined into frames by dataCallback
 * and dispatched by processCommand, whose handlers send the next device command, call one of the
 * three bind requests, or finish the activity. State across these asynchronous steps lives in
 * shared fields (capability flags, bindState, bindAction, pending keys, historyDayCount), so each
 * handler relies on values set by earlier replies.
 */
package com.lq.position.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.baselibrary.utils.DateUtils;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataStep;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.activity.history.DataCacheUtils;
import com.lq.position.activity.history.bean.JLSleepItemData;
import com.lq.position.activity.history.bean.SleepItemBean;
import com.lq.position.activity.history.bean.SleepSyncBean;
import com.lq.position.activity.history.bean.StepItemBean;
import com.lq.position.activity.history.bean.StepSyncBean;
import com.lq.position.adapter.ItemSearchRecyclerAdapter;
import com.lq.position.core.Constant;
import com.lq.position.core.PermissionInterceptor;
import com.lq.position.databinding.ActivitySearchBinding;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.GetPublicKeyInfo;
import com.lq.position.entity.LoginInfo;
import com.lq.position.http.callback.TipRequestCallBack;
import com.lq.position.utils.ByteUtils;
import com.lq.position.utils.StringUtils;
import com.lq.position.utils.Utils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.subsciber.ProgressDialogLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.core.scan.ScanListener;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.manager.command.WristbandCommandManager;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.utils.BtSDKUtil;

/**
 * The caller gets one of three kinds of result extras: bindok "2" with the MAC and an empty
 * publicKey when the device is already known; publicKey and slavePublicKeys after a fresh bind;
 * or, with operationType 1, the device's key list as publicKey plus its MAC, with no server bind
 * at all.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivitySearchBinding binding;
    public IProgressLoader progressLoader;
    private MiniLoadingDialog connectingDialog;
    /**
     * A single shared scanner, so scan state (isScanning) can also reflect scans started outside
     * this screen.
     */
    private BleScanner bleScanner = BleScanner.getInstance();
    /**
     * Backs deviceAdapter. New devices are added inside runOnUiThread, so the adapter only sees
     * list changes on the main thread.
     */
    private List<BleDevice> devices;
    private ItemSearchRecyclerAdapter deviceAdapter;
    private ArrayList<DeviceInfo> localDevices;
    /**
     * Set from the return value of addAction in initTitleBar. startRotateAnimation and
     * stopRotateAnimation animate this view, so it must exist before any scan is started.
     */
    private View refreshView;
    private ObjectAnimator rotateAnimator;
    private HashMap<String, Boolean> deviceStates = new HashMap<>();
    /**
     * Read from the launching Intent, defaulting to 0. Case 131 binds through the server when it
     * is 0, and only returns keys and MAC when it is 1.
     */
    private int operationType = 0;


    /**
     * Becomes true only after a bind request succeeds. Back and the title's left button then
     * return resultIntent with RESULT_OK instead of a plain close.
     */
    private boolean bindSuccess = false;

    /**
     * Used only to delay the connect after a tap. Its queue is cleared before each post, so a fast
     * second tap cancels the first tap's pending connect.
     */
    private Handler uiHandler = new Handler();

    /**
     * Set when the connection reaches CONNECTED and cleared on any other state and in onDestroy.
     * The frame handlers read its MAC for result extras and battery keys.
     */
    private BleDevice connectedDevice;


    /**
     * Holds the hex key fetched from the server in case 131 when the device reports no keys. It is
     * reported back with a status in case 136 and reset to empty on every new connection.
     */
    private String publicKey = "";
    /**
     * Case 129 assigns the whole flags byte here, not one bit. The comparisons with 2 therefore
     * hold only when that byte is exactly 2, i.e. only bit 1 set. The same value is sent as
     * deviceModel by bindDevice and bindDeviceV2.
     */
    private int deviceModel = 1;
    /**
     * Counts the history days already requested in cases 142 and 143. Values 1 to 5 step back that
     * many days from today, and the count returns to 0 after the sixth day.
     */
    private int historyDayCount=0;
    //是否使用v2的绑定
    private int secondSupportV2Bind = 0;
    /**
     * Normalised to 0 or 1 in case 133 and sent as isBind by bindDeviceV2.
     */
    private int bindState = 0;
    /**
     * Holds bit 1 of the flags byte from case 129; secondSupportV2Bind holds bit 2. Together they
     * pick between the bind-state query and the key query, and between bindDeviceV2 and
     * bindDevice.
     */
    private int supportV2Bind = 0;
    /**
     * Tells case 140, the battery reply, what to do next. 0 means stay, 1 means finish as an
     * already-bound device, and 2 means finish with the keys saved by bindDeviceV2. Case 129
     * resets it on every login reply.
     */
    private int bindAction = 0;
    /**
     * Defaults to 1 and becomes 2 when bit 3 of the flags byte is set. It is sent as
     * isElectronicFence in the model-aware bind requests.
     */
    public int electronicFenceMode = 1;

    /**
     * Created on the main looper in initData. The connection callback and the scan timeout post to
     * it, which is why initData runs before the callbacks are registered in onCreate.
     */
    private Handler mainHandler;

    /**
     * Built on a successful bind and returned by back, the left title button, or the delayed
     * finish.
     */
    private Intent resultIntent;
    /**
     * Saved by bindDeviceV2 when the device supports the second bind step. Case 140 returns it
     * once the battery reply arrives with bindAction 2.
     */
    private String pendingPublicKey = "";

    private String pendingSlavePublicKeys = "";

    /**
     * Set by the add action in the title bar. From then on, item taps bind from the advertisement
     * instead of opening a connection.
     */
    private boolean noConnectHelp = false;

    /**
     * The frame being assembled. A new array sized to expectedLength is allocated each time a
     * frame starts.
     */
    private byte[] receiveBuffer = new byte[]{};

    /**
     * expectedLength is the full frame size (16-bit length field plus 5), and 0 means no frame is
     * in progress. receivedLength counts the bytes copied so far.
     */
    private int expectedLength = 0;
    private int receivedLength = 0;
    private List<String> scannedMacs = new ArrayList<>();
    /**
     * Fed by bleScanner. It may run off the main thread, which is why list changes are posted with
     * runOnUiThread.
     */
    private ScanListener scanListener = new ScanListener() {
                @Override
                public String getKey() {
                    return SearchActivity.class.getSimpleName();
                }

        @Override
        public void onDeviceFound(BleDevice bleDevice) {

            // Devices with no name, or named "null", are dropped. The raw scan record, rendered as
            // hex, must also contain the substring "cdfc", otherwise the device is ignored.
            if (!TextUtils.isEmpty(bleDevice.getName()) && !"null".equalsIgnoreCase(bleDevice.getName())) {
                String advertHex = ByteUtils.bytesToHex(bleDevice.getScanBytes());
                if (!advertHex.contains("cdfc")) {
                    return;
                }

                // 若未添加过，则加进列表以做展示
                int newRssi = bleDevice.getRssi();

                // Matches by MAC. For a known device the RSSI is updated only if it changed and
                // more than 1000 ms have passed since the last update. For example, with an update
                // at t=0, a new reading at 600 ms is ignored and one at 1200 ms is applied and
                // redrawn. The return keeps a known MAC from reaching the add step.
                for (int i = 0; i < devices.size(); i++) {
                    BleDevice existDevice = devices.get(i);
                    if (TextUtils.equals(existDevice.getMac(), bleDevice.getMac())) {
                        if (existDevice.getRssi() != newRssi && System.currentTimeMillis() - existDevice.getRssiUpdateTime() > 1000) {
                            existDevice.setRssiUpdateTime(System.currentTimeMillis());
                            existDevice.setRssi(newRssi);
                            LogUtils.i("信号更新");

                            SearchActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deviceAdapter.refresh(devices);
                                }
                            });
                        }
                        return;
                    }
                }

                if (ObjectUtils.isNotEmpty(bleDevice.getName())) {
                    // If the app already stores this MAC, the saved device name is shown as the
                    // custom name.
                    DeviceInfo deviceInfo = MyApp.getInstance().findDeviceByMac(bleDevice.getMac());
                    if (ObjectUtils.isNotEmpty(deviceInfo)) {
                        bleDevice.setCustomName(deviceInfo.getDeviceName());
                    }


                    // The add and refresh both happen on the main thread, in the same order as the
                    // finds that posted them.
                    SearchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            devices.add(bleDevice);
                            deviceAdapter.refresh(devices);
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(int errorCode) {
            // Scan failures are only logged. The spinner keeps running until stopScanRunnable or a
            // user action stops it.
            Log.e("SearchActivity", "onScan:" + "onFailure---code=" + errorCode);
        }
    };

    private static final String TAG = "SearchActivity";

    BtConnCallback connCallback = new BtConnCallback() {

        @Override
        public String getKey() {
            return SearchActivity.class.getSimpleName();
        }

        @Override
        @SuppressLint("MissingPermission")
        public void onConnStateChanged(BleConnState bleConnState, BluetoothDevice bluetoothDevice) {
            // The three branches cover CONNECTING, CONNECTED and every other state. The loading
            // dialog is shown only while connecting.
            if (bleConnState == BleConnState.CONNECTING) {
                connectingDialog.show();
                LogUtils.i(TAG, "LX---onConnState---设备连接中");
            } else if (bleConnState == BleConnState.CONNECTED) {

                LogUtils.i(TAG, "LX---onConnState---设备已连接---当前连接的设备：" + bluetoothDevice.getName() + "---" + bluetoothDevice.getAddress());
                // The connected device is rebuilt from the system device's name and address. Later
                // frame handlers read only its MAC.
                BleDevice device = new BleDevice(bluetoothDevice.getName(), bluetoothDevice.getAddress());
                connectedDevice = device;
                XToastUtils.info(R.string.msg_connect_success);
                deviceAdapter.notifyDataSetChanged();
                connectingDialog.dismiss();
                // Clears the previous session's fetched key and any half-received frame, so
                // leftover bytes cannot be joined onto the first frame of the new link.
                publicKey = "";
                expectedLength = 0;
                receivedLength = 0;
                // The login command is sent 1000 ms after connecting. If the activity is finishing
                // by then, sendBleData drops it. Its reply is case 129, which starts the whole
                // exchange.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendBleData(Constant.CMD_LOGIN);
                    }
                }, 1000);
            } else {
                // Any state other than CONNECTING or CONNECTED clears connectedDevice and hides
                // the dialog. Pending delayed posts such as the login are not cancelled here.
                connectedDevice = null;
                LogUtils.i(TAG, "LX---onConnState---设备未连接");
                connectingDialog.dismiss();
            }
        }

    };

    private WristbandDataCallback dataCallback = new WristbandDataCallback() {

        @Override
        public String getKey() {
            return SearchActivity.class.getSimpleName();
        }

        // Joins notification packets into frames. A packet longer than 4 bytes that arrives with
        // no frame in progress must start with 0x55. Bytes 2 and 3 give a big-endian payload
        // length, and the full frame is that length plus 5. Later packets are appended until the
        // count matches exactly.
        @Override
        public void onData(byte[] bytes) {

            Log.e(TAG, "SearchActivity---wristbandDataCallback---onGetData---回调后得到数据:" + ByteUtils.formatHex(bytes));
            // 这里进行协议帧的简单处理，不做校验

            if (bytes.length > 4 && expectedLength == 0) {
                // For example, length bytes 00 1C (28) give expectedLength 33. A 20-byte first
                // packet followed by a 13-byte one reaches receivedLength 33 and is dispatched.
                if ((bytes[0] & 0xFF) == 0x55) {
                    expectedLength = (((bytes[2] & 0xFF) << 8) + (bytes[3] & 0xFF)) + 5;
                    // A first packet longer than the frame it announces is discarded whole, and
                    // the state is reset.
                    if (bytes.length > expectedLength) {
                        LogUtils.i(TAG, "收到第一帧数据长度出错:" + ByteUtils.formatHex(bytes));
                        expectedLength = 0;
                        receivedLength = 0;
                        return;
                    }
                    receivedLength = bytes.length;
                    // 新帧的起始，初始化缓冲区
                    receiveBuffer = new byte[expectedLength];
                    // The whole first packet, header included, is copied so that processCommand
                    // can index the frame from byte 0.
                    System.arraycopy(bytes, 0, receiveBuffer, 0, bytes.length);
                } else {
                    // Nothing is stored and expectedLength stays 0, so the next packet is again
                    // checked as a possible frame start.
                    LogUtils.i(TAG, "收到第一帧数据出错不以0x55开头:" + ByteUtils.formatHex(bytes));
                }
            } else {
                // A packet that would overflow receiveBuffer makes arraycopy throw. The catch
                // drops the partial frame, so the next 0x55 packet can start fresh.
                try {
                    System.arraycopy(bytes, 0, receiveBuffer, receivedLength, bytes.length);
                    receivedLength += bytes.length;
                } catch (Exception e) {
                    LogUtils.i(TAG, "System.arraycopy 异常清0");
                    receivedLength = 0;
                    expectedLength = 0;
                }


            }
            // A frame is processed only when the byte count equals expectedLength exactly.
            if (expectedLength > 0 && receivedLength == expectedLength) {
                LogUtils.i(TAG, "收到数据接收完成==data:" + ByteUtils.formatHex(receiveBuffer));

                // 完整帧接收完毕，处理数据
                expectedLength = 0;
                // Counters are cleared before dispatch. The next frame allocates a new array, so
                // processCommand keeps an intact reference to this one.
                receivedLength = 0;


                // More than 4 bytes are required because the handlers read the command at index 1
                // and the first payload byte at index 4.
                if (receiveBuffer != null && receiveBuffer.length > 4) {
                    processCommand(receiveBuffer);
                } else {
                    LogUtils.i(TAG, "收到数据接收完成 flush==null");

                }

            }


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Draws behind the status and navigation bars. Both bars are made transparent and given
        // dark icons, for light backgrounds.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        this.getWindow().setNavigationBarColor(Color.TRANSPARENT);


        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), binding.getRoot());


        windowInsetsController.setAppearanceLightStatusBars(true);


        windowInsetsController.setAppearanceLightNavigationBars(true);
        // The system bar insets become top and bottom padding on the root view, so content is not
        // drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            }
        });
        bleScanner.addScanListener(scanListener);
        // Order matters here. Dialogs must exist before the connection callback can show them.
        // initData creates devices, the adapter and mainHandler. initTitleBar sets refreshView
        // before checkBluetoothStatus can start a scan that animates it.
        initDialogs();
        initData();
        initTitleBar();
        checkBluetoothStatus();
        initReserved();
        // Callbacks are registered last, after every field they touch has been initialised. The
        // manager's lists are cleared first.
        BtManager.getInstance().clearConnCallbacks();
        BtManager.getInstance().registerConnCallback(connCallback);
        bleScanner.addScanListener(scanListener);
        BtManager.getInstance().clearDataCallbacks();
        BtManager.getInstance().addDataCallback(dataCallback);

    }

    private void initReserved() {

    }

    private void initData() {
        localDevices = MyApp.getInstance().getDevices();
        // A missing extra yields 0, which selects the bind-through-server flow.
        operationType = getIntent().getIntExtra("operationType", 0);
        initDeviceList();
        mainHandler = new Handler(Looper.getMainLooper());
        // bindAction starts at 0, so no battery reply finishes the screen until a later handler
        // sets it.
        bindAction = 0;
    }

    private void initTitleBar() {

        binding.titlebar.addAction(new TitleBar.ImageAction(R.mipmap.icons_add) {
            @Override
            public void performAction(View view) {
                // Enters no-connect mode. The title changes, and this action removes itself so the
                // mode cannot be re-entered.
                noConnectHelp = true;
                bindSuccess = false;
                binding.titlebar.setTitle(R.string.title_search_devices_noconnect);
                binding.titlebar.removeAction(this);
                devices.clear();
                deviceAdapter.refresh(devices);
                scannedMacs.clear();
                // Drops any live connection, because binding in this mode uses only the
                // advertisement data.
                BtManager.getInstance().manualDisconnect();
                // If a scan is running, it is stopped along with its spinner and timeout, without
                // a restart. Otherwise the checks run and may start a fresh scan.
                if (bleScanner.isScanning()) {
                    bleScanner.stopScan();
                    stopRotateAnimation();
                    mainHandler.removeCallbacks(stopScanRunnable);
                } else {
                    checkBluetoothStatus();
                }

            }
        });
        binding.titlebar.addAction(new TitleBar.TextAction("  ") {
            @Override
            public void performAction(View view) {

            }
        });
        // Toggles scanning. A running scan is stopped with its spinner and 15 s timeout. Otherwise
        // scanning restarts through the location, Bluetooth and permission checks.
        refreshView = binding.titlebar.addAction(new TitleBar.ImageAction(R.mipmap.icons_refresh) {
            @Override
            public void performAction(View view) {
                if (bleScanner.isScanning()) {
                    bleScanner.stopScan();
                    stopRotateAnimation();
                    mainHandler.removeCallbacks(stopScanRunnable);
                } else {
                    checkBluetoothStatus();
                }

            }
        });
        binding.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result handling as onBackPressed. After a successful bind the caller
                // receives resultIntent with RESULT_OK.
                if (bindSuccess) {
                    setResult(RESULT_OK, resultIntent);
                    ActivityUtils.finishActivity(SearchActivity.this, true);
                } else {
                    ActivityUtils.finishActivity(SearchActivity.this, true);
                }
            }
        });
    }

    public void onBackPressed() {
        // After a successful bind, back returns resultIntent instead of the default cancel.
        if (bindSuccess) {
            setResult(RESULT_OK, resultIntent);
            ActivityUtils.finishActivity(this, true);
        } else {
            super.onBackPressed();
        }

    }

    private void initDeviceList() {
        devices = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL
        );
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter also receives operationType.
        deviceAdapter = new ItemSearchRecyclerAdapter(devices, operationType);
        binding.recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<BleDevice>() {
            @Override
            public void onItemClick(View view, BleDevice item, int position) {

                LogUtils.i(TAG, "点击连接设备:" + item.getMac() + "---" + item.getName() + " isNoConnectHelpFlag " + noConnectHelp);


                // Scanning and its timeout stop before either path, so the list no longer changes
                // after a choice is made.
                if (bleScanner.isScanning()) {
                    bleScanner.stopScan();
                    stopRotateAnimation();
                    mainHandler.removeCallbacks(stopScanRunnable);
                }

                if (noConnectHelp) {
                    // Walks the scan record as length-type-value structures. Each length byte
                    // counts the type byte plus the value bytes, so the value is tLength - 1 bytes
                    // starting two after the length.
                    byte[] header = item.getScanBytes();
                    byte[] tPublicKey = new byte[22];
                    byte[] tMac = new byte[6];
                    byte tMacFlag = 0;


                    int i = 0;
                    int tParseSucc = 1;
                    while (i < header.length) {
                        int tLength = header[i] & 0xff;
                        // Stops at a zero length or at a structure that would reach the end of the
                        // record. Any structures after that point are not read.
                        if (tLength == 0 || (i + tLength) >= header.length) {
                            break;
                        }
                        int tType = header[i + 1] & 0xff;
                        byte[] tValue = Arrays.copyOfRange(header, i + 2, i + 1 + tLength);
                        switch (tType) {
                            case 255:
                                // A type-255 structure needs length 30 or more. Its 22 key bytes
                                // start at value offset 5, and the MAC flag is value byte 27.
                                if (tLength >= 30) {
                                    System.arraycopy(tValue, 5, tPublicKey, 0, 22);
                                    tMacFlag = tValue[27];

                                } else {
                                    tParseSucc = 0;

                                }
                                break;
                            case 2:
                            case 3:
                                // Types 2 and 3 need length 9 or more. The six MAC bytes start at
                                // value offset 2. The flag from type 255 is only applied if that
                                // structure came earlier in the record; otherwise it is still 0.
                                if (tLength >= 9) {
                                    //获取蓝牙的是六位
                                    byte[] tMacValue = Arrays.copyOfRange(tValue, 2, 8);
                                    // The byte pairs are swapped, and the top two bits of the
                                    // first byte come from the flag. For example, source A1 B2 C3
                                    // D4 E5 F6 with flag 0x02 gives B2 A1 D4 C3 F6 E5, since (0xB2
                                    // & 0x3F) | (2 << 6) = 0xB2.
                                    tMac[0] = (byte) ((tMacValue[1] & 0x3f) | ((tMacFlag & 3) << 6));
                                    tMac[1] = tMacValue[0];
                                    tMac[2] = tMacValue[3];
                                    tMac[3] = tMacValue[2];
                                    tMac[4] = tMacValue[5];
                                    tMac[5] = tMacValue[4];

                                } else {
                                    tParseSucc = 0;

                                }
                                break;
                        }

                        // Skips past this structure's length byte and the tLength bytes that
                        // follow it.
                        i += 1 + tLength;
                    }
                    // tParseSucc is cleared only when a matched structure is too short. The joined
                    // string is 12 hex characters of MAC followed by 44 of key, and it is sent as
                    // all three key fields, with the scanned MAC as mac.
                    if (tParseSucc != 0) {
                        LogUtils.i(TAG, "tPublicKey:" + ByteUtils.bytesToHex(tPublicKey) + "---MAC" + ByteUtils.bytesToHex(tMac) + " tMacFlag " + tMacFlag);
                        String tPublicKeyStr = ByteUtils.bytesToHex(tMac) + ByteUtils.bytesToHex(tPublicKey);
                        bindDeviceWithoutModel(tPublicKeyStr, tPublicKeyStr, tPublicKeyStr, item.getMac());

                    } else {
                        ToastUtils.showShort(R.string.lab_noconnect_nosupport);
                    }

                } else {

                    // Normal path: disconnect first, then connect to the tapped MAC 500 ms later.
                    // The CONNECTED callback takes over from there.
                    BtManager.getInstance().manualDisconnect();
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("item.getMac()" + item.getMac());
                            BtManager.getInstance().connect(item.getMac());
                        }
                    }, 500);

                }


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @SuppressLint("WrongConstant")
    private void initDialogs() {
        // connectingDialog is shown and hidden by connCallback. progressLoader drives the HTTP
        // loading UI in the bind requests.
        progressLoader = new ProgressDialogLoader(this, getString(R.string.lab_loading));
        connectingDialog = new MiniLoadingDialog(this, getString(R.string.lab_connecting));
    }

    /**
     * Binds a tag found in no-connect mode. isBind, deviceModel and isElectronicFence are fixed at
     * 1, 0 and 1 because no device flags were read. No device command follows.
     */
    private void bindDeviceWithoutModel(final String publicKey, final String slavePublicKeys, final String privateKey, String mac) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceName", "FindTag");
        paramMap.put("isBind", 1);
        paramMap.put("mac", mac);
        paramMap.put("deviceType", "1");
        paramMap.put("publicKey", publicKey);
        paramMap.put("slavePublicKeys", slavePublicKeys);
        paramMap.put("privateKey", privateKey);
        paramMap.put("deviceModel", 0);
        paramMap.put("isElectronicFence", 1);
        bindSuccess = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request is started on the main thread, since this method is reached from a
                // click handler and may be reached from other threads.
                progressLoader.updateMessage(getString(R.string.lab_loading));
                XHttp.post("/fit/device/v2/bindDevice")
                        .accessToken(true)
                        .upJson(GsonUtils.toJson(paramMap))
                        .execute(new CallBackProxy<ApiResult<ApiResult>, ApiResult>(new ProgressLoadingCallBack<ApiResult>(progressLoader) {
                            @Override
                            public void onError(ApiException e) {
                                progressLoader.dismissLoading();

                                // Server error code 101051 is handled as an already-bound outcome:
                                // the screen finishes at once with bindok "2" and the scanned MAC.
                                // Any other error only shows its message.
                                if (e.getCode() == 101051) {

                                    Intent resultIntent = new Intent();

                                    resultIntent.putExtra("bindok", "2");
                                    resultIntent.putExtra("publicKey", "");
                                    resultIntent.putExtra("mac", mac);
                                    setResult(RESULT_OK, resultIntent);
                                    ActivityUtils.finishActivity(SearchActivity.this, true);

                                } else {
                                    XToastUtils.error(e.getDetailMessage());
                                }

                            }

                            @Override
                            public void onSuccess(ApiResult apiResult) throws Throwable {
                                XToastUtils.success(R.string.msg_bind_success);
                                bindSuccess = true;
                                resultIntent = new Intent();
                                resultIntent.putExtra("publicKey", publicKey);
                                resultIntent.putExtra("slavePublicKeys", slavePublicKeys);
                                // bindSuccess and resultIntent are set first, so back during the 2
                                // s delay returns the same result.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(RESULT_OK, resultIntent);
                                        ActivityUtils.finishActivity(SearchActivity.this, true);
                                    }
                                }, 2000L);
                            }
                        }) {});
            }
        });
    }

    /**
     * Model-aware bind for devices reporting bit 2 in case 129. It sends bindState as isBind and
     * tells the device whether the server accepted.
     */
    private void bindDeviceV2(final String publicKey, final String slavePublicKeys, final String privateKey, String mac) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceName", "FindTag");
        paramMap.put("isBind", bindState);
        paramMap.put("mac", mac);
        paramMap.put("deviceType", "1");
        paramMap.put("publicKey", publicKey);
        paramMap.put("slavePublicKeys", slavePublicKeys);
        paramMap.put("privateKey", privateKey);
        paramMap.put("deviceModel", deviceModel);
        paramMap.put("isElectronicFence", electronicFenceMode);
        bindSuccess = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLoader.updateMessage(getString(R.string.lab_loading));
                XHttp.post("/fit/device/v2/bindDevice")
                        .accessToken(true)
                        .upJson(GsonUtils.toJson(paramMap))
                        .execute(new CallBackProxy<ApiResult<ApiResult>, ApiResult>(new ProgressLoadingCallBack<ApiResult>(progressLoader) {
                            @Override
                            public void onError(ApiException e) {
                                progressLoader.dismissLoading();
                                XToastUtils.error(e.getDetailMessage());

                            }

                            @Override
                            public void onSuccess(ApiResult apiResult) throws Throwable {
                                // Success here also requires code 0 in the result body. Anything
                                // else sends the fail command, shows a toast and leaves
                                // bindSuccess false.
                                if (apiResult.getCode() == 0) {
                                    XToastUtils.success(R.string.msg_bind_success);
                                    sendBleData(Constant.CMD_BIND_DEVICE_OK);
                                } else {
                                    sendBleData(Constant.CMD_BIND_DEVICE_FAIL);
                                    XToastUtils.error(R.string.msg_bind_failed);
                                    return;
                                }
                                bindSuccess = true;
                                // Without bit 1 in the flags byte the screen finishes after 2 s.
                                // With it, the keys are parked and bindAction set to 2, and the
                                // finish waits for case 132 to request the battery and case 140 to
                                // receive it.
                                if (supportV2Bind < 1) {
                                    resultIntent = new Intent();
                                    resultIntent.putExtra("publicKey", publicKey);
                                    resultIntent.putExtra("slavePublicKeys", slavePublicKeys);
                                    mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setResult(RESULT_OK, resultIntent);
                                            ActivityUtils.finishActivity(SearchActivity.this, true);
                                        }
                                    }, 2000L);
                                } else {
                                    bindAction = 2;
                                    pendingPublicKey = publicKey;
                                    pendingSlavePublicKeys = slavePublicKeys;
                                }
                            }
                        }) {});
            }
        });
    }


    /**
     * Bind for devices without bit 2, posted to a different endpoint with no isBind field. On
     * success it sends CMD_BIND_DEVICE and finishes after 2 s.
     */
    private void bindDevice(final String publicKey, final String slavePublicKeys, final String privateKey, String mac) {

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceName", "FindTag");
        paramMap.put("mac", mac);
        paramMap.put("deviceType", "1");
        paramMap.put("publicKey", publicKey);
        paramMap.put("slavePublicKeys", slavePublicKeys);
        paramMap.put("privateKey", privateKey);
        paramMap.put("deviceModel", deviceModel);
        paramMap.put("isElectronicFence", electronicFenceMode);

        bindSuccess = false;


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLoader.updateMessage(getString(R.string.lab_loading));
                XHttp.post("/fit/device/bindDevice")
                        .accessToken(true)
                        .upJson(GsonUtils.toJson(paramMap))
                        .execute(new CallBackProxy<ApiResult<ApiResult>, ApiResult>(new ProgressLoadingCallBack<ApiResult>(progressLoader) {
                            @Override
                            public void onError(ApiException e) {
                                progressLoader.dismissLoading();
                                XToastUtils.error(e.getDetailMessage());
                            }

                            @Override
                            public void onSuccess(ApiResult apiResult) throws Throwable {
                                XToastUtils.success(R.string.msg_bind_success);
                                sendBleData(Constant.CMD_BIND_DEVICE);
                                bindSuccess = true;
                                resultIntent = new Intent();
                                resultIntent.putExtra("publicKey", publicKey);
                                resultIntent.putExtra("slavePublicKeys", slavePublicKeys);

                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(RESULT_OK, resultIntent);
                                        ActivityUtils.finishActivity(SearchActivity.this, true);
                                    }
                                }, 2000L);
                            }
                        }) {});
            }
        });

    }

    /**
     * Location must be on first, then Bluetooth. Only then are permissions requested, and a scan
     * starts once all of them are granted.
     */
    private void checkBluetoothStatus() {

        // 检查蓝牙开关状态和权限

        if (!Utils.isLocationEnabled(this)) {
            XToastUtils.error(R.string.msg_please_open_switch);
            return;
        }
        LogUtils.i(TAG, "checkBlueStatus");
        if (!BtSDKUtil.isBluetoothEnabled()) {
            XToastUtils.error(R.string.msg_please_open_bluetooth);

            return;
        } else {
            requestPermissions();
        }

    }

    private void requestPermissions() {

        // Posted with no delay to the app's main handler, so the request runs on a later pass of
        // the main loop.
        MyApp.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                XXPermissions.with(SearchActivity.this)
                        .permission("android.permission.BLUETOOTH_SCAN")
                        .permission("android.permission.BLUETOOTH_CONNECT")
                        .permission("android.permission.BLUETOOTH_ADVERTISE")
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .interceptor(new PermissionInterceptor())
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                // A partial grant does nothing. Scanning starts only when every
                                // listed permission is granted.
                                if (!allGranted) {
                                    return;
                                }
                                toggleScan();
                            }
                        });
            }
        }, 0);


    }

    // region 主要逻辑

    private void toggleScan() {

        // Starting clears the list and the adapter, starts the spinner and scan, and replaces any
        // pending timeout with a new 15000 ms one.
        if (!bleScanner.isScanning()) {
            devices.clear();
            deviceAdapter.refresh(devices);
            scannedMacs.clear();
            startRotateAnimation();

            bleScanner.startScan();
            mainHandler.removeCallbacks(stopScanRunnable);

            mainHandler.postDelayed(stopScanRunnable, 15000);


        } else {
            if (bleScanner.isScanning()) {
                bleScanner.stopScan();

            }
        }

    }

    /**
     * Ends a scan left running for 15 s. Doing nothing when the scan already stopped keeps a stale
     * timeout harmless.
     */
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (bleScanner.isScanning()) {
                bleScanner.stopScan();
                stopRotateAnimation();
                LogUtils.i("停止扫描蓝牙");
            }
        }
    };

    private void sendBleData(byte[] bt) {
        // Commands scheduled with a delay, such as the login 1000 ms after connecting, are dropped
        // once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        LogUtils.i(TAG, "发送数据: " + ByteUtils.formatHex(bt));
        WristbandCommandManager.sendCommand(bt);
    }

    private void processCommand(byte[] receiveBuffer) {

        // Byte 1 of the frame is the command code, read unsigned. Unlisted codes are ignored.
        int handCMD = (receiveBuffer[1] & 0xff);
        LogUtils.i(TAG, "数据==handCMD:" + handCMD);
        switch (handCMD) {
            case 129:
                bindAction = 0;
                // Flags byte at index 4. For example, 0x0B gives scheduling bit 1, supportV2Bind
                // 1, secondSupportV2Bind 0, fence mode 2 and deviceModel 11.
                int data = receiveBuffer[4] & 0xff;
                int tSchedulingSet = data & 1;
                supportV2Bind = (data >> 1) & 1;
                secondSupportV2Bind = (data >> 2) & 1;
                electronicFenceMode = 1;
                if (((data >> 3) & 1)>0){
                    electronicFenceMode = 2;
                }
                deviceModel = data;


                LogUtils.i(TAG, "登录回应 data "+data+" "+tSchedulingSet + " mSupportV2Bind " + supportV2Bind + " tSupportV2Bind " + secondSupportV2Bind);
                // With scheduling bit 1, or scheduling bit 0 plus supportV2Bind, the next step is
                // the bind-state query (if bit 2 is set) or the key query. With neither bit the
                // login is reported as failed and the exchange stops.
                if (tSchedulingSet == 1) {
                    if (secondSupportV2Bind > 0) {
                        sendBleData(Constant.CMD_GET_BIND_STATE);
                    } else {
                        sendBleData(Constant.CMD_GET_PUBLIC_KEY);
                    }
                } else {
                    if (supportV2Bind > 0) {
                        if (secondSupportV2Bind > 0) {
                            sendBleData(Constant.CMD_GET_BIND_STATE);
                        } else {
                            sendBleData(Constant.CMD_GET_PUBLIC_KEY);
                        }

                    } else {
                        XToastUtils.error(R.string.msg_login_bluetooth_failed);
                        LogUtils.i(TAG, "登录设备失败");

                    }
                }

                break;
            case 131:


                LogUtils.i(TAG, "秘钥回应");
                // Bytes 2 and 3 are reordered so the little-endian helper reads them as a
                // big-endian length. For example, 00 38 gives 56, which is two 28-byte keys.
                int intLength = (int) ByteUtils.bytesToIntLittleEndian(new byte[]{receiveBuffer[3], receiveBuffer[2], 0, 0});
                // With no keys on the device and operationType 0, a key is fetched from the server
                // and written to the device. The write reply is case 136.
                if ((intLength == 0) && (operationType == 0)) {

                    XHttp.get("/fit/publicKey/getPublicKey")
                            .accessToken(true)
                            .execute(new CallBackProxy<ApiResult<GetPublicKeyInfo>, GetPublicKeyInfo>(new TipRequestCallBack<GetPublicKeyInfo>() {

                                @Override
                                public void onError(ApiException e) {
                                    ToastUtils.showShort(e.getDetailMessage());
                                }

                                @Override
                                public void onSuccess(GetPublicKeyInfo getPublicKeyInfo) throws Throwable {
                                    Log.e("qob", "getPublicKey " + getPublicKeyInfo.publicKey);
                                    publicKey = getPublicKeyInfo.publicKey;
                                    if (publicKey != null && publicKey.length() > 0) {
                                        // Outgoing frame of 33 bytes: 0x55, command 0x08, length
                                        // 00 1C, the 28 key bytes at offsets 4 to 31, and a final
                                        // byte left 0. The fetched hex must decode to at least 28
                                        // bytes, or arraycopy throws.
                                        byte[] tSetPublicKeysByte = new byte[33];
                                        tSetPublicKeysByte[0] = (byte) 0x55;
                                        tSetPublicKeysByte[1] = (byte) 0x08;
                                        tSetPublicKeysByte[2] = (byte) 0;
                                        tSetPublicKeysByte[3] = (byte) 28;
                                        byte[] tPublicKeyByte = ByteUtils.hexToBytes(publicKey);
                                        System.arraycopy(tPublicKeyByte, 0, tSetPublicKeysByte, 4, 28);
                                        Log.e("qob", "tPublicKeyByte " + tPublicKeyByte);
                                        sendBleData(tSetPublicKeysByte);

                                    }


                                }
                            }) {});

                } else {

                    int tDeviceCount = intLength / 28;
                    // Rejects a zero count or a frame too short to hold every announced key. With
                    // operationType 1, a zero length also ends up here and only logs.
                    if (tDeviceCount <= 0 || 4 + (28 * tDeviceCount) > receiveBuffer.length) {
                        LogUtils.i(TAG, "秘钥回应长度出错:" + intLength);
                        break;
                    }
                    StringBuffer tSubPublicKeys = new StringBuffer();
                    StringBuffer tSubMacKeys = new StringBuffer();
                    for (int i = 0; i < tDeviceCount; i++) {
                        byte[] tPublicKeyByte = new byte[28];
                        System.arraycopy(receiveBuffer, 4 + (28 * i), tPublicKeyByte, 0, 28);
                        String tPublicKey = ByteUtils.bytesToHex(tPublicKeyByte);


                        // Each MAC is the key's first byte with its top two bits set, followed by
                        // the hex of key bytes 1 to 5. For example, key bytes 12 34 56 78 9A BC
                        // give D2 then 3456789ABC.
                        byte[] tMacByte = new byte[1];
                        tMacByte[0] = (byte) (tPublicKeyByte[0] | 0xC0);
                        String tMacStr = ByteUtils.bytesToHex(tMacByte);
                        tMacStr = tMacStr + tPublicKey.substring(2, 12);
                        tSubPublicKeys.append(tPublicKey);
                        tSubPublicKeys.append(",");
                        tSubMacKeys.append(Utils.formatMacAddress(tMacStr));
                        tSubMacKeys.append(",");

                    }
                    // Trailing commas are removed. The first key becomes publicKey, and the full
                    // comma-separated list becomes slavePublicKeys.
                    String joinedPublicKeys = tSubPublicKeys.deleteCharAt(tSubPublicKeys.length() - 1).toString();
                    String firstPublicKey = joinedPublicKeys;
                    int i = joinedPublicKeys.indexOf(",");
                    if (i != -1) {
                        firstPublicKey = joinedPublicKeys.substring(0, joinedPublicKeys.indexOf(","));

                    }
                    String tSlavePublicKeys = joinedPublicKeys;
                    String tMacKey = tSubMacKeys.deleteCharAt(tSubMacKeys.length() - 1).toString();
                    if (operationType == 0) {
                        if (connectedDevice != null) {

                            DeviceInfo byMac = MyApp.getInstance().findDeviceByMac(connectedDevice.getMac());
                            boolean isExist = ObjectUtils.isNotEmpty(byMac);
                            // A device already stored in the app, and without bit 2, skips
                            // binding. deviceModel 2 starts the time sync chain, bit 1 requests
                            // the battery with bindAction 1, and otherwise the screen finishes at
                            // once with bindok "2".
                            if (isExist && secondSupportV2Bind < 1) {
                                LogUtils.i(TAG, "设备已经绑定过了，不用再绑定 1111");
                                if (deviceModel == 2) {
                                    sendBleData(ByteUtils.buildTimeSyncCommand());
                                } else if (supportV2Bind > 0) {
                                    bindAction = 1;
                                    sendBleData(ByteUtils.buildBatteryCommand());
                                } else {
                                    Intent resultIntent = new Intent();

                                    resultIntent.putExtra("bindok", "2");
                                    resultIntent.putExtra("publicKey", "");
                                    resultIntent.putExtra("mac", connectedDevice.getMac());
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }


                            } else {
                                LogUtils.i(TAG, "开始去绑定设备");

                                Log.e(TAG, "bindDevice，publicKey=" + firstPublicKey);
                                Log.e(TAG, "bindDevice，slavePublicKeys=" + tSlavePublicKeys);
                                Log.e(TAG, "bindDevice，macs=" + tMacKey);
                                // Bit 2 selects bindDeviceV2 and its isBind state. privateKey is
                                // sent as "0" in both requests, and mac is the comma-joined list
                                // of derived MACs.
                                if (secondSupportV2Bind>0){
                                    bindDeviceV2(firstPublicKey, tSlavePublicKeys, "0", tMacKey);
                                }else {
                                    bindDevice(firstPublicKey, tSlavePublicKeys, "0", tMacKey);
                                }

                            }
                        }
                    } else if (operationType == 1) {
                        // operationType 1 skips the server and hands the joined keys and the
                        // connected MAC straight back.
                        if (connectedDevice != null) {

                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("publicKey", tSlavePublicKeys);
                            resultIntent.putExtra("mac", connectedDevice.getMac());
                            setResult(RESULT_OK, resultIntent);
                            ActivityUtils.finishActivity(this, true);


                        }

                    }
                }

                break;
            case 132:
                LogUtils.i(TAG, "CMD_BindDev_Ack 回复");
                // When bit 1 is set, the battery request is sent. Its reply, case 140, completes a
                // pending bindDeviceV2 result.
                if (supportV2Bind > 0) {

                    sendBleData(ByteUtils.buildBatteryCommand());
                }

                break;
            case 133:
                // Any value other than 1 becomes 0. A device reporting 0 goes straight to the key
                // query, and bindDeviceV2 later sends this as isBind.
                bindState = receiveBuffer[4];
                LogUtils.i(TAG, "CMD_BindState_Ack 绑定状态 ", bindState);
                if (bindState == 1) {
                    bindState = 1;
                } else {
                    bindState = 0;
                }
                if (bindState == 0) {
                    sendBleData(Constant.CMD_GET_PUBLIC_KEY);
                } else {

                    // Bound on the device and stored in the app: same three-way choice as the
                    // already-bound branch of case 131, except bit 2 does not matter here.
                    if (connectedDevice != null) {
                        DeviceInfo byMac = MyApp.getInstance().findDeviceByMac(connectedDevice.getMac());
                        boolean isExist = ObjectUtils.isNotEmpty(byMac);
                        if (isExist) {
                            LogUtils.i(TAG, "设备已经绑定过了，不用再绑定 1111");
                            if (deviceModel == 2) {
                                sendBleData(ByteUtils.buildTimeSyncCommand());
                            } else if (supportV2Bind > 0) {
                                bindAction = 1;
                                sendBleData(ByteUtils.buildBatteryCommand());
                            } else {
                                Intent resultIntent = new Intent();

                                resultIntent.putExtra("bindok", "2");
                                resultIntent.putExtra("publicKey", "");
                                resultIntent.putExtra("mac", connectedDevice.getMac());
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }


                        } else {
                            LogUtils.i(TAG, "设备列表里没有, 开始去绑定设备");

                            // Bound on the device but absent from the app's list: the keys are
                            // fetched so the bind can be recorded on the server.
                            sendBleData(Constant.CMD_GET_PUBLIC_KEY);
                        }
                    }
                }

                break;
            case 136:

                byte tdat = receiveBuffer[4];
                Log.e("qob", "0x08写key值回应 " + tdat);

                int status = 1;

                // Write result 1 maps to status 2 and queries the keys again, so case 131 now sees
                // the new key. Any other value maps to status 1 and shows a bind failure.
                if (tdat == 1) {
                    status = 2;
                    LogUtils.i(TAG, "key写入成功, 重新获取key, 重新走流程");


                    sendBleData(Constant.CMD_GET_PUBLIC_KEY);
                } else {
                    XToastUtils.error(R.string.msg_bind_failed);
                    LogUtils.i(TAG, "key写入失败");

                }

                // The status is reported only when a key was fetched from the server during this
                // connection, since publicKey is reset on each connect.
                if (publicKey != null && publicKey.length() >= 1) {

                    HashMap<String, Object> paramMap = new HashMap<>();
                    paramMap.put("publicKey", publicKey);
                    paramMap.put("status", status + "");

                    XHttp.post("/fit/publicKey/updatePublicKeyStatus")
                            .accessToken(true)
                            .upJson(GsonUtils.toJson(paramMap))
                            .execute(new CallBackProxy<ApiResult<GetPublicKeyInfo>, GetPublicKeyInfo>(new TipRequestCallBack<GetPublicKeyInfo>() {


                                @Override
                                public void onError(ApiException e) {
                                    ToastUtils.showShort(e.getDetailMessage());
                                }

                                @Override
                                public void onSuccess(GetPublicKeyInfo getPublicKeyInfo) throws Throwable {
                                    Log.e("qob", "updatePublicKeyStatus " + getPublicKeyInfo);

                                }
                            }) {});
                } else {
                    LogUtils.i(TAG, "CMD_WriteKey_Ack mGetPublicKeyValue == null");
                }


                break;
            //APP主动和设备同步时间
            case 139:
                // Time sync is acknowledged, so the battery request follows. Its reply may
                // continue into step history.
                Log.e("qob", "时间同步完成 " + receiveBuffer[3]);
                sendBleData(ByteUtils.buildBatteryCommand());
                break;
            case 140:
                // Only the low 7 bits are the level. For example, 0xE4 masks to 0x64, which is
                // 100.
                int tBleDevicePower = receiveBuffer[4] & 0xFF;
                tBleDevicePower = tBleDevicePower & 0x7F;
                Log.e("qob", "电量同步完成 " + tBleDevicePower);
                SPStaticUtils.put("key_sp_battery_value", tBleDevicePower);
                SPStaticUtils.put("key_sp_battery_update_time", Calendar.getInstance().getTimeInMillis());
                // The level and its timestamp are stored both under global keys and under keys
                // suffixed with the connected MAC.
                SPStaticUtils.put("key_sp_battery_mac_" + connectedDevice.getMac(), tBleDevicePower);
                SPStaticUtils.put("key_sp_battery_update_time_mac_" + connectedDevice.getMac(), Calendar.getInstance().getTimeInMillis());

                // deviceModel 2 continues into the step sync, which runs through cases 141, 142
                // and 143.
                if (deviceModel == 2) {
                    sendBleData(ByteUtils.buildTotalStepsCommand());
                }


                // bindAction 1 finishes as already bound with the MAC. bindAction 2 finishes with
                // the keys parked by bindDeviceV2. 0 stays on the screen.
                if ((bindAction == 1)) {


                    Intent resultIntent = new Intent();

                    resultIntent.putExtra("bindok", "2");
                    resultIntent.putExtra("publicKey", "");
                    resultIntent.putExtra("mac", connectedDevice.getMac());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else if (bindAction == 2) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("slavePublicKeys", pendingSlavePublicKeys);
                    resultIntent.putExtra("publicKey", pendingPublicKey);
                    setResult(RESULT_OK, resultIntent);
                    ActivityUtils.finishActivity(this, true);
                }
                break;
            case 141:
                int tStep;
                int tDistance;
                int tCal;
                Log.e("qob", "总步数获取完成 "  );
                byte[] tTotalStepByte = new byte[2];
                System.arraycopy(receiveBuffer, 2, tTotalStepByte, 0, 2);
                short tLen = ByteUtils.bytesToShort(tTotalStepByte);

                // Needs a length field of at least 12 and at least 16 bytes. Steps, distance and
                // calories are 4-byte values at offsets 4, 8 and 12.
                if (tLen>=12 && receiveBuffer.length >= 16) {
                    byte[] tStepByte = new byte[4];
                    byte[] tDistanceByte = new byte[4];
                    byte[] tCalByte = new byte[4];
                    System.arraycopy(receiveBuffer, 4, tStepByte, 0, 4);
                    tStep = ByteUtils.bytesToInt(tStepByte);
                    System.arraycopy(receiveBuffer, 8, tDistanceByte, 0, 4);
                    tDistance =  ByteUtils.bytesToInt(tDistanceByte);
                    System.arraycopy(receiveBuffer, 12, tCalByte, 0, 4);
                    tCal =  ByteUtils.bytesToInt(tCalByte);


                    Log.e("qob", "tLen " + tLen+" tStep " +tStep +" tDistance " +tDistance +" tCal " +tCal);

                    // A step record is built from the cached login and device info, with today's
                    // date as yyyyMMdd, and inserted through StepsImpl marked unsynced.
                    DataCacheUtils instance = DataCacheUtils.Companion.getInstance();
                    DeviceInfo info = instance.getDeviceInfo(false);
                    LoginInfo loginInfo = instance.getLoginInfo();
                    DataStep dataStep = new DataStep();
                    dataStep.setDate(loginInfo.getAccountId());
                    dataStep.setUserId(info.getMac());
                    dataStep.setRemark(StringUtils.INSTANCE.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyyMMdd"));
                    dataStep.setDeviceId("0");
                    dataStep.setSteps(tStep);
                    dataStep.setDistance(tCal);
                    dataStep.setCalories(tDistance);
                    dataStep.setNote("");
                    dataStep.setSynced(false);
                    StepsImpl.INSTANCE.insert(dataStep);

                    // Resets the day counter and asks for today's step history, which starts the
                    // six-day loop in case 142.
                    historyDayCount = 0;

                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    Log.e("qob", "historyDayCount " + historyDayCount+" "+ year+" "+month +" "+day);

                    sendBleData(ByteUtils.buildStepHistoryCommand(year, month, day));
                }

                break;
            case 142:

                byte[] tTotalStepByte2 = new byte[2];
                System.arraycopy(receiveBuffer, 2, tTotalStepByte2, 0, 2);
                short totalStepLeng = ByteUtils.bytesToShort(tTotalStepByte2);
                if (totalStepLeng > 0 && receiveBuffer.length > 7) {
                    int history_year = receiveBuffer[4] & 0xFF;
                    int history_month = receiveBuffer[5] & 0xFF;
                    int history_day = receiveBuffer[6] & 0xFF;
                    int history_item_total = receiveBuffer[7] & 0xFF;
                    List<StepSyncBean> items = new ArrayList<>(1);
                    StepSyncBean item = new StepSyncBean();
                    // Year is stored as an offset from 2000. For example, bytes 18 05 09 give
                    // 2024-05-09, which parseToSeconds turns into that day's start in seconds.
                    String s = String.format("%d-%02d-%02d", history_year+2000, history_month, history_day);
                    long time = DateUtils.INSTANCE.parseToSeconds(s);
                    item.setTime(time);

                    List<StepItemBean> stepItems = new ArrayList<>(1);

                    //历史步数
                    Log.e("qob", "历史步数获取完成 " + totalStepLeng + " year " + history_year + " Month " + history_month + " Day " + history_day + " Hour " + history_item_total + " " + item.getTime());

                    // Records are 6 bytes from offset 8: steps, calories and distance, each a
                    // big-endian 16-bit value. Byte 7, the record count, is only logged.
                    int readIndex = 8;  //步数的开始
                    int slotIndex = 0;
                    int totalCalorie = 0, totalSteps = 0, totalDistance = 0;

                    // A record is read only when 6 bytes remain. For example, a 21-byte frame
                    // yields records at 8 and 14 and stops at 20, leaving the trailing byte.
                    while (readIndex < receiveBuffer.length - 1 && readIndex + 5 < receiveBuffer.length) {
                        StepItemBean stepItem = new StepItemBean();
                        int tValue = (receiveBuffer[readIndex] & 0xff) << 8;
                        readIndex++;
                        tValue += (receiveBuffer[readIndex] & 0xff);
                        int tSteps = tValue;

                        readIndex++;
                        tValue = (receiveBuffer[readIndex] & 0xff) << 8;
                        readIndex++;
                        tValue += (receiveBuffer[readIndex] & 0xff);
                        int tCalorie = tValue;

                        readIndex++;
                        tValue = (receiveBuffer[readIndex] & 0xff) << 8;
                        readIndex++;
                        tValue += (receiveBuffer[readIndex] & 0xff);
                        int tStepDistance = tValue;

                        readIndex++;
                        stepItem.setIndex(slotIndex);
                        stepItem.setSteps(tSteps);
                        stepItem.setCalorie(tCalorie);
                        stepItem.setDistance(tStepDistance);
                        stepItems.add(stepItem);

                        totalSteps += tSteps;
                        totalCalorie += tCalorie;
                        totalDistance += tStepDistance;
                        slotIndex++;
                    }

                    // The day's totals are sums over its records and are synced as a single-day
                    // list through DataCacheUtils.
                    item.setItemCount(stepItems.size());
                    item.setItems(stepItems);

                    item.setTotalSteps(totalSteps);
                    item.setTotalCalorie(totalCalorie);
                    item.setTotalDistance(totalDistance);
                    items.add(item);

                    DataCacheUtils.Companion.getInstance().syncStep(items);

                }

                // Counts 1 to 5 request today minus that many days, so six days in total are
                // fetched. After that the counter resets and today's sleep history is requested.
                historyDayCount++;
                if (historyDayCount < 6) {
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.add(Calendar.DAY_OF_MONTH, -historyDayCount); // 将日期往前推 historyDayCount 天
                    int year2 = calendar2.get(Calendar.YEAR);
                    int month2 = calendar2.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
                    int day2 = calendar2.get(Calendar.DAY_OF_MONTH);

                    Log.e("qob", "historyDayCount " + historyDayCount+" "+ year2+" "+month2 +" "+day2);

                    sendBleData(ByteUtils.buildStepHistoryCommand(year2, month2, day2));
                } else {
                    historyDayCount = 0;
                    //获取睡眠
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    sendBleData(ByteUtils.buildSleepHistoryCommand(year, month, day));
                }


                break;
            case 143:

                byte[] tTotalStepByte1 = new byte[2];
                System.arraycopy(receiveBuffer, 2, tTotalStepByte1, 0, 2);
                short totalSleepLeng = ByteUtils.bytesToShort(tTotalStepByte1);
                // Sleep entries are 3 bytes from offset 7: a type byte, then minutes since
                // midnight as a big-endian 16-bit value.
                if (totalSleepLeng > 0 && receiveBuffer.length > 6) {

                    int history_year = receiveBuffer[4] & 0xFF;
                    int history_month = receiveBuffer[5] & 0xFF;
                    int history_day = receiveBuffer[6] & 0xFF;

                     String s = String.format("%d-%02d-%02d", history_year + 2000, history_month, history_day);
                    long tDayTimeZone = DateUtils.INSTANCE.parseToSeconds(s);
                    Log.e("qob", "历睡眠数获取完成 " + totalSleepLeng + " year " + history_year + " Month " + history_month + " Day " + history_day + " tDayTimeZone " + tDayTimeZone);

                    int leftIndex = 7;

                    int tLastTime = -1;
                    int isJump = 0;
//开始去拼接数据
                    List<JLSleepItemData> jlSleepItemDataList = new ArrayList<>(1);
                    while (leftIndex < receiveBuffer.length - 1 && leftIndex + 2 < receiveBuffer.length) {
                        JLSleepItemData model = new JLSleepItemData();
                        int tSleepType = receiveBuffer[leftIndex] & 0xff;
                        leftIndex++;
                        int tTime = (receiveBuffer[leftIndex] & 0xff);
                        leftIndex++;
                        tTime = (tTime<<8) + (receiveBuffer[leftIndex] & 0xff);
                        int tH = (tTime/60);

                        leftIndex++;

                        int tM = (tTime%60);

                        model.setSleepType(tSleepType);
                        // Once an entry's minute value is not greater than the previous one, the
                        // night has crossed midnight. That entry and every later one get 24 h
                        // added. For example, 1380, 1430, 30 become day+82800, day+85800,
                        // day+88200.
                        if ((isJump == 0)&&(tTime>tLastTime)){
                            int tSecond = tTime * 60;
                            long tMyTimeBySecond = tDayTimeZone + tSecond;
                            tLastTime = tTime;
                            model.setTime(tMyTimeBySecond);
                        }else{
                            int tSecond = tTime * 60;
                            long tMyTimeBySecond = tDayTimeZone + tSecond+24*3600;
                            model.setTime(tMyTimeBySecond);
                            isJump = 1;
                        }

                        jlSleepItemDataList.add(model);

                        Log.e("qob", "sleepType " + tSleepType + " sleepTime " + tTime + " " + tH + ":" + tM + " " + model.getTime());
                    }

                    // Total sleep runs from the first entry to the last, in minutes. Asleep and
                    // awake times are those two entries' timestamps.
                    if (!jlSleepItemDataList.isEmpty()) {
                        List<SleepSyncBean> syncSleepData = new ArrayList<>(1);
                        SleepSyncBean sleepSyncBean = new SleepSyncBean();
                        int i = 0;
                        sleepSyncBean.setTime(tDayTimeZone);

                        JLSleepItemData jlSleepItemData = jlSleepItemDataList.get(0);

                            JLSleepItemData lastJLSleepItemData = jlSleepItemDataList.get(jlSleepItemDataList.size() - 1);
                            long totalSleepTime = lastJLSleepItemData.getTime() - jlSleepItemData.getTime();
                            sleepSyncBean.setTotalSleepTime(totalSleepTime / 60);
                            sleepSyncBean.setAsleepTime(jlSleepItemData.getTime());
                            sleepSyncBean.setAwakeTime(lastJLSleepItemData.getTime());
                            sleepSyncBean.setItemCount(jlSleepItemDataList.size());
                        Log.e("qob", "getTotalSleepTime " + sleepSyncBean.getTotalSleepTime()  + " " + sleepSyncBean.getAsleepTime() + " " + sleepSyncBean.getAwakeTime());

                        List<SleepItemBean> sleepItemList = new ArrayList<>(1);

                        // Each segment runs from one entry to the next and takes the earlier
                        // entry's type. So n entries make n - 1 segments, and the last entry only
                        // marks the end.
                        for (i = 1; i < jlSleepItemDataList.size(); i++) {
                            JLSleepItemData itemData = jlSleepItemDataList.get(i - 1);
                            JLSleepItemData item = jlSleepItemDataList.get(i);

                                SleepItemBean sleepItemBean = new SleepItemBean();
                                int length = (int)(item.getTime() - itemData.getTime());
                                length = length / 60;
                                sleepItemBean.setLength(length);
                                sleepItemBean.setSleepType(itemData.getSleepType());
                                sleepItemList.add(sleepItemBean);

                        }


                        sleepSyncBean.setItems(sleepItemList);
                        syncSleepData.add(sleepSyncBean);

                        DataCacheUtils.Companion.getInstance().syncSleep(syncSleepData);
                    }

                }


                // The same six-day walk as steps. After the last day, a device already stored in
                // the app ends the screen with bindok "2". Otherwise the screen stays open.
                historyDayCount++;
                if (historyDayCount < 6) {
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.add(Calendar.DAY_OF_MONTH, -historyDayCount); // 将日期往前推 historyDayCount 天
                    int year2 = calendar2.get(Calendar.YEAR);
                    int month2 = calendar2.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要加1
                    int day2 = calendar2.get(Calendar.DAY_OF_MONTH);

                    sendBleData(ByteUtils.buildSleepHistoryCommand(year2, month2, day2));
                } else {
                    historyDayCount = 0;

                    if ((connectedDevice != null) && ObjectUtils.isNotEmpty(MyApp.getInstance().findDeviceByMac(connectedDevice.getMac()))) {
                        LogUtils.i(TAG, "设备已经绑定过了，不用再绑定");

                        XToastUtils.info(R.string.msg_this_devicet_ist_alreadyt_bound);

                        Intent resultIntent = new Intent();

                        resultIntent.putExtra("bindok", "2");
                        resultIntent.putExtra("publicKey", "");
                        resultIntent.putExtra("mac", connectedDevice.getMac());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
                break;

        }
    }

    public void startRotateAnimation() {
        // Spins refreshView once every 800 ms, at constant speed, until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(refreshView, "rotation", 0f, 360f);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限重复
        rotateAnimator.setDuration(800); // 设置动画时长，可根据需要调整
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 均匀旋转
        rotateAnimator.start();
    }

    public void stopRotateAnimation() {
        // Cancels the spin and resets the angle, so the icon stops upright.
        rotateAnimator.cancel();
        refreshView.setRotation(0f); // 重置旋转角度
        refreshView.clearAnimation(); // 可选：清除残留动画
    }

    // endregion

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        // Listeners and callbacks are removed before the scan stops and the link is dropped, so no
        // late event reaches this destroyed screen.
        connectedDevice = null;
        bleScanner.removeScanListener(scanListener);
        BtManager.getInstance().removeDataCallback(dataCallback);
        BtManager.getInstance().unregisterConnCallback(connCallback);
        bleScanner.stopScan();
        // The pending 15 s timeout is removed so it cannot run after destruction.
        mainHandler.removeCallbacks(stopScanRunnable);
        BtManager.getInstance().manualDisconnect();
        // The callback fields are cleared after being unregistered, which releases their
        // references to this activity.
        scanListener = null;
        dataCallback = null;
        connCallback = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
