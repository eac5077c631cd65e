/*
 * Carries one text message across a Binder as a Parcelable. The four strings are written in the
 * order address, handle, number, text, and CREATOR calls the Parcel constructor to read them back.
 * Nothing is checked or copied, and the getters return what was stored.
 */
package com.fenrinor.commonlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable text message. The field layout is positional: address of the phone, handle, number,
 * text.
 */
public class SVMessage implements Parcelable {

    private String address = "";
    private String handle = "";
    private String number = "";
    private String text = "";

    /**
     * Arguments are stored as given, including null, which replaces the empty default; writeString
     * and readString carry null through unchanged.
     */
    public SVMessage(String address, String handle, String number, String text) {
        this.address = address;
        this.handle = handle;
        this.number = number;
        this.text = text;
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected SVMessage(Parcel in) {
        address = in.readString();
        handle = in.readString();
        number = in.readString();
        text = in.readString();
    }

    public String getAddress() {
        return address;
    }

    public String getHandle() {
        return handle;
    }

    public String getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new field must be appended here and read at the same position in the Parcel
        // constructor, or every field after it is read shifted into the wrong member.
        parcel.writeString(this.address);
        parcel.writeString(this.handle);
        parcel.writeString(this.number);
        parcel.writeString(this.text);
    }

    public static final Creator<SVMessage> CREATOR = new Creator<SVMessage>() {
        @Override
        public SVMessage createFromParcel(Parcel in) {
            return new SVMessage(in);
        }

        @Override
        public SVMessage[] newArray(int size) {
            return new SVMessage[size];
        }
    };
}
