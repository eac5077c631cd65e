package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.fenrinor.commonlib.listener.IBtCommonListener;
import com.fenrinor.commonlib.manager.BtCommonManager;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BtCommonManagerTest extends BoundServiceTestBase {
    private final List<String> events = new ArrayList<>();
    private BtCommonManager common;

    private final IBtCommonListener.BtCommonListener listener = new IBtCommonListener.BtCommonListener() {
        @Override
        public void onBluetoothPowerStateChanged(int status) {
            events.add("power " + status);
        }

        @Override
        public void onMasterDeviceChange(SVDevice device) {
            events.add("master " + device.getName() + " " + device.getAddress());
        }

        @Override
        public void onDevicesPairStatusChange(String address, int pairStatus) {
            events.add("pair " + address + " " + pairStatus);
        }

        @Override
        public void onScanDevicesDisappeared(SVDevice device) {
            events.add("gone " + device.getName());
        }

        @Override
        public void onScanDevicesFound(SVDevice device) {
            events.add("found " + device.getName());
        }

        @Override
        public void onScanStausChange(int scanStatus) {
            events.add("scan " + scanStatus);
        }
    };

    @Before
    public void register() {
        bind();
        common = BtCommonManager.getInstance();
        common.registerBTCommonCallback(listener);
    }

    @Test
    public void powerIsSwitchedAndReported() {
        common.enable();
        assertTrue(common.isEnable());
        common.disable();
        assertFalse(common.isEnable());
        assertEquals(Arrays.asList("power " + BluetoothAdapter.STATE_ON, "power " + BluetoothAdapter.STATE_OFF), events);
    }

    @Test
    public void adapterIsRenamed() {
        common.setName("My Car");
        assertEquals("My Car", common.getName());
        assertEquals("00:1A:7D:DA:71:13", common.getAddress());
    }

    @Test
    public void visibilityIsSetAndRead() {
        common.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, 120);
        assertEquals(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, common.getScanMode());
    }

    @Test
    public void discoveryReportsDevicesInRange() {
        service.deviceInRange(PHONE);
        common.startDiscovery();
        service.deviceInRange(PHONE2);
        service.deviceOutOfRange(PHONE);
        common.cancelDiscovery();
        service.deviceOutOfRange(PHONE2);
        assertEquals(Arrays.asList("scan 1", "found Pixel", "found Galaxy", "gone Pixel", "scan 0"), events);
    }

    @Test
    public void pairedPhonesAndMasterAreKnown() {
        assertNull(common.getMasterDevice());
        assertFalse(common.isProfileConnected(BluetoothProfile.HEADSET));
        service.connectPhone(PHONE);
        service.connectPhone(PHONE2);

        assertEquals(Arrays.asList("pair " + PHONE.getAddress() + " " + BluetoothDevice.BOND_BONDED,
                "master Pixel " + PHONE.getAddress(),
                "pair " + PHONE2.getAddress() + " " + BluetoothDevice.BOND_BONDED), events);
        assertEquals(2, common.getPairedDeviceList().size());
        assertEquals(PHONE2.getName(), common.getPairedDeviceList().get(1).getName());
        assertEquals(PHONE.getAddress(), common.getMasterDeviceAddress());
        assertEquals(PHONE.getName(), common.getMasterDevice().getName());
        assertTrue(common.isProfileConnected(BluetoothProfile.HEADSET));
        assertFalse(common.isProfileConnected(BluetoothProfile.MAP_CLIENT));
    }
}
