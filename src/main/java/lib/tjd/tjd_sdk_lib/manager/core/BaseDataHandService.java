/*
 * Base for data parsers: shouldHandle claims a packet by device type, service and characteristic
 * (none by default), and parseData turns it into a BtData.
 */
package lib.tjd.tjd_sdk_lib.manager.core;

import java.util.UUID;

import lib.tjd.tjd_sdk_lib.enums.DeviceType;
import lib.tjd.tjd_sdk_lib.utils.BtData;

public abstract class BaseDataHandService<T extends BtData> {

    // 判断是否当前service处理的数据，默认不处理
    public boolean shouldHandle( DeviceType workType, UUID serviceUuid, UUID charUuid, byte[] data) {
        return false;
    }

    // 解析数据
    public abstract T parseData(UUID serviceUuid, UUID charUuid, byte[] data);
}
