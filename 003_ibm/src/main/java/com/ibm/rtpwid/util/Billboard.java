package com.ibm.rtpwid.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class implements advertising panels for the Suite Install Manager.
 * A billboard shows a background image with a wrapped message drawn
 * on top of it.
 *
 */
public class Billboard extends Window implements WindowListener {

   /**
    * Width of the off-screen buffer, taken from the client area in paint().
    */
   private int bufferWidth = 0;
   /**
    * Height of the off-screen buffer, taken from the client area in paint().
    */
   private int bufferHeight=0;
   /**
    * Actual width of background image taken from java.awt.Image.
    */
   private int imageWidth = 0;
   /**
    * Actual height of background image taken from java.awt.Image.
    */
   private int imageHeight=0;

   private Image image;
   private Image bufferedImage;
   private String message;
   private Color messageColor = Color.blue;
   private Font mFont;
   private FontMetrics fm;
   private int numOfLines = 1;
   private int[] lineBases;
   private int lineLength;
   private int messageEnd;
   private int messageIndent = 36;
   private Vector messageVector = new Vector();

   /** 
    * Constructor for a billboard without a message.
    * 
    * @param aImage is the background image to use.
    * @param backgroundFrame is the Frame of the parent to hide billboard
    * when de-iconified.
    */
   public Billboard(Image aImage, Frame backgroundFrame) {
	   // The billboard is owned by backgroundFrame. The listener added below hides and shows it
	   // along with that frame.
	   super(backgroundFrame);
      mFont = setMessageFont();
      // An empty message still produces one empty line, so paint() always has lineBases[0].
      updateImage("", aImage);
      if (backgroundFrame !=null) {
         backgroundFrame.addWindowListener(this);
      }
   }

   /** 
    * Constructor for a billboard with a message.
    * 
    * @param inMessage is the message. 
    * @param aImage is the background image to use.
    * @param backgroundFrame is the Frame of the parent to hide billboard
    * when de-iconified.
    */
   public Billboard(String inMessage,Image aImage, Frame backgroundFrame) {
	   super(backgroundFrame);
      mFont = setMessageFont();
      updateImage(inMessage, aImage);
      if (backgroundFrame !=null) {
         backgroundFrame.addWindowListener(this);
      }
   }


   /** 
    * Prepare font for use in writing messages. <BR>
    * Explicit font sizes are set for the double byte languages.
    * 
    * @return messageFont is the font to be used for the text. 
    */
   public Font setMessageFont() {
      String sLang = Locale.getDefault().getLanguage();
      Font messageFont; 
         
      // Only zh, ja and ko on AIX get 12 points. Every other case uses 14.
      if (sLang.equals("zh") || sLang.equals("ja") || sLang.equals("ko")) {
         if (  System.getProperty(
                      "os.name")
                      .indexOf("AIX") != -1) {
            messageFont = new Font("Dialog", Font.PLAIN, 12);
         }
         else {
            messageFont = new Font("Dialog", Font.PLAIN, 14);
         }
      }
      else {
         messageFont = new Font("Dialog", Font.PLAIN, 14);
      }
      return messageFont;
   }

   /**
    * Load the image passed in and set the message.   
    */
   public void updateImage(String inMessage, Image aImage) {
      image = aImage;
      // Waiting for the load makes getWidth/getHeight return real sizes. Before an image is loaded
      // they return -1. An interrupt skips the wait.
      MediaTracker tracker = new MediaTracker(this);
      tracker.addImage(image, 0);
      try {
         tracker.waitForID(0);
      }
      catch (InterruptedException ie) {
      }
      imageWidth = image.getWidth(this);
		imageHeight= image.getHeight(this);
      // The old lines must be cleared before rewrapping, or they would pile up ahead of the new
      // message.
      messageVector.removeAllElements();
      message = inMessage;
      // wrapMessage() measures text with fm, so fm must be set before the call.
      fm = getFontMetrics(mFont);
      wrapMessage();
      // The window takes the image's size.
      setSize(imageWidth, imageHeight);
   }

   /**
    * Update the Billboard.
    */
   public void update (Graphics g) {
      // paint() is called directly, skipping the default background clear. The buffered copy
      // already covers the whole area, so the clear would only flicker.
      paint(g);
   }

   /**
    * This method repaints the billboard.
    */
   public void paint(Graphics g) {

      Insets in = getInsets();
      // After translating, 0,0 is the top-left corner of the client area for all drawing below.
      g.translate(in.left, in.top);
		Dimension d = getSize();
      int clientWidth = (d.width - in.right - in.left);
      int clientHeight = (d.height - in.bottom - in.top);

		bufferWidth=clientWidth;
		bufferHeight=clientHeight;
      // The buffer is rebuilt on every paint at the current client size. Image and text are drawn
      // off-screen, then copied in one step.
      bufferedImage = createImage(bufferWidth, bufferHeight);
      Graphics bg = bufferedImage.getGraphics();
      bg.drawImage(image, 0, 0, this);
      bg.setColor(messageColor);
      bg.setFont(mFont);
      // numOfLines, messageVector and lineBases must agree in size. wrapMessage() sets all three
      // together.
      for (int i=0; i<numOfLines; i++) {
           bg.drawString((String)messageVector.elementAt(i),
                          messageIndent, lineBases[i]);
      }
      g.drawImage(bufferedImage,0,0,this);
      bg.dispose();
   }

   /**
    * Splits message into lines no wider than two thirds of the image width, e.g. 300 px for a
    * 450-px image. If the message contains any "\n", it is split only there and no width wrapping
    * happens.
    */
   private void wrapMessage() {
      String tempString = message;
      String tempString0 = message;
      int tempStringMeasure = fm.stringWidth(message);
      int tempIndex = 0;

      // to calculate lineLength (billboard's length minus some for white space)
      lineLength = (int)(imageWidth*2.0/3.0);

      // no image width to wrap into: each line stays whole
      if (lineLength <= 0)
         lineLength = Integer.MAX_VALUE;

      // does the String have breakpoints
      if (tempString.indexOf("\n") > -1) {
         // Empty segments are kept as lines. For example, "a\n\nb" gives "a", "", "b", and a
         // trailing "\n" adds an empty last line.
         do {
            // get the breakpoint value and divide string
            int iBreakPt = tempString.indexOf("\n");
            String tempSubstring = tempString.substring(0, iBreakPt);
            if (iBreakPt+1 <= tempString.length()) {
               tempString = tempString.substring(iBreakPt+1);
            } else {
               tempString = "";
            }
            messageVector.addElement(tempSubstring);
         } while (tempString.indexOf("\n") > -1);
         
         // add last line of string to vector
         messageVector.addElement(tempString);
      } else {
         // check to see if whole length is OK
         while(tempStringMeasure > lineLength) {

            // A space at index 0 is treated as no space, so the line is then broken between
            // characters.
            tempIndex = tempString.lastIndexOf(' ');
   
            // message has no spaces - break in character that will fit
            if (tempIndex <= 0) {
               int x = 0;
               String tempTempString = "";
               int tempTempStringMeasure = 0;
               
               // This stops before x passes the end, because the whole string is known to be wider
               // than lineLength. x-1 keeps the last prefix that was still narrower.
               while (tempTempStringMeasure < lineLength) {
                  x++;
                  tempTempString = tempString.substring(0,x);
                  tempTempStringMeasure = fm.stringWidth(tempTempString); 
               }

               // we have a line the length of the billboard
               tempString = tempString.substring(0,x-1);
            } else {
               // break at the white space close to the billboard width
               tempString = tempString.substring(0,tempIndex);
            }
            tempStringMeasure = fm.stringWidth(tempString);
         }
         messageVector.addElement(tempString);
         
         // keep wrapping the rest of the message until its end is reached
         while(tempString.length() < tempString0.length()
               && tempString.length() + (Character.isWhitespace(tempString0.charAt(tempString.length())) ? 1 : 0) < tempString0.length()) {
            // The next line starts right after the text already taken, skipping one separator
            // character. For example, "aaa bbb ccc" with room for 7 characters gives "aaa bbb",
            // then "ccc".
            if (Character.isWhitespace(tempString0.charAt(tempString.length())))
               tempString = tempString0.substring(tempString.length()+1);
            else 
               tempString = tempString0.substring(tempString.length());
            // The remaining text becomes the new base, so the length arithmetic above stays
            // relative to it.
            tempString0 = tempString;
            tempStringMeasure = fm.stringWidth(tempString);

            // if length of string is to big - repeat string wrap
            while(tempStringMeasure > lineLength) {
               tempIndex = tempString.lastIndexOf(' ');
   
               // message has no spaces - break in character that will fit
               if (tempIndex <= 0) {
                  int x = 0;
                  String tempTempString = "";
                  int tempTempStringMeasure = 0;
                  
                  while (tempTempStringMeasure < lineLength) {
                     x++;
                     tempTempString = tempString.substring(0,x);
                     tempTempStringMeasure = fm.stringWidth(tempTempString); 
                  }

                  // we have a line the length of the box
                  tempString = tempString.substring(0,x-1);
               } else {
                  // break at the white space close to the billboard width
                  tempString = tempString.substring(0,tempIndex);
               }
               tempStringMeasure = fm.stringWidth(tempString);
            }
            messageVector.addElement(tempString);
         }
      }         
      
      // get the number of lines after wrap
      numOfLines = messageVector.size();
      
      // fill in line bases for vertical placement of message lines
      lineBases =  new int[numOfLines];
      // The first baseline sits 25 px plus the ascent below the top, and each later one 1.2 line
      // heights lower. For example, ascent 13 and height 17 give 38, 58, 78.
      lineBases[0] = 25 + fm.getAscent();

      for (int i=1; i<numOfLines; i++) {
         lineBases[i] = (int)(lineBases[i-1] + 1.2*fm.getHeight());
      }
      // This is the x position where the last line ends, counting the indent.
      messageEnd = messageIndent + fm.stringWidth((String)messageVector.elementAt(numOfLines-1));
   }

   /**
    * Not used.
    */
   public void windowClosed(WindowEvent e) {
   }

   /**
    * Show the billboard again when the background frame is restored.
    */
   public void windowDeiconified(WindowEvent e) {
      // Shows the billboard again and raises it when the frame is restored.
      setVisible(true);
      toFront();
   }

   /**
    * Hide the billboard when the background frame is iconified.
    */
   public void windowIconified(WindowEvent e) {
      // Hides the billboard and sends it back while the frame is minimized.
      setVisible(false);
      toBack();
   }

   /**
    * Not used.
    */
   public void windowActivated(WindowEvent e) {
   }

   /**
    * Not used.
    */
   public void windowDeactivated(WindowEvent e) {
   }

   /**
    * Not used.
    */
   public void windowOpened(WindowEvent e) {
   }

   /**
    * Not used.
    */
   public void windowClosing(WindowEvent e) {
   }


   /**
    * Used to test the billboard.
    */
   public static void main(String [] args){
      ResourceBundle nlvtext = null;
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Frame backgroundFrame = new Frame("Example Suite Install Manager");
      backgroundFrame.setBackground(Color.blue);
      backgroundFrame.setSize(toolkit.getScreenSize());
      backgroundFrame.setVisible(true);

      try {
         nlvtext = ResourceBundle.getBundle("TextBundle");
      }
      catch (MissingResourceException e){
         System.out.println("Error: Can't get resource bundle: "+e);
         System.exit(0);
      }

      // Make initial billboard.
      String bbMessage = nlvtext.getString("Billboard.message1");
      Image bbImage = toolkit.getImage("imbb1.jpg");
      Billboard bb = new  Billboard(bbMessage, bbImage, backgroundFrame);
      bb.setLocation(100,200);
      bb.setVisible(true);

      // Sleep for 5 seconds
      try {
         // The pause keeps the first billboard on screen before it is replaced.
         Thread.sleep(5000);
      }
      catch (InterruptedException ie) {
      }            

      // Update billboard.
      bbMessage = nlvtext.getString("Billboard.message2");
      bbImage = toolkit.getImage("imbb2.jpg");
      bb.updateImage(bbMessage, bbImage);
      // updateImage() only resizes the window, so repaint() makes sure the new text is drawn even
      // when the size is unchanged.
      bb.repaint();
   }
}
