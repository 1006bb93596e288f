/*
 * Selects which android.util.Log method BtSDKLog uses; allLevels returns all five in declaration
 * order.
 */
package lib.tjd.tjd_sdk_lib.log;

/**
 * 日志输出级别枚举
 */
public enum BtSDKLogLevel {
    LEVEL_Verbose, LEVEL_Debug, LEVEL_Info, LEVEL_Warn, LEVEL_Error;
    public static BtSDKLogLevel[] allLevels() {
        return new BtSDKLogLevel[]{LEVEL_Verbose, LEVEL_Debug, LEVEL_Info, LEVEL_Warn, LEVEL_Error};
    }
}
