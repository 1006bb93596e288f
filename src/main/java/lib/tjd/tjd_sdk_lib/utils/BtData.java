/*
 * Empty class that only declares Serializable and has no fields or methods.
 */
package lib.tjd.tjd_sdk_lib.utils;

import java.io.Serializable;

public class BtData implements Serializable {
}
