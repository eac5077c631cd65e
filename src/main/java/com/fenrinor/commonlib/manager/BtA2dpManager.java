/*
 * Gives apps an A2DP view of the remote Bluetooth service. Queries go straight to the binder from
 * getAidl(), and service events come back through one shared BtA2dpCallback that passes each event
 * to every registered listener. Registering adds the listener locally and then registers the
 * shared callback under the app's package name. Unregistering drops the listener and tells the
 * service only once no listeners are left. Every remote call is skipped when getAidl() is null and
 * swallows RemoteException, returning false or null instead.
 */
package com.fenrinor.commonlib.manager;

import android.os.RemoteException;

import com.fenrinor.commonlib.IBtA2dpCallback;
import com.fenrinor.commonlib.listener.IBtA2dpListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * About A2dp Manager
 */
public class BtA2dpManager extends BaseManager {
    private final static String TAG = "Lib-BTMediaMgr";

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BtA2dpManager mInstance = null;

    private IBtA2dpListener a2dpListener = null;
    private final CopyOnWriteArrayList<IBtA2dpListener.BtA2dpListener> a2dpListeners = new CopyOnWriteArrayList<>();
    private final BtA2dpCallback btA2dpCallback = new BtA2dpCallback();

    /**
     * get instance
     *
     * @return
     */
    public static BtA2dpManager getInstance() {
        if (null == mInstance) {
            synchronized (BtA2dpManager.class) {
                if (null == mInstance) {
                    mInstance = new BtA2dpManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null is ignored. A listener added twice sits in the list twice and gets each event twice.
     */
    private void setA2dpListener(IBtA2dpListener.BtA2dpListener listener) {
        if (listener != null) {
            this.a2dpListener = listener;
            a2dpListeners.add(listener);
        }
    }

    /**
     * register a2dp callback
     *
     * @param listener
     */
    public void registerA2dpCallback(IBtA2dpListener.BtA2dpListener listener) {
        // The listener is kept even when getAidl() is null and the remote registration is skipped,
        // so it hears nothing until a later call registers the callback. getContext() must return
        // a non-null Context, or this throws NullPointerException.
        setA2dpListener(listener);
        registerA2dpCallback(getContext().getPackageName(), btA2dpCallback);
    }

    private void registerA2dpCallback(String packName, BtA2dpCallback btA2dpCallback) {
        try {
            if (null == getAidl()) return;
            getAidl().registerA2dpCallback(packName, btA2dpCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * unregister a2dp callback
     *
     * @param listener
     */
    public void unRegisterA2dpCallback(IBtA2dpListener.BtA2dpListener listener) {
        if (listener != null) {
            a2dpListeners.remove(listener);
            if (this.a2dpListener == listener) {
                this.a2dpListener = null;
            }
            // All listeners share one service registration, so it is withdrawn only when the last
            // one leaves. A listener added twice must also be removed twice, because remove drops
            // only one occurrence.
            if (a2dpListeners.size() == 0) {
                unRegisterA2dpCallback(getContext().getPackageName());
            }
        }
    }

    private void unRegisterA2dpCallback(String packName) {
        try {
            if (null == getAidl()) return;
            getAidl().unRegisterA2dpCallback(packName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * check a2dp connection status
     *
     * @param address
     * @return
     */
    public boolean isA2dpConnected(String address) {
        try {
            if (null == getAidl()) return false;
            return getAidl().isA2dpConnected(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Also reached after a RemoteException, so false means either not connected or service not
        // reachable.
        return false;
    }

    /**
     * get all connected addresses of a2dp
     *
     * @return
     */
    public List<String> getA2dpConnectedAddress() {
        try {
            // Gives null rather than an empty list when there is no binder or the call fails, so
            // callers must check for null.
            if (null == getAidl()) return null;
            return getAidl().getA2dpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callback for a2p
     */
    class BtA2dpCallback extends IBtA2dpCallback.Stub {
        @Override
        public void onA2dpClientConnectedStatus(boolean isExistConnectedStatus) throws RemoteException {
            // Walks a snapshot of the list, so listeners added or removed during dispatch do not
            // disturb this loop.
            for (IBtA2dpListener.BtA2dpListener item : a2dpListeners) {
                item.onA2dpClientConnectedStatus(isExistConnectedStatus);
            }
        }

        @Override
        public void onA2dpDeviceConnectedStatusChange(String address, int status) throws RemoteException {
            for (IBtA2dpListener.BtA2dpListener item : a2dpListeners) {
                item.onA2dpDeviceConnectedStatusChange(address, status);
            }
        }
    }
}
