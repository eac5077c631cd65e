package com.fenrinor.commonlib.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenrinor.commonlib.IBinderPool;
import com.fenrinor.commonlib.IBluetoothManger;
import com.fenrinor.commonlib.listener.IServiceConnectionListener;
import com.fenrinor.commonlib.utils.MultiTaskTimer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * About Bluetooth Service
 */
public class BluetoothManagerServiceProxy implements ServiceConnection, MultiTaskTimer.ITimerTaskHandler {
    /**
     * Singleton owning the binding to the Bluetooth service's binder pool. It retries the bind on
     * a timer until a pool binder arrives, and again after every disconnect.
     */
    private final static String TAG = "Lib-InnServiceProxy";

    private static volatile BluetoothManagerServiceProxy mInstance = null;
    private Context mContext = null;
    private IBluetoothManger bluetoothAidl = null;
    private IBinderPool binderPoolAidl = null;
    private CopyOnWriteArrayList<IServiceConnectionListener> bluetoothServiceListeners = new CopyOnWriteArrayList<>();
    private MultiTaskTimer mTimer = null;
    private boolean isServiceConnnected = false;

    private static final int TIMER_ID_REBIND_SERVICE = 0;
    /**
     * The value is 10 * 1000 = 10000. It is passed to the timer as the delay for each rebind
     * attempt.
     */
    private static final int TIMER_TIME_REBIND_SERVICE = 10 * 1000;

    /**
     * get instance
     */
    public static BluetoothManagerServiceProxy getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first read see a fully
        // constructed instance.
        if (mInstance == null) {
            synchronized (BluetoothManagerServiceProxy.class) {
                if (mInstance == null) {
                    mInstance = new BluetoothManagerServiceProxy();
                }
            }
        }
        return mInstance;
    }

    /**
     * constructor
     */
    private BluetoothManagerServiceProxy() {
        // The timer reports expiries back to onTimerTaskHandle on this instance.
        mTimer = new MultiTaskTimer(this);
    }

    /**
     * init
     *
     * @param context
     */
    public void initialize(Context context) {
        // Must run before bindBluetoothService. Otherwise mContext is null and the bind throws;
        // that is swallowed below, and only the retry gets armed.
        this.mContext = context;
    }

    /**
     * bind service
     */
    public void bindBluetoothService() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.fenrinor.btservice",
                    "com.fenrinor.btservice.service.BluetoothManagerService");
            // Any exception from the bind is swallowed, but the finally block still runs.
            mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        } finally {
            // The retry is armed whenever no pool binder is held yet, even if bindService returned
            // normally. onServiceConnected cancels it if the connection arrives first.
            if (binderPoolAidl == null && mTimer != null) {
                mTimer.setTimeTask(TIMER_ID_REBIND_SERVICE, TIMER_TIME_REBIND_SERVICE);
            }
        }
    }

    /**
     * unbind service
     */
    public void unBindBluetoothService() {
        // A pending rebind goes with the binding, and so do the binders.
        if (mTimer != null) {
            mTimer.cancelTimeTask(TIMER_ID_REBIND_SERVICE);
        }
        binderPoolAidl = null;
        bluetoothAidl = null;
        isServiceConnnected = false;
        if (mContext != null) {
            mContext.unbindService(this);
        }
    }

    /**
     * query binder from binder pool
     *
     * @param binderCode
     * @return
     */
    private IBinder queryBinder(int binderCode) {
        IBinder binder = null;
        try {
            // Null before the first connection and after a disconnect, so callers get null. Read
            // once, since the main thread may clear the field meanwhile.
            IBinderPool pool = binderPoolAidl;
            if (pool == null) {
                return null;
            }
            binder = pool.queryBinder(binderCode);
        } catch (RemoteException e) {
            // On a remote failure the binder stays null.
            e.printStackTrace();
        }
        return binder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Set before bluetoothAidl is filled in on the worker thread. Until that thread finishes,
        // isServiceConnnected() can be true while getAidl() is still null.
        isServiceConnnected = true;
        if (mTimer != null && mTimer.isTaskExist(TIMER_ID_REBIND_SERVICE)) {
            mTimer.cancelTimeTask(TIMER_ID_REBIND_SERVICE);
        }

        // The pool binder is stored first because the worker thread's queryBinder reads it.
        binderPoolAidl = IBinderPool.Stub.asInterface(service);
        // query the binder pool off the main thread
        new Thread() {
            @Override
            public void run() {
                super.run();
                IBinder binder = queryBinder(0);
                if (binder != null) {
                    // Listeners get status 1 only after bluetoothAidl is set, so they can use the
                    // managers inside the callback. They are called on this worker thread.
                    bluetoothAidl = IBluetoothManger.Stub.asInterface(binder);
                    for (IServiceConnectionListener item : bluetoothServiceListeners) {
                        item.onBindBTServiceCallback(1);
                    }
                } else {
                    // If the pool has no binder for code 0, no listener is notified and
                    // bluetoothAidl stays null.
                    Log.d(TAG, "there are not exist binder in binder pool");
                }
            }
        }.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Both binders are cleared before listeners get status 0, so getAidl() already returns
        // null inside their callback.
        // Already false after an unbind: a host that reports the disconnect then gets no rebind.
        boolean wasConnected = isServiceConnnected;
        binderPoolAidl = null;
        bluetoothAidl = null;
        isServiceConnnected = false;
        for (IServiceConnectionListener item : bluetoothServiceListeners) {
            item.onBindBTServiceCallback(0);
        }

        if (mTimer != null && wasConnected) {
            // Starts the rebind cycle: each expiry calls bindBluetoothService, which re-arms
            // itself while binderPoolAidl is null.
            mTimer.setTimeTask(TIMER_ID_REBIND_SERVICE, TIMER_TIME_REBIND_SERVICE);
        }
    }

    /**
     * set Service Connection Listener
     *
     * @param listener
     */
    public void setServiceConnectionListener(IServiceConnectionListener listener) {
        if (listener != null) {
            Log.d(TAG, "[setServiceConnectionListener] listener:" + listener);
            // A listener added twice is notified twice. The list is copy-on-write, so adding
            // during a notification does not affect that pass.
            bluetoothServiceListeners.add(listener);
        }
    }

    /**
     * remove Service Connection Listener
     *
     * @param listener
     */
    public void removeServiceConnectionListener(IServiceConnectionListener listener) {
        if (listener != null) {
            Log.d(TAG, "[removeServiceConnectionListener] listener:" + listener);
            // Removes only the first matching entry.
            bluetoothServiceListeners.remove(listener);
        }
    }

    @Override
    public void onTimerTaskHandle(int taskId) {
        switch (taskId) {
            case TIMER_ID_REBIND_SERVICE: {
                // Cleared first because bindBluetoothService may set a task with this same id in
                // its finally block.
                if (mTimer != null && mTimer.isTaskExist(TIMER_ID_REBIND_SERVICE)) {
                    mTimer.cancelTimeTask(TIMER_ID_REBIND_SERVICE);
                }
                bindBluetoothService();
                break;
            }
            default:
                break;
        }
    }

    /**
     * check bound service status
     *
     * @return
     */
    public boolean isServiceConnnected() {
        return isServiceConnnected;
    }

    /**
     * get IBluetoothManger
     *
     * @return
     */
    IBluetoothManger getAidl() {
        // Null until the worker thread sets it and again after a disconnect or an unbind. Every
        // manager method checks it before calling.
        return bluetoothAidl;
    }

    /**
     * get Context
     *
     * @return
     */
    Context getContext() {
        return mContext;
    }
}
