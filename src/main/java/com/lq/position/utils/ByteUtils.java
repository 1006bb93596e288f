/*
 * Converts between bytes and hex text, reads big- and little-endian integers, and builds the
 * command frames sent to the device. Each build*Command method passes a command code and its
 * payload bytes to buildCommand, which writes the header and the length and leaves the trailing
 * byte at zero. Dates go as single bytes, with the year counted from 2000 and months starting at
 * 1.
 */
package com.lq.position.utils;

import java.util.Calendar;

import lib.tjd.tjd_sdk_lib.utils.BtSDKUtil;

/**
 * 字节工具：十六进制转换、字节序转换，以及发给设备的指令帧
 * <p>
 * 帧格式：0x55, 指令, 长度高位, 长度低位, 数据..., 1 个结尾字节；设备回复的指令为 指令|0x80
 */
public class ByteUtils {

    /**
     * 字节数组转十六进制字符串（小写，无分隔），null 返回 ""
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF turns a negative byte into 0..255, so (byte) 0x81 prints "81" and not a
            // sign-extended value.
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * 日志用：字节之间用空格分开，例如 "55 81 00 01 02 00"
     */
    public static String formatHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            // A space goes before every byte except the first, so there is no leading or trailing
            // space; an empty array gives "".
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * 十六进制字符串转字节数组（大小写均可）
     */
    public static byte[] hexToBytes(String hex) {
        // The length is rounded down, so an odd last digit is ignored: "55a" gives the single byte
        // 0x55.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed as a base-16 int and then cast, so values above 0x7F survive:
            // "ff" becomes (byte) -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * 2 字节大端转 short
     */
    public static short bytesToShort(byte[] bytes) {
        return (short) BtSDKUtil.bytesToInt(bytes);
    }

    /**
     * 4 字节大端转 int
     */
    public static int bytesToInt(byte[] bytes) {
        return BtSDKUtil.bytesToInt(bytes);
    }

    /**
     * 4 字节小端转无符号整数
     */
    public static long bytesToIntLittleEndian(byte[] bytes) {
        // Each byte is masked to 0..255 as a long before shifting, so the top byte cannot
        // sign-extend: {0x01, 0x00, 0x00, 0x80} gives 0x80000001, which is 2147483649.
        return (bytes[0] & 0xFFL) | ((bytes[1] & 0xFFL) << 8) | ((bytes[2] & 0xFFL) << 16) | ((bytes[3] & 0xFFL) << 24);
    }

    /**
     * 组一帧指令：0x55, cmd, 长度(大端 2 字节), payload, 结尾字节 0
     */
    public static byte[] buildCommand(int cmd, byte... payload) {
        // Five bytes surround the payload: the marker, cmd, two length bytes and the trailing
        // byte, which stays 0 from array creation.
        byte[] frame = new byte[payload.length + 5];
        frame[0] = 0x55;
        frame[1] = (byte) cmd;
        // The length is big-endian, so a 3-byte payload gives 00 03; only the low 16 bits of the
        // length are written.
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    /**
     * 同步时间：年(-2000) 月 日 时 分 秒
     */
    public static byte[] buildTimeSyncCommand() {
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; each field is cut to its low 8 bits by the
        // cast.
        return buildCommand(0x0B, (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND));
    }

    public static byte[] buildBatteryCommand() {
        // With no payload the frame is 55 0c 00 00 00.
        return buildCommand(0x0C);
    }

    public static byte[] buildTotalStepsCommand() {
        return buildCommand(0x0D);
    }

    /**
     * 某一天的步数历史：年(-2000) 月 日，回复带回同样的日期
     */
    public static byte[] buildStepHistoryCommand(int year, int month, int day) {
        // Each date part, including year - 2000, is cut to its low 8 bits by the byte cast.
        return buildCommand(0x0E, (byte) (year - 2000), (byte) month, (byte) day);
    }

    /**
     * 某一天的睡眠历史：年(-2000) 月 日，回复带回同样的日期
     */
    public static byte[] buildSleepHistoryCommand(int year, int month, int day) {
        return buildCommand(0x0F, (byte) (year - 2000), (byte) month, (byte) day);
    }
}
