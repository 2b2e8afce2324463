/*
 * Shows a wrapped, read-only message with one OK button. The caller calls setMessage, then
 * doModal, then reads getResult. Closing the window by its frame leaves the result "".
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A message with one OK button; getResult gives "OK" once it is pressed, else "".
 */
public class MessageBox extends JDialog implements ActionListener
{
    private JTextArea m_textMessage = new JTextArea(4, 36);
    private String m_sResult = "";

    public MessageBox(Frame parent, String sTitle, boolean bModal)
    {
        super(parent, sTitle, bModal);
        m_textMessage.setEditable(false);
        m_textMessage.setLineWrap(true);
        m_textMessage.setWrapStyleWord(true);
        // Not opaque, so the dialog's background shows through and the text reads like a label.
        m_textMessage.setOpaque(false);
        m_textMessage.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton butOk = new JButton(TEXT.get("ok"));
        butOk.addActionListener(this);
        JPanel panelButtons = new JPanel(new FlowLayout());
        panelButtons.add(butOk);
        getContentPane().add(m_textMessage, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
    }

    public void setMessage(String sMessage)
    {
        m_textMessage.setText(sMessage);
    }

    /** Packs, centres and shows the box; returns when it closes if it is modal. */
    public void doModal()
    {
        // Packing here sizes the box to the current text, so setMessage must come before doModal.
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    public String getResult()
    {
        return m_sResult;
    }

    public void actionPerformed(ActionEvent ae)
    {
        m_sResult = "OK";
        // Hiding ends the modal wait in doModal, and dispose then frees the window.
        setVisible(false);
        dispose();
    }
}
