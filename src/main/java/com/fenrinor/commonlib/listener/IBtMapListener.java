/*
 * Declares the messaging-profile events: whether any phone is connected, status changes per
 * device, and each received SVMessage. An abstract adapter has empty bodies so a listener
 * overrides only what it needs.
 */
package com.fenrinor.commonlib.listener;

import com.fenrinor.commonlib.SVMessage;

/**
 * Messaging connection and message events of BtMapManager.
 */
public interface IBtMapListener {

    void onMapClientConnectedStatus(boolean opened);

    void onMapDeviceConnectedStatusChange(String address, int status);

    void onMessageReceive(SVMessage msg);

    /**
     * Listener registered with BtMapManager; override the events you need.
     */
    abstract class BtMapListener implements IBtMapListener {

        @Override
        public void onMapClientConnectedStatus(boolean opened) {
        }

        @Override
        public void onMapDeviceConnectedStatusChange(String address, int status) {
        }

        @Override
        public void onMessageReceive(SVMessage msg) {
        }
    }
}
