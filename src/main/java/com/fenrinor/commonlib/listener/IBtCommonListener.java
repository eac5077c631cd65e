/*
 * Declares the adapter-wide events a listener receives: power state, the master device, pairing
 * status per address, scan status, and devices found or lost while scanning. The nested abstract
 * class gives every method an empty body, so a subclass such as the test recorders overrides only
 * the events it wants.
 */
package com.fenrinor.commonlib.listener;

import com.fenrinor.commonlib.SVDevice;

/**
 * Power, pairing, master device and scan events of BtCommonManager.
 */
public interface IBtCommonListener {

    void onBluetoothPowerStateChanged(int status);

    void onMasterDeviceChange(SVDevice device);

    void onDevicesPairStatusChange(String address, int pairStatus);

    void onScanDevicesDisappeared(SVDevice device);

    void onScanDevicesFound(SVDevice device);

    void onScanStausChange(int scanStatus);

    /**
     * Listener registered with BtCommonManager; override the events you need.
     */
    abstract class BtCommonListener implements IBtCommonListener {

        @Override
        public void onBluetoothPowerStateChanged(int status) {
        }

        @Override
        public void onMasterDeviceChange(SVDevice device) {
        }

        @Override
        public void onDevicesPairStatusChange(String address, int pairStatus) {
        }

        @Override
        public void onScanDevicesDisappeared(SVDevice device) {
        }

        @Override
        public void onScanDevicesFound(SVDevice device) {
        }

        @Override
        public void onScanStausChange(int scanStatus) {
        }
    }
}
