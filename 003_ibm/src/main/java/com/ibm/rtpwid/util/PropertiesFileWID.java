package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * A settings file in the install manager's format: lines "KEY = value"; lines starting with
 * '#' or ';' and blank lines are comments. A key may stand on several lines, giving it several
 * values in order. Comments and the order of lines are kept when the file is saved.
 */
public class PropertiesFileWID {

   /** The lines: a String for a comment, a String[] {key, value} for a setting. */
   private Vector lines = new Vector();

   /**
    * Reads the file, replacing what this held. A name that is not a file is looked for on the
    * class path, where the shipped settings files are.
    * @throws IOException if it is in neither place or can't be read
    */
   public void load(String sFileName) throws IOException {
      InputStream in;
      File f = new File(sFileName);
      if (f.isFile()) {
         in = new FileInputStream(f);
      } else {
         in = PropertiesFileWID.class.getClassLoader().getResourceAsStream(sFileName);
         if (in == null) {
            throw new FileNotFoundException(sFileName);
         }
      }
      Vector v = new Vector();
      BufferedReader br = new BufferedReader(new InputStreamReader(in));
      try {
         String sLine;
         while ((sLine = br.readLine()) != null) {
            String s = sLine.trim();
            int iEq = s.indexOf('=');
            if (s.length() == 0 || s.startsWith("#") || s.startsWith(";") || iEq < 1) {
               v.addElement(sLine);
            } else {
               v.addElement(new String[] { s.substring(0, iEq).trim(), s.substring(iEq + 1).trim() });
            }
         }
      }
      finally {
         br.close();
      }
      lines = v;
   }

   /**
    * Writes the settings to the file.
    */
   public void save(String sFileName) throws IOException {
      PrintWriter out = new PrintWriter(new FileWriter(sFileName));
      try {
         for (int i = 0; i < lines.size(); i++) {
            Object o = lines.elementAt(i);
            if (o instanceof String[]) {
               out.println(((String[]) o)[0] + " = " + ((String[]) o)[1]);
            } else {
               out.println((String) o);
            }
         }
      }
      finally {
         out.close();
      }
      if (out.checkError()) {
         throw new IOException("Can't write " + sFileName);
      }
   }

   /**
    * Returns the first value of the key, or "" (the literal, so callers may compare with ==)
    * when the key is absent or empty.
    */
   public String getProperty(String sKey) {
      int[] idx = indexesOf(sKey);
      if (idx.length == 0 || ((String[]) lines.elementAt(idx[0]))[1].length() == 0) {
         return "";
      }
      return ((String[]) lines.elementAt(idx[0]))[1];
   }

   /**
    * Adds a value to the key as its value number iIndex (0 = first); an index past the key's
    * values adds it after the last. A new key goes at the end of the file.
    */
   public void addValue(String sKey, String sValue, int iIndex) {
      int[] idx = indexesOf(sKey);
      String[] entry = new String[] { sKey, sValue };
      if (idx.length == 0) {
         lines.addElement(entry);
      } else if (iIndex < idx.length) {
         lines.insertElementAt(entry, idx[Math.max(iIndex, 0)]);
      } else {
         lines.insertElementAt(entry, idx[idx.length - 1] + 1);
      }
   }

   /**
    * Deletes the key's value number iIndex (0 = first), whatever it holds, so that sValue can
    * take its place through addValue. Nothing happens when the key has no such value.
    */
   public void deleteValue(String sKey, String sValue, int iIndex) {
      int[] idx = indexesOf(sKey);
      if (iIndex >= 0 && iIndex < idx.length) {
         lines.removeElementAt(idx[iIndex]);
      }
   }

   /** The line numbers of the key's settings, in order. */
   private int[] indexesOf(String sKey) {
      Vector v = new Vector();
      for (int i = 0; i < lines.size(); i++) {
         Object o = lines.elementAt(i);
         if (o instanceof String[] && ((String[]) o)[0].equals(sKey)) {
            v.addElement(new Integer(i));
         }
      }
      int[] a = new int[v.size()];
      for (int i = 0; i < a.length; i++) {
         a[i] = ((Integer) v.elementAt(i)).intValue();
      }
      return a;
   }
}
