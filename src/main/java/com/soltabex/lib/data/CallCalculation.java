package com.soltabex.lib.data;

import android.content.Context;
import android.provider.CallLog;

import com.soltabex.lib.constants.DataStorageConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Classifies the calls and SMS of one SIM connection, given the SIM's service provider and
 * circle: call and SMS type, night flag, number type (local, std, isd or tollfree), network
 * (same, landline or other) and the country of a foreign number. A mobile number's own circle and
 * provider are not known here, so it counts as local on another network until UpdateMNPCallLog
 * sets them from the server.
 */
public class CallCalculation {

    /** Night runs from 23:00 to 06:00 local time. */
    private static final int NIGHT_START_HOUR = 23;
    private static final int NIGHT_END_HOUR = 6;

    /**
     * Leading digits of Indian STD codes and the circle they belong to (codes starting 6 to 9 are
     * left out, as mobile numbers start with those digits too).
     */
    private static final String[][] STD_CODE_CIRCLES = {
            {"11", "New Delhi"}, {"12", "Haryana"}, {"13", "UP West"}, {"14", "Rajasthan"},
            {"15", "Rajasthan"}, {"16", "Punjab"}, {"17", "Punjab"}, {"18", "Punjab"},
            {"19", "Jammu and Kashmir"}, {"20", "Maharashtra"}, {"21", "Maharashtra"}, {"22", "Mumbai"},
            {"23", "Maharashtra"}, {"24", "Maharashtra"}, {"25", "Maharashtra"}, {"26", "Gujarat"},
            {"27", "Gujarat"}, {"28", "Gujarat"}, {"29", "Rajasthan"}, {"31", "West Bengal"},
            {"32", "West Bengal"}, {"33", "Kolkata"}, {"34", "West Bengal"}, {"35", "West Bengal"},
            {"36", "Assam"}, {"37", "Assam"}, {"38", "North East"}, {"40", "Andhra Pradesh and Telengana"},
            {"41", "Tamil Nadu"}, {"42", "Tamil Nadu"}, {"43", "Tamil Nadu"}, {"44", "Tamil Nadu"},
            {"45", "Tamil Nadu"}, {"46", "Tamil Nadu"}, {"47", "Kerala"}, {"48", "Kerala"},
            {"49", "Kerala"}, {"51", "UP East"}, {"52", "UP East"}, {"53", "UP East"}, {"54", "UP East"},
            {"55", "UP East"}, {"56", "UP West"}, {"57", "UP West"}, {"58", "UP West"}, {"59", "UP West"}};

    /** Calling codes of the countries named in the stored records. */
    private static final String[][] COUNTRY_CODES = {
            {"91", "India"}, {"1", "USA"}, {"44", "United Kingdom"}, {"971", "United Arab Emirates"},
            {"966", "Saudi Arabia"}, {"965", "Kuwait"}, {"974", "Qatar"}, {"968", "Oman"},
            {"973", "Bahrain"}, {"65", "Singapore"}, {"60", "Malaysia"}, {"61", "Australia"},
            {"64", "New Zealand"}, {"977", "Nepal"}, {"880", "Bangladesh"}, {"94", "Sri Lanka"},
            {"92", "Pakistan"}, {"86", "China"}, {"81", "Japan"}, {"49", "Germany"}, {"33", "France"},
            {"39", "Italy"}, {"7", "Russia"}, {"27", "South Africa"}};

    private final String serviceProviderName;
    private final String circleName;
    private String mobile;
    private int nightStartHour = -1;
    private int nightEndHour = -1;
    /** Parallel lists: the STD code at index i belongs to the circle at index i. */
    private final ArrayList<String> landline_std_codes = new ArrayList<>();
    private final ArrayList<String> landline_circle_name = new ArrayList<>();
    private final Map<String, String> countries = new LinkedHashMap<>();

    public CallCalculation(Context context, String simType, String serviceProviderName, String circleName) {
        this.serviceProviderName = serviceProviderName;
        this.circleName = circleName;
    }

    /** The number being classified. */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /** "incoming", "outgoing", or "missed" for every other call log type. */
    public String getCallType(int callType) {
        switch (callType) {
            case CallLog.Calls.INCOMING_TYPE:
                return DataStorageConstants.INCOMING_CALL_TYPE;
            case CallLog.Calls.OUTGOING_TYPE:
                return DataStorageConstants.OUTGOING_CALL_TYPE;
            default:
                return DataStorageConstants.MISSED_CALL_TYPE;
        }
    }

    /** "inbox" for a received SMS (1), "sent" for a sent one (2), "other" otherwise. */
    public String getSmsType(int type) {
        if (type == 1) {
            return DataStorageConstants.INBOX_SMS_TYPE;
        } else if (type == 2) {
            return DataStorageConstants.SENT_SMS_TYPE;
        }
        return DataStorageConstants.OTHER_SMS_TYPE;
    }

    public void setNightStartEndTime() {
        nightStartHour = NIGHT_START_HOUR;
        nightEndHour = NIGHT_END_HOUR;
    }

    /** 1 when the time falls in the night hours, else 0. */
    public int getIsNightValue(long timeInMillis) {
        if (nightStartHour < 0) {
            setNightStartEndTime();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean night = nightStartHour > nightEndHour ? hour >= nightStartHour || hour < nightEndHour
                : hour >= nightStartHour && hour < nightEndHour;
        return night ? 1 : 0;
    }

    public void fillLandlineList() {
        if (!landline_std_codes.isEmpty()) {
            return;
        }
        for (String[] entry : STD_CODE_CIRCLES) {
            landline_std_codes.add(entry[0]);
            landline_circle_name.add(entry[1]);
        }
    }

    public void fillCountryList() {
        if (!countries.isEmpty()) {
            return;
        }
        for (String[] entry : COUNTRY_CODES) {
            countries.put(entry[0], entry[1]);
        }
    }

    /** False only for a number dialled with a foreign country code ("+" or "00" then not 91). */
    public boolean isIndianPhone(String number) {
        return !isISD(clean(number));
    }

    /** The country of a number's calling code; "other" when the code is not listed. */
    public String numberCountry(String number) {
        fillCountryList();
        String n = clean(number);
        String digits = n.startsWith("+") ? n.substring(1) : n.startsWith("00") ? n.substring(2) : "91" + n;
        for (int length = 3; length >= 1; length--) {
            if (digits.length() > length && countries.containsKey(digits.substring(0, length))) {
                return countries.get(digits.substring(0, length));
            }
        }
        return DataStorageConstants.OTHER_COUNTRY;
    }

    /**
     * "landline" for an Indian fixed-line number, "same" for an address naming the SIM's own
     * service provider (its service messages), "other" otherwise.
     */
    public String getCallNetwork(String number) {
        String n = clean(number);
        if (isLandline(n)) {
            return DataStorageConstants.LANDLINE_CALLNETWORK;
        }
        String provider = serviceProviderName == null ? "" : serviceProviderName.trim().split("\\s+")[0].toLowerCase();
        if (provider.length() > 0 && n.toLowerCase().contains(provider)) {
            return DataStorageConstants.SAME_CALLNETWORK;
        }
        return DataStorageConstants.OTHER_CALLNETWORK;
    }

    /**
     * "isd" for a foreign number, "tollfree" for an 1800 number, "std" for a landline of another
     * circle than the SIM's, "local" otherwise. The circle is the one this was built with for the
     * connection.
     */
    public String typeofCallandSms(String number, String connectionId) {
        String n = clean(number);
        if (isISD(n)) {
            return DataStorageConstants.ISD_NUMBER;
        }
        String national = national(n);
        if (national.startsWith("1800")) {
            return DataStorageConstants.TOLLFREE_NUMBER;
        }
        if (isLandline(n)) {
            String landlineCircle = circleFromLandline(national);
            if (landlineCircle != null && !sameCircle(landlineCircle, circleName)) {
                return DataStorageConstants.STD_NUMBER;
            }
        }
        return DataStorageConstants.LOCAL_NUMBER;
    }

    private String circleFromLandline(String national) {
        fillLandlineList();
        for (int i = 0; i < landline_std_codes.size(); i++) {
            if (national.startsWith(landline_std_codes.get(i))) {
                return landline_circle_name.get(i);
            }
        }
        return null;
    }

    /** Circle names match ignoring case when one holds the other ("Maharashtra" and "Maharashtra and Goa"); an unknown SIM circle matches any. */
    private static boolean sameCircle(String a, String b) {
        if (b == null || b.trim().length() == 0) {
            return true;
        }
        String x = a.trim().toLowerCase();
        String y = b.trim().toLowerCase();
        return x.contains(y) || y.contains(x);
    }

    /** A ten-digit Indian number whose STD code starts 1 to 5 (mobile numbers start 6 to 9). */
    private static boolean isLandline(String n) {
        if (isISD(n)) {
            return false;
        }
        String national = national(n);
        return national.matches("[1-5][0-9]{9}");
    }

    private static boolean isISD(String n) {
        return (n.startsWith("+") && !n.startsWith("+91")) || (n.startsWith("00") && !n.startsWith("0091"));
    }

    /** The number without "+91", "0091" or a leading 0. */
    private static String national(String n) {
        if (n.startsWith("+91")) {
            return n.substring(3);
        } else if (n.startsWith("0091")) {
            return n.substring(4);
        } else if (n.startsWith("0")) {
            return n.substring(1);
        }
        return n;
    }

    private static String clean(String number) {
        return number == null ? "" : number.replaceAll("[\\s()\\-]", "");
    }
}
