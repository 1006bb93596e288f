/*
 * Static holder for the application Context; it stays null until setAppContext or a direct
 * assignment sets it.
 */
package lib.tjd.tjd_sdk_lib.manager;

import android.content.Context;

/**
 * 保存应用Context
 */
public final class BtSDK {

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        BtSDK.appContext = appContext;
    }


}
