package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.telecom.Call;

import com.fenrinor.commonlib.listener.IBtA2dpListener;
import com.fenrinor.commonlib.listener.IBtHfpListener;
import com.fenrinor.commonlib.manager.BtA2dpManager;
import com.fenrinor.commonlib.manager.BtHfpManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CallAndMediaTest extends BoundServiceTestBase {
    private static final String A = PHONE.getAddress();
    private final List<String> events = new ArrayList<>();
    private final List<SVCallInfo> callEvents = new ArrayList<>();
    private BtHfpManager hfp;

    @Before
    public void connect() {
        bind();
        hfp = BtHfpManager.getInstance();
        hfp.registerPhoneCallback(new IBtHfpListener.BtHfpListener() {
            @Override
            public void onPhoneCallStateChange(SVCallInfo callinfo) {
                callEvents.add(callinfo);
            }

            @Override
            public void onPhoneCallAudioStatusChanged(String address, int msgType) {
                events.add("audio " + address + " " + msgType);
            }

            @Override
            public void onHfpDeviceAGEvent(String address, int hfpSv, int signal, int roam, int batt, String oper, String subscriber, String manufacturer) {
                events.add("ag " + address + " " + hfpSv + " " + signal + " " + roam + " " + batt + " " + oper + " " + subscriber + " " + manufacturer);
            }

            @Override
            public void onHfpDeviceConnectedStatusChange(String address, int status) {
                events.add("hfp " + address + " " + status);
            }

            @Override
            public void onHfpClientConnectedStatusChange(boolean connected) {
                events.add("hfp client " + connected);
            }
        });
        BtA2dpManager.getInstance().registerA2dpCallback(new IBtA2dpListener.BtA2dpListener() {
            @Override
            public void onA2dpClientConnectedStatus(boolean connected) {
                events.add("a2dp client " + connected);
            }

            @Override
            public void onA2dpDeviceConnectedStatusChange(String address, int status) {
                events.add("a2dp " + address + " " + status);
            }
        });
    }

    private String state(int index) {
        SVCallInfo call = callEvents.get(index);
        return call.getmNumber() + " " + call.getmState();
    }

    @Test
    public void callsArePlacedAnsweredAndEnded() {
        service.connectPhone(PHONE);
        hfp.dial(A, "10086");
        service.incomingCall(A, "955");
        assertTrue(hfp.isInCalling(A));
        List<SVCallInfo> calls = hfp.getCallInfoList(A);
        assertEquals(2, calls.size());
        assertEquals(A, calls.get(0).getmAddress());
        assertTrue(calls.get(0).getmId() != calls.get(1).getmId());
        assertFalse(calls.get(0).getmUUID().equals(calls.get(1).getmUUID()));

        hfp.acceptCall(A, 0);
        assertEquals(Call.STATE_ACTIVE, hfp.getCallInfoList(A).get(1).getmState());
        hfp.terminateCall(A);
        assertFalse(hfp.isInCalling(A));
        assertEquals(Arrays.asList("10086 " + Call.STATE_DIALING, "955 " + Call.STATE_RINGING,
                "955 " + Call.STATE_ACTIVE, "10086 " + Call.STATE_DISCONNECTED, "955 " + Call.STATE_DISCONNECTED),
                Arrays.asList(state(0), state(1), state(2), state(3), state(4)));

        service.incomingCall(A, "955");
        hfp.rejectCall(A);
        assertEquals("955 " + Call.STATE_DISCONNECTED, state(6));
        assertTrue(hfp.getCallInfoList(A).isEmpty());
    }

    @Test
    public void dtmfGoesToTheCall() {
        service.connectPhone(PHONE);
        hfp.sendDTMF(A, (byte) '5');
        service.incomingCall(A, "955");
        hfp.acceptCall(A, 0);
        hfp.sendDTMF(A, (byte) '7');
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BtServiceStandIn")) {
            logged.add(item.msg);
        }
        int id = hfp.getCallInfoList(A).get(0).getmId();
        assertEquals(Collections.singletonList("DTMF 7 to call " + id + " of " + A), logged);
    }

    @Test
    public void callAudioMovesAndMicrophoneMutes() {
        service.connectPhone(PHONE);
        events.clear();
        assertEquals(BluetoothHeadset.STATE_AUDIO_DISCONNECTED, hfp.getAudioState(A));
        hfp.connectAudio(A);
        assertEquals(BluetoothHeadset.STATE_AUDIO_CONNECTED, hfp.getAudioState(A));
        hfp.disconnectAudio(A);
        assertEquals(Arrays.asList("audio " + A + " " + BluetoothHeadset.STATE_AUDIO_CONNECTED,
                "audio " + A + " " + BluetoothHeadset.STATE_AUDIO_DISCONNECTED), events);

        hfp.setMicrophoneMute(true);
        assertTrue(hfp.isMicrophoneMute());
        hfp.setMicrophoneMute(false);
        assertFalse(hfp.isMicrophoneMute());
    }

    @Test
    public void phonesConnectedForCallsAndTheirStatusAreKnown() {
        service.connectPhone(PHONE);
        service.connectPhone(PHONE2);
        assertEquals(Arrays.asList(A, PHONE2.getAddress()), hfp.getHfpConnectedAddress());
        assertTrue(events.containsAll(Arrays.asList("hfp " + A + " " + BluetoothProfile.STATE_CONNECTED, "hfp client true")));

        events.clear();
        service.phoneStatus(A, 1, 4, 0, 80, "China Mobile", "+8613800000000", "Google");
        assertEquals(Collections.singletonList("ag " + A + " 1 4 0 80 China Mobile +8613800000000 Google"), events);
    }

    @Test
    public void phonesConnectedForMediaAreKnown() {
        BtA2dpManager a2dp = BtA2dpManager.getInstance();
        assertFalse(a2dp.isA2dpConnected(A));
        service.connectPhone(PHONE);
        assertTrue(a2dp.isA2dpConnected(A));
        assertFalse(a2dp.isA2dpConnected(PHONE2.getAddress()));
        assertEquals(Collections.singletonList(A), a2dp.getA2dpConnectedAddress());
        assertTrue(events.containsAll(Arrays.asList("a2dp " + A + " " + BluetoothProfile.STATE_CONNECTED, "a2dp client true")));
    }
}
