/*
 * Shows an error dialog with one, two or three buttons that the caller names, and returns the
 * index of the button pressed. The constructors store the texts and fix the dialog width at a
 * third of the parent's width, or of the screen's width when the parent has no width yet.
 * showDialog picks a branch by which button texts are set, builds the dialog from a JOptionPane
 * and sizes it with determineDialogHeight. After the dialog closes, it maps the chosen value back
 * to BUTTON0, BUTTON1 or BUTTON2, or to CLOSED when no button was pressed.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.RtpwidUtils;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Create a JOptionPane dialog; set the size of it based on the length of the message.
 */
public class SwingErrorDialog
{
   private final static String copyright = "Licensed Materials - Property of Example.  (C) Copyright Example Corp. 1998, 2001.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /** return value indicating that dialog was closed without any buttons being pressed */
   public final static int CLOSED = -1;
   /** first button represents the first string defined by the user */
   public final static int BUTTON0 = 0;
   /** second button represents the second string defined by the user */
   public final static int BUTTON1 = 1;
   /** third button represents the third string defined by the user */
   public final static int BUTTON2 = 2;

   /**
    * showDialog checks these texts from the last one down: a non-null third text gives three
    * buttons, otherwise a non-null second text gives two, otherwise only the first is shown.
    */
   protected String m_sButton0Text = null;
   protected String m_sButton1Text = null;
   protected String m_sButton2Text = null;
   /**
    * Always replaced in the constructor; showDialog uses it as the dialog width, and
    * determineDialogHeight uses it as the starting width of the message area.
    */
   protected int m_iDialogWidth = 100;
   protected Frame m_parent;
   protected String m_sTitle;
   protected String m_sMessage;

   public SwingErrorDialog( Frame parent, String sTitle, String sMessage,
                            String sButton0, boolean bModal )
   {
      this( parent, sTitle, sMessage, sButton0, null, null, bModal );
   }

   public SwingErrorDialog( Frame parent, String sTitle, String sMessage,
                            String sButton0, String sButton1, boolean bModal )
   {
      this( parent, sTitle, sMessage, sButton0, sButton1, null, bModal );
   }

   public SwingErrorDialog( Frame parent, String sTitle, String sMessage,
                            String sButton0, String sButton1, String sButton2,
                            boolean bModal )
   {
      m_parent = parent;
      m_sTitle = sTitle;
      // The "<html>" prefix makes Swing render the message as HTML, so a long text wraps inside
      // the fixed dialog width instead of staying on one wide line.
      m_sMessage = "<html> " + sMessage;
      m_sButton0Text = sButton0;
      m_sButton1Text = sButton1;
      m_sButton2Text = sButton2;
      // A frame that has never been sized or shown, such as the new Frame() in main, reports width
      // 0, so the screen width is used instead. The expression runs left to right with integer
      // division: a 1000-pixel parent gives 1000 * 1 / 3 = 333.
      if (   m_parent.getSize().width > 0   )
      {
         m_iDialogWidth = m_parent.getSize().width * 1/3;
      }
      else
      {
         m_iDialogWidth = Toolkit.getDefaultToolkit().getScreenSize().width * 1/3;
      }
   }

   public int showDialog()
   {
      // Passing -1 for both coordinates makes showDialog centre the dialog on the parent.
      return showDialog( -1, -1 );
   }

   /**
    * Returns CLOSED, BUTTON0, BUTTON1 or BUTTON2. Because an explicit options array is passed, the
    * buttons come from that array rather than from the option type given to JOptionPane.
    */
   public int showDialog( int iX, int iY )
   {
      int iOK = CLOSED;

      if ( m_sButton2Text != null )
      {
         Object[] buttons = { m_sButton0Text, m_sButton1Text, m_sButton2Text };

         JOptionPane jop = new JOptionPane( m_sMessage, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, buttons, buttons[0] );

         JDialog dialog = jop.createDialog( m_parent, m_sTitle );
         dialog.setBackground( SystemColor.control );
         // Called after createDialog, so this size replaces the one createDialog gave the dialog.
         dialog.setSize( m_iDialogWidth, determineDialogHeight( dialog, jop, m_sMessage ) );
         // Both coordinates must be zero or more; if either is negative, the dialog is centred on
         // the parent.
         if (    iX >= 0
              && iY >= 0   )
         {
            dialog.setLocation( iX, iY );
         }
         else
         {
            dialog.setLocationRelativeTo( m_parent );
         }

         // The dialog from createDialog is modal, so this call blocks until the user closes it.
         // Only then is it disposed and its value read.
         dialog.setVisible( true );
         dialog.dispose();

         Object selectedValue = jop.getValue();

         // When the window is closed without a button, the value is null and the result is CLOSED.
         // A value that matches no button text also leaves iOK at CLOSED.
         if ( selectedValue != null )
         {
            // Buttons are matched by their text with equals. If two buttons have the same text,
            // the later index wins, because the loop keeps overwriting iOK.
            for ( int counter = 0; counter < buttons.length; counter++ )
                if ( buttons[counter].equals(selectedValue) )
                   iOK = counter;
         }
         else
         {
            iOK = CLOSED;
         }
      }
      else if ( m_sButton1Text != null )
      {
         // The two-button branch follows the same build, size, show and match steps as the
         // three-button branch.
         Object[] buttons = { m_sButton0Text, m_sButton1Text };

         JOptionPane jop = new JOptionPane( m_sMessage, JOptionPane.ERROR_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, buttons, buttons[0] );

         JDialog dialog = jop.createDialog( m_parent, m_sTitle );
         dialog.setBackground( SystemColor.control );
         dialog.setSize( m_iDialogWidth, determineDialogHeight( dialog, jop, m_sMessage ) );
         if (    iX >= 0
              && iY >= 0   )
         {
            dialog.setLocation( iX, iY );
         }
         else
         {
            dialog.setLocationRelativeTo( m_parent );
         }
         dialog.setVisible( true );
         dialog.dispose();

         Object selectedValue = jop.getValue();

         if ( selectedValue != null )
         {
            for ( int counter = 0; counter < buttons.length; counter++ )
                if ( buttons[counter].equals( selectedValue ) )
                   iOK = counter;
         }
         else
         {
            iOK = CLOSED;
         }
      }
      else
      {
         // In the single-button branch, pressing the button gives BUTTON0, and closing the window
         // gives CLOSED.
         Object[] buttons = { m_sButton0Text };
         JOptionPane jop = new JOptionPane( m_sMessage, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION, null, buttons, buttons[0] );

         JDialog dialog = jop.createDialog( m_parent, m_sTitle );
         dialog.setBackground( SystemColor.control );
         dialog.setSize( m_iDialogWidth, determineDialogHeight( dialog, jop, m_sMessage ) );
         if (    iX >= 0
              && iY >= 0   )
         {
            dialog.setLocation( iX, iY );
         }
         else
         {
            dialog.setLocationRelativeTo( m_parent );
         }

         dialog.setVisible( true );
         dialog.dispose();

         Object selectedValue = jop.getValue();

         if ( selectedValue != null )
         {
            for ( int counter = 0; counter < buttons.length; counter++ )
                if ( buttons[counter].equals( selectedValue ) )
                   iOK = counter;
         }
         else
         {
            iOK = CLOSED;
         }

      }

      return iOK;
   }

   /**
    * Estimates the height from the message's pixel width. Example: width 400 with zero side insets
    * gives a 348-pixel area after removing 32 and 20. A 1000-pixel message then needs 1000/348 = 2
    * lines plus 3 spare, so 5 lines. With a 16-pixel font, buttons are 36 high, and the height is
    * 10+80+10+36+10 = 146 plus the top and bottom insets.
    */
   protected int determineDialogHeight( JDialog dialog, JOptionPane jop, String sMessage )
   {
      int iSlush = 3;
      String sDbcsLangs = "ja zh zh_tw ko";

      // A substring match against a space-separated list, so a locale directory of "zh_tw", "zh",
      // "ja" or "ko" gets the larger number of spare lines.
      if ( sDbcsLangs.indexOf(RtpwidUtils.getCorrectLocaleDir().toLowerCase()) != -1 )
      {
         iSlush = 6; // more slush lines for double-byte languages
      }

      FontMetrics fmJop = jop.getFontMetrics( jop.getFont() );

      int iMsgAreaWidth = m_iDialogWidth;              // start with the width of the dialog
      iMsgAreaWidth = iMsgAreaWidth - dialog.getInsets().left - dialog.getInsets().right - 32 - 20;      // remove the widths of the default "border" spaces
      // Integer division drops any partial line; the spare lines cover that loss and the extra
      // lines that word wrapping adds.
      int iStringLines = fmJop.stringWidth( sMessage ) / iMsgAreaWidth + iSlush;  // add the slush lines
      int iButtonHeight = fmJop.getHeight() + 2 * 10;              // height of a button + some "border spaces"
      int iDialogHeight = dialog.getInsets().top + 10 + iStringLines * fmJop.getHeight() + 10 + iButtonHeight + 10 + dialog.getInsets().bottom;

      return iDialogHeight;
   }

   /**
    * A manual demo that shows a three-button, a two-button and a one-button dialog in turn and
    * prints each result. System.exit ends the program, since the AWT threads keep the JVM running.
    */
   public static void main( String[] args )
   {
      SwingErrorDialog inst = new SwingErrorDialog( new Frame(), "Title", "Here is a long message that I want to appear in the dialog box.  It will be split into multiple lines by Java.", "One", "Two", "Three", true );
      int iResult = inst.showDialog();
      System.out.println( "Result: " + iResult );
      if ( iResult == BUTTON0 )
      {
         System.out.println( "One." );
      }

      else if ( iResult == BUTTON1 )
         System.out.println( "Two." );
      else if ( iResult == BUTTON2 )
         System.out.println( "Three." );

      inst = new SwingErrorDialog( new Frame(), "Title", "And now for something completely different: another dialog box with more than one line to display.", "One", "Two", true );
      iResult = inst.showDialog();
      System.out.println( "Result: " + iResult );

      inst = new SwingErrorDialog( new Frame(), "Title", "And last but not least, here is a dialog with only one button.  Go ahead and press it... if you dare!", "One", true );
      iResult = inst.showDialog();
      System.out.println( "Result: " + iResult );

      System.exit( 0 );
   }

}
