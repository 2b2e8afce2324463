package com.ibm.util.ini;

/**
 * Thrown when a line of an INI file is neither a section header nor a Name=Value property.
 */
public class IniFileFormatException extends Exception {

   /**
    * @param fileName the INI file
    * @param lineNumber the number of the faulty line, counting non-blank lines from 1
    */
   public IniFileFormatException(String fileName, int lineNumber) {
      super(fileName + ": bad format at line " + lineNumber);
   }
}
