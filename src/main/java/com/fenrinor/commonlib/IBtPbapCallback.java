/*
 * Binder callback channel the service uses to tell a client about several kinds of PBAP event:
 * connection state and sync progress, single contacts and call logs as they download, and pages of
 * contacts, call logs and fuzzy matches loaded from a database. The client implements Stub and
 * gives its binder to the service. The service wraps that binder with asInterface and calls Proxy
 * methods that write the arguments into a Parcel and send them one-way. Stub.onTransact reads each
 * call's fields back in the same order, so a method's proxy body, its stub case and its
 * transaction code must always change together.
 */
package com.fenrinor.commonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder callback interface for phonebook connection, sync progress and database load events.
 * Every call is one-way; lists travel as typed lists.
 */
public interface IBtPbapCallback extends IInterface {

    void onPbapClientConnectedStatusChange(boolean opened) throws RemoteException;

    void onPbapSyncStateChanged(String pbapPath, int state, int syncState) throws RemoteException;

    void onPbapDeviceConnectedStatusChange(String pbapPath, int status) throws RemoteException;

    void onCotactDownloadProgress(SVContact contact, int offset, int sendSize) throws RemoteException;

    void onCallLogDownloadProgress(SVCallLog callLog, int offset, int maxOneRaspSize) throws RemoteException;

    void onLoadPbapFromDBStatusChange(String dbPath, int state, int dbState) throws RemoteException;

    void onLoadContactsFromDB(String dbPath, List<SVContact> contacts, int count, int currentPage) throws RemoteException;

    void onLoadCallLogsFromDB(String dbPath, List<SVCallLog> listCallLogs, int queryType, int count) throws RemoteException;

    void onLoadFuzzyMatchFromDB(String dbPath, String queryPhoneNum, List<SVContactFuzzyMatch> results, int currentPage, int totalPage) throws RemoteException;

    abstract class Stub extends Binder implements IBtPbapCallback {
        private static final String DESCRIPTOR = "com.fenrinor.commonlib.IBtPbapCallback";
        /**
         * Codes are positional and shared by proxy and stub.
         */
        static final int TRANSACTION_onPbapClientConnectedStatusChange = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's index, so onLoadFuzzyMatchFromDB,
         * ninth in the list, is FIRST_CALL_TRANSACTION + 8. Reordering or inserting a method
         * shifts the later codes on both ends.
         */
        static final int TRANSACTION_onPbapSyncStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPbapDeviceConnectedStatusChange = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onCotactDownloadProgress = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onCallLogDownloadProgress = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onLoadPbapFromDBStatusChange = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onLoadContactsFromDB = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onLoadCallLogsFromDB = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onLoadFuzzyMatchFromDB = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly for
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Null in gives null out. A local Stub is returned as is, so its methods run directly on
         * the calling thread; any other binder is wrapped in a Proxy that parcels each call.
         */
        public static IBtPbapCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBtPbapCallback))) {
                return ((IBtPbapCallback) iin);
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
                    // Answers the framework's descriptor query; this is the only case that writes
                    // to reply.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPbapClientConnectedStatusChange:
                {
                    // Throws unless the parcel starts with this interface's token, which every
                    // proxy method writes first.
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans arrive as ints: 0 is false and any other value is true.
                    boolean opened = (0 != data.readInt());
                    this.onPbapClientConnectedStatusChange(opened);
                    // Returns true with an empty reply, since every call here is one-way.
                    return true;
                }
                case TRANSACTION_onPbapSyncStateChanged:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Paths are plain strings and may be null, since readString returns null for a
                    // string written as null.
                    String path = data.readString();
                    int state = data.readInt();
                    int syncState = data.readInt();
                    this.onPbapSyncStateChanged(path, state, syncState);
                    return true;
                }
                case TRANSACTION_onPbapDeviceConnectedStatusChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    int status = data.readInt();
                    this.onPbapDeviceConnectedStatusChange(path, status);
                    return true;
                }
                case TRANSACTION_onCotactDownloadProgress:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag delivers null, a nonzero flag means an SVContact follows.
                    SVContact contact = null;
                    if (0 != data.readInt()) {
                        // SVContact's constructor reads the name and number from this parcel. The
                        // offset and sendSize reads that follow line up only if that constructor
                        // reads exactly what writeToParcel wrote.
                        contact = SVContact.CREATOR.createFromParcel(data);
                    }
                    int offset = data.readInt();
                    int sendSize = data.readInt();
                    this.onCotactDownloadProgress(contact, offset, sendSize);
                    return true;
                }
                case TRANSACTION_onCallLogDownloadProgress:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same null-flag scheme as the contact case: 0 means null, and
                    // anything else means an SVCallLog follows.
                    SVCallLog callLog = null;
                    if (0 != data.readInt()) {
                        callLog = SVCallLog.CREATOR.createFromParcel(data);
                    }
                    int offset = data.readInt();
                    // This third int is the proxy's maxOneRaspSize, carried only by position.
                    int size = data.readInt();
                    this.onCallLogDownloadProgress(callLog, offset, size);
                    return true;
                }
                case TRANSACTION_onLoadPbapFromDBStatusChange:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    int state = data.readInt();
                    int dbState = data.readInt();
                    this.onLoadPbapFromDBStatusChange(path, state, dbState);
                    return true;
                }
                case TRANSACTION_onLoadContactsFromDB:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    // A null list travels as null and comes back as null.
                    List<SVContact> contacts = data.createTypedArrayList(SVContact.CREATOR);
                    // count and currentPage are read after the whole list, matching the proxy,
                    // which writes them after writeTypedList.
                    int count = data.readInt();
                    int currentPage = data.readInt();
                    this.onLoadContactsFromDB(path, contacts, count, currentPage);
                    return true;
                }
                case TRANSACTION_onLoadCallLogsFromDB:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    // Elements are rebuilt with SVCallLog.CREATOR; an empty list written by the
                    // proxy comes back as an empty list.
                    List<SVCallLog> callLogs = data.createTypedArrayList(SVCallLog.CREATOR);
                    // queryType is read before count here, while the contacts case reads count
                    // first; each case follows its own proxy method's order.
                    int queryType = data.readInt();
                    int count = data.readInt();
                    this.onLoadCallLogsFromDB(path, callLogs, queryType, count);
                    return true;
                }
                case TRANSACTION_onLoadFuzzyMatchFromDB:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    // The second string is the proxy's queryPhoneNum. Both strings are read before
                    // the list because the proxy writes them first.
                    String key = data.readString();
                    // Using SVContactFuzzyMatch.CREATOR makes every element come back as that
                    // subclass rather than a plain SVContact.
                    List<SVContactFuzzyMatch> results = data.createTypedArrayList(SVContactFuzzyMatch.CREATOR);
                    int currentPage = data.readInt();
                    int totalPage = data.readInt();
                    this.onLoadFuzzyMatchFromDB(path, key, results, currentPage, totalPage);
                    return true;
                }
                default:
                {
                    // Unknown codes go to Binder, which returns false for codes it does not
                    // handle.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IBtPbapCallback
        {
            /**
             * The client Stub's binder, called from the service side.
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
            public void onPbapClientConnectedStatusChange(boolean opened) throws RemoteException {
                // One-way calls need only a request parcel; the reply argument to transact is
                // null.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt((opened ? 1 : 0));
                    // FLAG_ONEWAY returns without waiting for the client to run its callback. A
                    // dead client's binder can still make transact throw DeadObjectException.
                    mRemote.transact(TRANSACTION_onPbapClientConnectedStatusChange, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the pooled parcel is returned even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onPbapSyncStateChanged(String pbapPath, int state, int syncState) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pbapPath);
                    data.writeInt(state);
                    data.writeInt(syncState);
                    mRemote.transact(TRANSACTION_onPbapSyncStateChanged, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onPbapDeviceConnectedStatusChange(String pbapPath, int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pbapPath);
                    data.writeInt(status);
                    mRemote.transact(TRANSACTION_onPbapDeviceConnectedStatusChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCotactDownloadProgress(SVContact contact, int offset, int sendSize) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != contact) {
                        // Writes 1 followed by the contact's fields, or a lone 0 for null, which
                        // is what the stub's flag check expects.
                        data.writeInt(1);
                        contact.writeToParcel(data, 0);
                    }else{
                        data.writeInt(0);
                    }
                    data.writeInt(offset);
                    data.writeInt(sendSize);
                    mRemote.transact(TRANSACTION_onCotactDownloadProgress, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCallLogDownloadProgress(SVCallLog callLog, int offset, int maxOneRaspSize) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != callLog) {
                        // Uses the same flag scheme as contacts: 1 plus the call log's fields, or
                        // 0 for null.
                        data.writeInt(1);
                        callLog.writeToParcel(data, 0);
                    }else{
                        data.writeInt(0);
                    }
                    data.writeInt(offset);
                    // offset and maxOneRaspSize follow the call log, matching the stub's two reads
                    // after its flag.
                    data.writeInt(maxOneRaspSize);
                    mRemote.transact(TRANSACTION_onCallLogDownloadProgress, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onLoadPbapFromDBStatusChange(String dbPath, int state, int dbState) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(dbPath);
                    // state goes before dbState, and the stub reads them in that order.
                    data.writeInt(state);
                    data.writeInt(dbState);
                    mRemote.transact(TRANSACTION_onLoadPbapFromDBStatusChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onLoadContactsFromDB(String dbPath, List<SVContact> contacts, int count, int currentPage) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(dbPath);
                    // writeTypedList writes the element count and then each element, and writes a
                    // null list as a marker that the stub turns back into null.
                    data.writeTypedList(contacts);
                    // count and currentPage follow the list, and their order must match the two
                    // readInt calls in the stub.
                    data.writeInt(count);
                    data.writeInt(currentPage);
                    mRemote.transact(TRANSACTION_onLoadContactsFromDB, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onLoadCallLogsFromDB(String dbPath, List<SVCallLog> listCallLogs, int queryType, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(dbPath);
                    // The list goes before queryType and count, as the stub reads it.
                    data.writeTypedList(listCallLogs);
                    data.writeInt(queryType);
                    data.writeInt(count);
                    mRemote.transact(TRANSACTION_onLoadCallLogsFromDB, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onLoadFuzzyMatchFromDB(String dbPath, String queryPhoneNum, List<SVContactFuzzyMatch> results, int currentPage, int totalPage) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(dbPath);
                    // The order is dbPath, then queryPhoneNum, then the results list, with
                    // currentPage and totalPage after it, exactly as the stub reads them.
                    data.writeString(queryPhoneNum);
                    data.writeTypedList(results);
                    data.writeInt(currentPage);
                    data.writeInt(totalPage);
                    mRemote.transact(TRANSACTION_onLoadFuzzyMatchFromDB, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
