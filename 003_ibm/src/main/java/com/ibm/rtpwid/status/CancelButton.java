/*
 * Draws a cancel button: an image from IMResrc.jar with a localized "Cancel" label centred on it.
 * The constructor picks the image and font by language, then blocks until the image has loaded so
 * its size is known. It then precomputes where the text goes, so paint only draws from cached
 * fields. The preferred size is the image size.
 */
package com.ibm.rtpwid.status;

import com.ibm.rtpwid.util.JarResources;
import com.ibm.rtpwid.util.OSUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CancelButton extends Panel
{

    private Image                  cancelButtonImage;
    private Image                  imageBuffer;
    private Color                  cancelStrColor = Color.white;
    private Font                   cancelStrFont;
    private FontMetrics            cancelStrFM;
    private String                 cancelStr;
    private int                    cancelStrWidth;
    private int                    cancelStrHeight;
    private int                    cancelStrBase;
    private int                    cancelStrIndent;
    private int                    imageWidth;
    private int                    imageHeight;
    private JarResources           m_resjar = new JarResources("IMResrc.jar");
    private String                 fs = System.getProperty("file.separator");
    private String                 currentDir = System.getProperty("user.dir");

    /**
     * Loaded once for the class. If it is null, getResourceString catches the resulting exception
     * and returns an empty label.
     */
    private static ResourceBundle  resources = OSUtil.loadResourceBundle("StatusResources");

    public CancelButton()
    {
       MediaTracker        imageTracker = new MediaTracker(this);
       // Chinese, Japanese and Korean use a larger button image
       String sLang = Locale.getDefault().getLanguage();
       if (sLang.equals("zh") || sLang.equals("ja") || sLang.equals("ko"))
            cancelButtonImage = m_resjar.getImage("status/lgcancel.jpg");
       else
            cancelButtonImage = m_resjar.getImage("status/cancel.jpg");

       cancelStr = getResourceString("Cancel");

       imageTracker.addImage(cancelButtonImage, 0);
       try 
       {
          // Waiting is needed because Image.getWidth/getHeight return -1 until the image is
          // loaded. If interrupted, the message is printed and the sizes below may be -1.
          imageTracker.waitForID(0);
       } catch (java.lang.InterruptedException e)
       {
          System.err.println("Constructing progress indicator.. " + e );
       }
       if (sLang.equals("zh") || sLang.equals("ja") || sLang.equals("ko"))
          cancelStrFont = new Font("SansSerif", Font.PLAIN, 12);
       else
          cancelStrFont = new Font("SansSerif", Font.BOLD, 11);
       imageWidth = cancelButtonImage.getWidth(this);
       imageHeight = cancelButtonImage.getHeight(this);
       cancelStrFM = getFontMetrics(cancelStrFont);
       cancelStrHeight = cancelStrFM.getHeight();
       cancelStrWidth = cancelStrFM.stringWidth(cancelStr);
       // Centres the text box vertically, then moves to the baseline. With image height 20, text
       // height 14 and ascent 11: (20-14)/2 = 3, and 3 + 11 = 14.
       cancelStrBase = ((int) ((imageHeight - cancelStrHeight) / 2.0)) + cancelStrFM.getAscent();
       // With image width 80 and text width 40 the indent is 20. A label wider than the image
       // gives a negative indent, so it is cut on both sides.
       cancelStrIndent= (int) ((imageWidth - cancelStrWidth) / 2.0);
    }

    /**
     * Skips the default background clear and only repaints. The image is drawn at the origin over
     * the panel.
     */
    public void update(Graphics g) 
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
       g.drawImage(cancelButtonImage, 0, 0, this);
       g.setFont(cancelStrFont);
       g.setColor(cancelStrColor);
       g.drawString(cancelStr, cancelStrIndent, cancelStrBase);
    }

    /**
     * Returns "" for a missing key. Also returns "" when the bundle is null: the
     * NullPointerException is caught and a message is printed.
     */
    protected String getResourceString(String name) {
        String str;
        try
        {
            str = resources.getString(name);
        }
        catch (MissingResourceException mre)
        {
            str = "";
        }
        catch (java.lang.NullPointerException npe)
        {
            System.err.println("Resource bundle not loaded.");
            str = "";
        }

        return str;
    }

    /**
     * Reads the image each time rather than the cached fields. It reports -1 while the image is
     * unloaded.
     */
    public Dimension getPreferredSize() {
        Dimension d = new Dimension();
        d.width = cancelButtonImage.getWidth(this);
        d.height = cancelButtonImage.getHeight(this);
        return d;
    }
}
