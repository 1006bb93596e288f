package com.lq.position.core;

import com.lq.position.utils.ByteUtils;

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
}
