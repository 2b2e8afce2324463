package com.ibm.rtpwid.util;

import java.util.Locale;

/**
 * Locale helpers: the name of the folder that holds the texts and images of a language.
 */
public class RtpwidUtils {

   /**
    * Returns the folder name for the default locale: the language code ("en", "de", "ja"),
    * except that Brazilian Portuguese and Traditional Chinese keep their country: "pt_BR",
    * "zh_TW".
    */
   public static String getCorrectLocaleDir() {
      Locale loc = Locale.getDefault();
      String sLang = loc.getLanguage();
      String sCountry = loc.getCountry();
      if ((sLang.equals("pt") && sCountry.equals("BR")) || (sLang.equals("zh") && sCountry.equals("TW"))) {
         return sLang + "_" + sCountry;
      }
      return sLang;
   }

   /**
    * Returns the locale name in the given number of letters: 2 gives the language code
    * ("en"), 4 the language and country ("en_US"; the language alone when there is no country).
    */
   public static String getCorrectLocaleDir(int iLetters) {
      Locale loc = Locale.getDefault();
      if (iLetters >= 4 && loc.getCountry().length() > 0) {
         return loc.getLanguage() + "_" + loc.getCountry();
      }
      return loc.getLanguage();
   }
}
