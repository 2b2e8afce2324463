package com.ibm.rtpwid.util;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * A panel that shows the messages MessageTrace2 logs, one a line, once it is handed to
 * MessageTrace2.setWindow.
 */
public class InfoPanel extends Panel
{
    private TextArea m_textMessages = new TextArea(10, 60);

    public InfoPanel()
    {
        setLayout(new BorderLayout());
        m_textMessages.setEditable(false);
        add(m_textMessages, BorderLayout.CENTER);
    }

    public void addMessage(String sMessage)
    {
        m_textMessages.append(sMessage + System.getProperty("line.separator"));
    }
}
