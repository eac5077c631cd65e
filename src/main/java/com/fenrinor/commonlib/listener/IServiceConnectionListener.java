/*
 * A single-method interface, so a lambda or method reference can implement it, as the tests do.
 */
package com.fenrinor.commonlib.listener;

/**
 * Told when the Bluetooth service is bound (1) or lost (0).
 */
public interface IServiceConnectionListener {

    void onBindBTServiceCallback(int status);
}
