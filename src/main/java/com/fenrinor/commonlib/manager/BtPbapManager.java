/*
 * Client side of a Bluetooth phonebook (PBAP) service reached through getAidl(): it starts phone
 * syncs, database loads and fuzzy queries, and reports connection and sync state. Results come
 * back asynchronously rather than as return values. The service calls the single BtPbapCallback
 * stub registered under this app's package name, and the stub passes each event to every listener
 * in pbapListeners. The first and each later listener registration re-registers that stub. The
 * service registration is dropped only when the last listener leaves. Every query answers false or
 * an empty list, and every command does nothing, when the interface is null or a RemoteException
 * occurs.
 */
package com.fenrinor.commonlib.manager;

import android.os.RemoteException;

import com.fenrinor.commonlib.IBtPbapCallback;
import com.fenrinor.commonlib.SVCallLog;
import com.fenrinor.commonlib.SVContact;
import com.fenrinor.commonlib.SVContactFuzzyMatch;
import com.fenrinor.commonlib.listener.IBtPbapListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BtPbapManager extends BaseManager {

    private static final String TAG = "Lib-BTPBAPMgr";
    /**
     * Built lazily in getInstance with double-checked locking; volatile lets other threads see the
     * finished object before they skip the lock.
     */
    private volatile static BtPbapManager mInstance = null;

    /**
     * Tracks only the last registered listener and is nulled when that one is unregistered;
     * dispatch uses pbapListeners instead.
     */
    private IBtPbapListener.BtPbapListener pbapListener = null;
    /**
     * Copy-on-write, so binder-thread iteration and registration from other threads can overlap.
     * Duplicate adds are kept as separate entries.
     */
    private CopyOnWriteArrayList<IBtPbapListener.BtPbapListener> pbapListeners = new CopyOnWriteArrayList<IBtPbapListener.BtPbapListener>();
    public static BtPbapManager getInstance() {
        if (null == mInstance) {
            synchronized (BtPbapManager.class) {
                if (null == mInstance) {
                    mInstance = new BtPbapManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Public, so separate instances can exist, each with its own listener list and stub.
     */
    public BtPbapManager() {

    }

    /**
     * Null is ignored, so neither the field nor the list changes.
     */
    private void setPBAPListener(IBtPbapListener.BtPbapListener listener) {
        if(listener != null) {
            this.pbapListener = listener;
            pbapListeners.add(listener);
        }
    }

    /**
     * The same stub object is passed to the service on every registration.
     */
    private BtPbapCallback btPbapCallback = new BtPbapCallback();
    /**
     * Adds the listener, then registers the stub with the service each time, even with a null
     * listener; getContext() must be non-null, or the package-name lookup throws.
     */
    public void registerPBAPCallback(IBtPbapListener.BtPbapListener listener) {
        setPBAPListener(listener);
        registerPBAPCallback(getContext().getPackageName(), this.btPbapCallback);
    }

    private void registerPBAPCallback(String packageName, BtPbapCallback btPbapCallback) {
        try {
            // The null check sits inside the try, but the effect matches the other methods: with
            // no interface the listener is kept locally and nothing reaches the service.
            if (null == getAidl()) return;
            getAidl().registerPbapCallBack(packageName, btPbapCallback);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Other listeners keep receiving events; only an empty list releases this package's
     * registration with the service.
     */
    public void unRegisterPBAPCallback(IBtPbapListener.BtPbapListener listener) {
        if(listener != null) {
            pbapListeners.remove(listener);
            if (this.pbapListener == listener) {
                this.pbapListener = null;
            }
            if (pbapListeners.size() == 0) {
                unRegisterPBAPCallback(getContext().getPackageName());
            }
        }
    }

    private void unRegisterPBAPCallback(String packageName) {
        try {
            if (null == getAidl()) return;
            getAidl().unRegisterPbapCallBack(packageName);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * false stands for "not connected", "no interface" and "remote failure" alike.
     */
    public boolean isPbapConnected(String pbapPath) {
        try {
            if (null == getAidl()) return false;
            return getAidl().isPbapConnected(pbapPath);
        }catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void clearCurrentDeviceDBCached() {
        if (getAidl() == null) return;
        try {
            getAidl().clearCurrentDeviceDBCached();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a sync from the phone; progress and results arrive through the callbacks, not through
     * a return value.
     */
    public void syncPbapFromPhone(String path, int vcardType) {
        if (getAidl() == null) return;
        try {
            getAidl().syncPbapFromPhone(path, vcardType);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike syncPbapFromPhone, this call also sends this app's package name along with path and
     * vcardType; the loaded data comes back through onLoadContactsFromDB or onLoadCallLogsFromDB.
     */
    public void loadPbapFromDB(String path, int vcardType) {
        if (getAidl() == null) return;
        try {
            getAidl().loadPbapFromDB(getContext().getPackageName(), path, vcardType);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public List<String> getPbapConnectedAddress() {
        // An immutable empty list covers both "no interface" and, below, a RemoteException.
        if (getAidl() == null) return Collections.emptyList();
        try {
            return getAidl().getPbapConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Sends the package name together with the query; matches come back through
     * onLoadFuzzyMatchFromDB.
     */
    public void fuzzyQuery(String path, int vcardType, String keywords) {
        if (getAidl() == null) return;
        try {
            getAidl().fuzzyQuery(getContext().getPackageName(), path, vcardType, keywords);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * These three syncing checks all answer false when the service is unreachable, which is the
     * same answer as "not syncing".
     */
    public boolean isPbapSyncing(String path) {
        if (getAidl() == null) return false;
        try {
            return getAidl().isPbapSyncing(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isCallLogSyncing(String path) {
        if (getAidl() == null) return false;
        try {
            return getAidl().isCallLogSyncing(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isContactSyncing(String path) {
        if (getAidl() == null) return false;
        try {
            return getAidl().isContactSyncing(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * The service invokes this stub on a binder thread, so listener code runs off the main thread.
     */
    class BtPbapCallback extends IBtPbapCallback.Stub {
        @Override
        public void onPbapClientConnectedStatusChange(boolean opened) throws RemoteException {
            // Each loop iterates a snapshot, so listeners that unregister during dispatch still
            // get the current event. An exception from one listener skips the ones after it.
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onPbapClientConnectedStatusChange(opened);
            }
        }

        @Override
        public void onPbapSyncStateChanged(String pbapPath, int state, int syncState) throws RemoteException {
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onPbapSyncStateChanged(pbapPath, state, syncState);
            }
        }

        @Override
        public void onPbapDeviceConnectedStatusChange(String pbapPath, int status) throws RemoteException {
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onPbapDeviceConnectedStatusChange(pbapPath, status);
            }
        }

        /**
         * The method name is spelled as the callback interface declares it; renaming it here would
         * break the override.
         */
        @Override
        public void onCotactDownloadProgress(SVContact contact, int offset, int sendSize) throws RemoteException {
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onCotactDownloadProgress(contact, offset, sendSize);
            }
        }

        @Override
        public void onCallLogDownloadProgress(SVCallLog callLog, int offset, int maxOneRaspSize) throws RemoteException {
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onCallLogDownloadProgress(callLog, offset, maxOneRaspSize);
            }
        }

        @Override
        public void onLoadPbapFromDBStatusChange(String dbPath, int state, int dbState) throws RemoteException {
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onLoadPbapFromDBStatusChange(dbPath, state, dbState);
            }
        }

        /**
         * The contact list and paging values are handed to every listener as received, without
         * copying or checks.
         */
        @Override
        public void onLoadContactsFromDB(String dbPath, List<SVContact> contacts, int count, int currentPage) throws RemoteException {
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onLoadContactsFromDB(dbPath, contacts, count, currentPage);
            }
        }

        @Override
        public void onLoadCallLogsFromDB(String dbPath, List<SVCallLog> listCallLogs, int queryType, int count) throws RemoteException {
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onLoadCallLogsFromDB(dbPath, listCallLogs, queryType, count);
            }
        }

        @Override
        public void onLoadFuzzyMatchFromDB(String dbPath, String queryPhoneNum, List<SVContactFuzzyMatch> results, int currentPage, int totalPage) throws RemoteException {
            for (IBtPbapListener.BtPbapListener item : pbapListeners) {
                item.onLoadFuzzyMatchFromDB(dbPath, queryPhoneNum, results, currentPage, totalPage);
            }
        }
    }
}
