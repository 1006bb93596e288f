/*
 * Static logger that writes to android.util.Log. log joins tagPrefix and tag with a space and
 * passes the result to print. print can prepend the caller's class, method and line, then picks
 * the Log method from level. Every setting is a public static field. enabled starts true, so
 * messages are written unless it is turned off.
 */
package lib.tjd.tjd_sdk_lib.log;

import android.util.Log;

public class BtSDKLog {

    /**
     * log标签前缀
     */
    public static String tagPrefix = "___BT_SDK___";
    /**
     * log标签
     */
    public static String tag = "Bt";
    /**
     * log级别,默认Error(优先级)
     */
    public static BtSDKLogLevel level = BtSDKLogLevel.LEVEL_Error;
    /**
     * 是否开启开关
     */
    public static boolean enabled = true;
    /**
     * 是否显示调用位置
     */
    public static boolean showLocation = true;

    public static String formatLocation(StackTraceElement element) {
        String className = element.getClassName();
        // Strips the package from the class name: "x.y.Bar" gives index 4 and "Bar", while a
        // dotless name gives 0 and is kept whole.
        int classIndex = className.lastIndexOf(".") + 1;
        return String.format("%s.%s(L:%d)", className.substring(classIndex),
                element.getMethodName(), element.getLineNumber());
    }

    /**
     * 调用log()的位置（跳过getStackTrace、本方法、print和log）
     */
    public static StackTraceElement callerElement() {
        // The depth is fixed, so the caller of log is reported only when print is reached through
        // log; calling print directly shifts it one frame outward.
        return Thread.currentThread().getStackTrace()[5];
    }

    public static void log(String msg) {
        if (!enabled) return;
        String pTag = tagPrefix + " " + tag;
        print(pTag, msg);
    }

    public static void print(String tag, String msg) {
        if (!enabled) return;
        if (showLocation) msg = "[" + formatLocation(callerElement()) + "]：" + msg;
        // level only chooses the Log method for every message and never suppresses one.
        switch (level) {
            case LEVEL_Verbose:
                Log.v(tag, msg);
                break;
            case LEVEL_Debug:
                Log.d(tag, msg);
                break;
            case LEVEL_Info:
                Log.i(tag, msg);
                break;
            case LEVEL_Warn:
                Log.w(tag, msg);
                break;
            case LEVEL_Error:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }
}
