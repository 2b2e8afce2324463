package com.ibm.rtpwid.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for the toolkit, with the file separator of the target system.
 * init() must run (InitializeToolkitWA does it) before a class that copies
 * <code>separator</code> into its fields, such as WASUtil, is built.
 */
public class DGYFileUtil {

   /** The target's file separator: "/" for an OS/400 target, else this system's. */
   public static String separator = File.separator;

   /**
    * Sets the separator for the target system that DGYUtil names.
    */
   public static void init() {
      separator = DGYUtil.isOs400() ? "/" : File.separator;
   }

   /** Returns true if the file or directory exists. */
   public static boolean fileExists(String sPath) {
      return createFileObject(sPath).exists();
   }

   /** Opens the file for reading. */
   public static InputStream createInputStream(String sPath) throws IOException {
      return new FileInputStream(createFileObject(sPath));
   }

   /** Returns the File for the path. */
   public static File createFileObject(String sPath) {
      return new File(canonizePath(sPath));
   }

   /**
    * Returns the path with every '/' and '\' turned into the separator, doubled separators made
    * single (a leading pair, as in a UNC name, is kept), and "." and ".." segments resolved.
    * For example "C:/a/./b/../c" gives "C:\a\c" with "\" as the separator.
    */
   public static String canonizePath(String sPath) {
      if (sPath == null) {
         return null;
      }
      char sep = separator.charAt(0);
      String s = sPath.replace('/', sep).replace('\\', sep);
      boolean bUnc = s.length() > 1 && s.charAt(0) == sep && s.charAt(1) == sep;
      boolean bAbs = s.length() > 0 && s.charAt(0) == sep;
      boolean bTrail = s.length() > 1 && s.charAt(s.length() - 1) == sep;
      java.util.Vector v = new java.util.Vector();
      java.util.StringTokenizer st = new java.util.StringTokenizer(s, separator);
      while (st.hasMoreTokens()) {
         String seg = st.nextToken();
         if (seg.equals(".")) {
            continue;
         }
         if (seg.equals("..") && v.size() > 0 && !v.lastElement().equals("..")) {
            v.removeElementAt(v.size() - 1);
            continue;
         }
         v.addElement(seg);
      }
      StringBuffer sb = new StringBuffer();
      if (bUnc) {
         sb.append(sep);
      }
      if (bAbs) {
         sb.append(sep);
      }
      for (int i = 0; i < v.size(); i++) {
         if (i > 0) {
            sb.append(sep);
         }
         sb.append(v.elementAt(i));
      }
      if (bTrail && v.size() > 0) {
         sb.append(sep);
      }
      return sb.toString();
   }
}
