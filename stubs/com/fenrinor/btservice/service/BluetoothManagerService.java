/*
 * Serves one IBluetoothManger binder through an IBinderPool: onBind hands out the pool, and
 * queryBinder gives the manager for code 0 and null for any other code. Manager calls change
 * in-memory maps keyed by phone address, and report() logs and skips any callback that throws
 * RemoteException. loadPbapFromDB and fuzzyQuery answer only the caller's own package. Most
 * profile actions work only for a phone that connectPhone has added, and message actions also need
 * connectMap first.
 */
package com.fenrinor.btservice.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telecom.Call;
import android.util.Log;

import com.fenrinor.commonlib.IBinderPool;
import com.fenrinor.commonlib.IBluetoothManger;
import com.fenrinor.commonlib.IBtA2dpCallback;
import com.fenrinor.commonlib.IBtCommonCallback;
import com.fenrinor.commonlib.IBtHfpCallback;
import com.fenrinor.commonlib.IBtMapCallback;
import com.fenrinor.commonlib.IBtPbapCallback;
import com.fenrinor.commonlib.SVCallInfo;
import com.fenrinor.commonlib.SVCallLog;
import com.fenrinor.commonlib.SVContact;
import com.fenrinor.commonlib.SVContactFuzzyMatch;
import com.fenrinor.commonlib.SVDevice;
import com.fenrinor.commonlib.SVMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN of the Bluetooth service app (com.fenrinor.btservice) and of the phones it talks to,
 * for the example and the tests; not the real service. It keeps all state in memory (shared
 * preferences aside), is meant for one thread, and reports each event to every callback of its
 * kind registered per package name. The phone's side is played by the public methods at the
 * bottom (connectPhone, incomingCall, receiveMessage, addContact, ...).
 *
 * Numbers it uses:
 * - setMessageProperty status: MESSAGE_UNREAD 0, MESSAGE_READ 1
 * - syncPbapFromPhone and loadPbapFromDB type: TYPE_CONTACTS 1, TYPE_CALL_LOGS 2
 * - onPbapSyncStateChanged and onLoadPbapFromDBStatusChange: (address, type, STATE_STARTED 1 or
 *   STATE_FINISHED 2)
 */
public class BluetoothManagerService extends Service {

    public static final int MESSAGE_UNREAD = 0;
    public static final int MESSAGE_READ = 1;
    public static final int TYPE_CONTACTS = 1;
    public static final int TYPE_CALL_LOGS = 2;
    public static final int STATE_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    private static final String TAG = "BtServiceStandIn";
    /**
     * the stand-in adapter's own address
     */
    private static final String ADAPTER_ADDRESS = "00:1A:7D:DA:71:13";

    private final Map<String, IBtCommonCallback> commonCallbacks = new ConcurrentHashMap<>();
    private final Map<String, IBtHfpCallback> hfpCallbacks = new ConcurrentHashMap<>();
    private final Map<String, IBtA2dpCallback> a2dpCallbacks = new ConcurrentHashMap<>();
    private final Map<String, IBtMapCallback> mapCallbacks = new ConcurrentHashMap<>();
    private final Map<String, IBtPbapCallback> pbapCallbacks = new ConcurrentHashMap<>();

    // adapter
    private boolean enabled = false;
    private String name = "Car Bluetooth";
    private int scanMode = BluetoothAdapter.SCAN_MODE_CONNECTABLE;
    private boolean discovering = false;
    private final Map<String, SVDevice> inRange = new LinkedHashMap<>();
    private final Map<String, SVDevice> phones = new LinkedHashMap<>();
    private String masterAddress = "";

    // calls
    private final Map<String, List<SVCallInfo>> calls = new HashMap<>();
    private final Map<String, Integer> audioStates = new HashMap<>();
    private int nextCallId = 1;
    private boolean microphoneMute = false;

    // messages
    private final Set<String> mapConnected = new LinkedHashSet<>();
    private final Set<String> notifying = new HashSet<>();
    private final Set<String> downloading = new HashSet<>();
    private final Map<String, List<SVMessage>> messages = new HashMap<>();
    private final Set<SVMessage> unread = new HashSet<>();
    private int nextHandle = 1;

    // phonebook: what each phone holds, and the service's store
    private final Map<String, List<SVContact>> phoneContacts = new HashMap<>();
    private final Map<String, List<SVCallLog>> phoneCallLogs = new HashMap<>();
    private final Map<String, List<SVContact>> storedContacts = new HashMap<>();
    private final Map<String, List<SVCallLog>> storedCallLogs = new HashMap<>();
    private final Map<String, Integer> syncing = new HashMap<>();

    private final Map<String, Object> memory = new HashMap<>();

    private final IBinderPool.Stub binderPool = new IBinderPool.Stub() {
        @Override
        public IBinder queryBinder(int binderCode) {
            return binderCode == 0 ? manager : null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binderPool;
    }

    private interface Event<T> {
        void send(T callback) throws RemoteException;
    }

    private static <T> void report(Map<String, T> callbacks, Event<T> event) {
        for (T callback : callbacks.values()) {
            send(callback, event);
        }
    }

    private static <T> void send(T callback, Event<T> event) {
        if (callback == null) return;
        try {
            event.send(callback);
        } catch (RemoteException e) {
            Log.w(TAG, "callback is gone", e);
        }
    }

    private static <T> List<T> list(Map<String, List<T>> lists, String address) {
        List<T> list = lists.get(address);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(address, list);
        }
        return list;
    }

    private SharedPreferences preferences() {
        return getSharedPreferences("btservice", MODE_PRIVATE);
    }

    private <T> T memoryValue(String key, Class<T> type, T defaultValue) {
        Object value = memory.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    private SVCallInfo findCall(String address, int state) {
        for (SVCallInfo call : list(calls, address)) {
            if (call.getmState() == state) return call;
        }
        return null;
    }

    private void addCall(String address, String number, int state) {
        if (!phones.containsKey(address)) return;
        final SVCallInfo call = new SVCallInfo(address, UUID.randomUUID().toString(), nextCallId++,
                number, state, SystemClock.elapsedRealtime());
        list(calls, address).add(call);
        report(hfpCallbacks, cb -> cb.onPhoneCallStateChange(call));
    }

    /**
     * A changed call is a new object, so what was handed out before keeps its state; a
     * disconnected call is reported, then dropped.
     */
    private void changeCall(SVCallInfo call, int state) {
        List<SVCallInfo> phoneCalls = list(calls, call.getmAddress());
        final SVCallInfo changed = new SVCallInfo(call.getmAddress(), call.getmUUID(), call.getmId(),
                call.getmNumber(), state, call.getmCreationElapsedMilli());
        if (state == Call.STATE_DISCONNECTED) {
            phoneCalls.remove(call);
        } else {
            phoneCalls.set(phoneCalls.indexOf(call), changed);
        }
        report(hfpCallbacks, cb -> cb.onPhoneCallStateChange(changed));
    }

    private void setAudio(final String address, final int state) {
        if (!phones.containsKey(address)) return;
        audioStates.put(address, state);
        report(hfpCallbacks, cb -> cb.onPhoneCallAudioStatusChanged(address, state));
    }

    private void setMapConnected(final String address, boolean connected) {
        if (!phones.containsKey(address)) return;
        if (connected) {
            mapConnected.add(address);
        } else {
            mapConnected.remove(address);
            notifying.remove(address);
        }
        final int status = connected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
        final boolean any = !mapConnected.isEmpty();
        report(mapCallbacks, cb -> cb.onMapDeviceConnectedStatusChange(address, status));
        report(mapCallbacks, cb -> cb.onMapClientConnectedStatus(any));
    }

    /**
     * Reports each message in turn until cancelDownloading stops it.
     */
    private void download(String address, List<SVMessage> toSend) {
        downloading.add(address);
        for (final SVMessage message : toSend) {
            if (!downloading.contains(address)) break;
            report(mapCallbacks, cb -> cb.onMessageReceive(message));
        }
        downloading.remove(address);
    }

    private interface Progress<T> {
        void send(IBtPbapCallback callback, T entry, int offset, int size) throws RemoteException;
    }

    /**
     * Copies what the phone holds into the store, one progress report per entry.
     */
    private <T> void sync(final String address, final int type, Map<String, List<T>> phone,
                          Map<String, List<T>> store, final Progress<T> progress) {
        final List<T> entries = new ArrayList<>(list(phone, address));
        List<T> copy = new ArrayList<>();
        store.put(address, copy);
        syncing.put(address, type);
        report(pbapCallbacks, cb -> cb.onPbapSyncStateChanged(address, type, STATE_STARTED));
        for (int i = 0; i < entries.size(); i++) {
            final T entry = entries.get(i);
            final int offset = i;
            copy.add(entry);
            report(pbapCallbacks, cb -> progress.send(cb, entry, offset, entries.size()));
        }
        syncing.remove(address);
        report(pbapCallbacks, cb -> cb.onPbapSyncStateChanged(address, type, STATE_FINISHED));
    }

    private final IBluetoothManger.Stub manager = new IBluetoothManger.Stub() {

        // ===== adapter and pairing
        @Override
        public void enable() {
            enabled = true;
            report(commonCallbacks, cb -> cb.onBluetoothPowerStateChanged(BluetoothAdapter.STATE_ON));
        }

        @Override
        public void disable() {
            enabled = false;
            report(commonCallbacks, cb -> cb.onBluetoothPowerStateChanged(BluetoothAdapter.STATE_OFF));
        }

        @Override
        public boolean isEnable() {
            return enabled;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String newName) {
            name = newName;
        }

        @Override
        public String getAddress() {
            return ADAPTER_ADDRESS;
        }

        @Override
        public void setScanMode(int mode, int duration) {
            scanMode = mode;
        }

        @Override
        public int getScanMode() {
            return scanMode;
        }

        @Override
        public void startDiscovery() {
            discovering = true;
            report(commonCallbacks, cb -> cb.onScanStausChange(1));
            for (final SVDevice device : new ArrayList<>(inRange.values())) {
                report(commonCallbacks, cb -> cb.onScanDevicesFound(device));
            }
        }

        @Override
        public void cancelDiscovery() {
            discovering = false;
            report(commonCallbacks, cb -> cb.onScanStausChange(0));
        }

        @Override
        public boolean isDiscovering() {
            return discovering;
        }

        @Override
        public List<SVDevice> getPairDeviceList() {
            return new ArrayList<>(phones.values());
        }

        @Override
        public SVDevice getMasterDevice() {
            return phones.get(masterAddress);
        }

        @Override
        public String getMasterDeviceAddress() {
            return masterAddress;
        }

        @Override
        public boolean isProfileConnected(int profile) {
            switch (profile) {
                case BluetoothProfile.HEADSET:
                case BluetoothProfile.A2DP:
                case BluetoothProfile.PBAP_CLIENT:
                    return !phones.isEmpty();
                case BluetoothProfile.MAP_CLIENT:
                    return !mapConnected.isEmpty();
                default:
                    return false;
            }
        }

        @Override
        public void registerCommonCallBack(String pkn, IBtCommonCallback callback) {
            if (callback != null) commonCallbacks.put(pkn, callback);
        }

        @Override
        public void unRegisterCommonCallBack(String pkn) {
            commonCallbacks.remove(pkn);
        }

        // ===== calls
        @Override
        public void registerHfpCallBack(String pkn, IBtHfpCallback callback) {
            if (callback != null) hfpCallbacks.put(pkn, callback);
        }

        @Override
        public void unRegisterHfpCallBack(String pkn) {
            hfpCallbacks.remove(pkn);
        }

        @Override
        public void dial(String address, String number) {
            addCall(address, number, Call.STATE_DIALING);
        }

        @Override
        public void acceptCall(String address, int flag) {
            SVCallInfo ringing = findCall(address, Call.STATE_RINGING);
            if (ringing != null) changeCall(ringing, Call.STATE_ACTIVE);
        }

        @Override
        public void rejectCall(String address) {
            SVCallInfo ringing = findCall(address, Call.STATE_RINGING);
            if (ringing != null) changeCall(ringing, Call.STATE_DISCONNECTED);
        }

        @Override
        public void terminateCall(String address) {
            for (SVCallInfo call : new ArrayList<>(list(calls, address))) {
                changeCall(call, Call.STATE_DISCONNECTED);
            }
        }

        @Override
        public boolean isInCalling(String address) {
            return !list(calls, address).isEmpty();
        }

        @Override
        public List<SVCallInfo> getCallInfoList(String address) {
            return new ArrayList<>(list(calls, address));
        }

        @Override
        public void sendDTMF(String address, byte code) {
            SVCallInfo call = findCall(address, Call.STATE_ACTIVE);
            if (call == null && !list(calls, address).isEmpty()) {
                call = list(calls, address).get(0);
            }
            if (call != null) {
                Log.i(TAG, "DTMF " + (char) code + " to call " + call.getmId() + " of " + address);
            }
        }

        @Override
        public int getAudioState(String address) {
            Integer state = audioStates.get(address);
            return state == null ? BluetoothHeadset.STATE_AUDIO_DISCONNECTED : state;
        }

        @Override
        public void connectAudio(String address) {
            setAudio(address, BluetoothHeadset.STATE_AUDIO_CONNECTED);
        }

        @Override
        public void disconnectAudio(String address) {
            setAudio(address, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
        }

        @Override
        public boolean isMicrophoneMute() {
            return microphoneMute;
        }

        @Override
        public void setMicrophoneMute(boolean mute) {
            microphoneMute = mute;
        }

        @Override
        public List<String> getHfpConnectedAddress() {
            return new ArrayList<>(phones.keySet());
        }

        // ===== media
        @Override
        public void registerA2dpCallback(String pkn, IBtA2dpCallback callback) {
            if (callback != null) a2dpCallbacks.put(pkn, callback);
        }

        @Override
        public void unRegisterA2dpCallback(String pkn) {
            a2dpCallbacks.remove(pkn);
        }

        @Override
        public boolean isA2dpConnected(String address) {
            return phones.containsKey(address);
        }

        @Override
        public List<String> getA2dpConnectedAddress() {
            return new ArrayList<>(phones.keySet());
        }

        // ===== messages
        @Override
        public void registerMapCallback(String pkn, IBtMapCallback callback) {
            if (callback != null) mapCallbacks.put(pkn, callback);
        }

        @Override
        public void unRegisterMapCallback(String pkn) {
            mapCallbacks.remove(pkn);
        }

        @Override
        public List<String> getMapConnectedAddress() {
            return new ArrayList<>(mapConnected);
        }

        @Override
        public void connectMap(String address) {
            setMapConnected(address, true);
        }

        @Override
        public void disconnectMap(String address) {
            setMapConnected(address, false);
        }

        @Override
        public void sendMessage(String address, String sendScheme, String number, String content) {
            if (!mapConnected.contains(address)) return;
            list(messages, address).add(new SVMessage(address, "sent-" + nextHandle++, number, content));
        }

        @Override
        public void loadUnreadMessages(String address) {
            if (!mapConnected.contains(address)) return;
            List<SVMessage> toSend = new ArrayList<>();
            for (SVMessage message : list(messages, address)) {
                if (unread.contains(message)) toSend.add(message);
            }
            download(address, toSend);
        }

        @Override
        public void downloadMessages(String address, int max) {
            if (!mapConnected.contains(address)) return;
            List<SVMessage> newestFirst = new ArrayList<>(list(messages, address));
            Collections.reverse(newestFirst);
            download(address, newestFirst.subList(0, Math.max(0, Math.min(max, newestFirst.size()))));
        }

        @Override
        public void cancelDownloading(String address) {
            downloading.remove(address);
        }

        @Override
        public void registerNotification(String address, boolean enable) {
            if (!mapConnected.contains(address)) return;
            if (enable) {
                notifying.add(address);
            } else {
                notifying.remove(address);
            }
        }

        @Override
        public void setMessageProperty(String address, String handle, int status) {
            if (!mapConnected.contains(address)) return;
            for (SVMessage message : list(messages, address)) {
                if (message.getHandle().equals(handle)) {
                    if (status == MESSAGE_READ) unread.remove(message);
                    if (status == MESSAGE_UNREAD) unread.add(message);
                }
            }
        }

        // ===== phonebook
        @Override
        public void registerPbapCallBack(String pkn, IBtPbapCallback callback) {
            if (callback != null) pbapCallbacks.put(pkn, callback);
        }

        @Override
        public void unRegisterPbapCallBack(String pkn) {
            pbapCallbacks.remove(pkn);
        }

        @Override
        public boolean isPbapConnected(String address) {
            return phones.containsKey(address);
        }

        @Override
        public List<String> getPbapConnectedAddress() {
            return new ArrayList<>(phones.keySet());
        }

        @Override
        public void syncPbapFromPhone(String address, int type) {
            if (!phones.containsKey(address)) return;
            if (type == TYPE_CONTACTS) {
                sync(address, type, phoneContacts, storedContacts, IBtPbapCallback::onCotactDownloadProgress);
            } else if (type == TYPE_CALL_LOGS) {
                sync(address, type, phoneCallLogs, storedCallLogs, IBtPbapCallback::onCallLogDownloadProgress);
            }
        }

        @Override
        public boolean isPbapSyncing(String address) {
            return syncing.containsKey(address);
        }

        @Override
        public boolean isContactSyncing(String address) {
            return Integer.valueOf(TYPE_CONTACTS).equals(syncing.get(address));
        }

        @Override
        public boolean isCallLogSyncing(String address) {
            return Integer.valueOf(TYPE_CALL_LOGS).equals(syncing.get(address));
        }

        @Override
        public void loadPbapFromDB(String pkn, final String address, final int type) {
            IBtPbapCallback callback = pbapCallbacks.get(pkn);
            send(callback, cb -> cb.onLoadPbapFromDBStatusChange(address, type, STATE_STARTED));
            if (type == TYPE_CONTACTS) {
                final List<SVContact> contacts = new ArrayList<>(list(storedContacts, address));
                send(callback, cb -> cb.onLoadContactsFromDB(address, contacts, contacts.size(), 1));
            } else if (type == TYPE_CALL_LOGS) {
                final List<SVCallLog> callLogs = new ArrayList<>(list(storedCallLogs, address));
                send(callback, cb -> cb.onLoadCallLogsFromDB(address, callLogs, type, callLogs.size()));
            }
            send(callback, cb -> cb.onLoadPbapFromDBStatusChange(address, type, STATE_FINISHED));
        }

        @Override
        public void fuzzyQuery(String pkn, final String address, int type, final String key) {
            final List<SVContactFuzzyMatch> results = new ArrayList<>();
            for (SVContact contact : list(storedContacts, address)) {
                if (contact.getName().contains(key) || contact.getNumber().contains(key)) {
                    results.add(new SVContactFuzzyMatch(contact.getName(), contact.getNumber()));
                }
            }
            send(pbapCallbacks.get(pkn), cb -> cb.onLoadFuzzyMatchFromDB(address, key, results, 1, 1));
        }

        @Override
        public void clearCurrentDeviceDBCached() {
            storedContacts.remove(masterAddress);
            storedCallLogs.remove(masterAddress);
        }

        // ===== shared values
        @Override
        public void setMemoryString(String key, String value) {
            memory.put(key, value);
        }

        @Override
        public void setMemoryInt(String key, int value) {
            memory.put(key, value);
        }

        @Override
        public void setMemoryBoolean(String key, boolean value) {
            memory.put(key, value);
        }

        @Override
        public void setMemoryLong(String key, long value) {
            memory.put(key, value);
        }

        @Override
        public void setMemoryFloat(String key, float value) {
            memory.put(key, value);
        }

        @Override
        public String getMemoryString(String key, String defaultValue) {
            return memoryValue(key, String.class, defaultValue);
        }

        @Override
        public int getMemoryInt(String key, int defaultValue) {
            return memoryValue(key, Integer.class, defaultValue);
        }

        @Override
        public boolean getMemoryBoolean(String key, boolean defaultValue) {
            return memoryValue(key, Boolean.class, defaultValue);
        }

        @Override
        public long getMemoryLong(String key, long defaultValue) {
            return memoryValue(key, Long.class, defaultValue);
        }

        @Override
        public float getMemoryFloat(String key, float defaultValue) {
            return memoryValue(key, Float.class, defaultValue);
        }

        @Override
        public void setSharedPreferenceString(String key, String value) {
            preferences().edit().putString(key, value).apply();
        }

        @Override
        public void setSharedPreferenceInt(String key, int value) {
            preferences().edit().putInt(key, value).apply();
        }

        @Override
        public void setSharedPreferenceBoolean(String key, boolean value) {
            preferences().edit().putBoolean(key, value).apply();
        }

        @Override
        public String getSharedPreferenceString(String key, String defaultValue) {
            return preferences().getString(key, defaultValue);
        }

        @Override
        public int getSharedPreferenceInt(String key, int defaultValue) {
            return preferences().getInt(key, defaultValue);
        }

        @Override
        public boolean getSharedPreferenceBoolean(String key, boolean defaultValue) {
            return preferences().getBoolean(key, defaultValue);
        }
    };

    // ===== the phone's side

    /**
     * A phone pairs and connects for calls, media and phonebook; the first one is the master.
     */
    public void connectPhone(final SVDevice device) {
        final String address = device.getAddress();
        phones.put(address, device);
        report(commonCallbacks, cb -> cb.onDevicesPairStatusChange(address, BluetoothDevice.BOND_BONDED));
        if (masterAddress.isEmpty()) {
            masterAddress = address;
            report(commonCallbacks, cb -> cb.onMasterDeviceChange(device));
        }
        report(hfpCallbacks, cb -> cb.onHfpDeviceConnectedStatusChange(address, BluetoothProfile.STATE_CONNECTED));
        report(hfpCallbacks, cb -> cb.onHfpClientConnectedStatusChange(true));
        report(a2dpCallbacks, cb -> cb.onA2dpDeviceConnectedStatusChange(address, BluetoothProfile.STATE_CONNECTED));
        report(a2dpCallbacks, cb -> cb.onA2dpClientConnectedStatus(true));
        report(pbapCallbacks, cb -> cb.onPbapDeviceConnectedStatusChange(address, BluetoothProfile.STATE_CONNECTED));
        report(pbapCallbacks, cb -> cb.onPbapClientConnectedStatusChange(true));
    }

    public void deviceInRange(final SVDevice device) {
        inRange.put(device.getAddress(), device);
        if (discovering) report(commonCallbacks, cb -> cb.onScanDevicesFound(device));
    }

    public void deviceOutOfRange(final SVDevice device) {
        if (inRange.remove(device.getAddress()) != null && discovering) {
            report(commonCallbacks, cb -> cb.onScanDevicesDisappeared(device));
        }
    }

    public void incomingCall(String address, String number) {
        addCall(address, number, Call.STATE_RINGING);
    }

    public void phoneStatus(final String address, final int service, final int signal, final int roam,
                            final int battery, final String operator, final String subscriber,
                            final String manufacturer) {
        report(hfpCallbacks, cb -> cb.onHfpDeviceAGEvent(address, service, signal, roam, battery,
                operator, subscriber, manufacturer));
    }

    /**
     * An unread message arrives on the phone named by its address.
     */
    public void receiveMessage(final SVMessage message) {
        list(messages, message.getAddress()).add(message);
        unread.add(message);
        if (notifying.contains(message.getAddress())) {
            report(mapCallbacks, cb -> cb.onMessageReceive(message));
        }
    }

    public void addContact(String address, SVContact contact) {
        list(phoneContacts, address).add(contact);
    }

    public void addCallLog(String address, SVCallLog callLog) {
        list(phoneCallLogs, address).add(callLog);
    }
}
