/*
 * Tracks the last wristband command written and clears connManager.writePending once it is
 * answered or times out. onDataWrite records the command byte at index 2 and the bytes, then arms
 * a 2 s timer (6 s for command 40). onDataReceived cancels the timer when a reply carries the same
 * command. For commands 17, 19 and 21 the timer is only cleared on the last packet and is re-armed
 * for 2 s otherwise. On timeout the pending bytes go to the manager's callback through onDataSent.
 */
package lib.tjd.tjd_sdk_lib.manager.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import java.util.UUID;

import lib.tjd.tjd_sdk_lib.enums.DeviceType;
import lib.tjd.tjd_sdk_lib.log.BtSDKLog;
import lib.tjd.tjd_sdk_lib.utils.BtSDKUtil;

class WristbandTimeOutHandUtils {
    /**
     * Set by the first getInstance call; later calls with a different manager still get this one.
     */
    public BleConnManagerImpl connManager;

    public WristbandTimeOutHandUtils(BleConnManagerImpl bleConnManager) {
        this.connManager = bleConnManager;
    }

    /**
     * The no-argument Handler binds to the creating thread's looper, so every timeout runs on that
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * -1 never equals a command byte, which is read as 0 to 255, so nothing matches before the
     * first recorded write.
     */
    public int pendingCommand = -1;
    public byte[] pendingData = null;
    public static WristbandTimeOutHandUtils instance;


    /**
     * Only the first call creates the instance.
     */
    public static WristbandTimeOutHandUtils getInstance(BleConnManagerImpl bleConnManager) {
        synchronized (WristbandTimeOutHandUtils.class) {
            if (instance == null) {
                synchronized (WristbandTimeOutHandUtils.class) {
                    instance = new WristbandTimeOutHandUtils(bleConnManager);
                }
            }
        }
        return instance;
    }


    // 处理超时的方法
    public final void handleTimeout() {
        BtSDKLog.log("超时指令command = " + pendingCommand);

        // Frees the write slot so the next write can proceed even without a reply.
        connManager.writePending = false;

        IntelMutualCallback mutualCallback = connManager.getCallback();
        if (mutualCallback != null) {
            mutualCallback.onDataSent(DeviceType.WRISTBAND, pendingData);

        }
    }

    public void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] data) {
        BtSDKLog.log("开始记录接收数据痕迹：" + BtSDKUtil.bytesToHex(data));

        // 收到消息，将写等待状态改为否
        DeviceType type = connManager.getDeviceType();
        if (type == DeviceType.WRISTBAND) {
            // Byte 2 holds the command, so replies shorter than three bytes cannot be read.
            int command = BtSDKUtil.bytesToInt(data[2]);
            BtSDKLog.log("接收到的指令是 command = " + command);


            // Replies for any other command leave the running timer untouched.
            if (pendingCommand == command) {

                // 分包指令：比较当前包序号与总包数
                if (command == 17 || command == 19 || command == 21) {
                    // For commands 17 and 19 the packet number and total are single bytes at
                    // offsets 4 and 5.
                    int packageNum = BtSDKUtil.bytesToInt(data[4]);
                    int totalNum = BtSDKUtil.bytesToInt(data[5]);
                    if (command == 21) {
                        // Command 21 uses two-byte big-endian fields: bytes 00 03 00 0A at offsets
                        // 4 to 7 give packet 3 of 10.
                        packageNum = BtSDKUtil.bytesToInt(data[4], data[5]);
                        totalNum = BtSDKUtil.bytesToInt(data[6], data[7]);
                    }
                    // Each packet cancels the previous timer, so the timeout measures the gap
                    // between packets.
                    handler.removeCallbacksAndMessages(null);
                    // 当前包序号等于总包数，说明最后一包已收到
                    if (packageNum == totalNum) {
                        
                        connManager.writePending = false;
                        BtSDKLog.log("最后一包数据接收完成--->移除超时处理");


                    } else {
                        // 还没有传完，延迟2s
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 处理超时

                                handleTimeout();
                            }
                        }, 2000);

                    }

                } else {

                    // 如果接收到的指令是预期的指令，则停止超时处理
                    handler.removeCallbacksAndMessages(null);
                    //标记 写 结束
                    
                    connManager.writePending = false;

                    BtSDKLog.log("移除超时处理");


                }
            }
        }

    }

    public void onDataWrite(UUID serviceUUID, UUID charaUUID, byte[] value) {
        BtSDKLog.log("准备记录写数据痕迹 " + BtSDKUtil.bytesToHex(value));

        DeviceType type = connManager.getDeviceType();
        if (type == DeviceType.WRISTBAND) {
            // 消息推送不记录
            boolean isNeedWrite = true;
            // Commands 22 and 23 are not tracked, so no timer is armed and writePending is cleared
            // at once.
            if (BtSDKUtil.bytesToInt(value[2]) == 22 || BtSDKUtil.bytesToInt(value[2]) == 23) {
                isNeedWrite = false;
            }

            if (isNeedWrite) {
                // 保存当前写入的数据
                pendingData = value;

                // 获取 指令
                pendingCommand = BtSDKUtil.bytesToInt(value[2]);

                // Only the latest write keeps a timer; an earlier unanswered command is replaced,
                // not timed out.
                handler.removeCallbacksAndMessages(null);

                // 指令40需要等待6s才能收到反馈
                long time = (pendingCommand == 40) ? 6000 : 2000;
                // 发送数据之后超时无回复则进行超时处理
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 处理超时
                        handleTimeout();
                    }
                }, time);

            } else {
                BtSDKLog.log("消息推送，不记录写");
                
                connManager.writePending = false;


            }

        }


    }
}
