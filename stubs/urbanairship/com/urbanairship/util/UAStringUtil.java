// Stand-in for Urban Airship's UAStringUtil.
package com.urbanairship.util;

import android.text.TextUtils;

import java.util.Collection;

public final class UAStringUtil {

    private UAStringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String join(Collection<String> strings, String delimiter) {
        return TextUtils.join(delimiter, strings);
    }
}
