package com.soltabex.lib.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CallCalculationTest {

    private final CallCalculation delhiSim = new CallCalculation(RuntimeEnvironment.getApplication(), "Prepaid", "Airtel", "New Delhi");

    @Test
    public void numbersAreClassifiedAgainstTheSimCircle() {
        assertEquals("local", delhiSim.typeofCallandSms("+91 11 2345 6789", "1"));
        assertEquals("std", delhiSim.typeofCallandSms("02223456789", "1"));
        assertEquals("local", delhiSim.typeofCallandSms("9876543210", "1"));
        assertEquals("isd", delhiSim.typeofCallandSms("+447700900123", "1"));
        assertEquals("tollfree", delhiSim.typeofCallandSms("18001234567", "1"));
        assertEquals("landline", delhiSim.getCallNetwork("02223456789"));
        assertEquals("same", delhiSim.getCallNetwork("AD-AIRTEL"));
        assertEquals("other", delhiSim.getCallNetwork("9876543210"));
        assertEquals("United Kingdom", delhiSim.numberCountry("+447700900123"));
        assertEquals("other", delhiSim.numberCountry("+4207700900123"));
    }

    @Test
    public void nightRunsFromElevenToSix() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        assertEquals(1, delhiSim.getIsNightValue(calendar.getTimeInMillis()));
        calendar.set(Calendar.HOUR_OF_DAY, 5);
        assertEquals(1, delhiSim.getIsNightValue(calendar.getTimeInMillis()));
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        assertEquals(0, delhiSim.getIsNightValue(calendar.getTimeInMillis()));
    }
}
