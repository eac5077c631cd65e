/*
 * Forwards Bluetooth MAP requests (connect, send, download, notification, message status) to a
 * remote service through the interface returned by getAidl(), and relays the service's events to
 * local listeners. Registering a listener adds it to mapListeners and hands the one BtMapCallback
 * stub to the service under this app's package name. The service then calls that stub, which
 * passes each event on to every listener in the list. Removing the last listener drops the service
 * registration. Each outbound call returns quietly, or returns an empty result, when the interface
 * is null or the remote call fails.
 */
package com.fenrinor.commonlib.manager;

import android.os.RemoteException;

import com.fenrinor.commonlib.IBtMapCallback;
import com.fenrinor.commonlib.SVMessage;
import com.fenrinor.commonlib.listener.IBtMapListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BtMapManager extends BaseManager{

    private static final String TAG = "Lib-BTMapMgr";
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to threads that skip the lock.
     */
    private volatile static BtMapManager mInstance = null;

    /**
     * Holds the most recently registered listener and is cleared when that same listener is
     * unregistered; events are dispatched from mapListeners, not from this field.
     */
    private IBtMapListener.BtMapListener mapListener = null;
    /**
     * Copy-on-write, so the callback stub can iterate while other threads add or remove listeners.
     * A listener added twice appears twice and gets each event twice, and one remove call takes
     * out only one copy.
     */
    private CopyOnWriteArrayList<IBtMapListener.BtMapListener> mapListeners = new CopyOnWriteArrayList<IBtMapListener.BtMapListener>();
    public static BtMapManager getInstance() {
        if (null == mInstance) {
            synchronized (BtMapManager.class) {
                if (null == mInstance) {
                    mInstance = new BtMapManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Public, so callers can build instances besides the shared one; each such instance has its
     * own listener list and its own callback stub.
     */
    public BtMapManager() {

    }
    /**
     * A null listener is ignored, leaving both the field and the list unchanged.
     */
    private void setMapListener(IBtMapListener.BtMapListener listener) {
        if(listener != null) {
            this.mapListener = listener;
            mapListeners.add(listener);
        }
    } 

    /**
     * One stub per manager, so repeated registrations hand the same binder object to the service.
     */
    private BtMapCallback btMapCallback = new BtMapCallback();
    /**
     * Registers the stub with the service on every call, even if it is already registered and even
     * when the listener is null. getContext() must not return null here, or the package-name
     * lookup throws.
     */
    public void registerMapCallback(IBtMapListener.BtMapListener listener) {
        setMapListener(listener);
        registerMapCallback(getContext().getPackageName(), this.btMapCallback);
    }

    private void registerMapCallback(String packageName, BtMapCallback btMapCallback) {
        try {
            // Without the interface the listener stays in the local list but receives nothing
            // until a later registration reaches the service.
            if (null == getAidl()) return;
            getAidl().registerMapCallback(packageName, btMapCallback);
        }catch (RemoteException e) {
            // A remote failure is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * The service registration is released only once the list is empty, so the listeners that
     * remain keep receiving events.
     */
    public void unRegisterMapCallback(IBtMapListener.BtMapListener listener) {
        if(listener != null) {
            mapListeners.remove(listener);
            if (this.mapListener == listener) {
                this.mapListener = null;
            }
            if (mapListeners.size() == 0) {
                unRegisterMapCallback(getContext().getPackageName());
            }
        }
    }

    private void unRegisterMapCallback(String packageName) {
        try {
            if (null == getAidl()) return;
            getAidl().unRegisterMapCallback(packageName);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //BT MAP 设备状态查询接口
    public List<String> getMapConnectedAddress() {
        // A null interface and a RemoteException both give an immutable empty list, so callers
        // cannot tell "no device connected" from "service unreachable".
        if (getAidl() == null) return Collections.emptyList();
        try {
            return getAidl().getMapConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public void connectMap(String address) {
        if (getAidl() == null) return;
        try {
            getAidl().connectMap(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void disconnectMap(String address) {
        if (getAidl() == null) return;
        try {
            getAidl().disconnectMap(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four strings go to the service unchanged; nothing is validated on this side.
     */
    public void sendMessage(String mapPath, String handle, String number, String sms) {
        if (getAidl() == null) return;
        try {
            getAidl().sendMessage(mapPath, handle, number, sms);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void loadUnreadMessages(String address) {
        if (getAidl() == null) return;
        try {
            getAidl().loadUnreadMessages(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * count is passed through as given, with no range check here.
     */
    public void downloadMessages(String address, int count) {
        if (getAidl() == null) return;
        try {
            getAidl().downloadMessages(address, count);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelDownloading(String address) {
        if (getAidl() == null) return;
        try {
            getAidl().cancelDownloading(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerNotification(String address, boolean enable) {
        if (getAidl() == null) return;
        try {
            getAidl().registerNotification(address, enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setMessageProperty(String address, String messageHandle, int status) {
        if (getAidl() == null) return;
        try {
            getAidl().setMessageProperty(address, messageHandle, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls from the service's process arrive on a binder thread, so listener methods run there
     * rather than on the main thread.
     */
    class BtMapCallback extends IBtMapCallback.Stub {

        @Override
        public void onMapClientConnectedStatus(boolean opened) throws RemoteException {
            // The loop walks a snapshot of the list, so listeners added or removed during dispatch
            // do not change who gets this event. A runtime exception from one listener ends
            // delivery to the rest.
            for (IBtMapListener.BtMapListener item : mapListeners) {
                item.onMapClientConnectedStatus(opened);
            }
        }

        @Override
        public void onMapDeviceConnectedStatusChange(String mapPath, int status) throws RemoteException {
            for (IBtMapListener.BtMapListener item : mapListeners) {
                item.onMapDeviceConnectedStatusChange(mapPath, status);
            }
        }

        @Override
        public void onMessageReceive(SVMessage msg) throws RemoteException {
            for (IBtMapListener.BtMapListener item : mapListeners) {
                item.onMessageReceive(msg);
            }
        }
    }



}
