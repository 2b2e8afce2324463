package com.ibm.rtpwid.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * A message dialog with an image, some lines of text and one button that closes it.
 * It shows itself when built; a modal one returns from the constructor once closed.
 */
public class PromptDialog extends Dialog implements ActionListener {

   /**
    * @param parent  the owner frame
    * @param sTitle  the window title
    * @param sButton the label of the closing button
    * @param vLines  the message lines (String); a null line shows empty
    * @param bModal  true to block until the dialog is closed
    * @param image   the image left of the text, or null
    */
   public PromptDialog(Frame parent, String sTitle, String sButton, Vector vLines,
                       boolean bModal, final Image image) {
      super(parent, sTitle == null ? "" : sTitle, bModal);
      setLayout(new BorderLayout(10, 10));

      if (image != null) {
         Canvas icon = new Canvas() {
            public void paint(Graphics g) {
               g.drawImage(image, 0, 0, this);
            }
            public Dimension getPreferredSize() {
               int w = image.getWidth(this);
               int h = image.getHeight(this);
               return new Dimension(w > 0 ? w : 32, h > 0 ? h : 32);
            }
         };
         Panel west = new Panel(new FlowLayout());
         west.add(icon);
         add("West", west);
      }

      Panel text = new Panel(new GridLayout(vLines.size(), 1));
      for (int i = 0; i < vLines.size(); i++) {
         Object line = vLines.elementAt(i);
         text.add(new Label(line == null ? "" : line.toString()));
      }
      add("Center", text);

      Button ok = new Button(sButton == null ? "OK" : sButton);
      ok.addActionListener(this);
      Panel south = new Panel(new FlowLayout());
      south.add(ok);
      add("South", south);

      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            dispose();
         }
      });
      pack();
      if (parent != null) {
         setLocationRelativeTo(parent);
      }
      setVisible(true);
   }

   /** The button closes the dialog. */
   public void actionPerformed(ActionEvent e) {
      dispose();
   }
}
