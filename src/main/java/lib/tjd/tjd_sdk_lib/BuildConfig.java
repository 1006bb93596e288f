package lib.tjd.tjd_sdk_lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
