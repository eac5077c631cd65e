/*
 * Binder callback channel through which the service reports call state, call audio, phone status
 * from the AG and HFP connection changes to a client. The client implements Stub and hands its
 * binder to the service. The service wraps that binder with asInterface and calls the Proxy
 * methods, which flatten the arguments into a Parcel and send them one-way. Stub.onTransact maps
 * each transaction code back to a method and reads the arguments in the order the proxy wrote
 * them, so any signature change needs matching edits on both sides and in the code table.
 */
package com.fenrinor.commonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback interface for call state, call audio, phone status and HFP connection events.
 * Every call is one-way.
 */
public interface IBtHfpCallback extends IInterface {

    void onPhoneCallStateChange(SVCallInfo callinfo) throws RemoteException;

    void onPhoneCallAudioStatusChanged(String address, int msgType) throws RemoteException;

    /**
     * phone status from the AG: service, signal, roaming, battery, operator, subscriber and
     * manufacturer
     */
    void onHfpDeviceAGEvent(String address, int hfpSv, int signal, int roam, int batt, String oper, String subscriberInfo, String manufacturer) throws RemoteException;

    void onHfpDeviceConnectedStatusChange(String address, int status) throws RemoteException;

    void onHfpClientConnectedStatusChange(boolean isExistConnectedStatus) throws RemoteException;

    abstract class Stub extends Binder implements IBtHfpCallback {
        private static final String DESCRIPTOR = "com.fenrinor.commonlib.IBtHfpCallback";
        /**
         * Codes are positional and shared by proxy and stub.
         */
        static final int TRANSACTION_onPhoneCallStateChange = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's index, so inserting a method
         * shifts every later code and both ends must be rebuilt together.
         */
        static final int TRANSACTION_onPhoneCallAudioStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onHfpDeviceAGEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onHfpDeviceConnectedStatusChange = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onHfpClientConnectedStatusChange = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it and same-process callers reach it directly.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * A null binder yields null. A binder from this process returns the Stub itself, so
         * callbacks run directly on the caller's thread without parceling; any other binder gets a
         * Proxy.
         */
        public static IBtHfpCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBtHfpCallback))) {
                return ((IBtHfpCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the framework's descriptor query; this is the only case here that
                    // writes to reply.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPhoneCallStateChange:
                {
                    // Throws unless the parcel starts with the token written by this interface's
                    // writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag delivers null, a nonzero flag means an SVCallInfo follows.
                    SVCallInfo callinfo = null;
                    if (0 != data.readInt()) {
                        // The SVCallInfo fields are read straight from the same parcel, so the
                        // call info's own read and write order must agree.
                        callinfo = SVCallInfo.CREATOR.createFromParcel(data);
                    }
                    this.onPhoneCallStateChange(callinfo);
                    // Returns true with nothing written to reply, because each proxy method sends
                    // its call one-way with a null reply parcel.
                    return true;
                }
                case TRANSACTION_onPhoneCallAudioStatusChanged:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String address = data.readString();
                    int msgType = data.readInt();
                    this.onPhoneCallAudioStatusChanged(address, msgType);
                    return true;
                }
                case TRANSACTION_onHfpDeviceAGEvent:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads follow the proxy's order: the address, four ints, three strings.
                    String address = data.readString();
                    int hfpSv = data.readInt();
                    int signal = data.readInt();
                    int roam = data.readInt();
                    int batt = data.readInt();
                    String oper = data.readString();
                    String subscriberInfo = data.readString();
                    String manufacturer = data.readString();
                    this.onHfpDeviceAGEvent(address, hfpSv, signal, roam, batt, oper, subscriberInfo, manufacturer);
                    return true;
                }
                case TRANSACTION_onHfpDeviceConnectedStatusChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String address = data.readString();
                    int status = data.readInt();
                    this.onHfpDeviceConnectedStatusChange(address, status);
                    return true;
                }
                case TRANSACTION_onHfpClientConnectedStatusChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean arrives as an int: the proxy sends 1 or 0, and any nonzero value
                    // reads as true.
                    boolean connected = (0 != data.readInt());
                    this.onHfpClientConnectedStatusChange(connected);
                    return true;
                }
                default:
                {
                    // Codes outside the table go to Binder, which returns false for codes it does
                    // not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IBtHfpCallback
        {
            /**
             * The binder of the client's Stub, called from the service side.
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
            public void onPhoneCallStateChange(SVCallInfo callinfo) throws RemoteException {
                // Only a request parcel is needed, since one-way calls get no reply.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != callinfo) {
                        // The 1 marker tells the stub that an SVCallInfo follows; a null call info
                        // is sent as a lone 0.
                        data.writeInt(1);
                        callinfo.writeToParcel(data, 0);
                    }else{
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns once the transaction is queued, without waiting for the
                    // client to handle it. A RemoteException can still surface if the client's
                    // process is gone.
                    mRemote.transact(TRANSACTION_onPhoneCallStateChange, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the pooled parcel is returned even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onPhoneCallAudioStatusChanged(String address, int msgType) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(address);
                    data.writeInt(msgType);
                    mRemote.transact(TRANSACTION_onPhoneCallAudioStatusChanged, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onHfpDeviceAGEvent(String address, int hfpSv, int signal, int roam, int batt, String oper, String subscriberInfo, String manufacturer) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order is the address, then four ints, then three strings, which is
                    // the read order in onTransact. Swapping two ints would not fail, only
                    // misreport their values.
                    data.writeString(address);
                    data.writeInt(hfpSv);
                    data.writeInt(signal);
                    data.writeInt(roam);
                    data.writeInt(batt);
                    data.writeString(oper);
                    data.writeString(subscriberInfo);
                    data.writeString(manufacturer);
                    mRemote.transact(TRANSACTION_onHfpDeviceAGEvent, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onHfpDeviceConnectedStatusChange(String address, int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(address);
                    data.writeInt(status);
                    mRemote.transact(TRANSACTION_onHfpDeviceConnectedStatusChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onHfpClientConnectedStatusChange(boolean isExistConnectedStatus) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as 1 or 0 to match the int read in onTransact.
                    data.writeInt((isExistConnectedStatus ? 1 : 0));
                    mRemote.transact(TRANSACTION_onHfpClientConnectedStatusChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
