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
 * A message with two buttons. getResult gives "OK" after the first button and "CANCEL" after the
 * second or after closing the window.
 */
public class TwoButtonDialog extends JDialog implements ActionListener
{
    private JTextArea m_textMessage = new JTextArea(4, 36);
    private JButton m_butFirst;
    private JButton m_butSecond;
    private String m_sFirstResult;
    private String m_sResult;

    public TwoButtonDialog(Frame parent, String sButton1, String sButton2, boolean bModal)
    {
        this(parent, "", sButton1, sButton2, "OK", "CANCEL", bModal);
    }

    /**
     * For dialogs whose buttons give other results, such as YesNo.
     */
    protected TwoButtonDialog(Frame parent, String sTitle, String sButton1, String sButton2,
                              String sResult1, String sResult2, boolean bModal)
    {
        super(parent, sTitle, bModal);
        m_sFirstResult = sResult1;
        m_sResult = sResult2;
        m_textMessage.setEditable(false);
        m_textMessage.setLineWrap(true);
        m_textMessage.setWrapStyleWord(true);
        m_textMessage.setOpaque(false);
        m_textMessage.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_butFirst = new JButton(sButton1);
        m_butSecond = new JButton(sButton2);
        m_butFirst.addActionListener(this);
        m_butSecond.addActionListener(this);
        JPanel panelButtons = new JPanel(new FlowLayout());
        panelButtons.add(m_butFirst);
        panelButtons.add(m_butSecond);
        getContentPane().add(m_textMessage, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        setLocationRelativeTo(parent);
    }

    public void setMessage(String sMessage)
    {
        m_textMessage.setText(sMessage);
    }

    public String getResult()
    {
        return m_sResult;
    }

    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource() == m_butFirst)
            m_sResult = m_sFirstResult;
        setVisible(false);
        dispose();
    }
}
