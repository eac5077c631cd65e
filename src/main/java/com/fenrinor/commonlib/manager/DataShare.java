/*
 * Thin synchronous client for a key-value store held by a remote service, with separate memory and
 * SharedPreference families, reached through getAidl(). Setters forward the tag and value, and
 * silently do nothing when the interface is null or the call throws RemoteException. Getters
 * forward the caller's default as well, and return that default locally in the same two failure
 * cases. For example, getMemoryInt("x", 5) yields 5 whenever the service is not reachable, exactly
 * as if the key were absent.
 */
package com.fenrinor.commonlib.manager;

import android.os.RemoteException;

/**
 * 通过 aidl 服务读写共享数据（内存或 SharedPreference）
 */
public class DataShare extends BaseManager {

    private static final String TAG = "Lib-DataShare";

    /**
     * Created on first use under the class lock; volatile stops other threads from seeing a partly
     * built object.
     */
    private volatile static DataShare mInstance = null;

    /**
     * No constructor is declared, so the default public one also lets callers create extra
     * instances.
     */
    public static DataShare getInstance() {
        if (null == mInstance) {
            synchronized (DataShare.class) {
                if (null == mInstance) {
                    mInstance = new DataShare();
                }
            }
        }
        return mInstance;
    }

    /**
     * A failed or skipped write is not reported, so callers cannot confirm the value was stored.
     */
    public void setMemoryString(String tag, String val) {
        try {
            if (null == getAidl()) return;
            getAidl().setMemoryString(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setMemoryInt(String tag, int val) {
        try {
            if (null == getAidl()) return;
            getAidl().setMemoryInt(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setMemoryBoolean(String tag, boolean val) {
        try {
            if (null == getAidl()) return;
            getAidl().setMemoryBoolean(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setMemoryFloat(String tag, float val) {
        try {
            if (null == getAidl()) return;
            getAidl().setMemoryFloat(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boxed Long is passed on as is; the catch covers only RemoteException, so any other
     * exception from the call reaches the caller.
     */
    public void setMemoryLong(String tag, Long val) {
        try {
            if (null == getAidl()) return;
            getAidl().setMemoryLong(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both a missing interface and a remote failure fall back to defVal, so defVal can mean
     * "absent" or "unreachable".
     */
    public String getMemoryString(String tag, String defVal) {
        try {
            if (null == getAidl()) return defVal;
            return getAidl().getMemoryString(tag, defVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public int getMemoryInt(String tag, int defVal) {
        try {
            if (null == getAidl()) return defVal;
            return getAidl().getMemoryInt(tag, defVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public boolean getMemoryBoolean(String tag, boolean defVal) {
        try {
            if (null == getAidl()) return defVal;
            return getAidl().getMemoryBoolean(tag, defVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    /**
     * Takes a primitive default while the matching setter takes a boxed Long.
     */
    public long getMemoryLong(String tag, long defVal) {
        try {
            if (null == getAidl()) return defVal;
            return getAidl().getMemoryLong(tag, defVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public float getMemoryFloat(String tag, float defVal) {
        try {
            if (null == getAidl()) return defVal;
            return getAidl().getMemoryFloat(tag, defVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    /**
     * Goes to the service's SharedPreference family rather than the memory one; a tag stored with
     * setMemoryString is a separate entry.
     */
    public String getSharedPreferenceString(String tag, String defVal) {
        try {
            if (null == getAidl()) return defVal;
            return getAidl().getSharedPreferenceString(tag, defVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public int getSharedPreferenceInt(String tag, int defVal) {
        try {
            if (null == getAidl()) return defVal;
            return getAidl().getSharedPreferenceInt(tag, defVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public boolean getSharedPreferenceBoolean(String tag, boolean defVal) {
        try {
            if (null == getAidl()) return defVal;
            return getAidl().getSharedPreferenceBoolean(tag, defVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    /**
     * Writes into the SharedPreference family and, like the memory setters, gives no result on
     * failure.
     */
    public void setSharedPreferenceString(String tag, String val) {
        try {
            if (null == getAidl()) return;
            getAidl().setSharedPreferenceString(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setSharedPreferenceInt(String tag, int val) {
        try {
            if (null == getAidl()) return;
            getAidl().setSharedPreferenceInt(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setSharedPreferenceBoolean(String tag, boolean val) {
        try {
            if (null == getAidl()) return;
            getAidl().setSharedPreferenceBoolean(tag, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
