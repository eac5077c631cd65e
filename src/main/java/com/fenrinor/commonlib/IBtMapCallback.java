/*
 * Declares a Binder callback for message-access events: whether the MAP client is connected, a
 * device address with its new connection status, and an incoming SVMessage. Stub decodes each
 * transaction by code and calls the implementation, and Proxy encodes the same calls in the
 * sending process. The message is sent as an int presence flag and then its Parcelable body, so
 * null is carried across. All calls are one-way, and both sides must share codes and field order.
 */
package com.fenrinor.commonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBtMapCallback extends IInterface {

    void onMapClientConnectedStatus(boolean connect) throws RemoteException;

    void onMapDeviceConnectedStatusChange(String address, int status) throws RemoteException;

    void onMessageReceive(SVMessage sms) throws RemoteException;

    abstract class Stub extends Binder implements IBtMapCallback{
        private static final String DESCRIPTOR = "com.fenrinor.commonlib.IBtMapCallback";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, so onMessageReceive is
         * FIRST_CALL_TRANSACTION + 2; reordering methods would change them.
         */
        static final int TRANSACTION_onMapClientConnectedStatus = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onMapDeviceConnectedStatusChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onMessageReceive = IBinder.FIRST_CALL_TRANSACTION + 2;
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Null binder gives null; a same-process Stub is returned directly; anything else is
         * wrapped in a Proxy that parcels each call.
         */
        public static IBtMapCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBtMapCallback))) {
                return ((IBtMapCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads arguments for each code in the order Proxy writes them; unknown codes go to
         * Binder's default, which returns false for codes it does not handle.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMapClientConnectedStatus:
                {
                    // Throws if the leading interface token is not this descriptor, and consumes
                    // it so the argument reads begin at the right position.
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int decodes to true; Proxy sends 1 for true and 0 for false.
                    boolean connect = (0 != data.readInt());
                    this.onMapClientConnectedStatus(connect);
                    return true;
                }
                case TRANSACTION_onMapDeviceConnectedStatusChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String address = data.readString();
                    int status = data.readInt();
                    this.onMapDeviceConnectedStatusChange(address, status);
                    return true;
                }
                case TRANSACTION_onMessageReceive:
                {
                    data.enforceInterface(DESCRIPTOR);
                    SVMessage sms = null;
                    // A 0 flag means the sender passed null; otherwise SVMessage.CREATOR reads the
                    // message fields that follow the flag.
                    if (0 != data.readInt()) {
                        sms = SVMessage.CREATOR.createFromParcel(data);
                    }
                    this.onMessageReceive(sms);
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IBtMapCallback
        {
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
            /**
             * Parcels the boolean as 1 or 0 and sends it one-way, so this returns without waiting
             * for the receiver and sees no exception the receiver throws.
             */
            public  void onMapClientConnectedStatus(boolean connect) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt((connect ? 1 : 0));
                    mRemote.transact(TRANSACTION_onMapClientConnectedStatus, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onMapDeviceConnectedStatusChange(String address, int status) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(address);
                    data.writeInt(status);
                    mRemote.transact(TRANSACTION_onMapDeviceConnectedStatusChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onMessageReceive(SVMessage sms) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag must precede the message body because the Stub reads the
                    // flag first to decide whether to build an SVMessage at all.
                    if (null != sms) {
                        data.writeInt(1);
                        sms.writeToParcel(data, 0);
                    }else{
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onMessageReceive, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the pooled Parcel whether or not transact
                    // threw.
                    data.recycle();
                }
            }
        }
    }
}
