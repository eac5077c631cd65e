/*
 * Carries a device's name and address across a Binder as a Parcelable. writeToParcel puts the two
 * strings in a fixed order, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.fenrinor.commonlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable remote device. The field layout is positional: name, address.
 */
public class SVDevice implements Parcelable {

    private String name = "";
    private String address = "";

    /**
     * Both values are stored as given, so a null replaces the empty default. writeString and
     * readString carry null through the Parcel unchanged.
     */
    public SVDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected SVDevice(Parcel in) {
        name = in.readString();
        address = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.address);
    }

    public static final Creator<SVDevice> CREATOR = new Creator<SVDevice>() {
        @Override
        public SVDevice createFromParcel(Parcel in) {
            return new SVDevice(in);
        }

        @Override
        public SVDevice[] newArray(int size) {
            return new SVDevice[size];
        }
    };
}
