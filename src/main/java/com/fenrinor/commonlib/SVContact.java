/*
 * Phonebook contact that carries a name and a number across Binder. writeToParcel writes the two
 * strings and the Parcel constructor reads them back in the same order; the stubs reach that
 * constructor through CREATOR.
 */
package com.fenrinor.commonlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable phonebook contact. The field layout is positional: name, number.
 */
public class SVContact implements Parcelable {

    private String name = "";
    private String number = "";

    /**
     * Stores the arguments as given, so a null name or number replaces the empty default.
     */
    public SVContact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected SVContact(Parcel in) {
        // A string written as null is read back as null, so getName and getNumber can return null
        // after unparceling.
        name = in.readString();
        number = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.number);
    }

    /**
     * The callback stubs pass this factory to createFromParcel and createTypedArrayList; newArray
     * sizes arrays for typed array reads.
     */
    public static final Creator<SVContact> CREATOR = new Creator<SVContact>() {
        @Override
        public SVContact createFromParcel(Parcel in) {
            return new SVContact(in);
        }

        @Override
        public SVContact[] newArray(int size) {
            return new SVContact[size];
        }
    };
}
