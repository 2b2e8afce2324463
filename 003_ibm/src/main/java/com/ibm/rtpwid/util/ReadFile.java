package com.ibm.rtpwid.util;

import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a whole text file; getData gives the text of the file read last.
 */
public class ReadFile {

   private static String sData = "";

   public ReadFile(String sFileName) throws IOException {
      StringBuffer sb = new StringBuffer();
      FileReader fr = new FileReader(sFileName);
      char[] buf = new char[4096];
      int n;
      while ((n = fr.read(buf)) != -1) {
         sb.append(buf, 0, n);
      }
      fr.close();
      sData = sb.toString();
   }

   public static String getData() {
      return sData;
   }
}
