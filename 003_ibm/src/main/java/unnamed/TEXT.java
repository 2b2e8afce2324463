package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the install manager's texts out of the project's text bundle.
 * The bundle is <code>TextBundle</code> unless setProjectBundle names another one.
 */
public class TEXT {

   private static String sBundleName = "TextBundle";
   private static ResourceBundle bundle = null;

   /**
    * Switches to the named bundle; the next get reads from it.
    */
   public static synchronized void setProjectBundle(String sName) {
      sBundleName = sName;
      bundle = null;
   }

   /**
    * Returns the text for the key, or "" when the key or the bundle is missing.
    */
   public static synchronized String get(String sKey) {
      try {
         if (bundle == null) {
            bundle = ResourceBundle.getBundle(sBundleName);
         }
         return bundle.getString(sKey);
      }
      catch (MissingResourceException e) {
         return "";
      }
   }
}
