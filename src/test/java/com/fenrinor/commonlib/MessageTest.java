/*
 * Drives the MAP side through BtMapManager against a bound service with one connected phone, and
 * records the text of each message the listener receives. receive() plays the phone, always with
 * the same sender and the phone's address. connectMap must come before any load, download, send or
 * notification change, or the service ignores it. cancelAfter lets the listener call
 * cancelDownloading from inside a callback, which stops a download that is still running.
 */
package com.fenrinor.commonlib;

import static com.fenrinor.btservice.service.BluetoothManagerService.MESSAGE_READ;
import static com.fenrinor.btservice.service.BluetoothManagerService.MESSAGE_UNREAD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothProfile;

import com.fenrinor.commonlib.manager.BtMapManager;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MessageTest extends BoundServiceTestBase {
    private static final String A = PHONE.getAddress();
    private final List<String> texts = new ArrayList<>();
    /**
     * The text whose arrival makes the listener cancel the download; while it is null nothing is
     * cancelled, since equals(null) is false.
     */
    private String cancelAfter = null;
    private BtMapManager map;

    @Before
    public void connect() {
        bind();
        map = BtMapManager.getInstance();
        map.registerMapCallback(new MapRecorder() {
            @Override
            public void onMessageReceive(SVMessage msg) {
                texts.add(msg.getText());
                // This runs inside onMessageReceive while the download is still sending, so the
                // later assertion relies on the cancel taking effect before the next message.
                if (msg.getText().equals(cancelAfter)) map.cancelDownloading(msg.getAddress());
            }
        });
        service.connectPhone(PHONE);
    }

    private void receive(String handle, String text) {
        service.receiveMessage(new SVMessage(A, handle, "10086", text));
    }

    @Test
    public void messagingConnectsAndDisconnects() {
        map.connectMap(A);
        assertEquals(Collections.singletonList(A), map.getMapConnectedAddress());
        map.disconnectMap(A);
        assertTrue(map.getMapConnectedAddress().isEmpty());
        // Connecting and disconnecting each report the device status first and then whether any
        // MAP client is still connected.
        assertEquals(Arrays.asList(event("map", A, BluetoothProfile.STATE_CONNECTED), event("map client", true),
                event("map", A, BluetoothProfile.STATE_DISCONNECTED), event("map client", false)), heard);
    }

    @Test
    public void sentTextIsKeptOnThePhoneAsRead() {
        map.connectMap(A);
        // A sent message is stored but never marked unread, so downloadMessages finds it and
        // loadUnreadMessages does not, which leaves exactly one text.
        map.sendMessage(A, "", "10086", "on my way");
        map.downloadMessages(A, 10);
        map.loadUnreadMessages(A);
        assertEquals(Collections.singletonList("on my way"), texts);
    }

    @Test
    public void messagesAreReadUnreadOrNewestFirstAndADownloadStops() {
        // This arrives before connectMap and is stored and marked unread, but loadUnreadMessages
        // does nothing while MAP is disconnected.
        receive("1", "first");
        map.loadUnreadMessages(A);
        assertTrue("nothing comes before messaging connects", texts.isEmpty());

        map.connectMap(A);
        receive("2", "second");
        receive("3", "third");
        // Marking 2 read leaves 1 and 3 unread, and they are reported in arrival order: first,
        // third.
        map.setMessageProperty(A, "2", MESSAGE_READ);
        map.loadUnreadMessages(A);
        assertEquals(Arrays.asList("first", "third"), texts);

        texts.clear();
        // downloadMessages reverses arrival order and keeps the first max: first, second, third
        // with max 2 gives third, second.
        map.downloadMessages(A, 2);
        assertEquals(Arrays.asList("third", "second"), texts);

        texts.clear();
        cancelAfter = "second";
        // With max 3 all three messages would come, but the listener cancels when second arrives,
        // so first is never sent.
        map.downloadMessages(A, 3);
        assertEquals(Arrays.asList("third", "second"), texts);
    }

    @Test
    public void newMessagesAreToldWhileNotificationIsOn() {
        map.connectMap(A);
        // While notification is on, an arriving message is reported at once; after it is turned
        // off, message 2 is only stored.
        map.registerNotification(A, true);
        receive("1", "hello");
        map.registerNotification(A, false);
        receive("2", "unheard");
        assertEquals(Collections.singletonList("hello"), texts);

        map.setMessageProperty(A, "1", MESSAGE_READ);
        map.setMessageProperty(A, "2", MESSAGE_READ);
        // Marking 2 read and then unread puts it back in the unread set while 1 stays read, so
        // only "unheard" is loaded.
        map.setMessageProperty(A, "2", MESSAGE_UNREAD);
        texts.clear();
        map.loadUnreadMessages(A);
        assertEquals(Collections.singletonList("unheard"), texts);
    }
}
