package com.fenrinor.commonlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.fenrinor.btservice.service.BluetoothManagerService;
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
    protected static final ComponentName SERVICE = new ComponentName("com.fenrinor.btservice",
            "com.fenrinor.btservice.service.BluetoothManagerService");
    protected static final SVDevice PHONE = new SVDevice("Pixel", "AA:BB:CC:DD:EE:01");
    protected static final SVDevice PHONE2 = new SVDevice("Galaxy", "AA:BB:CC:DD:EE:02");

    protected Application app;
    protected BluetoothManagerService service;
    protected BluetoothManagerServiceProxy proxy;
    protected final List<Integer> statuses = new CopyOnWriteArrayList<>();
    protected final IServiceConnectionListener connectionListener = statuses::add;

    @Before
    public void startService() throws Exception {
        for (Class<?> singleton : new Class<?>[]{BluetoothManagerServiceProxy.class, BtCommonManager.class,
                BtHfpManager.class, BtA2dpManager.class, BtMapManager.class, BtPbapManager.class, DataShare.class}) {
            Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(BluetoothManagerService.class);
        Intent intent = new Intent().setComponent(SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, SERVICE, service.onBind(intent));
        proxy = BluetoothManagerServiceProxy.getInstance();
        proxy.initialize(app);
        proxy.setServiceConnectionListener(connectionListener);
    }

    /**
     * bind and wait until the listeners have been told 1 once more
     */
    protected void bind() {
        int connections = countOf(1) + 1;
        proxy.bindBluetoothService();
        awaitConnected(connections);
    }

    /**
     * wait until the listeners have been told 1 so many times in all
     */
    protected void awaitConnected(int connections) {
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
        Field field = BluetoothManagerService.class.getDeclaredField(callbacks);
        field.setAccessible(true);
        return ((Map<String, ?>) field.get(service)).keySet();
    }
}
