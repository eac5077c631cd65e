/*
 * Checks that DataShare, once bound, keeps typed values in the service's memory map and separately
 * in its shared preferences, and that each getter answers the caller's default for a key it has no
 * value for. Each test binds in bound() first, because unbound calls answer only their defaults.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrinor.commonlib.manager.DataShare;

import org.junit.Before;
import org.junit.Test;

public class DataShareTest extends BoundServiceTestBase {
    private DataShare share;

    @Before
    public void bound() {
        bind();
        share = DataShare.getInstance();
    }

    @Test
    public void memoryValuesAreShared() {
        share.setMemoryString("s", "text");
        share.setMemoryInt("i", 42);
        share.setMemoryBoolean("b", true);
        // 1L << 40 is 1099511627776, which is past the int range, so it comes back intact only if
        // the value travels as a long all the way.
        share.setMemoryLong("l", 1L << 40);
        share.setMemoryFloat("f", 2.5f);
        assertEquals("text", share.getMemoryString("s", ""));
        assertEquals(42, share.getMemoryInt("i", 0));
        assertTrue(share.getMemoryBoolean("b", false));
        assertEquals(1L << 40, share.getMemoryLong("l", 0L));
        // A delta of 0f demands an exact match; 2.5 is exactly representable as a float, so no
        // rounding can excuse a difference.
        assertEquals(2.5f, share.getMemoryFloat("f", 0f), 0f);
        // an unknown key answers the given default
        assertEquals(-3, share.getMemoryInt("unknown", -3));
    }

    @Test
    public void preferencesAreKept() {
        share.setSharedPreferenceString("s", "text");
        share.setSharedPreferenceInt("i", 42);
        share.setSharedPreferenceBoolean("b", false);
        assertEquals("text", share.getSharedPreferenceString("s", ""));
        assertEquals(42, share.getSharedPreferenceInt("i", 0));
        assertFalse(share.getSharedPreferenceBoolean("b", true));
        assertEquals("none", share.getSharedPreferenceString("unknown", "none"));
        // kept in the service's own preferences, apart from the memory values
        assertEquals("", share.getMemoryString("s", ""));
    }
}
