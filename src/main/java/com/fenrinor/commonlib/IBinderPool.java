/*
 * Hand-written Binder plumbing for one synchronous call that maps an int code to another
 * interface's binder, so a single service connection can hand out several interfaces. Stub is the
 * service side: it checks the interface token, reads the code, calls queryBinder, and writes back
 * an exception slot and then the binder. Proxy is the client side and writes the same fields in
 * the same order. asInterface picks between the two.
 */
package com.fenrinor.commonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder pool of the Bluetooth service. Each code answers one interface's binder: 0 is
 * IBluetoothManger. The call is synchronous.
 */
public interface IBinderPool extends IInterface {

    /**
     * query a binder by its code, null when the pool has none
     * @param binderCode
     */
    IBinder queryBinder(int binderCode) throws RemoteException;

    abstract class Stub extends Binder implements IBinderPool {
        private static final String DESCRIPTOR = "com.fenrinor.commonlib.IBinderPool";
        static final int TRANSACTION_queryBinder = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. Inside the same process queryLocalInterface returns the Stub
         * itself, so calls skip parceling; a binder from another process is wrapped in a Proxy
         * instead.
         */
        public static IBinderPool asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBinderPool))) {
                return ((IBinderPool) iin);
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_queryBinder:
                {
                    // Throws when the parcel's token does not match DESCRIPTOR, so a call meant
                    // for another interface cannot land here.
                    data.enforceInterface(DESCRIPTOR);
                    int binderCode = data.readInt();
                    IBinder result = this.queryBinder(binderCode);
                    // The exception slot must come before the binder, because the proxy calls
                    // readException before readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                default:
                {
                    // Codes not handled here go to Binder, which handles its own system codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IBinderPool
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

            @Override
            public IBinder queryBinder(int binderCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(binderCode);
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel to
                    // be filled.
                    mRemote.transact(TRANSACTION_queryBinder, data, reply, 0);
                    // Turns an exception recorded in the reply into one thrown here, before the
                    // binder is read.
                    reply.readException();
                    result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
