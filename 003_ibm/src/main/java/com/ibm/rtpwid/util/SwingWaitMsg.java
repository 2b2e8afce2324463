package com.ibm.rtpwid.util;

import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * A small window without buttons, "please wait" style: an icon and a message, centred on the
 * frame. The caller hides and disposes it.
 */
public class SwingWaitMsg extends JDialog
{
    public SwingWaitMsg(String sMessage, Image icon, JFrame frame)
    {
        super(frame, false);
        setUndecorated(true);
        JLabel label = new JLabel(sMessage);
        if (icon != null)
            label.setIcon(new ImageIcon(icon));
        label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                        BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        getContentPane().add(label);
        pack();
        setLocationRelativeTo(frame);
    }
}
