/*
 * Subclasses fetch the binder and Context from BluetoothManagerServiceProxy.getInstance() on every
 * call instead of keeping them. A rebind, or a replaced proxy instance, therefore reaches every
 * manager at once.
 */
package com.fenrinor.commonlib.manager;

import android.content.Context;

import com.fenrinor.commonlib.IBluetoothManger;

/**
 * Base of every manager. The binder and the context come from the shared service proxy, so all
 * managers see the same connection.
 */
public abstract class BaseManager {

    /**
     * get IBluetoothManger, null while the service is not bound
     *
     * @return
     */
    protected IBluetoothManger getAidl() {
        return BluetoothManagerServiceProxy.getInstance().getAidl();
    }

    /**
     * get Context
     *
     * @return
     */
    protected Context getContext() {
        return BluetoothManagerServiceProxy.getInstance().getContext();
    }
}
