package com.ibm.rtpwid.util;

/**
 * String editing helpers.
 */
public class StringOperator {

   /**
    * Returns the string with every occurrence of the token replaced; null stays null.
    * For example replaceToken("setup %s -s %s", "%s", "/cd") gives "setup /cd -s /cd".
    */
   public String replaceToken(String sText, String sToken, String sReplacement) {
      if (sText == null || sToken == null || sToken.length() == 0) {
         return sText;
      }
      StringBuffer sb = new StringBuffer();
      int iStart = 0;
      int iFound;
      while ((iFound = sText.indexOf(sToken, iStart)) != -1) {
         sb.append(sText.substring(iStart, iFound)).append(sReplacement);
         iStart = iFound + sToken.length();
      }
      sb.append(sText.substring(iStart));
      return sb.toString();
   }
}
