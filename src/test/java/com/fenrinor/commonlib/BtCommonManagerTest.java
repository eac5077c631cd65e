/*
 * Checks BtCommonManager against the bound service. Each test binds, registers a CommonRecorder,
 * drives the manager or the service, and compares the full list of heard events, so an extra or
 * missing event fails the test.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.fenrinor.commonlib.manager.BtCommonManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class BtCommonManagerTest extends BoundServiceTestBase {
    private BtCommonManager common;

    @Before
    public void register() {
        bind();
        common = BtCommonManager.getInstance();
        common.registerBTCommonCallback(new CommonRecorder());
    }

    @Test
    public void powerIsSwitchedAndReported() {
        // Only the two power events are expected, so binding and registering the recorder must
        // report nothing to it.
        common.enable();
        assertTrue(common.isEnable());
        common.disable();
        assertFalse(common.isEnable());
        assertEquals(Arrays.asList(event("power", BluetoothAdapter.STATE_ON), event("power", BluetoothAdapter.STATE_OFF)), heard);
    }

    @Test
    public void adapterIsRenamed() {
        common.setName("My Car");
        assertEquals("My Car", common.getName());
        // The adapter address is a fixed value of the service and does not change with the rename.
        assertEquals("00:1A:7D:DA:71:13", common.getAddress());
    }

    @Test
    public void visibilityIsSetAndRead() {
        common.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, 120);
        assertEquals(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, common.getScanMode());
    }

    @Test
    public void discoveryReportsDevicesInRange() {
        // PHONE is in range before the scan and is reported as found right after scan 1. PHONE2 is
        // found and PHONE is gone while scanning. After the cancel reports scan 0, PHONE2 leaving
        // is not reported.
        service.deviceInRange(PHONE);
        common.startDiscovery();
        service.deviceInRange(PHONE2);
        service.deviceOutOfRange(PHONE);
        common.cancelDiscovery();
        service.deviceOutOfRange(PHONE2);
        assertEquals(Arrays.asList(event("scan", 1), event("found", PHONE), event("found", PHONE2),
                event("gone", PHONE), event("scan", 0)), heard);
    }

    @Test
    public void pairedPhonesAndMasterAreKnown() {
        assertNull(common.getMasterDevice());
        assertFalse(common.isProfileConnected(BluetoothProfile.HEADSET));
        // Both phones get a bonded pair event, but only the first becomes master, so the master
        // event follows only PHONE's pair event.
        service.connectPhone(PHONE);
        service.connectPhone(PHONE2);

        assertEquals(Arrays.asList(event("pair", PHONE.getAddress(), BluetoothDevice.BOND_BONDED), event("master", PHONE),
                event("pair", PHONE2.getAddress(), BluetoothDevice.BOND_BONDED)), heard);
        // The paired list keeps connect order, so PHONE2 is at index 1.
        assertEquals(2, common.getPairedDeviceList().size());
        assertEquals(PHONE2.getName(), common.getPairedDeviceList().get(1).getName());
        assertEquals(PHONE.getAddress(), common.getMasterDeviceAddress());
        assertEquals(PHONE.getName(), common.getMasterDevice().getName());
        assertTrue(common.isProfileConnected(BluetoothProfile.HEADSET));
        assertFalse(common.isProfileConnected(BluetoothProfile.MAP_CLIENT));
    }
}
