// Stand-in for the native Windows library behind com.ibm.rtpwid.util.NativeWin32API, which can't
// load here. The registry is kept in memory for this run (a value that was set reads back, an
// absent key or value answers absent); file calls work on local files; the rest answers as a
// machine without Windows would.
package com.ibm.rtpwid.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public class NativeWin32API {

   /** Registry keys ("hive\key" in lower case, as Windows ignores case) to their values. */
   private static Hashtable registry = new Hashtable();

   private static String keyOf(int iHive, String sKey) {
      return iHive + "\\" + sKey.toLowerCase();
   }

   /** Returns 1 if the key exists, else 0. */
   public int jDoesRegistryKeyExist(int iHive, String sKey) {
      return registry.containsKey(keyOf(iHive, sKey)) ? 1 : 0;
   }

   /** Returns the string value, or null when the key or value is absent. */
   public String jGetRegistryStringValue(int iHive, String sKey, String sName) {
      Hashtable values = (Hashtable) registry.get(keyOf(iHive, sKey));
      Object o = values == null ? null : values.get(sName.toLowerCase());
      return o == null ? null : o.toString();
   }

   /** Returns the number value, or 0 when the key or value is absent or not a number. */
   public int jGetRegistryIntValue(int iHive, String sKey, String sName) {
      String s = jGetRegistryStringValue(iHive, sKey, sName);
      try {
         return s == null ? 0 : Integer.parseInt(s.trim());
      }
      catch (NumberFormatException e) {
         return 0;
      }
   }

   /** Returns the names of the direct subkeys of the key (in lower case), none when it has none. */
   public String[] jGetRegistrySubKeys(int iHive, String sKey) {
      String k = keyOf(iHive, sKey) + "\\";
      java.util.TreeSet names = new java.util.TreeSet();
      for (Enumeration e = registry.keys(); e.hasMoreElements();) {
         String s = (String) e.nextElement();
         if (s.startsWith(k)) {
            names.add(s.substring(k.length()).split("\\\\")[0]);
         }
      }
      return (String[]) names.toArray(new String[0]);
   }

   /** Sets the string value, creating the key; returns 1 (success). */
   public int jSetRegistryStringValue(int iHive, String sKey, String sName, String sValue) {
      synchronized (registry) {
         Hashtable values = (Hashtable) registry.get(keyOf(iHive, sKey));
         if (values == null) {
            values = new Hashtable();
            registry.put(keyOf(iHive, sKey), values);
         }
         values.put(sName.toLowerCase(), sValue == null ? "" : sValue);
      }
      return 1;
   }

   /** Sets the string value (as a REG_SZ), creating the key; returns 1 (success). */
   public int jSetRegistryStringValueReg(int iHive, String sKey, String sName, String sValue) {
      return jSetRegistryStringValue(iHive, sKey, sName, sValue);
   }

   /** Deletes the key and the keys under it; returns 1, or 0 when it was absent. */
   public int jDeleteRegistryKey(int iHive, String sKey) {
      String k = keyOf(iHive, sKey);
      synchronized (registry) {
         if (!registry.containsKey(k)) {
            return 0;
         }
         for (Enumeration e = registry.keys(); e.hasMoreElements();) {
            String s = (String) e.nextElement();
            if (s.equals(k) || s.startsWith(k + "\\")) {
               registry.remove(s);
            }
         }
      }
      return 1;
   }

   /**
    * Deletes the files in the directory whose names match the pattern ("*" stands for any
    * text, as in "*.lnk"); returns 1, or 0 when the directory doesn't exist.
    */
   public int jDeleteAllDirectoryFiles(String sDir, String sPattern) {
      File[] files = new File(sDir).listFiles();
      if (files == null) {
         return 0;
      }
      String regex = "\\Q" + sPattern.toLowerCase().replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q") + "\\E";
      for (int i = 0; i < files.length; i++) {
         if (files[i].isFile() && files[i].getName().toLowerCase().matches(regex)) {
            files[i].delete();
         }
      }
      return 1;
   }

   /** Deletes the (empty) directory; returns 1 if done, else 0. */
   public int jDeleteDirectory(String sDir) {
      File f = new File(sDir);
      return f.isDirectory() && f.delete() ? 1 : 0;
   }

   /** Deletes the file; returns 1 if done, else 0. */
   public int jDeleteSpecificFile(String sFile) {
      File f = new File(sFile);
      return f.isFile() && f.delete() ? 1 : 0;
   }

   /** Returns the path unchanged: there are no short (8.3) names here. */
   public String jGetShortPathFromLongPath(String sPath) {
      return sPath;
   }

   /** Returns this machine's temporary directory. */
   public String jGetWindowsTempDirectory() {
      return System.getProperty("java.io.tmpdir");
   }

   /** Returns 0: no Windows version. */
   public int jGetWindowsVersion() {
      return 0;
   }

   /** Returns 1 (long names work) when the volume's root exists here, else 0. */
   public int jIsVolumeNTFS(String sVolume) {
      return sVolume != null && sVolume.length() > 0 && new File(sVolume).exists() ? 1 : 0;
   }

   /** Returns -18: there is no such service. */
   public int jRemoveServiceByName(String sName) {
      return -18;
   }

   /** Returns -18: there is no such service. */
   public int jStopServiceByName(String sName) {
      return -18;
   }

   /** Returns 0: there is no window with that title to close. */
   public int jTerminateApplication(String sWindowTitle) {
      return 0;
   }
}
