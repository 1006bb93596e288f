/*
 * Operation outcome; allResults returns all three values in declaration order.
 */
package lib.tjd.tjd_sdk_lib.enums;

public enum OperateResult {
    SUCCESS, TIMEOUT, FAILURE;

    public static OperateResult[] allResults() {
        return new OperateResult[]{SUCCESS, TIMEOUT, FAILURE};
    }
}
