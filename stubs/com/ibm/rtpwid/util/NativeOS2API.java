// Stand-in for the native OS/2 library behind com.ibm.rtpwid.util.NativeOS2API, which can't load
// here: it answers as a machine without OS/2 would.
package com.ibm.rtpwid.util;

public class NativeOS2API {

   /** Returns null: there is no OS/2 SYSLEVEL file to read a version from. */
   public String getProductVersion(String sSysLevelFile) {
      return null;
   }
}
