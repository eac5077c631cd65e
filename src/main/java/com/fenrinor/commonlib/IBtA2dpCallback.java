/*
 * Declares a Binder callback through which A2DP connection events are reported across processes:
 * one event gives the client connection as a boolean, the other gives a device address with an int
 * status. Stub is the receiving side and turns incoming transactions back into calls on an
 * implementation. Proxy is the sending side and writes each call into a Parcel under a fixed
 * transaction code. Both sides must keep the same codes and the same field order, and every call
 * is one-way, so senders never wait for the handler.
 */
package com.fenrinor.commonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBtA2dpCallback extends IInterface {
    /**
     * A2DP connect status
     * @param connect
     */
    void onA2dpClientConnectedStatus(boolean connect) throws RemoteException;

    /**
     * a2dp device connect status change
     * @param address
     * @param status
     */
    void onA2dpDeviceConnectedStatusChange(String address, int status) throws RemoteException;


    /**
     * Subclasses implement the two callback methods; the base class registers itself under
     * DESCRIPTOR so that same-process lookups find it without going through a Parcel.
     */
    abstract class Stub extends Binder implements IBtA2dpCallback{
        private static final String DESCRIPTOR = "com.fenrinor.commonlib.IBtA2dpCallback";
        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION, so inserting a method
         * between these two would renumber the later one and break peers built with the old
         * numbering.
         */
        static final int TRANSACTION_onA2dpClientConnectedStatus = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onA2dpDeviceConnectedStatusChange = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Returns null for a null binder, returns the local Stub itself when the binder lives in
         * this process (no marshalling), and otherwise wraps the remote binder in a Proxy.
         */
        public static IBtA2dpCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBtA2dpCallback))) {
                return ((IBtA2dpCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Unpacks each known code in the exact order Proxy wrote it; nothing is written to reply
         * for callback codes because the calls are one-way, and unknown codes fall through to
         * Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onA2dpClientConnectedStatus:
                {
                    // Throws a SecurityException if the caller's interface token does not match
                    // DESCRIPTOR, which stops a Parcel meant for another interface from being
                    // misread.
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, so any nonzero value reads as connected,
                    // matching Proxy's 1 for true and 0 for false.
                    boolean connect = (0 != data.readInt());
                    this.onA2dpClientConnectedStatus(connect);
                    return true;
                }
                case TRANSACTION_onA2dpDeviceConnectedStatusChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String address = data.readString();
                    int status = data.readInt();
                    this.onA2dpDeviceConnectedStatusChange(address, status);
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IBtA2dpCallback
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
            public void onA2dpClientConnectedStatus(boolean connect) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt((connect ? 1 : 0));
                    // FLAG_ONEWAY makes transact return without waiting for the handler, so no
                    // reply Parcel is needed and errors thrown by the receiver never reach this
                    // caller.
                    mRemote.transact(TRANSACTION_onA2dpClientConnectedStatus, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onA2dpDeviceConnectedStatusChange(String address, int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(address);
                    data.writeInt(status);
                    mRemote.transact(TRANSACTION_onA2dpDeviceConnectedStatusChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
