/*
 * Checks Unit's display patterns: the unit number is zero-padded to three digits, the floor to
 * two, and a phone number turns into ten digits or all zeros.
 */
package com.cylevel.manahoor.Model;

import static org.junit.Assert.assertEquals;


import org.junit.Test;

public class RulesTest {
    private static String phone(String n) { return new Unit(0, 0, 0, n, null).getPhoneNumberWithPattern(); }

    @Test
    public void unitPatterns() {
        assertEquals("007", new Unit(0, 7, 3, null, null).getUnitNoWithPattern());
        assertEquals("1234", new Unit(0, 1234, 0, null, null).getUnitNoWithPattern());
        assertEquals("03", new Unit(0, 7, 3, null, null).getFloorWithPattern());
        assertEquals("12", new Unit(0, 7, 12, null, null).getFloorWithPattern());
        assertEquals("0000000000", phone(null));
        assertEquals("0000000000", phone(""));
        // Null, empty and ten-digit numbers all give ten zeros, while an eleven-digit number loses
        // its leading 0.
        assertEquals("0000000000", phone("0912345678"));
        assertEquals("9123456789", phone("09123456789"));
        assertEquals("9120000001", new Unit(0, 0, 0, null, "09120000001").getPhoneNumberTwoWithPattern());
    }
}
