/*
 * Sends wristband commands through the BtManager singleton and refuses them when not connected or
 * busy. CommandListSender replays a list, one command per 100 ms, on a Handler. The sender and
 * sendCommand share the static sendIndex and sending fields.
 */
package lib.tjd.tjd_sdk_lib.manager.command;

import android.os.Handler;
import android.util.Log;

import java.util.List;

import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_sdk_lib.log.BtSDKLog;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.utils.BtSDKUtil;

/**
 * 手环命令指令管理类
 */
public class WristbandCommandManager {



    /**
     * Shared with CommandListSender, which clears sending and resets sendIndex to 0 after
     * the last command.
     */
    public static boolean sending;
    /**
     * Index of the next list command; the list sender advances it on each run.
     */
    public static int sendIndex;


    /**
     * 发送命令
     */
    public static CommandSendResult sendCommand(byte[] command) {
        final BtManager btManager = BtManager.getInstance();
        BtSDKLog.log("即将要发送的数据:" + BtSDKUtil.bytesToHex(command));
        Log.e("SearchActivity", "WristbandCommandManager---intelSend即将要发送的数据:" + BtSDKUtil.bytesToHex(command));
        // Checks run in order (connection, then busy, then null), so a null command while
        // disconnected returns NOT_CONNECTED.
        if (btManager.getConnState() != BleConnState.CONNECTED) {
            BtSDKLog.log("未连接");
            return CommandSendResult.NOT_CONNECTED;
        }
        if (btManager.isBusy()) {
            BtSDKLog.log("正在交互，请等待");
            Log.e("SearchActivity", "WristbandCommandManager---intelSend正在交互，请等待");
            return CommandSendResult.PLS_WAIT;
        }
        if (command == null) return CommandSendResult.NOT_FOUND;
        BtManager.getInstance().sendData(command);
        return CommandSendResult.SUCCESSFUL;
    }


    /**
     * 每隔100ms依次发送列表中的命令
     */
    static class CommandListSender implements Runnable {
        public Handler handler;
        public List commands;
        public int count;

        @Override
        public void run() {
            // count must not exceed commands.size(). With count 3, runs send indices 0, 1 and 2,
            // and the third run resets the index to 0. The index advances whatever sendCommand
            // returns, so a refused command is skipped.
            WristbandCommandManager.sendCommand((byte[]) commands.get(WristbandCommandManager.sendIndex));
            if (++WristbandCommandManager.sendIndex >= count) {
                WristbandCommandManager.sending = false;
                // Passing null removes every pending callback and message on this handler, not
                // only this runnable.
                handler.removeCallbacksAndMessages(null);
                WristbandCommandManager.sendIndex = 0;
                return;
            }
            handler.postDelayed(this, 100);
        }
    }
}
