/*
 * Declares no methods, so implementing it adds no obligations.
 */
package lib.tjd.tjd_sdk_lib.callback;

public interface DataSyncCallback {
}
