/*
 * Runs every AIDL interface as it would run between processes, within one process. RemoteBinder is
 * a plain Binder, so Stub.asInterface returns the generated Proxy, which marshals each call into a
 * Parcel. RemoteBinder forwards that Parcel to the real Stub, which unmarshals it and calls the
 * implementation. One test checks the binder pool, and one drives the manager interface through
 * its Proxy while the service calls back through another Proxy. The rest call each callback Proxy
 * directly and compare what the recorders heard with the strings built in expected.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.telecom.Call;

import com.fenrinor.commonlib.manager.BtA2dpManager;
import com.fenrinor.commonlib.manager.BtCommonManager;
import com.fenrinor.commonlib.manager.BtHfpManager;
import com.fenrinor.commonlib.manager.BtMapManager;
import com.fenrinor.commonlib.manager.BtPbapManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every interface as between processes: the caller holds a Proxy, the callee's Stub reads the
 * Parcel, and each Parcelable is rebuilt from it.
 */
public class CrossProcessTest extends BoundServiceTestBase {
    private static final String A = PHONE.getAddress();
    /**
     * Event strings a test expects, in order, compared whole against heard.
     */
    private final List<String> expected = new ArrayList<>();

    /**
     * A binder that is not local: asInterface wraps it in the Proxy, and its transact hands the
     * Parcel to the real Stub.
     */
    static class RemoteBinder extends Binder {
        /**
         * The Stub the Parcels go to; transact on it runs its onTransact on this thread, so each
         * call finishes before the test continues.
         */
        private final IBinder stub;

        RemoteBinder(IBinder stub) {
            this.stub = stub;
        }

        /**
         * No interface is attached to this Binder, so queryLocalInterface gives null and
         * asInterface must build a Proxy. The code, both Parcels and the flags pass through
         * untouched.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return stub.transact(code, data, reply, flags);
        }
    }

    /**
     * Built with event, the same as the recorders, so equal strings mean equal names and field
     * values.
     */
    private void expect(String name, Object... args) {
        expected.add(event(name, args));
    }

    /**
     * Reads a manager's private callback field by name; it must hold an IBinder, the callback
     * Stub, for RemoteBinder to forward to.
     */
    private static IBinder callbackOf(Object manager, String name) throws Exception {
        Field field = manager.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (IBinder) field.get(manager);
    }

    private IBluetoothManger localManager() throws RemoteException {
        // onBind is called with null. Query code 0 yields the manager's binder, and asInterface on
        // that local binder returns the Stub itself.
        return IBluetoothManger.Stub.asInterface(((IBinderPool) service.onBind(null)).queryBinder(0));
    }

    @Test
    public void binderPoolAnswersThroughItsProxy() throws Exception {
        IBinderPool pool = IBinderPool.Stub.asInterface(new RemoteBinder(service.onBind(null)));
        // Getting the Proxy rather than the Stub shows the calls below are really marshalled.
        assertFalse(pool instanceof IBinderPool.Stub);
        // The binder written into the reply comes back as the very same object within one process,
        // and code 1 returns null.
        assertSame(localManager(), pool.queryBinder(0));
        assertNull(pool.queryBinder(1));
    }

    @Test
    public void managerCallsTravelThroughItsProxy() throws Exception {
        IBluetoothManger remote = IBluetoothManger.Stub.asInterface(new RemoteBinder(localManager().asBinder()));
        assertFalse(remote instanceof IBluetoothManger.Stub);
        // the common manager's callback crosses too, and the service calls it through its Proxy
        BtCommonManager.getInstance().registerBTCommonCallback(new CommonRecorder());
        // Registered under another package name with a callback Proxy, so the service's calls back
        // also cross a Parcel; each event is still expected only once.
        remote.registerCommonCallBack("other.app", IBtCommonCallback.Stub.asInterface(
                new RemoteBinder(callbackOf(BtCommonManager.getInstance(), "btCommonCallback"))));

        remote.enable();
        assertTrue(remote.isEnable());
        assertNull(remote.getMasterDevice());
        service.connectPhone(PHONE);
        // Enabling and connecting one phone must give exactly these three events, in this order.
        expect("power", 12);
        expect("pair", A, 12);
        expect("master", PHONE);
        assertEquals(expected, heard);
        // Compared field by field, since the rebuilt SVDevice is a new object without equals.
        assertEquals(fields(PHONE), fields(remote.getMasterDevice()));
        assertEquals(fields(Collections.singletonList(PHONE)), fields(remote.getPairDeviceList()));
        assertEquals(Collections.singletonList(A), remote.getHfpConnectedAddress());

        remote.setName("My Car");
        assertEquals("My Car", remote.getName());
        remote.setScanMode(23, 120);
        assertEquals(23, remote.getScanMode());
        // 1 << 40 is past the int range, so this fails if the long is cut to 32 bits on the way.
        remote.setMemoryLong("l", 1L << 40);
        assertEquals(1L << 40, remote.getMemoryLong("l", 0L));
        remote.setMemoryFloat("f", 2.5f);
        // 2.5 is exact in binary, so a zero delta is enough.
        assertEquals(2.5f, remote.getMemoryFloat("f", 0f), 0f);
        remote.setMemoryBoolean("b", true);
        assertTrue(remote.getMemoryBoolean("b", false));

        remote.dial(A, "10086");
        service.incomingCall(A, "955");
        remote.acceptCall(A, 0);
        List<SVCallInfo> calls = remote.getCallInfoList(A);
        assertEquals(2, calls.size());
        // The list rebuilt from the reply must match the service's own list in every field.
        assertEquals(fields(localManager().getCallInfoList(A)), fields(calls));
        // The tone goes to the accepted call at index 1, and it must be the first line under the
        // service's log tag.
        remote.sendDTMF(A, (byte) '9');
        assertEquals("DTMF 9 to call " + calls.get(1).getmId() + " of " + A,
                ShadowLog.getLogsForTag("BtServiceStandIn").get(0).msg);
    }

    @Test
    public void commonCallbacksReachTheListenersThroughTheirProxy() throws Exception {
        BtCommonManager.getInstance().registerBTCommonCallback(new CommonRecorder());
        IBtCommonCallback common = IBtCommonCallback.Stub.asInterface(
                new RemoteBinder(callbackOf(BtCommonManager.getInstance(), "btCommonCallback")));
        assertFalse(common instanceof IBtCommonCallback.Stub);
        // Each call goes through Proxy and Stub into the manager's callback and on to the
        // recorder. The comparison follows with no waiting or looper idling, so delivery must
        // finish within each call.
        common.onBluetoothPowerStateChanged(10);
        common.onMasterDeviceChange(PHONE);
        // A null Parcelable must arrive as null, not as an empty device.
        common.onMasterDeviceChange(null);
        common.onDevicesPairStatusChange(A, 11);
        common.onScanDevicesFound(PHONE2);
        common.onScanDevicesDisappeared(PHONE2);
        common.onScanStausChange(1);
        expect("power", 10);
        expect("master", PHONE);
        // The cast makes null a single value; without it varargs passes a null array and event
        // throws.
        expect("master", (Object) null);
        expect("pair", A, 11);
        expect("found", PHONE2);
        expect("gone", PHONE2);
        expect("scan", 1);
        assertEquals(expected, heard);
    }

    @Test
    public void callAndMediaCallbacksReachTheListenersThroughTheirProxies() throws Exception {
        BtHfpManager.getInstance().registerPhoneCallback(new HfpRecorder());
        BtA2dpManager.getInstance().registerA2dpCallback(new A2dpRecorder());
        IBtHfpCallback hfp = IBtHfpCallback.Stub.asInterface(
                new RemoteBinder(callbackOf(BtHfpManager.getInstance(), "btHfpCallback")));
        IBtA2dpCallback a2dp = IBtA2dpCallback.Stub.asInterface(
                new RemoteBinder(callbackOf(BtA2dpManager.getInstance(), "btA2dpCallback")));
        assertFalse(hfp instanceof IBtHfpCallback.Stub || a2dp instanceof IBtA2dpCallback.Stub);

        // Every constructor field gets its own value, so a field swapped or dropped by the Parcel
        // shows up in the comparison.
        SVCallInfo call = new SVCallInfo(A, "uuid-1", 3, "10086", Call.STATE_ACTIVE, 123456789L);
        hfp.onPhoneCallStateChange(call);
        hfp.onPhoneCallStateChange(null);
        hfp.onPhoneCallAudioStatusChanged(A, 12);
        hfp.onHfpDeviceAGEvent(A, 1, 4, 0, 80, "Operator", "+8613800000000", "Maker");
        hfp.onHfpDeviceConnectedStatusChange(A, 2);
        hfp.onHfpClientConnectedStatusChange(true);
        a2dp.onA2dpDeviceConnectedStatusChange(A, 2);
        a2dp.onA2dpClientConnectedStatus(false);
        expect("call", call);
        expect("call", (Object) null);
        expect("audio", A, 12);
        expect("ag", A, 1, 4, 0, 80, "Operator", "+8613800000000", "Maker");
        expect("hfp", A, 2);
        expect("hfp client", true);
        expect("a2dp", A, 2);
        expect("a2dp client", false);
        assertEquals(expected, heard);
    }

    @Test
    public void messageAndPhonebookCallbacksReachTheListenersThroughTheirProxies() throws Exception {
        BtMapManager.getInstance().registerMapCallback(new MapRecorder());
        BtPbapManager.getInstance().registerPBAPCallback(new PbapRecorder());
        IBtMapCallback map = IBtMapCallback.Stub.asInterface(
                new RemoteBinder(callbackOf(BtMapManager.getInstance(), "btMapCallback")));
        IBtPbapCallback pbap = IBtPbapCallback.Stub.asInterface(
                new RemoteBinder(callbackOf(BtPbapManager.getInstance(), "btPbapCallback")));
        assertFalse(map instanceof IBtMapCallback.Stub || pbap instanceof IBtPbapCallback.Stub);

        SVMessage message = new SVMessage(A, "h1", "10086", "hello");
        SVContact contact = new SVContact("Zhang San", "13800000001");
        // Every setter gets a value, so the Parcel layout of each SVCallLog field is checked.
        SVCallLog callLog = new SVCallLog();
        callLog.setCallLogId("7");
        callLog.setNumber("10086");
        callLog.setName("Operator");
        callLog.setCallType(2);
        callLog.setDate("2026-12-15");
        callLog.setTime("08:30");
        callLog.setCallTime(61);
        callLog.setRingTime(5);
        callLog.setDeviceAdd(A);
        callLog.setCount(3);
        callLog.setQuanpin("yunyingshang");
        callLog.setJianpin("yys");
        // Two results check that list order survives the Parcel.
        List<SVContactFuzzyMatch> matches = Arrays.asList(new SVContactFuzzyMatch("Li Si", "139"),
                new SVContactFuzzyMatch("Li Wu", "137"));

        map.onMapDeviceConnectedStatusChange(A, 2);
        map.onMapClientConnectedStatus(true);
        map.onMessageReceive(message);
        // Nulls are sent for a message, a contact and a contact list, to check each is rebuilt as
        // null rather than as an empty object or list.
        map.onMessageReceive(null);
        pbap.onPbapDeviceConnectedStatusChange(A, 2);
        pbap.onPbapClientConnectedStatusChange(true);
        pbap.onPbapSyncStateChanged(A, 1, 2);
        pbap.onCotactDownloadProgress(contact, 0, 1);
        pbap.onCotactDownloadProgress(null, 1, 1);
        pbap.onCallLogDownloadProgress(callLog, 0, 1);
        pbap.onLoadPbapFromDBStatusChange(A, 2, 1);
        pbap.onLoadContactsFromDB(A, Collections.singletonList(contact), 1, 1);
        pbap.onLoadContactsFromDB(A, null, 0, 0);
        pbap.onLoadCallLogsFromDB(A, Collections.singletonList(callLog), 2, 1);
        pbap.onLoadFuzzyMatchFromDB(A, "Li", matches, 1, 1);
        expect("map", A, 2);
        expect("map client", true);
        expect("message", message);
        expect("message", (Object) null);
        expect("pbap", A, 2);
        expect("pbap client", true);
        expect("sync", A, 1, 2);
        expect("contact", contact, 0, 1);
        // Here null sits among other values, so no cast is needed.
        expect("contact", null, 1, 1);
        expect("log", callLog, 0, 1);
        expect("load", A, 2, 1);
        expect("contacts", A, Collections.singletonList(contact), 1, 1);
        expect("contacts", A, null, 0, 0);
        expect("logs", A, Collections.singletonList(callLog), 2, 1);
        expect("match", A, "Li", matches, 1, 1);
        assertEquals(expected, heard);
    }
}
