/*
 * Wraps the general Bluetooth functions of the remote service: power on and off, discovery, local
 * name, address and scan mode, and queries for paired and master devices. Each method checks
 * getAidl() first. When there is no binder or the call throws, it returns a fixed fallback: "" for
 * strings, -1 for ints, false, null or an empty list. Service events arrive on the single
 * BtCommonCallback, which forwards each one to all listeners in commonListeners. That callback is
 * registered under the app's package name when a listener is added, and withdrawn when the last
 * listener goes.
 */
package com.fenrinor.commonlib.manager;

import android.os.RemoteException;

import com.fenrinor.commonlib.IBtCommonCallback;
import com.fenrinor.commonlib.SVDevice;
import com.fenrinor.commonlib.listener.IBtCommonListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * About BluetoothDevice Manager <p>
 * <p>
 * Mostly involves some common bluetooth functions
 */
public class BtCommonManager extends BaseManager {
    private final static String TAG = "Lib-BTCommonMgr";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object.
     */
    private static volatile BtCommonManager mInstance = null;

    /**
     * Holds the most recently added listener and is cleared when that same listener is removed.
     * Dispatch reads the list, not this field.
     */
    private IBtCommonListener.BtCommonListener commonListener = null;
    private CopyOnWriteArrayList<IBtCommonListener.BtCommonListener> commonListeners = new CopyOnWriteArrayList<>();
    /**
     * One callback object serves every listener, so each registration hands the service this same
     * binder under the same package name.
     */
    private BtCommonCallback btCommonCallback = new BtCommonCallback();

    /**
     * get instance
     */
    public static BtCommonManager getInstance() {
        if (null == mInstance) {
            synchronized (BtCommonManager.class) {
                if (null == mInstance) {
                    mInstance = new BtCommonManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * With no binder this returns without error, so a registration made before the service
     * connects never reaches the service.
     */
    private void registerBTCommonCallBack(String packName, IBtCommonCallback callback) {
        try {
            if (null == getAidl()) return;
            getAidl().registerCommonCallBack(packName, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void unRegisterBTCommonCallBack(String packName) {
        try {
            if (null == getAidl()) return;
            getAidl().unRegisterCommonCallBack(packName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * register common callback
     *
     * @param listener
     */
    public void registerBTCommonCallback(IBtCommonListener.BtCommonListener listener) {
        // Adds the listener locally first, then registers remotely. getContext() must be non-null,
        // or getPackageName throws NullPointerException.
        setBTCommonCallbackListener(listener);
        registerBTCommonCallBack(getContext().getPackageName(), btCommonCallback);
    }

    /**
     * unregister common callback
     *
     * @param listener
     */
    public void unRegisterBTCommonCallback(IBtCommonListener.BtCommonListener listener) {
        if (listener != null) {
            commonListeners.remove(listener);
            if (this.commonListener == listener) {
                this.commonListener = null;
            }
            // The remote registration is shared, so it is dropped only once the list is empty. A
            // listener added twice needs two removals, because remove takes out one occurrence.
            if (commonListeners.size() == 0) {
                unRegisterBTCommonCallBack(getContext().getPackageName());
            }
        }
    }

    private void setBTCommonCallbackListener(IBtCommonListener.BtCommonListener listener) {
        // Null is ignored, and duplicates are not filtered, so the same listener can receive each
        // event more than once.
        if (listener != null) {
            this.commonListener = listener;
            commonListeners.add(listener);
        }
    }

    /**
     * check bluetooth status
     *
     * @return
     */
    public boolean isEnable() {
        // False also covers a missing binder or a failed call, so callers cannot tell "off" from
        // "unknown".
        if (getAidl() == null) return false;
        try {
            return getAidl().isEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * enable bluetooth
     */
    public void enable() {
        if (getAidl() == null) return;
        try {
            getAidl().enable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * disable bluetooth
     */
    public void disable() {
        if (getAidl() == null) return;
        try {
            getAidl().disable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * check bluetooth profile connect status
     *
     * @param profile
     * @return
     */
    public boolean isProfileConnected(int profile) {
        if (getAidl() == null) return false;
        try {
            return getAidl().isProfileConnected(profile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * get the master device address
     *
     * @return
     */
    public String getMasterDeviceAddress() {
        // Empty string rather than null when there is no binder or the call fails, the same as
        // getName and getAddress.
        if (getAidl() == null) return "";
        try {
            return getAidl().getMasterDeviceAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * get the master device entity, such as name, address
     *
     * @return
     */
    public SVDevice getMasterDevice() {
        if (getAidl() == null) return null;
        try {
            return getAidl().getMasterDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get paired bluetooth device list
     *
     * @return
     */
    public List<SVDevice> getPairedDeviceList() {
        // Collections.emptyList() is immutable, so callers that want to add to the result must
        // copy it first.
        if (getAidl() == null) return Collections.emptyList();
        try {
            return getAidl().getPairDeviceList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * start scaning
     */
    public void startDiscovery() {
        if (getAidl() == null) return;
        try {
            getAidl().startDiscovery();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel scanning
     */
    public void cancelDiscovery() {
        if (getAidl() == null) return;
        try {
            getAidl().cancelDiscovery();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * set local device name
     *
     * @param localName
     */
    public void setName(String localName) {
        // With no binder the new name is dropped without any signal to the caller.
        if (getAidl() == null) return;
        try {
            getAidl().setName(localName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * get local device name
     *
     * @return
     */
    public String getName() {
        if (getAidl() == null) return "";
        try {
            return getAidl().getName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * get local device address
     *
     * @return
     */
    public String getAddress() {
        if (getAidl() == null) return "";
        try {
            return getAidl().getAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * set scaning mode
     *
     * @param mode
     * @param duration
     */
    public void setScanMode(int mode, int duration) {
        if (getAidl() == null) return;
        try {
            getAidl().setScanMode(mode, duration);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * get the current scaning mode
     *
     * @return
     */
    public int getScanMode() {
        // -1 is the fallback for no binder or a failed call. Callers should treat it as unknown
        // rather than as a mode.
        if (getAidl() == null) return -1;
        try {
            return getAidl().getScanMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Callback for bluetooth common
     */
    class BtCommonCallback extends IBtCommonCallback.Stub {

        @Override
        public void onBluetoothPowerStateChanged(int status) throws RemoteException {
            // Iterates a snapshot, so changes to the list during dispatch are safe. An exception
            // thrown by one listener stops delivery to the listeners after it.
            for (IBtCommonListener.BtCommonListener listener : commonListeners) {
                listener.onBluetoothPowerStateChanged(status);
            }
        }

        @Override
        public void onMasterDeviceChange(SVDevice device) throws RemoteException {
            for (IBtCommonListener.BtCommonListener listener : commonListeners) {
                listener.onMasterDeviceChange(device);
            }
        }

        @Override
        public void onDevicesPairStatusChange(String address, int pairStatus) throws RemoteException {
            for (IBtCommonListener.BtCommonListener listener : commonListeners) {
                listener.onDevicesPairStatusChange(address, pairStatus);
            }
        }

        @Override
        public void onScanDevicesDisappeared(SVDevice device) throws RemoteException {
            for (IBtCommonListener.BtCommonListener listener : commonListeners) {
                listener.onScanDevicesDisappeared(device);
            }
        }

        @Override
        public void onScanDevicesFound(SVDevice device) throws RemoteException {
            for (IBtCommonListener.BtCommonListener listener : commonListeners) {
                listener.onScanDevicesFound(device);
            }
        }

        @Override
        public void onScanStausChange(int scanStatus) throws RemoteException {
            for (IBtCommonListener.BtCommonListener listener : commonListeners) {
                listener.onScanStausChange(scanStatus);
            }

        }
    }
}
