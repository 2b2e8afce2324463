package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * AcrobatReader is the abstract parent of all the
 * platform specific subclasses of AcrobatReader.
 *
 * This AcrobatReader command provides a utility for launching an
 * Acrobat Reader when needed
 * <BR>
 * The AcrobatReader class provides the constructors to be used by client classes.
 */
public abstract class AcrobatReader {

   static final String copyright =
"\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";

   /**
    * The fs variable defines the platform-dependent file system
    * separator.
    */
   protected String fs = System.getProperty("file.separator");

   /**
    * The readerPathname is the platform-dependent location and name of the 
    * Acrobat Reader executable
    */
   protected String readerPathname;

   /**
    * The parent frame used for the error dialog.
    */
   protected Frame parent;

   /**
    * The default toolkit.
    */
   protected Toolkit toolKit = Toolkit.getDefaultToolkit();


   /**
    * The readerCommand method is specific to 
    * the underlying operating system.  This method finds the location 
    * and name of the Acrobat Reader executable on this computer and creates a
    * string and passes it back to the caller.
    * <BR>
    * In many cases the Acrobat Reader executable can be
    * found using the PATH mechanism. <BR>
    * <BR>
    * If the Acrobat Reader executable cannot be found an appropriate
    * NullPointerException exception should be thrown with a useful
    * error message.
    */
    abstract protected String readerCommand() throws NullPointerException;
   
   /** 
    * Constructor to be used in GUI programs.
    */ 
   public AcrobatReader(Frame parent) {
      // readerCommand() runs inside this constructor, before any subclass field initializers.
      // Implementations must not rely on their own instance fields.
      this.parent = parent;
      try {
         // On failure readerPathname stays null, and the error is reported later by
         // getReaderCommand().
         readerPathname = readerCommand();
      }
      catch (NullPointerException e) {
      } // Errors shown in the gui
   }

   /**
    * Constructor to be used in non-gui programs and debugging.
    * <BR>
    * The parent is set to null.
    */
   public AcrobatReader() {
      try {
         readerPathname = readerCommand();
      }
      catch (NullPointerException e) {
      }
   }


   /**
    * Get the path and name of the acrobat reader program on this system.
    */
   public String getReaderCommand() {
      // The dialog is shown again on every call while no reader was found and a parent exists.
      if (readerPathname == null && parent != null) {
         readerErrorDialog();
      }
      return(readerPathname);
   }
   
   /**
    * This internal method puts up a dialog box to that an acrobat reader executable
    * was not found on the system.
    */
   protected void readerErrorDialog() {
      // The image is loaded relative to the working directory.
      Image aImage = toolKit.getImage("warn_message.gif");
      Vector aVector = new Vector();
      // A missing key yields a null element here rather than an exception.
      aVector.addElement(getResourceString("message2a"));
      aVector.addElement(getResourceString("message2b"));
      aVector.addElement(getResourceString("message2c"));
      new PromptDialog(parent, 
         getResourceString("subTitle"), 
         getResourceString("okButton"),
         aVector, true, aImage);
   }

   /* Set up resource bundle */
   protected static ResourceBundle resources;
   static {
      // If the English bundle is missing too, the exception escapes this initializer and the class
      // fails to load.
      try {
         resources = ResourceBundle.getBundle("UtilResources",
            Locale.getDefault());
      }
      catch (MissingResourceException mre) {
         System.err.println("UtilResources.properties not found; defaulting to English");
         resources = ResourceBundle.getBundle("UtilResources",
            Locale.ENGLISH);
      }
   }

   /**
    * A missing key returns null instead of throwing.
    */
   protected String getResourceString(String nm) {
      String value = null;
      try {
         value = resources.getString(nm);
      }
      catch (MissingResourceException mre) {
         value = null;
      }
      return (value);
   }
}
