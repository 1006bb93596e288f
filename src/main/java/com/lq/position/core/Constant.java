package com.lq.position.core;

import com.lq.position.R;
import com.lq.position.utils.ByteUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 常量
 */
public class Constant {

    // 发给设备的固定指令帧（帧格式见 ByteUtils）：登录 0x01、获取公钥 0x03、获取绑定状态 0x05、绑定 0x04
    public static final byte[] CMD_LOGIN = ByteUtils.buildCommand(0x01);
    public static final byte[] CMD_GET_PUBLIC_KEY = ByteUtils.buildCommand(0x03);
    public static final byte[] CMD_GET_BIND_STATE = ByteUtils.buildCommand(0x05);
    // 绑定（不带结果）、绑定成功、绑定失败：同一指令，数据为服务器绑定结果
    public static final byte[] CMD_BIND_DEVICE = ByteUtils.buildCommand(0x04);
    public static final byte[] CMD_BIND_DEVICE_OK = ByteUtils.buildCommand(0x04, (byte) 1);
    public static final byte[] CMD_BIND_DEVICE_FAIL = ByteUtils.buildCommand(0x04, (byte) 0);

    /**
     * Device types: a device's deviceType is its index here (and in the icon lists below)
     */
    public static final List<String> DEVICE_TYPES = Collections.unmodifiableList(
            Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));

    /**
     * The icon of each device type, as picked in ModifyTagActivity and shown in the device list
     */
    public static final List<Integer> icons = Collections.unmodifiableList(Arrays.asList(
            R.mipmap.icon_device_0, R.mipmap.icon_device_1, R.mipmap.icon_device_2, R.mipmap.icon_device_3,
            R.mipmap.icon_device_4, R.mipmap.icon_device_5, R.mipmap.icon_device_6, R.mipmap.icon_device_7,
            R.mipmap.icon_device_8, R.mipmap.icon_device_9));

    /**
     * The map marker of each device type
     */
    public static final List<Integer> DEVICE_MARKER_ICONS = Collections.unmodifiableList(Arrays.asList(
            R.mipmap.icon_marker_0, R.mipmap.icon_marker_1, R.mipmap.icon_marker_2, R.mipmap.icon_marker_3,
            R.mipmap.icon_marker_4, R.mipmap.icon_marker_5, R.mipmap.icon_marker_6, R.mipmap.icon_marker_7,
            R.mipmap.icon_marker_8, R.mipmap.icon_marker_9));
}
