package com.soltabex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatNumberTest {

    @Test
    public void usageIsShownInTheUnitThatFitsIt() {
        assertEquals("512 KB", FormatNumber.convertDataUnits(512));
        assertEquals("5.0 MB", FormatNumber.convertDataUnits(5120));
        assertEquals("2.0 GB", FormatNumber.convertDataUnits(2 * 1048576));
        assertEquals("15 GB", FormatNumber.convertDataUnits(15 * 1048576));
    }
}
