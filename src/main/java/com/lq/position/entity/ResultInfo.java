/*
 * Mutable holder pairing an AddressComponentInfo with a formatted_address string; the fields are
 * public as well as having accessors, so either route reads and writes the same values.
 */
package com.lq.position.entity;

public class ResultInfo {
    public AddressComponentInfo addressComponent;
    public String formatted_address;

    public AddressComponentInfo getAddressComponent() {
        return addressComponent;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setAddressComponent(AddressComponentInfo addressComponent) {
        this.addressComponent = addressComponent;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }
}
