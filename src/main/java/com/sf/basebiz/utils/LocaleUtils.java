/*
 * Builds language_country from the default locale on each call, e.g. en_US; a locale without a
 * country gives en_.
 */
package com.sf.basebiz.utils;

import java.util.Locale;

public class LocaleUtils {
    private static String sCurrentLocale;

    private LocaleUtils() {
    }

    public static String getLocale() {
        Locale locale = Locale.getDefault();
        sCurrentLocale = locale.getLanguage() + "_" + locale.getCountry();
        return sCurrentLocale;
    }
}
