package com.ibm.rtpwid.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Operating system helpers for the install manager.
 */
public class OSUtil {

   /**
    * Returns the three-letter tag of this operating system, by the rule of
    * DGYUtil.getLocalOSTag(): the first three letters or digits of os.name, uppercased, with
    * "SUN" read as "SOL" (so "Linux" gives "LIN", "Windows 2000" "WIN"). Under a Turkish default
    * locale the tag comes from fixed names, "BADOS" for an unknown one.
    */
   public static String getOS3LetterName() {
      String osName = System.getProperty("os.name");
      if (Locale.getDefault().getLanguage().equals("tr")) {
         String[][] names = { { "Windows", "WIN" }, { "AIX", "AIX" }, { "Solaris", "SOL" },
                              { "Sun", "SOL" }, { "Linux", "LIN" }, { "OS/2", "OS2" } };
         for (int i = 0; i < names.length; i++) {
            if (osName.indexOf(names[i][0]) != -1) {
               return names[i][1];
            }
         }
         return "BADOS";
      }
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < osName.length() && sb.length() < 3; i++) {
         char c = osName.charAt(i);
         if (Character.isLetterOrDigit(c)) {
            sb.append(Character.toUpperCase(c));
         }
      }
      String sTag = sb.toString();
      return sTag.equals("SUN") ? "SOL" : sTag;
   }

   /**
    * Loads the named resource bundle for the default locale.
    * @return the bundle, or null (with a message on the error stream) when it can't be found
    */
   public static ResourceBundle loadResourceBundle(String sName) {
      try {
         return ResourceBundle.getBundle(sName);
      }
      catch (MissingResourceException e) {
         System.err.println("Can't load resource bundle " + sName + ": " + e.getMessage());
         return null;
      }
   }
}
