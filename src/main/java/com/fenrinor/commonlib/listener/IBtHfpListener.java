/*
 * Declares the call-profile events. These are call state changes carried as SVCallInfo, call audio
 * connecting or disconnecting, the phone's reported status values, and connection status per
 * device and for any device at all.
 */
package com.fenrinor.commonlib.listener;

import com.fenrinor.commonlib.SVCallInfo;

/**
 * Call, call audio and phone connection events of BtHfpManager.
 */
public interface IBtHfpListener {

    void onPhoneCallStateChange(SVCallInfo callinfo);

    void onPhoneCallAudioStatusChanged(String address, int msgType);

    /**
     * All of the phone's reported values arrive in one call; the test recorders check they reach
     * the listener unchanged and in this argument order.
     */
    void onHfpDeviceAGEvent(String address, int hfpSv, int signal, int roam, int batt, String oper, String subscriberInfo, String manufacturer);

    void onHfpDeviceConnectedStatusChange(String address, int status);

    void onHfpClientConnectedStatusChange(boolean isExistConnectedStatus);

    /**
     * Listener registered with BtHfpManager; override the events you need.
     */
    abstract class BtHfpListener implements IBtHfpListener {

        @Override
        public void onPhoneCallStateChange(SVCallInfo callinfo) {
        }

        @Override
        public void onPhoneCallAudioStatusChanged(String address, int msgType) {
        }

        @Override
        public void onHfpDeviceAGEvent(String address, int hfpSv, int signal, int roam, int batt, String oper, String subscriberInfo, String manufacturer) {
        }

        @Override
        public void onHfpDeviceConnectedStatusChange(String address, int status) {
        }

        @Override
        public void onHfpClientConnectedStatusChange(boolean isExistConnectedStatus) {
        }
    }
}
