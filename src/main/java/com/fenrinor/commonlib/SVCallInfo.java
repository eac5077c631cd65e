/*
 * Holds the details of one call (device address, UUID, id, number, state and creation time in
 * milliseconds) and can be written to and rebuilt from a Parcel, so it can be passed across
 * Binder. writeToParcel and the Parcel constructor write and read the six fields in the same
 * order, and that order is the wire format between the two sides.
 */
package com.fenrinor.commonlib;

import android.os.Parcel;
import android.os.Parcelable;

public class SVCallInfo implements Parcelable {



    /**
     * Assigns all six fields directly; null strings are stored as given, overriding the
     * empty-string defaults.
     */
    public SVCallInfo(String mAddress, String mUUID, int mId, String mNumber, int mState, long mCreationElapsedMilli) {
        this.mAddress = mAddress;
        this.mUUID = mUUID;
        this.mId = mId;
        this.mNumber = mNumber;
        this.mState = mState;
        this.mCreationElapsedMilli = mCreationElapsedMilli;
    }

    /**
     * Reads strings, ints and the long in exactly the order writeToParcel writes them (address,
     * UUID, id, number, state, creation time); changing either side alone shifts every later
     * field.
     */
    protected SVCallInfo(Parcel in) {
        mAddress = in.readString();
        mUUID = in.readString();
        mId = in.readInt();
        mNumber = in.readString();
        mState = in.readInt();
        mCreationElapsedMilli = in.readLong();
    }
    /**
     * Field initializers run before any constructor body even though they appear below the
     * constructors, so the empty defaults are overwritten by constructor arguments or Parcel
     * values.
     */
    private String mAddress = "";
    private String mUUID = "" ;
    private int mId ;
    private String mNumber = "";
    private int mState;
    private long mCreationElapsedMilli;

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmUUID() {
        return mUUID;
    }

    public void setmUUID(String mUUID) {
        this.mUUID = mUUID;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmNumber() {
        return mNumber;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    public int getmState() {
        return mState;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }

    public long getmCreationElapsedMilli() {
        return mCreationElapsedMilli;
    }

    public void setmCreationElapsedMilli(long mCreationElapsedMilli) {
        this.mCreationElapsedMilli = mCreationElapsedMilli;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mAddress);
        parcel.writeString(this.mUUID);
        parcel.writeInt(this.mId);
        parcel.writeString(this.mNumber);
        parcel.writeInt(this.mState);
        parcel.writeLong(this.mCreationElapsedMilli);
    }

    public static final Creator<SVCallInfo> CREATOR = new Creator<SVCallInfo>() {
        @Override
        public SVCallInfo createFromParcel(Parcel in) {
            return new SVCallInfo(in);
        }

        @Override
        public SVCallInfo[] newArray(int size) {
            return new SVCallInfo[size];
        }
    };



}
