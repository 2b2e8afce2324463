// Stand-in for InstallShield MultiPlatform (ISMP) MessageDialog: a message with buttons. It is not
// modal here, so a run without a user goes on; the message also goes to standard output.
package com.installshield.wizard.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class MessageDialog extends Dialog {
    public MessageDialog(Frame parent, String message, String title, String[] buttons) {
        super(parent, title, false);
        add(new Label(message), BorderLayout.CENTER);
        Panel row = new Panel();
        for (String b : buttons) {
            Button button = new Button(b);
            button.addActionListener(e -> dispose());
            row.add(button);
        }
        add(row, BorderLayout.SOUTH);
        pack();
        System.out.println(title + ": " + message);
    }
}
