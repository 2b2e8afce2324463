package com.ibm.rtpwid.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Operating system helpers for the install manager.
 */
public class OSUtil {

   /**
    * Returns the three-letter tag of this operating system ("LIN" here, "WIN" for "Windows 2000"),
    * by the rule of DGYUtil.getLocalOSTag().
    */
   public static String getOS3LetterName() {
      return DGYUtil.getLocalOSTag();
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
