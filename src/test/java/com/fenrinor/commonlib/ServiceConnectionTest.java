/*
 * Checks the bind lifecycle of the client proxy under Robolectric. Listeners hear 1 when the
 * service connects and 0 when it is lost, and managers answer empty fallbacks while no service is
 * bound. A lost or failed bind is tried again ten seconds later on the main looper, until a bind
 * succeeds. advance() moves the main looper's clock forward, and binds() counts bound connections,
 * so each retry shows up as one more.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrinor.commonlib.manager.BtCommonManager;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class ServiceConnectionTest extends BoundServiceTestBase {

    private void advance(int seconds) {
        // Runs the main-looper tasks that fall due within the given time, so a delayed rebind
        // fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int binds() {
        return shadowOf(app).getBoundServiceConnections().size();
    }

    @Test
    public void bindTellsListenersTheServiceIsReady() {
        assertFalse(proxy.isServiceConnnected());
        bind();
        assertTrue(proxy.isServiceConnnected());
        assertEquals(Arrays.asList(1), statuses);
        // the managers can use the service from then on
        assertEquals("00:1A:7D:DA:71:13", BtCommonManager.getInstance().getAddress());
    }

    @Test
    public void lostServiceIsBoundAgainAfterTenSeconds() {
        bind();
        proxy.onServiceDisconnected(SERVICE);
        assertEquals(Arrays.asList(1, 0), statuses);
        assertFalse(proxy.isServiceConnnected());
        // After the loss the manager answers its empty fallback rather than a remembered address.
        assertEquals("", BtCommonManager.getInstance().getAddress());

        int binds = binds();
        // Nine seconds bring no new bind; the tenth second brings exactly one.
        advance(9);
        assertEquals(binds, binds());
        advance(1);
        assertEquals(binds + 1, binds());
        awaitConnected(2);
        assertTrue(proxy.isServiceConnnected());
        assertEquals("00:1A:7D:DA:71:13", BtCommonManager.getInstance().getAddress());
    }

    @Test
    public void failedBindIsTriedEveryTenSecondsUntilConnected() {
        // From now on every bindService throws; the proxy keeps running, reports nothing and tries
        // again every ten seconds.
        shadowOf(app).setThrowInBindService(new SecurityException("not allowed"));
        proxy.bindBluetoothService();
        advance(10);
        advance(10);
        assertFalse(proxy.isServiceConnnected());
        assertTrue(statuses.isEmpty());

        // null stops the throwing, so the attempt after the next ten seconds goes through.
        shadowOf(app).setThrowInBindService(null);
        advance(10);
        awaitConnected(1);
        assertTrue(proxy.isServiceConnnected());
        // once connected, no further bind is tried
        int binds = binds();
        advance(30);
        assertEquals(binds, binds());
    }

    @Test
    public void unbindLetsGoOfTheServiceAndARemovedListenerHearsNothing() {
        bind();
        proxy.unBindBluetoothService();
        // Robolectric lists the proxy among the connections that were unbound.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(proxy));
        assertFalse(proxy.isServiceConnnected());
        assertEquals("", BtCommonManager.getInstance().getAddress());
        int binds = binds();
        advance(10);
        assertEquals(binds, binds());

        // a rebind pending at the unbind is dropped too
        bind();
        // The loss schedules a rebind, and the unbind that follows must drop it, as the unchanged
        // bind count shows.
        proxy.onServiceDisconnected(SERVICE);
        proxy.unBindBluetoothService();
        binds = binds();
        advance(10);
        assertEquals(binds, binds());

        // Once the listener is removed, a further loss adds nothing to statuses.
        proxy.removeServiceConnectionListener(connectionListener);
        int heard = statuses.size();
        proxy.onServiceDisconnected(SERVICE);
        assertEquals(heard, statuses.size());
    }
}
