/*
 * Plain holder grouping a GATT service, characteristic and descriptor UUID; the fields are public
 * and each getter only returns one.
 */
package lib.tjd.tjd_sdk_lib.manager.extend.serviceChara;

import java.util.UUID;

public class Service_Chara {
    public UUID serviceUuid;
    public UUID charaUuid;
    public UUID descriptorUuid;

    public UUID getDescriptorUuid() {
        return descriptorUuid;
    }

    public UUID getCharaUuid() {
        return charaUuid;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

}
