/*
 * Shows a one-line message in a light-grey window owned by the given frame, optionally with the
 * spinning StatusAnimation added after it. The font is chosen by language and then by OS. The
 * window size comes from the measured text plus locale-specific padding, with the animation's
 * height added when it is shown. The field creates a StatusAnimation, whose constructor starts its
 * thread, even when bAnimate is false.
 */
package com.ibm.rtpwid.status;

import com.ibm.rtpwid.util.ImageCanvas;
import com.ibm.rtpwid.util.OSUtil;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;
import java.util.Vector;

public class MessageWindow extends Window
{

  private Font msgFont;
  private ImageCanvas msgArea;
  private StatusAnimation statusAnimation = new StatusAnimation();
  
  /**
   * Defaults to showing the animation.
   */
  public MessageWindow(String sMsg, Frame backgroundFrame)
  {
      this(sMsg, true, backgroundFrame);
  }

  public MessageWindow(String sMsg, boolean bAnimate, Frame backgroundFrame)
  {
     super(backgroundFrame);
     String osName = OSUtil.getOS3LetterName();
     String sLang = Locale.getDefault().getLanguage();
     // Chinese, Japanese and Korean get plain 13. Otherwise AIX gets plain 11 and everything else
     // bold 13.
     if (sLang.equals("zh") || sLang.equals("ja") || sLang.equals("ko"))
                msgFont = new Font("SansSerif", Font.PLAIN, 13);
     else
        if (osName.equals("AIX"))
                msgFont = new Font("SansSerif", Font.PLAIN, 11);
        else
                msgFont = new Font("SansSerif", Font.BOLD, 13);

     setLayout(new FlowLayout(FlowLayout.CENTER));
     setBackground(Color.lightGray);
     FontMetrics fm = getFontMetrics(msgFont);
     int iSaHeight = statusAnimation.getPreferredSize().height;

     // widen the window for locales whose text measures too narrow
     if (bAnimate)
     {
         // equals matches only ko_KR and zh_CN exactly, so a bare "ko" locale gets the default
         // padding. For text 300 wide the width is 500 (Korea/China), 380 (Polish) or 320
         // (others).
         if (Locale.getDefault().equals(Locale.KOREA) ||
                Locale.getDefault().equals(Locale.CHINA))
            setSize(fm.stringWidth(sMsg) + 200, fm.getHeight() + iSaHeight + 20);
         else
            if (Locale.getDefault().getLanguage().equals("pl"))
                setSize(fm.stringWidth(sMsg) + 80, fm.getHeight() + iSaHeight + 20);
            else
                setSize(fm.stringWidth(sMsg) + 20, fm.getHeight() + iSaHeight + 20);
     }
     else
     {
        if (Locale.getDefault().equals(Locale.KOREA) ||
           Locale.getDefault().equals(Locale.CHINA))
            setSize(fm.stringWidth(sMsg) + 200, fm.getHeight() + 20);
        else
           if (Locale.getDefault().getLanguage().equals("pl"))
               setSize(fm.stringWidth(sMsg) + 80, fm.getHeight() + 20);
           else
               setSize(fm.stringWidth(sMsg) + 20, fm.getHeight() + 20);
     }
     // ImageCanvas takes a Vector of lines, so the message is wrapped as its single entry.
     Vector msgVector = new Vector();
     msgVector.addElement(sMsg);
     this.msgArea = new ImageCanvas(msgVector, this.msgFont);
  
    this.add(msgArea);

     if (bAnimate)
     {
         add(this.statusAnimation);
     }
  }
}
