/*
 * Declares the media-profile events: one flag for whether any phone is connected and one status
 * change per device address. The abstract adapter's empty bodies let a listener override only the
 * events it uses.
 */
package com.fenrinor.commonlib.listener;

/**
 * Media connection events of BtA2dpManager.
 */
public interface IBtA2dpListener {

    void onA2dpClientConnectedStatus(boolean isExistConnectedStatus);

    void onA2dpDeviceConnectedStatusChange(String address, int status);

    /**
     * Listener registered with BtA2dpManager; override the events you need.
     */
    abstract class BtA2dpListener implements IBtA2dpListener {

        @Override
        public void onA2dpClientConnectedStatus(boolean isExistConnectedStatus) {
        }

        @Override
        public void onA2dpDeviceConnectedStatusChange(String address, int status) {
        }
    }
}
