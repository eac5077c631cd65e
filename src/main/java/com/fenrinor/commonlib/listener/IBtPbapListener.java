/*
 * Declares the phonebook-profile events, which fall into two groups. Downloading from the phone is
 * reported as a sync state and per-item progress for contacts and call logs. Loading from the
 * local database is reported as a load status, then pages of contacts, call logs or fuzzy-match
 * results. Connection status comes per device and for any device. The nested abstract class
 * supplies empty bodies so a listener overrides only the events it handles.
 */
package com.fenrinor.commonlib.listener;

import com.fenrinor.commonlib.SVCallLog;
import com.fenrinor.commonlib.SVContact;
import com.fenrinor.commonlib.SVContactFuzzyMatch;

import java.util.List;

/**
 * Phonebook connection, sync and load events of BtPbapManager.
 */
public interface IBtPbapListener {

    void onPbapClientConnectedStatusChange(boolean opened);

    void onPbapSyncStateChanged(String address, int state, int syncState);

    void onPbapDeviceConnectedStatusChange(String address, int status);

    /**
     * Carries one contact with its offset in the download and a size; the cross-process test sends
     * null here and expects null to arrive.
     */
    void onCotactDownloadProgress(SVContact contact, int offset, int sendSize);

    void onCallLogDownloadProgress(SVCallLog callLog, int offset, int maxOneRaspSize);

    void onLoadPbapFromDBStatusChange(String address, int state, int dbState);

    /**
     * The list may be null; the cross-process test sends null with a count and a page of 0.
     */
    void onLoadContactsFromDB(String address, List<SVContact> contacts, int count, int currentPage);

    void onLoadCallLogsFromDB(String address, List<SVCallLog> callLogs, int queryType, int count);

    void onLoadFuzzyMatchFromDB(String address, String key, List<SVContactFuzzyMatch> results, int currentPage, int totalPage);

    /**
     * Listener registered with BtPbapManager; override the events you need.
     */
    abstract class BtPbapListener implements IBtPbapListener {

        @Override
        public void onPbapClientConnectedStatusChange(boolean opened) {
        }

        @Override
        public void onPbapSyncStateChanged(String address, int state, int syncState) {
        }

        @Override
        public void onPbapDeviceConnectedStatusChange(String address, int status) {
        }

        @Override
        public void onCotactDownloadProgress(SVContact contact, int offset, int sendSize) {
        }

        @Override
        public void onCallLogDownloadProgress(SVCallLog callLog, int offset, int maxOneRaspSize) {
        }

        @Override
        public void onLoadPbapFromDBStatusChange(String address, int state, int dbState) {
        }

        @Override
        public void onLoadContactsFromDB(String address, List<SVContact> contacts, int count, int currentPage) {
        }

        @Override
        public void onLoadCallLogsFromDB(String address, List<SVCallLog> callLogs, int queryType, int count) {
        }

        @Override
        public void onLoadFuzzyMatchFromDB(String address, String key, List<SVContactFuzzyMatch> results, int currentPage, int totalPage) {
        }
    }
}
