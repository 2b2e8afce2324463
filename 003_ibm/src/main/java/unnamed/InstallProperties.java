package unnamed;

import java.util.Hashtable;

/**
 * The install's named values, shared by the suite, its products and the managers.
 */
public class InstallProperties {

   private Hashtable table = new Hashtable();

   /**
    * Sets the named value.
    */
   public void put(String sKey, String sValue) {
      table.put(sKey, sValue);
   }

   /**
    * Returns the named value, or null when it was never set.
    */
   public String get(String sKey) {
      return (String) table.get(sKey);
   }
}
