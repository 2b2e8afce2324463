package com.ibm.rtpwid.util;

/**
 * Looks at the subkeys of a key under HKEY_LOCAL_MACHINE.
 */
public class WINChildren {

   private NativeWin32API ccode = new NativeWin32API();

   /**
    * Returns the name of the subkey with the lowest version number (the oldest release
    * registered under the key), or "" when the key has no subkey named by a version.
    */
   public String getOldestChildKey(String sKey) {
      String[] children = ccode.jGetRegistrySubKeys(1, sKey);
      String sOldest = "";
      NumericVersion nvOldest = null;
      for (int i = 0; children != null && i < children.length; i++) {
         try {
            NumericVersion nv = new NumericVersion(children[i]);
            if (nvOldest == null || nv.compareTo(nvOldest) < 0) {
               nvOldest = nv;
               sOldest = children[i];
            }
         }
         catch (NumberFormatException e) {
            // not a release key
         }
      }
      return sOldest;
   }
}
