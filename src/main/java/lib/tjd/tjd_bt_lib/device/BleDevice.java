/*
 * Holds one Bluetooth device's name, MAC, signal strength with the time it was last set, raw
 * advertising bytes and a name the user gives it. The name, MAC and bytes are fixed when the
 * device is built, while the signal strength, its time and the custom name can change later.
 */
package lib.tjd.tjd_bt_lib.device;

/**
 * 蓝牙设备：扫描到或已连接的设备（名称、MAC、信号强度、广播数据）
 */
public class BleDevice {
    private String name;
    private String mac;
    private int rssi;
    // 上一次更新信号强度的时间
    private long rssiUpdateTime;
    // 广播包原始数据（广播 + 扫描回应）
    private byte[] scanBytes;
    // 用户给设备起的名字
    private String customName;

    /**
     * The device is known only by name and MAC: rssi stays 0, scanBytes null, and rssiUpdateTime 0
     * until it is set.
     */
    public BleDevice(String name, String mac) {
        this(name, mac, 0, null);
    }

    public BleDevice(String name, String mac, int rssi, byte[] scanBytes) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.scanBytes = scanBytes;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getRssiUpdateTime() {
        return rssiUpdateTime;
    }

    public void setRssiUpdateTime(long rssiUpdateTime) {
        this.rssiUpdateTime = rssiUpdateTime;
    }

    /**
     * Returns the held array itself, so a caller that changes it changes this device's bytes.
     */
    public byte[] getScanBytes() {
        return scanBytes;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
