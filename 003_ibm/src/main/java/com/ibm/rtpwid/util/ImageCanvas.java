package com.ibm.rtpwid.util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Draws lines of text (the Strings of a Vector), one below the other, in the given font; its
 * preferred size fits the widest line.
 */
public class ImageCanvas extends Canvas
{
    private Vector m_vLines;
    private Font m_font;

    public ImageCanvas(Vector vLines, Font font)
    {
        m_vLines = vLines;
        m_font = font;
        setFont(font);
    }

    public void paint(Graphics g)
    {
        g.setFont(m_font);
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < m_vLines.size(); i++)
            g.drawString((String)m_vLines.elementAt(i), 0, fm.getAscent() + i * fm.getHeight());
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(m_font);
        int iWidth = 0;
        for (int i = 0; i < m_vLines.size(); i++)
            iWidth = Math.max(iWidth, fm.stringWidth((String)m_vLines.elementAt(i)));
        return new Dimension(iWidth, fm.getHeight() * m_vLines.size());
    }
}
