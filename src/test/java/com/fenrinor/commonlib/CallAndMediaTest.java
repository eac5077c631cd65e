/*
 * Exercises calls, call audio, microphone mute and media connection through BtHfpManager and
 * BtA2dpManager after binding. The service's test hooks act for the phone: connectPhone connects
 * it, incomingCall rings it and phoneStatus sends its status values. The manager methods act on
 * those calls from the app's side. Call state changes are kept as SVCallInfo objects in
 * callEvents, and all other events as strings in heard.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.telecom.Call;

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
    /**
     * Filled only by the overriding onPhoneCallStateChange, in arrival order, so call events never
     * reach heard.
     */
    private final List<SVCallInfo> callEvents = new ArrayList<>();
    private BtHfpManager hfp;

    @Before
    public void connect() {
        bind();
        hfp = BtHfpManager.getInstance();
        hfp.registerPhoneCallback(new HfpRecorder() {
            @Override
            public void onPhoneCallStateChange(SVCallInfo callinfo) {
                callEvents.add(callinfo);
            }
        });
        BtA2dpManager.getInstance().registerA2dpCallback(new A2dpRecorder());
    }

    /**
     * Formats one recorded event as number, space, state, to compare with strings built from Call
     * constants.
     */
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
        // The outgoing and the incoming call must differ in both id and UUID.
        assertTrue(calls.get(0).getmId() != calls.get(1).getmId());
        assertFalse(calls.get(0).getmUUID().equals(calls.get(1).getmUUID()));

        // After the accept, the call at index 1 is active; the event trace below shows it is the
        // incoming one.
        hfp.acceptCall(A, 0);
        assertEquals(Call.STATE_ACTIVE, hfp.getCallInfoList(A).get(1).getmState());
        // Terminating ends both calls, reported in list order: dialing, ringing, active, then
        // disconnected for the dialled call and for the incoming call.
        hfp.terminateCall(A);
        assertFalse(hfp.isInCalling(A));
        assertEquals(Arrays.asList("10086 " + Call.STATE_DIALING, "955 " + Call.STATE_RINGING,
                "955 " + Call.STATE_ACTIVE, "10086 " + Call.STATE_DISCONNECTED, "955 " + Call.STATE_DISCONNECTED),
                Arrays.asList(state(0), state(1), state(2), state(3), state(4)));

        // A fresh incoming call yields event 5, ringing, and rejecting it yields event 6. The list
        // is then empty, so ended calls are dropped from it.
        service.incomingCall(A, "955");
        hfp.rejectCall(A);
        assertEquals("955 " + Call.STATE_DISCONNECTED, state(6));
        assertTrue(hfp.getCallInfoList(A).isEmpty());
    }

    @Test
    public void dtmfGoesToTheCall() {
        service.connectPhone(PHONE);
        // Sent before any call exists, so no log line is expected for it; only the tone sent after
        // the accept is logged, naming the active call's id.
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
        // Drops the connection events so only the audio events below are compared.
        heard.clear();
        assertEquals(BluetoothHeadset.STATE_AUDIO_DISCONNECTED, hfp.getAudioState(A));
        hfp.connectAudio(A);
        assertEquals(BluetoothHeadset.STATE_AUDIO_CONNECTED, hfp.getAudioState(A));
        hfp.disconnectAudio(A);
        assertEquals(Arrays.asList(event("audio", A, BluetoothHeadset.STATE_AUDIO_CONNECTED),
                event("audio", A, BluetoothHeadset.STATE_AUDIO_DISCONNECTED)), heard);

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
        // containsAll rather than equals, because the media recorder writes to the same list and
        // this test does not fix the order across profiles.
        assertTrue(heard.containsAll(Arrays.asList(event("hfp", A, BluetoothProfile.STATE_CONNECTED), event("hfp client", true))));

        heard.clear();
        // The status values must reach the listener unchanged, as a single event.
        service.phoneStatus(A, 1, 4, 0, 80, "Operator", "+8613800000000", "Maker");
        assertEquals(Collections.singletonList(event("ag", A, 1, 4, 0, 80, "Operator", "+8613800000000", "Maker")), heard);
    }

    @Test
    public void phonesConnectedForMediaAreKnown() {
        BtA2dpManager a2dp = BtA2dpManager.getInstance();
        // Connection is tracked per address: only the connected phone reports true.
        assertFalse(a2dp.isA2dpConnected(A));
        service.connectPhone(PHONE);
        assertTrue(a2dp.isA2dpConnected(A));
        assertFalse(a2dp.isA2dpConnected(PHONE2.getAddress()));
        assertEquals(Collections.singletonList(A), a2dp.getA2dpConnectedAddress());
        assertTrue(heard.containsAll(Arrays.asList(event("a2dp", A, BluetoothProfile.STATE_CONNECTED), event("a2dp client", true))));
    }
}
