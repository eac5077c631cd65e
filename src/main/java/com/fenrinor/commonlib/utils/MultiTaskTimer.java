/*
 * Keeps at most one pending Runnable per id in a concurrent map and posts it to a Handler on the
 * main looper. Setting an id cancels whatever was there, and cancelling removes the task from both
 * the map and the Handler. A due task calls the shared ITimerTaskHandler only if it is still the
 * one stored under its id.
 */
package com.fenrinor.commonlib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One-shot timer tasks kept by id. When a task is due it is dropped first, then the handler is
 * called on the main looper with its id.
 */
public class MultiTaskTimer {

    /**
     * Told when a task is due
     */
    public interface ITimerTaskHandler {
        void onTimerTaskHandle(int taskId);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> mTasks = new ConcurrentHashMap<>();
    private final ITimerTaskHandler mTaskHandler;

    public MultiTaskTimer(ITimerTaskHandler handler) {
        this.mTaskHandler = handler;
    }

    /**
     * set a task, replacing one with the same id
     *
     * @param taskId
     * @param delayMillis
     */
    public void setTimeTask(final int taskId, long delayMillis) {
        // For example, setTimeTask(3, 1000) followed by setTimeTask(3, 200) leaves a single task,
        // which fires once after 200 ms.
        cancelTimeTask(taskId);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Only the task still set under this id runs; the handler may set a new one.
                if (mTasks.remove(taskId, this) && mTaskHandler != null) {
                    mTaskHandler.onTimerTaskHandle(taskId);
                }
            }
        };
        mTasks.put(taskId, task);
        mHandler.postDelayed(task, delayMillis);
    }

    public boolean isTaskExist(int taskId) {
        return mTasks.containsKey(taskId);
    }

    public void cancelTimeTask(int taskId) {
        Runnable task = mTasks.remove(taskId);
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
    }
}
