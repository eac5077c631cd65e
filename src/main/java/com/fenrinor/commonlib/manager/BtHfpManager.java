/*
 * Exposes the hands-free calling functions of the remote Bluetooth service: dialing, answering,
 * rejecting and ending calls, DTMF, call audio connection, microphone mute, and queries of call
 * state, connected devices and call lists. Most methods take the remote device address and forward
 * it unchanged. Each returns false, -1 or null, or does nothing, when getAidl() is null or the
 * call throws RemoteException. Call events reach the app through one shared BtHfpCallback that
 * loops over hfpListeners. That callback is registered with the service under the package name
 * when a listener is added, and withdrawn when the last listener is removed.
 */
package com.fenrinor.commonlib.manager;

import android.os.RemoteException;

import com.fenrinor.commonlib.IBtHfpCallback;
import com.fenrinor.commonlib.SVCallInfo;
import com.fenrinor.commonlib.listener.IBtHfpListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * About Hfp Manager
 */
public class BtHfpManager extends BaseManager {
    private final static String TAG = "Lib-BTCallMgr";

    /**
     * Volatile so the double-checked lock in getInstance cannot expose a half-built instance.
     */
    private static volatile BtHfpManager mInstance = null;

    /**
     * Tracks the most recently added listener and is cleared when that listener is removed. Events
     * are sent to the list, not through this field.
     */
    private IBtHfpListener.BtHfpListener hfpListener = null;
    private final CopyOnWriteArrayList<IBtHfpListener.BtHfpListener> hfpListeners = new CopyOnWriteArrayList<>();
    private final BtHfpCallback btHfpCallback = new BtHfpCallback();

    /**
     * get instance
     *
     * @return
     */
    public static BtHfpManager getInstance() {
        if (null == mInstance) {
            synchronized (BtHfpManager.class) {
                if (null == mInstance) {
                    mInstance = new BtHfpManager();
                }
            }
        }
        return mInstance;
    }

    private void setPhoneCallbackListener(IBtHfpListener.BtHfpListener listener) {
        // Null is ignored. Duplicates are not filtered, so a listener registered twice receives
        // every call event twice.
        if (listener != null) {
            this.hfpListener = listener;
            hfpListeners.add(listener);
        }
    }

    /**
     * register hfp callback
     *
     * @param listener
     */
    public void registerPhoneCallback(IBtHfpListener.BtHfpListener listener) {
        // The listener is stored even if the remote registration is skipped for lack of a binder.
        // getContext() must be non-null, or this throws NullPointerException.
        setPhoneCallbackListener(listener);
        registerPhoneCallback(getContext().getPackageName(), btHfpCallback);
    }

    private void registerPhoneCallback(String packName, IBtHfpCallback callback) {
        try {
            if (null == getAidl()) return;
            getAidl().registerHfpCallBack(packName, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * unregister hfp callback
     *
     * @param listener
     */
    public void unRegisterPhoneCallback(IBtHfpListener.BtHfpListener listener) {
        if (listener != null) {
            hfpListeners.remove(listener);
            if (this.hfpListener == listener) {
                this.hfpListener = null;
            }
            // The service keeps one registration for all listeners, so it is withdrawn only when
            // none remain.
            if (hfpListeners.size() == 0) {
                unRegisterPhoneCallback(getContext().getPackageName());
            }
        }
    }

    private void unRegisterPhoneCallback(String packName) {
        try {
            if (null == getAidl()) return;
            getAidl().unRegisterHfpCallBack(packName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * about hfp support : check call status
     *
     * @param address
     * @return
     */
    public boolean isInCalling(String address) {
        if (getAidl() == null) return false;
        try {
            return getAidl().isInCalling(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * dial call
     *
     * @param address
     * @param number
     */
    public void dial(String address, String number) {
        // Returns no result. With no binder or on a RemoteException the dial is dropped, and the
        // caller is not told.
        if (getAidl() == null) return;
        try {
            getAidl().dial(address, number);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * accept call
     *
     * @param address
     * @param flag
     */
    public void acceptCall(String address, int flag) {
        // The flag is forwarded to the service as is, without checks here.
        if (getAidl() == null) return;
        try {
            getAidl().acceptCall(address, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * reject call
     *
     * @param address
     */
    public void rejectCall(String address) {
        if (getAidl() == null) return;
        try {
            getAidl().rejectCall(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * terminate call
     *
     * @param address
     */
    public void terminateCall(String address) {
        if (getAidl() == null) return;
        try {
            getAidl().terminateCall(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * send DTMF tone
     *
     * @param address
     * @param code
     */
    public void sendDTMF(String address, byte code) {
        // The DTMF code is passed on as a single byte, unchecked.
        if (getAidl() == null) return;
        try {
            getAidl().sendDTMF(address, code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * get the current audio status
     *
     * @param address
     * @return
     */
    public int getAudioState(String address) {
        // -1 is the fallback when there is no binder or the call fails, so it is not a real audio
        // state.
        if (getAidl() == null) return -1;
        try {
            return getAidl().getAudioState(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * connect call sound
     *
     * @param address
     */
    public void connectAudio(String address) {
        if (getAidl() == null) return;
        try {
            getAidl().connectAudio(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * disconnect call sound
     *
     * @param address
     */
    public void disconnectAudio(String address) {
        if (getAidl() == null) return;
        try {
            getAidl().disconnectAudio(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * check the call sound mute
     *
     * @return
     */
    public boolean isMicrophoneMute() {
        if (getAidl() == null) return false;
        try {
            // False is returned both when the microphone is unmuted and when the service cannot be
            // asked.
            return getAidl().isMicrophoneMute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * set the call sound mute
     *
     * @param mute
     */
    public void setMicrophoneMute(boolean mute) {
        if (getAidl() == null) return;
        try {
            getAidl().setMicrophoneMute(mute);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * get a list of all connected devices
     *
     * @return
     */
    public List<String> getHfpConnectedAddress() {
        // Null rather than an empty list when there is no binder or the call fails, so callers
        // must check for null.
        if (getAidl() == null) return null;
        try {
            return getAidl().getHfpConnectedAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get the call information of the connected device
     *
     * @param address
     * @return
     */
    public List<SVCallInfo> getCallInfoList(String address) {
        // Same null fallback, here for the call list of one device address.
        if (getAidl() == null) return null;
        try {
            return getAidl().getCallInfoList(address);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callback for hfp
     */
    class BtHfpCallback extends IBtHfpCallback.Stub {
        /**
         * Incoming AIDL calls run on a binder thread, not the main thread, so listeners that
         * update UI must switch threads themselves.
         */
        @Override
        public void onPhoneCallStateChange(SVCallInfo callinfo) {
            for (IBtHfpListener.BtHfpListener item : hfpListeners) {
                item.onPhoneCallStateChange(callinfo);
            }
        }

        @Override
        public void onPhoneCallAudioStatusChanged(String address, int msgType) {
            for (IBtHfpListener.BtHfpListener item : hfpListeners) {
                item.onPhoneCallAudioStatusChanged(address, msgType);
            }
        }

        /**
         * Forwards all eight values unchanged. Their meaning comes from the service, not from this
         * class.
         */
        @Override
        public void onHfpDeviceAGEvent(String address, int hfpSv, int signal, int roam, int batt, String oper, String subscriberInfo, String manufacturer) {
            for (IBtHfpListener.BtHfpListener item : hfpListeners) {
                item.onHfpDeviceAGEvent(address, hfpSv, signal, roam, batt, oper, subscriberInfo, manufacturer);
            }
        }

        @Override
        public void onHfpDeviceConnectedStatusChange(String address, int status) {
            for (IBtHfpListener.BtHfpListener item : hfpListeners) {
                item.onHfpDeviceConnectedStatusChange(address, status);
            }
        }

        @Override
        public void onHfpClientConnectedStatusChange(boolean isExistConnectedStatus) {
            for (IBtHfpListener.BtHfpListener item : hfpListeners) {
                item.onHfpClientConnectedStatusChange(isExistConnectedStatus);
            }
        }
    }
}
