/*
 * Lazily created holder for the single RfidControllerListener shared across the app. The listener
 * must be set before getRfidControllerListener is called, or that call returns null.
 */
package com.sf.leafnet.webview.rfid;

import com.sf.leafnet.webview.listener.RfidControllerListener;

public class Rpm {

    public static volatile Rpm instance;

    public Rpm() {
    }

    public static Rpm getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully built
        // instance, and the lock is taken only while the field is still null.
        if (instance == null) {
            synchronized (Rpm.class) {
                if (instance == null) {
                    instance = new Rpm();
                }
            }
        }
        return instance;
    }

    private RfidControllerListener rfidControllerListener;

    public void setRfidControllerListener(RfidControllerListener rfidControllerListener) {
        this.rfidControllerListener = rfidControllerListener;
    }

    public RfidControllerListener getRfidControllerListener() {
        return rfidControllerListener;
    }
}
