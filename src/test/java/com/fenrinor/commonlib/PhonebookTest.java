package com.fenrinor.commonlib;

import static com.fenrinor.btservice.service.BluetoothManagerService.STATE_FINISHED;
import static com.fenrinor.btservice.service.BluetoothManagerService.STATE_STARTED;
import static com.fenrinor.btservice.service.BluetoothManagerService.TYPE_CALL_LOGS;
import static com.fenrinor.btservice.service.BluetoothManagerService.TYPE_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothProfile;

import com.fenrinor.commonlib.listener.IBtPbapListener;
import com.fenrinor.commonlib.manager.BtPbapManager;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PhonebookTest extends BoundServiceTestBase {
    private static final String A = PHONE.getAddress();
    private final List<String> events = new ArrayList<>();
    private BtPbapManager pbap;

    @Before
    public void connect() {
        bind();
        pbap = BtPbapManager.getInstance();
        pbap.registerPBAPCallback(new IBtPbapListener.BtPbapListener() {
            @Override
            public void onPbapClientConnectedStatusChange(boolean opened) {
                events.add("client " + opened);
            }

            @Override
            public void onPbapDeviceConnectedStatusChange(String address, int status) {
                events.add("device " + address + " " + status);
            }

            @Override
            public void onPbapSyncStateChanged(String address, int state, int syncState) {
                events.add("sync " + state + " " + syncState + " " + pbap.isPbapSyncing(address));
            }

            @Override
            public void onCotactDownloadProgress(SVContact contact, int offset, int sendSize) {
                events.add("contact " + contact.getName() + " " + offset + "/" + sendSize + " "
                        + pbap.isContactSyncing(A) + " " + pbap.isCallLogSyncing(A));
            }

            @Override
            public void onCallLogDownloadProgress(SVCallLog callLog, int offset, int size) {
                events.add("log " + callLog.getNumber() + " " + offset + "/" + size + " "
                        + pbap.isContactSyncing(A) + " " + pbap.isCallLogSyncing(A));
            }

            @Override
            public void onLoadPbapFromDBStatusChange(String address, int state, int dbState) {
                events.add("load " + state + " " + dbState);
            }

            @Override
            public void onLoadContactsFromDB(String address, List<SVContact> contacts, int count, int currentPage) {
                List<String> names = new ArrayList<>();
                for (SVContact contact : contacts) names.add(contact.getName());
                events.add("contacts " + names + " " + count);
            }

            @Override
            public void onLoadCallLogsFromDB(String address, List<SVCallLog> callLogs, int queryType, int count) {
                events.add("logs " + callLogs.size() + " " + count);
            }

            @Override
            public void onLoadFuzzyMatchFromDB(String address, String key, List<SVContactFuzzyMatch> results, int currentPage, int totalPage) {
                List<String> found = new ArrayList<>();
                for (SVContactFuzzyMatch match : results) found.add(match.getName() + " " + match.getNumber());
                events.add("match " + key + " " + found);
            }
        });
        service.connectPhone(PHONE);
        service.addContact(A, new SVContact("Zhang San", "13800000001"));
        service.addContact(A, new SVContact("Li Si", "13900000002"));
        SVCallLog callLog = new SVCallLog();
        callLog.setNumber("10086");
        service.addCallLog(A, callLog);
    }

    private void syncAll() {
        pbap.syncPbapFromPhone(A, TYPE_CONTACTS);
        pbap.syncPbapFromPhone(A, TYPE_CALL_LOGS);
        events.clear();
    }

    @Test
    public void phonebookAndCallLogSyncFromThePhone() {
        assertTrue(pbap.isPbapConnected(A));
        assertEquals(Collections.singletonList(A), pbap.getPbapConnectedAddress());
        assertEquals(Arrays.asList("device " + A + " " + BluetoothProfile.STATE_CONNECTED, "client true"), events);

        events.clear();
        pbap.syncPbapFromPhone(A, TYPE_CONTACTS);
        pbap.syncPbapFromPhone(A, TYPE_CALL_LOGS);
        assertEquals(Arrays.asList("sync 1 1 true", "contact Zhang San 0/2 true false", "contact Li Si 1/2 true false",
                "sync 1 2 false", "sync 2 1 true", "log 10086 0/1 false true", "sync 2 2 false"), events);
        assertFalse(pbap.isPbapSyncing(A));
    }

    @Test
    public void syncedContactsAndCallLogsLoadFromTheStore() {
        syncAll();
        // a contact added on the phone after the sync is not in the store
        service.addContact(A, new SVContact("Wang Wu", "13700000003"));
        pbap.loadPbapFromDB(A, TYPE_CONTACTS);
        pbap.loadPbapFromDB(A, TYPE_CALL_LOGS);
        assertEquals(Arrays.asList("load " + TYPE_CONTACTS + " " + STATE_STARTED, "contacts [Zhang San, Li Si] 2",
                "load " + TYPE_CONTACTS + " " + STATE_FINISHED, "load " + TYPE_CALL_LOGS + " " + STATE_STARTED,
                "logs 1 1", "load " + TYPE_CALL_LOGS + " " + STATE_FINISHED), events);
    }

    @Test
    public void contactsAreFoundByAPartOfNameOrNumber() {
        syncAll();
        pbap.fuzzyQuery(A, TYPE_CONTACTS, "San");
        pbap.fuzzyQuery(A, TYPE_CONTACTS, "0002");
        pbap.fuzzyQuery(A, TYPE_CONTACTS, "Wang");
        assertEquals(Arrays.asList("match San [Zhang San 13800000001]", "match 0002 [Li Si 13900000002]",
                "match Wang []"), events);
    }

    @Test
    public void syncedDataOfTheCurrentPhoneIsDropped() {
        syncAll();
        pbap.clearCurrentDeviceDBCached();
        pbap.loadPbapFromDB(A, TYPE_CONTACTS);
        pbap.loadPbapFromDB(A, TYPE_CALL_LOGS);
        assertTrue(events.containsAll(Arrays.asList("contacts [] 0", "logs 0 0")));
    }
}
