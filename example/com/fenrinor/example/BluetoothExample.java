/*
 * Drives the library end to end in one JVM test. It creates the Bluetooth service and wires its
 * binder into the Robolectric application so that a bind reaches it, then acts as a client app
 * through the proxy and manager singletons. Order matters: the binder must be registered before
 * bindBluetoothService, and the main looper must be idled before the connection can be reported.
 * The manager calls run only after the latch shows the connection. The phone connection is made
 * directly on the service object, and results are printed, not asserted.
 */
package com.fenrinor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.fenrinor.btservice.service.BluetoothManagerService;
import com.fenrinor.commonlib.SVDevice;
import com.fenrinor.commonlib.listener.IBtCommonListener;
import com.fenrinor.commonlib.manager.BluetoothManagerServiceProxy;
import com.fenrinor.commonlib.manager.BtCommonManager;
import com.fenrinor.commonlib.manager.DataShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the library as an app does, against the stand-in Bluetooth service, with Robolectric as
 * the Android host: mvn -B test -Dtest=BluetoothExample
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothExample {

    @Test
    public void run() throws Exception {
        // The host's part: start the service and let a bind to it reach its binder.
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate, so its state is ready before
        // onBind is called below.
        BluetoothManagerService service = Robolectric.setupService(BluetoothManagerService.class);
        ComponentName component = new ComponentName("com.fenrinor.btservice",
                "com.fenrinor.btservice.service.BluetoothManagerService");
        Intent intent = new Intent().setComponent(component);
        // Maps a bind request for this intent to the binder that onBind returned, so binding
        // resolves in process without a package lookup.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));

        // The app's part.
        final CountDownLatch bound = new CountDownLatch(1);
        BluetoothManagerServiceProxy proxy = BluetoothManagerServiceProxy.getInstance();
        proxy.initialize(app);
        // Only status 1 releases the latch; any other status is printed but leaves the test
        // waiting.
        proxy.setServiceConnectionListener(status -> {
            System.out.println("service status: " + status);
            if (status == 1) bound.countDown();
        });
        proxy.bindBluetoothService();
        // Connection callbacks are posted to the main looper; without idling it here the listener
        // would not run and the await below would time out.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails after five seconds, so a broken bind ends the run instead of hanging it.
        if (!bound.await(5, TimeUnit.SECONDS)) throw new IllegalStateException("service not bound");

        BtCommonManager common = BtCommonManager.getInstance();
        common.registerBTCommonCallback(new IBtCommonListener.BtCommonListener() {
            @Override
            public void onBluetoothPowerStateChanged(int status) {
                System.out.println("power state: " + status);
            }

            @Override
            public void onMasterDeviceChange(SVDevice device) {
                System.out.println("master phone: " + device.getName() + " " + device.getAddress());
            }
        });
        common.enable();
        System.out.println("enabled: " + common.isEnable());
        common.setName("My Car");
        System.out.println("name: " + common.getName() + ", address: " + common.getAddress());

        // The phone's part, played by the stand-in.
        service.connectPhone(new SVDevice("Pixel", "AA:BB:CC:DD:EE:01"));
        // Queried after connectPhone, so the paired list and master address reflect the phone just
        // added on the service side.
        System.out.println("paired phones: " + common.getPairedDeviceList().size()
                + ", master: " + common.getMasterDeviceAddress());

        DataShare.getInstance().setMemoryString("last_phone", common.getMasterDeviceAddress());
        System.out.println("memory value: " + DataShare.getInstance().getMemoryString("last_phone", ""));
    }
}
