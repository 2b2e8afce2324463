package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Browser is the abstract parent of all the
 * platform specific subclasses of Browser.
 *
 * This browser command provides a utility for launching
 * the default Browser in a platform independent fashion.
 * <BR>
 * The Browser class provides the constructors to be used by client classes.
 */
public abstract class Browser {

   static final String copyright =
"\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";

   /**
    * The browserPathname is the platform-dependent location and name of the 
    * browser executable.
    */
   protected String browserPathname = null;

   /**
    * The parent frame used for the error dialog.
    */
   protected Frame parent;

   /**
    * The default toolkit.
    */
   protected Toolkit toolKit = Toolkit.getDefaultToolkit();


   /**
    * The browserCommand method is specific to 
    * the underlying operating system.  This method finds the location and
    * name of a suitable browser executable on this computer and creates a
    * string and passes it back to the caller.
    * <BR>
    * In many cases the browser executable can be
    * found using the PATH mechanism. <BR>
    * <BR>
    * If the browser executable cannot be found an appropriate
    * NullPointerException exception should be thrown with a useful
    * error message.
    */
    abstract protected String browserCommand() throws NullPointerException;
   
   /** 
    * Constructor to be used in GUI programs.
    */ 
   public Browser(Frame parent) {
      // browserCommand() runs inside this constructor, before subclass field initializers.
      // Implementations must not depend on their own instance fields.
      this.parent = parent;
      try {
         // On failure browserPathname stays null, and the error is reported later by
         // getBrowserCommand().
         browserPathname = browserCommand();
      }
      catch (NullPointerException e) {
      } // Errors shown in the gui
   }

   /**
    * Constructor to be used in non-gui programs and debugging.
    * <BR>
    * The parent is set to null.
    */
   public Browser() {
      try {
         browserPathname = browserCommand();
      }
      catch (NullPointerException e) {
      }
   }


   /**
    * Get the path and name of the browser program on this system.
    */
   public String getBrowserCommand() {
      // The dialog repeats on every call while no browser was found and a parent exists.
      if (browserPathname == null && parent != null) {
         browserErrorDialog();
      }
      return(browserPathname);
   }
   
   /**
    * This internal method puts up a dialog box to that a browser executable
    * was not found on the system.
    */
   protected void browserErrorDialog() {
      // The image is loaded relative to the working directory.
      Image aImage = toolKit.getImage("warn_message.gif");
      Vector aVector = new Vector();
      // There are four message lines. A missing key puts a null element in the vector instead of
      // throwing.
      aVector.addElement(getResourceString("message1a"));
      aVector.addElement(getResourceString("message1b"));
      aVector.addElement(getResourceString("message1c"));
      aVector.addElement(getResourceString("message1d"));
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
