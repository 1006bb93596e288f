package lib.tjd.tjd_sdk_lib.manager.command;

import android.os.Handler;

import java.util.List;

/**
 * 每隔100ms依次发送列表中的命令
 */
class WristbandCommandManager$1 implements Runnable {
    public Handler handler;
    public List commands;
    public int count;

    @Override
    public void run() {
        WristbandCommandManager.sendCommand((byte[]) commands.get(WristbandCommandManager.sendIndex));
        // With count 3, indices 0, 1 and 2 go out 100 ms apart, then the state resets.
        if (++WristbandCommandManager.sendIndex >= count) {
            WristbandCommandManager.sending = false;
            // Null removes everything posted on this handler, not just this runnable.
            handler.removeCallbacksAndMessages(null);
            WristbandCommandManager.sendIndex = 0;
            return;
        }
        handler.postDelayed(this, 100);
    }
}
