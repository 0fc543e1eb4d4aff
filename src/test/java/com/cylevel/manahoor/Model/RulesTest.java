package com.cylevel.manahoor.Model;

import static org.junit.Assert.assertEquals;

import com.cylevel.manahoor.Utils.ErrorChecker;
import com.cylevel.manahoor.Utils.KeyboardUtil;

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
        assertEquals("0000000000", phone("0912345678"));
        assertEquals("9123456789", phone("09123456789"));
        assertEquals("9120000001", new Unit(0, 0, 0, null, "09120000001").getPhoneNumberTwoWithPattern());
    }

    @Test
    public void englishDigits() {
        assertEquals("0129 0459 a-7", KeyboardUtil.convertToEnglishDigits("۰۱۲۹ ٠٤٥٩ a-7"));
    }

    @Test
    public void errorAnalyst() {
        ErrorChecker c = new ErrorChecker();
        String general = c.analyst(null);
        assertEquals("خطایی رخ داده است، دوباره تلاش کنید.", general);
        assertEquals(general, c.analyst(""));
        assertEquals("timeout", c.analyst("timeout"));
    }
}
