package com.lq.position.entity;

/**
 * The parts of an address in Tianditu's reverse-geocoding reply (result.addressComponent). The app
 * reads only the formatted address, so none of the parts is kept.
 */
public class AddressComponentInfo {
}
