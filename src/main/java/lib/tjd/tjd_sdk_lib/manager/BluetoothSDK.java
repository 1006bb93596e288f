/*
 * Final class with no members, so it holds no state or behavior.
 */
package lib.tjd.tjd_sdk_lib.manager;

public final class BluetoothSDK {
}
