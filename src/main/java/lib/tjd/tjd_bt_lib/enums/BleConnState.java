/*
 * Connection states of a Bluetooth link; allStates returns a new array of all five in declaration
 * order.
 */
package lib.tjd.tjd_bt_lib.enums;

/**
 * 连接状态
 */
public enum BleConnState {
    CONNECTING,// 连接中
    CONNECTED,//已连接
    HANDDISCONN,//手动断开连接
    CONNEXCEPTION,//连接异常断开
    PHONEBLEANR;//手机蓝牙功能关闭

    public static BleConnState[] allStates() {
        return new BleConnState[]{CONNECTING, CONNECTED, HANDDISCONN, CONNEXCEPTION, PHONEBLEANR};
    }
}
