/*
 * Static helpers for hex logging, big-endian byte-to-int conversion, adapter state and MAC address
 * format checks.
 */
package lib.tjd.tjd_sdk_lib.utils;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

public class BtSDKUtil {

    public static String bytesToHex(byte... bytes) {
        if (bytes == null || bytes.length < 1) {
            // Null or empty input gives a single space rather than an empty result.
            return " ";
        }
        StringBuilder builder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 255 prints negative bytes as two upper-case digits, so -1 gives FF.
            builder.append(String.format("%02X", aByte & 255));
        }
        return builder.toString();
    }

    public static int bytesToInt(byte... bytes) {

        int result = 0;
        int length = bytes.length;
        for (int i = 0; i < length; i++) {

            int b = bytes[i] & 0xff;
            // Big-endian: the first byte is most significant, so 0x01, 0x02 gives 258.
            int shift = (length - i - 1) * 8;

            result |= b << shift;
        }
        return result;
    }


    public static boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }


    public static boolean isValidMacAddress(String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            return false;
        }
        // 蓝牙MAC地址规范：6个字节，每个字节2个十六进制字符，用冒号分隔
        // 例如：12:34:56:78:9A:BC
        String REGEX_MAC = "^[A-F0-9]{2}(:[A-F0-9]{2}){5}$";

        // Only upper-case hex digits match, so a lower-case address is rejected.
        return macAddress.matches(REGEX_MAC);
    }
}
