package lib.tjd.tjd_sdk_lib.callback;

/**
 * 调试回调
 */
public interface BtDebugCallback {
    /**
     * 接收到数据
     */
    void onDebugData(byte[] data);
}
