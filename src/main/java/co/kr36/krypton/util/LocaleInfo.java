/*
 * Builds two locale strings once, when the class loads, from the default Locale: a language tag
 * such as en-US and an Accept-Language value such as en-US,en. Both are empty when the language
 * code is not exactly two letters, and the country part is left out when the country code is not
 * two letters.
 */
package co.kr36.krypton.util;

import java.nio.charset.Charset;
import java.util.Locale;

public final class LocaleInfo {

    public static final String languageTag;
    public static final String acceptLanguage;

    static {
        String tmpLang = Locale.getDefault().getLanguage();
        if (tmpLang == null || tmpLang.length() != 2) {
            tmpLang = "";
        } else {
            String tmpCountry = Locale.getDefault().getCountry();
            if (tmpCountry != null && tmpCountry.length() == 2) {
                tmpLang += "-" + tmpCountry;
            }
        }

        languageTag = tmpLang;

        tmpLang = Locale.getDefault().getLanguage();
        if (tmpLang == null || tmpLang.length() != 2) {
            tmpLang = "";
        } else {
            String tmpCountry =  Locale.getDefault().getCountry();
            if (tmpCountry != null && tmpCountry.length() == 2) {
                // The right-hand tmpLang is still the bare language, so language en with country
                // US gives en-US,en. With no valid country, the value stays just en.
                tmpLang += "-" + tmpCountry + "," + tmpLang;
            }
        }

        acceptLanguage = tmpLang;
    }

    private static final Charset utf8Charset = Charset.forName("UTF-8");
}
