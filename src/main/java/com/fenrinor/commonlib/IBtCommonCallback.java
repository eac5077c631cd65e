/*
 * Declares a Binder callback for general Bluetooth events: power state changes, the current master
 * device, pairing status per address, devices found or lost during a scan, and scan status. Stub
 * receives a transaction code and a Parcel and dispatches to the matching method, while Proxy is
 * used by the sending process to write the same arguments under that code. Device arguments are
 * written as an int presence flag followed by the SVDevice body, so a null device crosses the
 * boundary as null. Both sides depend on sharing the same code numbering and field order, and
 * every call is sent one-way.
 */
package com.fenrinor.commonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBtCommonCallback extends IInterface {

    void onBluetoothPowerStateChanged(int newState) throws RemoteException;

    void onMasterDeviceChange(SVDevice device) throws RemoteException;

    /**
     * when status is change
     * @param address , address of the device that changed
     * @param newStatus , new Status
     */
    void onDevicesPairStatusChange(String address, int newStatus) throws RemoteException;

    /**
     * when device is disappeared
     * @param device
     */
    void onScanDevicesDisappeared(SVDevice device) throws RemoteException;

    /**
     * when device is found
     * @param device
     */
    void onScanDevicesFound(SVDevice device) throws RemoteException;

    void onScanStausChange(int status) throws RemoteException;

    abstract class Stub extends Binder implements IBtCommonCallback{
        private static final String DESCRIPTOR = "com.fenrinor.commonlib.IBtCommonCallback";
        /**
         * The six codes run from FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 5 in
         * declaration order; adding a method anywhere other than the end shifts these numbers and
         * desynchronises senders and receivers.
         */
        static final int TRANSACTION_onBluetoothPowerStateChanged = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onMasterDeviceChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDevicesPairStatusChange = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onScanDevicesDisappeared = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onScanDevicesFound = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onScanStausChange = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * A null binder gives null; a binder in the same process returns its own Stub so calls are
         * direct; any other binder is wrapped in a Proxy that marshals calls.
         */
        public static IBtCommonCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBtCommonCallback))) {
                return ((IBtCommonCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads its arguments in the same order Proxy wrote them and then calls the
         * implementation on the Binder thread that received the transaction; unknown codes are
         * passed to Binder, which handles standard codes and otherwise returns false.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the framework's interface query with the descriptor string, which is
                    // how a remote side checks which interface this binder speaks.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onBluetoothPowerStateChanged:
                {
                    // enforceInterface consumes the token Proxy wrote first and throws if it is
                    // not this descriptor, so the reads that follow start at the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    int newState = data.readInt();
                    this.onBluetoothPowerStateChanged(newState);
                    return true;
                }
                case TRANSACTION_onMasterDeviceChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    SVDevice dev = null;
                    // Reads the presence flag written by Proxy: 0 leaves dev null, anything else
                    // rebuilds an SVDevice from the bytes that follow, so a missing device never
                    // misaligns later reads.
                    if (0 != data.readInt()) {
                        dev = SVDevice.CREATOR.createFromParcel(data);
                    }
                    this.onMasterDeviceChange(dev);
                    return true;
                }
                case TRANSACTION_onDevicesPairStatusChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Address and status are read as a string then an int, mirroring
                    // onDevicesPairStatusChange in Proxy; swapping either order here or there
                    // would corrupt both values.
                    String address = data.readString();
                    int status = data.readInt();
                    this.onDevicesPairStatusChange(address, status);
                    return true;
                }
                case TRANSACTION_onScanDevicesDisappeared:
                {
                    data.enforceInterface(DESCRIPTOR);
                    SVDevice dev = null;
                    if (0 != data.readInt()) {
                        dev = SVDevice.CREATOR.createFromParcel(data);
                    }
                    this.onScanDevicesDisappeared(dev);
                    return true;
                }
                case TRANSACTION_onScanDevicesFound:
                {
                    data.enforceInterface(DESCRIPTOR);
                    SVDevice dev = null;
                    if (0 != data.readInt()) {
                        dev = SVDevice.CREATOR.createFromParcel(data);
                    }
                    this.onScanDevicesFound(dev);
                    return true;
                }
                case TRANSACTION_onScanStausChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int newStatus = data.readInt();
                    this.onScanStausChange(newStatus);
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sending-side implementation that holds the remote binder and turns every callback into a
         * one-way transaction.
         */
        private static class Proxy implements IBtCommonCallback
        {
            /**
             * Binder of the receiving process; asBinder hands it back so the same proxy can be
             * passed on or compared.
             */
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            public IBinder asBinder() {
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void onBluetoothPowerStateChanged(int newState) throws RemoteException {
                // Each call obtains a pooled Parcel and recycles it in finally, so the Parcel
                // returns to the pool even when transact throws RemoteException.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(newState);
                    // One-way transact returns as soon as the data is queued, with no reply
                    // Parcel; a dead remote can still surface as RemoteException here.
                    mRemote.transact(TRANSACTION_onBluetoothPowerStateChanged, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onMasterDeviceChange(SVDevice device) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the device fields, or a lone 0 for null, which is
                    // exactly what the Stub's presence check expects.
                    if (null != device) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    }else{
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onMasterDeviceChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }


            @Override
            public void onDevicesPairStatusChange(String address, int newStatus) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(address);
                    data.writeInt(newStatus);
                    mRemote.transact(TRANSACTION_onDevicesPairStatusChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onScanDevicesDisappeared(SVDevice device) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != device) {
                        data.writeInt(1);
                        // Flags value 0 asks SVDevice for plain serialization with no return-value
                        // or special write flags.
                        device.writeToParcel(data, 0);
                    }else{
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onScanDevicesDisappeared, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onScanDevicesFound(SVDevice device) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != device) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    }else{
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onScanDevicesFound, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onScanStausChange(int newStatus) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The status int is forwarded unchanged; the Stub does no range check, so both
                    // sides must agree on its meaning.
                    data.writeInt(newStatus);
                    mRemote.transact(TRANSACTION_onScanStausChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
