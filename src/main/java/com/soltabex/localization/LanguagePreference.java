package com.soltabex.localization;

import android.content.Context;
import android.content.res.Configuration;

import com.soltabex.R;
import com.soltabex.lib.managers.SharedPrefManager;

import java.util.Locale;

public class LanguagePreference {

    public static final String SHARED_PREF_VALUE = "SHARED_PREFERENCE_SELECTED_LANGUAGE";


    public static final int ENGLISH = 0;
    public static final int HINDI = 1;

    public static final int DEFAULT = ENGLISH;

    /**
     * A language ID is an index into this array, so the order must match ENGLISH/HINDI and the
     * settings_language_options array.
     */
    private static final String[] languageCodes = {"en", "hi"};

    /**
     * Cached for the whole process once resolved; null means not resolved yet. Later edits to the
     * stored preference or the system locale go unseen until updateLanguage runs.
     */
    private static Integer currentLanguage = null;

    /**
     * True only when nothing was saved and the system locale matched a supported code. setLanguage
     * then leaves the configuration as it is.
     */
    private static boolean isSystemLanguage = false;

    /**
     * this method returns the saved Language ID if the language was already set,
     * else the system language if it is supported, else the default language
     *
     * @param context
     */
    public static int getCurrentLanguage(Context context) {
        if (currentLanguage == null) {
            SharedPrefManager sp = new SharedPrefManager(context);
            if (sp.isContain(SHARED_PREF_VALUE)) {
                currentLanguage = sp.getIntValue(SHARED_PREF_VALUE, DEFAULT);
                isSystemLanguage = false;
            } else {
                String currentSystemLanguageCode = Locale.getDefault().getLanguage();
                currentLanguage = DEFAULT;
                // If the system language matches no code, DEFAULT is kept and isSystemLanguage
                // stays false.
                for (int i = 0; i < languageCodes.length; i++) {
                    // Building a Locale from the code normalises it the same way
                    // Locale.getDefault() does, so both sides compare in the same form.
                    if (currentSystemLanguageCode.equals(new Locale(languageCodes[i]).getLanguage())) {
                        currentLanguage = i;
                        isSystemLanguage = true;
                    }
                }

            }
        }
        return currentLanguage;
    }

    /**
     * this method returns the String value for the language
     * to be shown on the language settings
     *
     * @param context
     */
    public static String getCurrentLanguageString(Context context) {
        String[] languageOptions = context.getResources().getStringArray(R.array.settings_language_options);
        int languageID = getCurrentLanguage(context);

        // A saved ID past the end of the options array falls back to DEFAULT.
        if (languageID >= languageOptions.length) {
            languageID = DEFAULT;
        }

        return languageOptions[languageID];
    }

    /**
     * this method sets the current language if it is not system language
     *
     * @param context
     */
    public static void setLanguage(Context context) {
        // The ID indexes languageCodes without a range check, so it must be 0 or 1.
        Locale locale = new Locale(languageCodes[getCurrentLanguage(context)]);
        if (!isSystemLanguage) {
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources()
                    .getDisplayMetrics());
        }
    }

    /**
     * this method updates the language selected
     *
     * @param languageId
     * @param context
     */
    public static void updateLanguage(int languageId, Context context) {
        SharedPrefManager sp = new SharedPrefManager(context);

        // Persisted first, then the cache is set, so this process and later ones see the same
        // choice.
        sp.setIntValue(SHARED_PREF_VALUE, languageId);
        currentLanguage = languageId;
        isSystemLanguage = false;

    }
}
