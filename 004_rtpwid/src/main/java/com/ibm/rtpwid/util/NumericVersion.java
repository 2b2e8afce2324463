package com.ibm.rtpwid.util;

import java.util.StringTokenizer;

/**
 * A dotted version such as "5.2.0", compared part by part as numbers.
 * A missing part counts as 0, so "5" equals "5.0.0"; "" has no parts and equals "0".
 */
public class NumericVersion {

   private int[] parts;

   /**
    * Builds the version from a dotted string.
    * @throws NumberFormatException if a part is not a number
    */
   public NumericVersion(String sVersion) throws NumberFormatException {
      StringTokenizer st = new StringTokenizer(sVersion.trim(), ".");
      parts = new int[st.countTokens()];
      for (int i = 0; i < parts.length; i++) {
         parts[i] = Integer.parseInt(st.nextToken().trim());
      }
   }

   /** Builds the version from its parts, most significant first. */
   public NumericVersion(int[] aParts) {
      parts = (int[]) aParts.clone();
   }

   /** Builds the version major.minor. */
   public NumericVersion(int iMajor, int iMinor) {
      this(new int[] { iMajor, iMinor });
   }

   /** Builds the version major.minor.modification. */
   public NumericVersion(int iMajor, int iMinor, int iMod) {
      this(new int[] { iMajor, iMinor, iMod });
   }

   /**
    * Compares part by part, a missing part counting as 0.
    * @return a negative number, 0 or a positive number as this version is lower, equal or higher
    */
   public int compareTo(NumericVersion other) {
      int n = Math.max(parts.length, other.parts.length);
      for (int i = 0; i < n; i++) {
         int a = i < parts.length ? parts[i] : 0;
         int b = i < other.parts.length ? other.parts[i] : 0;
         if (a != b) {
            return a < b ? -1 : 1;
         }
      }
      return 0;
   }

   /** The version in dotted form. */
   public String toString() {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < parts.length; i++) {
         if (i > 0) {
            sb.append('.');
         }
         sb.append(parts[i]);
      }
      return sb.toString();
   }
}
