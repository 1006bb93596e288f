/*
 * Pairs a BleDevice with a checked flag and is Parcelable. Only isChecked1 is written and read, as
 * one byte, so an item rebuilt from a parcel has a null scanResult until setScanResult is called.
 */
package com.lq.position.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lib.tjd.tjd_bt_lib.device.BleDevice;

public class SearchItem implements Parcelable {
    private boolean isChecked1;
    private BleDevice  scanResult;

    public SearchItem() {
    }
    public SearchItem(Parcel parcel) {
        isChecked1 = parcel.readByte() != 0;

    }
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel parcel) {
            return new SearchItem(parcel);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };


    public BleDevice getScanResult() {
        return scanResult;
    }

    public boolean isChecked1() {
        return isChecked1;
    }

    public void setChecked1(boolean isChecked1) {
        this.isChecked1 = isChecked1;
    }

    public void setScanResult(BleDevice scanResult) {
        this.scanResult = scanResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0; the Parcel constructor reads it back and treats any nonzero byte as true.
        dest.writeByte((byte) (isChecked1 ? 1 : 0));

    }
}
