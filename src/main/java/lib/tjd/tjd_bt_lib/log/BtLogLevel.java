/*
 * Selects which android.util.Log method BtLog uses; allLevels returns all five in declaration
 * order.
 */
package lib.tjd.tjd_bt_lib.log;

/**
 * 日志输出级别枚举
 */
public enum BtLogLevel {
    LEVEL_Verbose, LEVEL_Debug, LEVEL_Info, LEVEL_Warn, LEVEL_Error;
    public static BtLogLevel[] allLevels() {
        return new BtLogLevel[]{LEVEL_Verbose, LEVEL_Debug, LEVEL_Info, LEVEL_Warn, LEVEL_Error};
    }
}
