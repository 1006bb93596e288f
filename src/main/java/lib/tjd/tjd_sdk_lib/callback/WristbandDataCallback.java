/*
 * Receives raw bytes through onData and supplies a string key.
 */
package lib.tjd.tjd_sdk_lib.callback;

public interface WristbandDataCallback {
    /**
     * 接收到数据
     */
    void onData(byte[] data);

    /**
     * 获取键值
     */
    String getKey();
}
