package com.sf.leafnet.electroniclock.util;

import static org.junit.Assert.assertEquals;

import com.sf.leafnet.electroniclock.bean.LockCompatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock's printed code picks its protocol: a plain address is a version 1 lock, a '#' code a
 * version 2 lock whose address is hidden in the code and guarded by its check digit.
 */
@RunWith(RobolectricTestRunner.class)
public class BtLockeConnectUtilsTest {

    @Test
    public void lockCodesGiveProtocolAndAddress() {
        LockCompatInfo plain = BtLockeConnectUtils.parseLock("AA:BB:CC:DD:EE:01");
        assertEquals(1, plain.getVersion());
        assertEquals("AA:BB:CC:DD:EE:01", plain.getMac());

        LockCompatInfo coded = BtLockeConnectUtils.parseLock("#0123456789ABCD1");
        assertEquals(2, coded.getVersion());
        assertEquals("07:18:29:3A:4B:5C", coded.getMac());

        // a wrong check digit, or a code too short to hold an address, gives no address
        assertEquals("", BtLockeConnectUtils.parseLock("#0123456789ABCD2").getMac());
        assertEquals("", BtLockeConnectUtils.parseLock("#0123").getMac());
    }
}
