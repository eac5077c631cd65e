/*
 * Checks the PBAP side through BtPbapManager with one phone that holds two contacts and one call
 * log. A sync copies the phone's entries into the service's store, and loading and fuzzy queries
 * read only that store, never the phone. The listener records, alongside each sync event and
 * progress report, what isPbapSyncing, isContactSyncing and isCallLogSyncing answer at that
 * moment, so the order of the state changes is checked along with the data. syncAll fills the
 * store and then clears heard, so later assertions see only their own events.
 */
package com.fenrinor.commonlib;

import static com.fenrinor.btservice.service.BluetoothManagerService.STATE_FINISHED;
import static com.fenrinor.btservice.service.BluetoothManagerService.STATE_STARTED;
import static com.fenrinor.btservice.service.BluetoothManagerService.TYPE_CALL_LOGS;
import static com.fenrinor.btservice.service.BluetoothManagerService.TYPE_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothProfile;

import com.fenrinor.commonlib.manager.BtPbapManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class PhonebookTest extends BoundServiceTestBase {
    private static final String A = PHONE.getAddress();
    private final SVContact zhang = new SVContact("Zhang San", "13800000001");
    private final SVContact li = new SVContact("Li Si", "13900000002");
    /**
     * The single call log gets number 10086 in connect(), and progress events identify it by that
     * number.
     */
    private final SVCallLog callLog = new SVCallLog();
    private BtPbapManager pbap;

    @Before
    public void connect() {
        bind();
        pbap = BtPbapManager.getInstance();
        pbap.registerPBAPCallback(new PbapRecorder() {
            // what the manager answers while a sync runs
            @Override
            public void onPbapSyncStateChanged(String address, int state, int syncState) {
                hear("sync", address, state, syncState, pbap.isPbapSyncing(address));
            }

            @Override
            public void onCotactDownloadProgress(SVContact contact, int offset, int sendSize) {
                hear("contact", contact.getName(), offset, sendSize, pbap.isContactSyncing(A), pbap.isCallLogSyncing(A));
            }

            @Override
            public void onCallLogDownloadProgress(SVCallLog callLog, int offset, int size) {
                hear("log", callLog.getNumber(), offset, size, pbap.isContactSyncing(A), pbap.isCallLogSyncing(A));
            }
        });
        service.connectPhone(PHONE);
        service.addContact(A, zhang);
        service.addContact(A, li);
        callLog.setNumber("10086");
        service.addCallLog(A, callLog);
    }

    private void syncAll() {
        pbap.syncPbapFromPhone(A, TYPE_CONTACTS);
        pbap.syncPbapFromPhone(A, TYPE_CALL_LOGS);
        heard.clear();
    }

    @Test
    public void phonebookAndCallLogSyncFromThePhone() {
        assertTrue(pbap.isPbapConnected(A));
        assertEquals(Collections.singletonList(A), pbap.getPbapConnectedAddress());
        // Nothing has cleared heard since connectPhone in connect(), so it still holds the two
        // PBAP connection events.
        assertEquals(Arrays.asList(event("pbap", A, BluetoothProfile.STATE_CONNECTED), event("pbap client", true)), heard);

        heard.clear();
        pbap.syncPbapFromPhone(A, TYPE_CONTACTS);
        pbap.syncPbapFromPhone(A, TYPE_CALL_LOGS);
        // Each sync reports STATE_STARTED with syncing true, then one progress event per entry
        // with offsets 0, 1, ... and the total (2 contacts, 1 log), then STATE_FINISHED with
        // syncing already false; only the flag for the running type is true.
        assertEquals(Arrays.asList(event("sync", A, TYPE_CONTACTS, STATE_STARTED, true),
                event("contact", "Zhang San", 0, 2, true, false), event("contact", "Li Si", 1, 2, true, false),
                event("sync", A, TYPE_CONTACTS, STATE_FINISHED, false), event("sync", A, TYPE_CALL_LOGS, STATE_STARTED, true),
                event("log", "10086", 0, 1, false, true), event("sync", A, TYPE_CALL_LOGS, STATE_FINISHED, false)), heard);
        assertFalse(pbap.isPbapSyncing(A));
    }

    @Test
    public void syncedContactsAndCallLogsLoadFromTheStore() {
        syncAll();
        // a contact added on the phone after the sync is not in the store
        service.addContact(A, new SVContact("Wang Wu", "13700000003"));
        // Each load sends started, the data, then finished to this app's callback only; the
        // contacts event carries the list, its size 2 and a fixed 1, and the logs event carries
        // the type third and the count last.
        pbap.loadPbapFromDB(A, TYPE_CONTACTS);
        pbap.loadPbapFromDB(A, TYPE_CALL_LOGS);
        assertEquals(Arrays.asList(event("load", A, TYPE_CONTACTS, STATE_STARTED),
                event("contacts", A, Arrays.asList(zhang, li), 2, 1), event("load", A, TYPE_CONTACTS, STATE_FINISHED),
                event("load", A, TYPE_CALL_LOGS, STATE_STARTED), event("logs", A, Collections.singletonList(callLog), TYPE_CALL_LOGS, 1),
                event("load", A, TYPE_CALL_LOGS, STATE_FINISHED)), heard);
    }

    @Test
    public void contactsAreFoundByAPartOfNameOrNumber() {
        syncAll();
        // Matching is a substring test on name or number: San hits Zhang San, 0002 hits
        // 13900000002, and Wang finds nothing because Wang Wu reached the phone only after the
        // sync.
        pbap.fuzzyQuery(A, TYPE_CONTACTS, "San");
        pbap.fuzzyQuery(A, TYPE_CONTACTS, "0002");
        pbap.fuzzyQuery(A, TYPE_CONTACTS, "Wang");
        assertEquals(Arrays.asList(
                event("match", A, "San", Collections.singletonList(new SVContactFuzzyMatch("Zhang San", "13800000001")), 1, 1),
                event("match", A, "0002", Collections.singletonList(new SVContactFuzzyMatch("Li Si", "13900000002")), 1, 1),
                event("match", A, "Wang", Collections.emptyList(), 1, 1)), heard);
    }

    @Test
    public void syncedDataOfTheCurrentPhoneIsDropped() {
        syncAll();
        // This clears the store for the master address, which the first connectPhone set to A, so
        // both loads give empty lists and a count of 0.
        pbap.clearCurrentDeviceDBCached();
        pbap.loadPbapFromDB(A, TYPE_CONTACTS);
        pbap.loadPbapFromDB(A, TYPE_CALL_LOGS);
        // containsAll ignores the started and finished events around the data and their order.
        assertTrue(heard.containsAll(Arrays.asList(event("contacts", A, Collections.emptyList(), 0, 1),
                event("logs", A, Collections.emptyList(), TYPE_CALL_LOGS, 0))));
    }
}
