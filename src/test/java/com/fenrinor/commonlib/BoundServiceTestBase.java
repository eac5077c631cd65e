/*
 * Base class for the Robolectric tests. Before each test it clears the mInstance statics of the
 * proxy, the five managers and DataShare, and starts BluetoothManagerService. It then makes the
 * shadow application answer a bind for SERVICE with that service's binder, and initializes the
 * proxy with a listener that records every bind status. Subclasses call bind(), register the
 * recorder listeners, and compare the strings in heard against strings built with event(). Because
 * event() renders every field of each value, objects rebuilt from a Parcel can be compared with
 * their originals.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.fenrinor.btservice.service.BluetoothManagerService;
import com.fenrinor.commonlib.listener.IBtA2dpListener;
import com.fenrinor.commonlib.listener.IBtCommonListener;
import com.fenrinor.commonlib.listener.IBtHfpListener;
import com.fenrinor.commonlib.listener.IBtMapListener;
import com.fenrinor.commonlib.listener.IBtPbapListener;
import com.fenrinor.commonlib.listener.IServiceConnectionListener;
import com.fenrinor.commonlib.manager.BluetoothManagerServiceProxy;
import com.fenrinor.commonlib.manager.BtA2dpManager;
import com.fenrinor.commonlib.manager.BtCommonManager;
import com.fenrinor.commonlib.manager.BtHfpManager;
import com.fenrinor.commonlib.manager.BtMapManager;
import com.fenrinor.commonlib.manager.BtPbapManager;
import com.fenrinor.commonlib.manager.DataShare;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in service, lets a bind reach it as the host does, and sets up the proxy as an
 * app does. The singletons are dropped first, since Robolectric keeps statics between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoundServiceTestBase {
    /**
     * The shadow answers only a bind intent naming exactly this component, so bind() completes
     * only if the proxy binds to it.
     */
    protected static final ComponentName SERVICE = new ComponentName("com.fenrinor.btservice",
            "com.fenrinor.btservice.service.BluetoothManagerService");
    /**
     * The two phones have different names and addresses so a test can tell which one an event or
     * list entry belongs to.
     */
    protected static final SVDevice PHONE = new SVDevice("Pixel", "AA:BB:CC:DD:EE:01");
    protected static final SVDevice PHONE2 = new SVDevice("Galaxy", "AA:BB:CC:DD:EE:02");

    protected Application app;
    protected BluetoothManagerService service;
    protected BluetoothManagerServiceProxy proxy;
    /**
     * Every status given to connectionListener, in arrival order. The copy-on-write list lets
     * countOf iterate while a callback appends, without ConcurrentModificationException.
     */
    protected final List<Integer> statuses = new CopyOnWriteArrayList<>();
    protected final IServiceConnectionListener connectionListener = statuses::add;
    /**
     * what the recording listeners heard, each event as event(name, values) writes it
     */
    protected final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void startService() throws Exception {
        // Each of these classes must declare a static field named mInstance, or getDeclaredField
        // throws and every test fails in setup. Clearing the field makes getInstance build fresh
        // objects that hold no listeners from an earlier test.
        for (Class<?> singleton : new Class<?>[]{BluetoothManagerServiceProxy.class, BtCommonManager.class,
                BtHfpManager.class, BtA2dpManager.class, BtMapManager.class, BtPbapManager.class, DataShare.class}) {
            Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // setupService creates the service, so its state starts fresh in every test.
        service = Robolectric.setupService(BluetoothManagerService.class);
        Intent intent = new Intent().setComponent(SERVICE);
        // A bind for SERVICE then hands the proxy the binder returned by this service's onBind, as
        // a host process would.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, SERVICE, service.onBind(intent));
        proxy = BluetoothManagerServiceProxy.getInstance();
        proxy.initialize(app);
        proxy.setServiceConnectionListener(connectionListener);
    }

    /**
     * bind and wait until the listeners have been told 1 once more
     */
    protected void bind() {
        // Counting earlier connections makes a second bind in one test wait for a new 1. For
        // example, with statuses [1, 0] from an earlier bind and loss, countOf(1) is 1, so bind
        // waits until it reaches 2.
        int connections = countOf(1) + 1;
        proxy.bindBluetoothService();
        awaitConnected(connections);
    }

    /**
     * wait until the listeners have been told 1 so many times in all
     */
    protected void awaitConnected(int connections) {
        // Runs what Robolectric queued on the main looper, such as the connection callback. This
        // test thread is that looper, so sleeping in waitFor alone would never run it.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> countOf(1) >= connections);
    }

    protected int countOf(int status) {
        int count = 0;
        for (int s : statuses) {
            if (s == status) count++;
        }
        return count;
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls every 5 ms for up to 5 seconds. The final assert checks once more after the
        // deadline, so a condition met at the last moment still passes, and a timeout fails rather
        // than hanging.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * package names the stand-in holds a callback for, from one of its callback maps
     */
    @SuppressWarnings("unchecked")
    protected Set<String> registered(String callbacks) throws Exception {
        // Reads a private Map field of the service by name. The returned key set is a view of that
        // map, so registrations made later show up in it.
        Field field = BluetoothManagerService.class.getDeclaredField(callbacks);
        field.setAccessible(true);
        return ((Map<String, ?>) field.get(service)).keySet();
    }

    /**
     * a value with every field of the objects in it, superclasses included
     */
    static String fields(Object value) throws IllegalAccessException {
        // Nulls and simple values print as String.valueOf gives them, so fields(null) is "null".
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder text = new StringBuilder();
        if (value instanceof List) {
            // Each item is wrapped in brackets with no separator, so two devices give "[SVDevice
            // ...][SVDevice ...]" and an empty list gives an empty string.
            for (Object item : (List<?>) value) text.append('[').append(fields(item)).append(']');
            return text.toString();
        }
        text.append(value.getClass().getSimpleName());
        // Walks from the runtime class up to Object and skips statics such as CREATOR, so
        // fields(new SVDevice("n", "a")) is "SVDevice name=n address=a". Field values are appended
        // by their own toString and not expanded further. This lets an object rebuilt from a
        // Parcel match its original even though SVDevice and SVMessage do not override equals.
        for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                text.append(' ').append(field.getName()).append('=').append(field.get(value));
            }
        }
        return text.toString();
    }

    /**
     * Joins the name and each value's fields with " | ", so event("pair", "x", 11) is "pair | x |
     * 11". A lone null argument needs a cast to Object, or varargs takes it as a null array and
     * the loop throws.
     */
    protected static String event(String name, Object... values) {
        StringBuilder text = new StringBuilder(name);
        try {
            for (Object value : values) text.append(" | ").append(fields(value));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return text.toString();
    }

    /**
     * heard is compared whole by the tests, so every recorded event counts toward both order and
     * length.
     */
    protected void hear(String name, Object... values) {
        heard.add(event(name, values));
    }

    /**
     * Records each common event under a short name with its arguments in order; tests build the
     * same strings with event to compare.
     */
    protected class CommonRecorder extends IBtCommonListener.BtCommonListener {
        @Override
        public void onBluetoothPowerStateChanged(int status) {
            hear("power", status);
        }

        @Override
        public void onMasterDeviceChange(SVDevice device) {
            hear("master", device);
        }

        @Override
        public void onDevicesPairStatusChange(String address, int pairStatus) {
            hear("pair", address, pairStatus);
        }

        @Override
        public void onScanDevicesDisappeared(SVDevice device) {
            hear("gone", device);
        }

        @Override
        public void onScanDevicesFound(SVDevice device) {
            hear("found", device);
        }

        @Override
        public void onScanStausChange(int scanStatus) {
            hear("scan", scanStatus);
        }
    }

    /**
     * Records call states in heard as whole SVCallInfo field dumps; CallAndMediaTest overrides
     * onPhoneCallStateChange to keep the objects instead.
     */
    protected class HfpRecorder extends IBtHfpListener.BtHfpListener {
        @Override
        public void onPhoneCallStateChange(SVCallInfo callinfo) {
            hear("call", callinfo);
        }

        @Override
        public void onPhoneCallAudioStatusChanged(String address, int msgType) {
            hear("audio", address, msgType);
        }

        @Override
        public void onHfpDeviceAGEvent(String address, int hfpSv, int signal, int roam, int batt, String oper, String subscriber, String manufacturer) {
            hear("ag", address, hfpSv, signal, roam, batt, oper, subscriber, manufacturer);
        }

        @Override
        public void onHfpDeviceConnectedStatusChange(String address, int status) {
            hear("hfp", address, status);
        }

        @Override
        public void onHfpClientConnectedStatusChange(boolean connected) {
            hear("hfp client", connected);
        }
    }

    protected class A2dpRecorder extends IBtA2dpListener.BtA2dpListener {
        @Override
        public void onA2dpClientConnectedStatus(boolean connected) {
            hear("a2dp client", connected);
        }

        @Override
        public void onA2dpDeviceConnectedStatusChange(String address, int status) {
            hear("a2dp", address, status);
        }
    }

    protected class MapRecorder extends IBtMapListener.BtMapListener {
        @Override
        public void onMapClientConnectedStatus(boolean opened) {
            hear("map client", opened);
        }

        @Override
        public void onMapDeviceConnectedStatusChange(String address, int status) {
            hear("map", address, status);
        }

        @Override
        public void onMessageReceive(SVMessage msg) {
            hear("message", msg);
        }
    }

    /**
     * Lists are rendered item by item through fields, so a null list records "null" and an empty
     * list records nothing after its separator.
     */
    protected class PbapRecorder extends IBtPbapListener.BtPbapListener {
        @Override
        public void onPbapClientConnectedStatusChange(boolean opened) {
            hear("pbap client", opened);
        }

        @Override
        public void onPbapSyncStateChanged(String address, int state, int syncState) {
            hear("sync", address, state, syncState);
        }

        @Override
        public void onPbapDeviceConnectedStatusChange(String address, int status) {
            hear("pbap", address, status);
        }

        @Override
        public void onCotactDownloadProgress(SVContact contact, int offset, int sendSize) {
            hear("contact", contact, offset, sendSize);
        }

        @Override
        public void onCallLogDownloadProgress(SVCallLog callLog, int offset, int size) {
            hear("log", callLog, offset, size);
        }

        @Override
        public void onLoadPbapFromDBStatusChange(String address, int state, int dbState) {
            hear("load", address, state, dbState);
        }

        @Override
        public void onLoadContactsFromDB(String address, List<SVContact> contacts, int count, int currentPage) {
            hear("contacts", address, contacts, count, currentPage);
        }

        @Override
        public void onLoadCallLogsFromDB(String address, List<SVCallLog> callLogs, int queryType, int count) {
            hear("logs", address, callLogs, queryType, count);
        }

        @Override
        public void onLoadFuzzyMatchFromDB(String address, String key, List<SVContactFuzzyMatch> results, int currentPage, int totalPage) {
            hear("match", address, key, results, currentPage, totalPage);
        }
    }
}
