/*
 * Formats each byte as two uppercase hex digits; null or empty input returns a single space.
 */
package lib.tjd.tjd_bt_lib.utils;

public class BtLibUtil {
    /**
     * 字节数组转16进制字符串
     */
    public static String toHexString(byte... bytes) {
        if (bytes == null || bytes.length < 1) return " ";
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff keeps negative bytes positive, so (byte)0xFF gives "FF" and {0x0A,
        // (byte)0xFF} gives "0AFF".
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
