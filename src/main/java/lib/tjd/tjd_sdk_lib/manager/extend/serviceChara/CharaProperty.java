/*
 * Empty public class with no fields or methods, carrying no state.
 */
package lib.tjd.tjd_sdk_lib.manager.extend.serviceChara;

public class CharaProperty   {
}
