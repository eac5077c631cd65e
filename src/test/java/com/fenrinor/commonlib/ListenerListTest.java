package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrinor.commonlib.listener.IBtA2dpListener;
import com.fenrinor.commonlib.listener.IBtCommonListener;
import com.fenrinor.commonlib.listener.IBtHfpListener;
import com.fenrinor.commonlib.listener.IBtMapListener;
import com.fenrinor.commonlib.listener.IBtPbapListener;
import com.fenrinor.commonlib.manager.BtA2dpManager;
import com.fenrinor.commonlib.manager.BtCommonManager;
import com.fenrinor.commonlib.manager.BtHfpManager;
import com.fenrinor.commonlib.manager.BtMapManager;
import com.fenrinor.commonlib.manager.BtPbapManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every manager's listener list: each listener hears the events, a duplicate twice, and the
 * service registration goes only with the last listener.
 */
public class ListenerListTest extends BoundServiceTestBase {
    private static final List<String> CALLBACKS = Arrays.asList("commonCallbacks", "hfpCallbacks",
            "a2dpCallbacks", "mapCallbacks", "pbapCallbacks");
    private final List<String> heard = new ArrayList<>();

    private class Listeners {
        final String name;
        final IBtCommonListener.BtCommonListener common = new IBtCommonListener.BtCommonListener() {
            @Override
            public void onMasterDeviceChange(SVDevice device) {
                heard.add(name + " common");
            }
        };
        final IBtHfpListener.BtHfpListener hfp = new IBtHfpListener.BtHfpListener() {
            @Override
            public void onHfpClientConnectedStatusChange(boolean connected) {
                heard.add(name + " hfp");
            }
        };
        final IBtA2dpListener.BtA2dpListener a2dp = new IBtA2dpListener.BtA2dpListener() {
            @Override
            public void onA2dpClientConnectedStatus(boolean connected) {
                heard.add(name + " a2dp");
            }
        };
        final IBtMapListener.BtMapListener map = new IBtMapListener.BtMapListener() {
            @Override
            public void onMapClientConnectedStatus(boolean opened) {
                heard.add(name + " map");
            }
        };
        final IBtPbapListener.BtPbapListener pbap = new IBtPbapListener.BtPbapListener() {
            @Override
            public void onPbapClientConnectedStatusChange(boolean opened) {
                heard.add(name + " pbap");
            }
        };

        Listeners(String name) {
            this.name = name;
        }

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

    private List<String> heardOnConnect() {
        heard.clear();
        service.connectPhone(PHONE);
        BtMapManager.getInstance().connectMap(PHONE.getAddress());
        Collections.sort(heard);
        return new ArrayList<>(heard);
    }

    @Test
    public void everyManagerTellsItsListenersAndDropsTheRegistrationWithTheLast() throws Exception {
        bind();
        String pkn = app.getPackageName();
        Listeners a = new Listeners("a");
        Listeners b = new Listeners("b");
        a.register();
        a.register();
        b.register();
        for (String callbacks : CALLBACKS) {
            assertEquals(Collections.singleton(pkn), registered(callbacks));
        }
        assertEquals(Arrays.asList("a a2dp", "a a2dp", "a common", "a common", "a hfp", "a hfp", "a map",
                "a map", "a pbap", "a pbap", "b a2dp", "b common", "b hfp", "b map", "b pbap"), heardOnConnect());

        a.unRegister();
        a.unRegister();
        for (String callbacks : CALLBACKS) {
            assertEquals(Collections.singleton(pkn), registered(callbacks));
        }
        b.unRegister();
        for (String callbacks : CALLBACKS) {
            assertTrue(registered(callbacks).isEmpty());
        }
    }

    @Test
    public void aListenerAddedWhileUnboundIsKeptButNotRegistered() throws Exception {
        Listeners a = new Listeners("a");
        a.register();
        bind();
        assertTrue(registered("commonCallbacks").isEmpty());
        // the next registration carries the shared callback, which tells both listeners
        Listeners b = new Listeners("b");
        b.register();
        List<String> all = heardOnConnect();
        assertTrue(all.contains("a common") && all.contains("b common") && all.contains("a pbap"));
    }
}
