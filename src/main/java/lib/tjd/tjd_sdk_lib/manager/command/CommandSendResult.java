/*
 * Outcomes of a send; sendCommand returns NOT_CONNECTED, PLS_WAIT, NOT_FOUND or SUCCESSFUL from
 * these six.
 */
package lib.tjd.tjd_sdk_lib.manager.command;

/**
 * 命令发送结果枚举
 */
public enum CommandSendResult {
    NOT_CONNECTED,
    SUCCESSFUL,
    NOT_FOUND,
    PLS_WAIT,
    FAILURE,
    NOT_SUPPORT;

    public static CommandSendResult[] allResults() {
        return new CommandSendResult[]{NOT_CONNECTED, SUCCESSFUL, NOT_FOUND, PLS_WAIT, FAILURE, NOT_SUPPORT};    }
}
