package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Edits a text file in memory: variables of the form key=value with a list of values, text
 * deletes, inserted lines and replacements. Nothing changes on disk until writeFile.
 */
public class ModifyFile {

   /** Adds a value in front of a variable's value list. */
   public static final int BEGIN = 0;
   /** Adds a value at the end of a variable's value list. */
   public static final int END = 1;

   private String ls = System.getProperty("line.separator");
   private String sFileName;
   private StringBuffer contents = new StringBuffer();
   private String sEquals = "=";
   private String sSeparator = ";";
   private boolean bCaseSensitive = false;

   /**
    * Reads the whole file.
    */
   public ModifyFile(String sFileName) throws IOException {
      this.sFileName = sFileName;
      FileReader fr = new FileReader(new File(sFileName));
      char[] buf = new char[4096];
      int n;
      while ((n = fr.read(buf)) != -1) {
         contents.append(buf, 0, n);
      }
      fr.close();
   }

   /** The text between a variable's name and its value, "=" unless set. */
   public void setVariableEqualsChar(String s) {
      sEquals = s;
   }

   /** The text between two values of one variable, ";" unless set. */
   public void setVariableSeparatorChar(String s) {
      sSeparator = s;
   }

   /** Whether searches match case; they don't unless set. */
   public void setCaseSensitive(boolean b) {
      bCaseSensitive = b;
   }

   /**
    * Index of the text at or after iFrom, or -1.
    */
   public int indexOf(String sText, int iFrom) {
      if (bCaseSensitive) {
         return contents.toString().indexOf(sText, iFrom);
      }
      return contents.toString().toLowerCase().indexOf(sText.toLowerCase(), iFrom);
   }

   /**
    * Adds the value to the variable's value list at BEGIN or END. A variable not in the file
    * gets a new line "name=value" at the end of the file.
    */
   public void setVariable(String sName, String sValue, int iPosition) {
      int iLine = findLine(sName + sEquals);
      if (iLine < 0) {
         if (contents.length() > 0 && !contents.toString().endsWith(ls)) {
            contents.append(ls);
         }
         contents.append(sName + sEquals + sValue + ls);
         return;
      }
      int iValue = iLine + sName.length() + sEquals.length();
      int iEol = contents.toString().indexOf(ls, iValue);
      if (iEol < 0) {
         iEol = contents.length();
      }
      String sList = contents.substring(iValue, iEol);
      if (sList.length() == 0) {
         sList = sValue;
      }
      else if (iPosition == BEGIN) {
         sList = sValue + (sList.startsWith(sSeparator) ? "" : sSeparator) + sList;
      }
      else {
         sList = sList + (sList.endsWith(sSeparator) ? "" : sSeparator) + sValue;
      }
      contents.replace(iValue, iEol, sList);
   }

   /**
    * Deletes from the first sStart through the first sEnd after it (to the end of the file when
    * sEnd is missing). Nothing happens when sStart is missing.
    */
   public void deleteBetween(String sStart, String sEnd) {
      int iStart = indexOf(sStart, 0);
      if (iStart < 0) {
         return;
      }
      int iEnd = indexOf(sEnd, iStart + sStart.length());
      iEnd = (iEnd < 0) ? contents.length() : iEnd + sEnd.length();
      contents.delete(iStart, iEnd);
   }

   /**
    * Inserts sLine as a line of its own after the line holding sAfter, or at the end of the
    * file when no line holds it.
    */
   public void insertLine(String sAfter, String sLine) {
      int iAt = indexOf(sAfter, 0);
      if (iAt < 0) {
         if (contents.length() > 0 && !contents.toString().endsWith(ls)) {
            contents.append(ls);
         }
         contents.append(sLine + ls);
         return;
      }
      int iEol = contents.toString().indexOf(ls, iAt);
      if (iEol < 0) {
         contents.append(ls + sLine);
      }
      else {
         contents.insert(iEol + ls.length(), sLine + ls);
      }
   }

   /**
    * Replaces every occurrence of sFind with sReplace.
    */
   public void replaceAllText(String sFind, String sReplace) {
      if (sFind.length() == 0) {
         return;
      }
      int i = indexOf(sFind, 0);
      while (i >= 0) {
         contents.replace(i, i + sFind.length(), sReplace);
         i = indexOf(sFind, i + sReplace.length());
      }
   }

   /**
    * Writes the edited text back to the file.
    */
   public void writeFile() throws IOException {
      FileWriter fw = new FileWriter(sFileName);
      fw.write(contents.toString());
      fw.close();
   }

   public String toString() {
      return contents.toString();
   }

   // Index of sText where it starts a line, or -1.
   private int findLine(String sText) {
      int i = indexOf(sText, 0);
      while (i > 0 && contents.charAt(i - 1) != '\n' && contents.charAt(i - 1) != '\r') {
         i = indexOf(sText, i + 1);
      }
      return i;
   }
}
