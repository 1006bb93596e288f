package com.lq.position.entity;

/**
 * The parts of an address in Tianditu's reverse-geocoding reply (result.addressComponent).
 */
public class AddressComponentInfo {
    public String nation;
    public String province;
    public String city;
    public String county;
    public String road;
    public String address;
    public String poi;
}
