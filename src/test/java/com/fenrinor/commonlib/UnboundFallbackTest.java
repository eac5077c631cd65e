/*
 * Calls every manager and DataShare before bind() and checks what each answers in place of the
 * service: false, an empty string, null, an empty list, -1 or the caller's default. Commands such
 * as enable, dial and setMemoryString are dropped, not queued; the checks after bind() show the
 * service never received them.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrinor.commonlib.manager.BtA2dpManager;
import com.fenrinor.commonlib.manager.BtCommonManager;
import com.fenrinor.commonlib.manager.BtHfpManager;
import com.fenrinor.commonlib.manager.BtMapManager;
import com.fenrinor.commonlib.manager.BtPbapManager;
import com.fenrinor.commonlib.manager.DataShare;

import org.junit.Test;

/**
 * Before the service is bound every query answers its fallback and every command does nothing.
 */
public class UnboundFallbackTest extends BoundServiceTestBase {
    private static final String A = PHONE.getAddress();

    @Test
    public void queriesAnswerTheirFallbacks() {
        BtCommonManager common = BtCommonManager.getInstance();
        // This enable is dropped, so isEnable stays false both here and after binding.
        common.enable();
        assertFalse(common.isEnable());
        assertFalse(common.isProfileConnected(1));
        assertEquals("", common.getMasterDeviceAddress());
        assertNull(common.getMasterDevice());
        assertTrue(common.getPairedDeviceList().isEmpty());
        assertEquals("", common.getName());
        assertEquals("", common.getAddress());
        // -1 is the manager's own fallback and none of the BluetoothAdapter scan modes.
        assertEquals(-1, common.getScanMode());

        BtHfpManager hfp = BtHfpManager.getInstance();
        hfp.dial(A, "123");
        assertFalse(hfp.isInCalling(A));
        assertEquals(-1, hfp.getAudioState(A));
        assertFalse(hfp.isMicrophoneMute());
        // The fallbacks are not uniform: the HFP and A2DP address queries answer null, while MAP
        // and PBAP answer an empty list.
        assertNull(hfp.getHfpConnectedAddress());
        assertNull(hfp.getCallInfoList(A));

        assertFalse(BtA2dpManager.getInstance().isA2dpConnected(A));
        assertNull(BtA2dpManager.getInstance().getA2dpConnectedAddress());
        assertTrue(BtMapManager.getInstance().getMapConnectedAddress().isEmpty());

        BtPbapManager pbap = BtPbapManager.getInstance();
        assertFalse(pbap.isPbapConnected(A));
        assertTrue(pbap.getPbapConnectedAddress().isEmpty());
        assertFalse(pbap.isPbapSyncing(A));
        assertFalse(pbap.isContactSyncing(A));
        assertFalse(pbap.isCallLogSyncing(A));

        DataShare share = DataShare.getInstance();
        // The write is dropped, so the read below gives the default "d" instead of "v".
        share.setMemoryString("k", "v");
        assertEquals("d", share.getMemoryString("k", "d"));
        // Key k answers each type's default, because nothing was ever stored under it.
        assertEquals(7, share.getMemoryInt("k", 7));
        assertTrue(share.getMemoryBoolean("k", true));
        assertEquals(8L, share.getMemoryLong("k", 8L));
        assertEquals(1.5f, share.getMemoryFloat("k", 1.5f), 0f);
        assertEquals("d", share.getSharedPreferenceString("k", "d"));
        assertEquals(9, share.getSharedPreferenceInt("k", 9));
        assertTrue(share.getSharedPreferenceBoolean("k", true));

        // nothing reached the service meanwhile
        bind();
        // After binding, the service's state shows none of the earlier commands: Bluetooth is off,
        // no call exists and no memory value is set.
        assertFalse(common.isEnable());
        assertFalse(hfp.isInCalling(A));
        assertEquals("d", share.getMemoryString("k", "d"));
    }
}
