// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of message ids, read from a resource bundle (a .properties file on the class path).
 * A text may hold inserts {0}, {1}...
 */
public class MessageCatalog {

   private ResourceBundle bundle;

   /** Opens the catalog with this base name; a missing one gives every id without text. */
   public MessageCatalog(String sBaseName) {
      try {
         bundle = ResourceBundle.getBundle(sBaseName);
      }
      catch (MissingResourceException e) {
         System.err.println("Message catalog " + sBaseName + " not found.");
      }
   }

   /**
   * Returns "ID: text" with the inserts put in; an id that is not in the catalog gives the id
   * followed by the inserts.
   */
   public String getMessage(String sId, Object[] parms) {
      String sText = null;
      try {
         if (bundle != null) {
            sText = bundle.getString(sId);
         }
      }
      catch (MissingResourceException e) {
      }
      if (sText == null) {
         StringBuffer sb = new StringBuffer(sId);
         for (int i = 0; parms != null && i < parms.length; i++) {
            sb.append(' ').append(parms[i]);
         }
         return sb.toString();
      }
      return sId + ": " + MessageFormat.format(sText.replace("'", "''"), parms == null ? new Object[0] : parms);
   }
}
