package com.ibm.rtpwid.util;

/**
 * Message text helpers.
 */
public class StringTools {

   /**
    * Returns the pattern with every "{0}" replaced by the argument.
    * For example format("Installing {0}...", "Db2") gives "Installing Db2...".
    */
   public static String format(String sPattern, String sArg) {
      return new StringOperator().replaceToken(sPattern, "{0}", sArg == null ? "" : sArg);
   }

   /**
    * Returns the pattern with every "{0}" replaced by the first argument and every "{1}" by
    * the second.
    */
   public static String format(String sPattern, String sArg0, String sArg1) {
      return new StringOperator().replaceToken(format(sPattern, sArg0), "{1}", sArg1 == null ? "" : sArg1);
   }
}
