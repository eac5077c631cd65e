/*
 * Registers two sets of recorders, one recorder per manager, and checks the service's callback
 * maps to see how each manager turns one service registration into many local listeners. The
 * service keys callbacks by package name, so every listener of this app shares one entry per map.
 * heardOnConnect connects a phone and counts, per manager, how many recorded events match that
 * manager's connect event. The registration counts and the event counts together show that
 * duplicates are kept and that the service entry lasts until the last listener leaves.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrinor.commonlib.manager.BtA2dpManager;
import com.fenrinor.commonlib.manager.BtCommonManager;
import com.fenrinor.commonlib.manager.BtHfpManager;
import com.fenrinor.commonlib.manager.BtMapManager;
import com.fenrinor.commonlib.manager.BtPbapManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every manager's listener list: each listener hears the events, a duplicate twice, and the
 * service registration goes only with the last listener.
 */
public class ListenerListTest extends BoundServiceTestBase {
    /**
     * The names of the service's five callback maps, looked up through registered(); their order
     * matches the five recorders in Listeners.
     */
    private static final List<String> CALLBACKS = Arrays.asList("commonCallbacks", "hfpCallbacks",
            "a2dpCallbacks", "mapCallbacks", "pbapCallbacks");

    /**
     * Holds one recorder per manager, so a single register() or unRegister() call changes all five
     * managers at once.
     */
    private class Listeners {
        final CommonRecorder common = new CommonRecorder();
        final HfpRecorder hfp = new HfpRecorder();
        final A2dpRecorder a2dp = new A2dpRecorder();
        final MapRecorder map = new MapRecorder();
        final PbapRecorder pbap = new PbapRecorder();

        void register() {
            BtCommonManager.getInstance().registerBTCommonCallback(common);
            BtHfpManager.getInstance().registerPhoneCallback(hfp);
            BtA2dpManager.getInstance().registerA2dpCallback(a2dp);
            BtMapManager.getInstance().registerMapCallback(map);
            BtPbapManager.getInstance().registerPBAPCallback(pbap);
        }

        void unRegister() {
            BtCommonManager.getInstance().unRegisterBTCommonCallback(common);
            BtHfpManager.getInstance().unRegisterPhoneCallback(hfp);
            BtA2dpManager.getInstance().unRegisterA2dpCallback(a2dp);
            BtMapManager.getInstance().unRegisterMapCallback(map);
            BtPbapManager.getInstance().unRegisterPBAPCallback(pbap);
        }
    }

    /**
     * how often each manager's listeners heard that a phone connected
     */
    private List<Integer> heardOnConnect() {
        // Cleared first so the counts cover only this connection; connectPhone reports the HFP,
        // A2DP and PBAP client events.
        heard.clear();
        service.connectPhone(PHONE);
        // connectPhone does not connect MAP, so connectMap is needed to produce the MAP client
        // event that is counted below.
        BtMapManager.getInstance().connectMap(PHONE.getAddress());
        return Arrays.asList(Collections.frequency(heard, event("master", PHONE)),
                Collections.frequency(heard, event("hfp client", true)),
                Collections.frequency(heard, event("a2dp client", true)),
                Collections.frequency(heard, event("map client", true)),
                Collections.frequency(heard, event("pbap client", true)));
    }

    @Test
    public void everyManagerTellsItsListenersAndDropsTheRegistrationWithTheLast() throws Exception {
        bind();
        String pkn = app.getPackageName();
        Listeners a = new Listeners();
        Listeners b = new Listeners();
        // The second call adds a of the same recorders again; the count of 3 below shows the
        // duplicate is kept rather than merged.
        a.register();
        a.register();
        b.register();
        for (String callbacks : CALLBACKS) {
            // Three local registrations still leave exactly one entry per map, keyed by this app's
            // package name.
            assertEquals(Collections.singleton(pkn), registered(callbacks));
        }
        // a, registered twice, hears each event twice; b once
        assertEquals(Arrays.asList(3, 3, 3, 3, 3), heardOnConnect());

        // Both of a's entries go, one per call, but b remains, so every service entry must stay in
        // place.
        a.unRegister();
        a.unRegister();
        for (String callbacks : CALLBACKS) {
            assertEquals(Collections.singleton(pkn), registered(callbacks));
        }
        // Removing b, the last listener, is what drops each service registration.
        b.unRegister();
        for (String callbacks : CALLBACKS) {
            assertTrue(registered(callbacks).isEmpty());
        }
    }

    @Test
    public void aListenerAddedWhileUnboundIsKeptButNotRegistered() throws Exception {
        // Registered before bind(): the listener is kept locally, but the empty maps below show
        // that bind() alone sends no registration.
        Listeners a = new Listeners();
        a.register();
        bind();
        for (String callbacks : CALLBACKS) {
            assertTrue(registered(callbacks).isEmpty());
        }
        // the next registration carries the shared callback, which tells both listeners
        new Listeners().register();
        // 2 per manager: the listener added while unbound and the new one each hear the event once
        // through the single service callback.
        assertEquals(Arrays.asList(2, 2, 2, 2, 2), heardOnConnect());
    }
}
