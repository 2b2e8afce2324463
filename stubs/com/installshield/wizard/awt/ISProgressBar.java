// Stand-in for InstallShield MultiPlatform (ISMP) ISProgressBar: a bar showing a percentage.
package com.installshield.wizard.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class ISProgressBar extends Canvas {
    private int progress;

    public ISProgressBar() {
        setPreferredSize(new Dimension(300, 16));
    }

    public void setProgress(int percent) {
        progress = percent;
        repaint();
    }

    public void paint(Graphics g) {
        g.setColor(Color.blue);
        g.fillRect(0, 0, getWidth() * progress / 100, getHeight());
        g.setColor(Color.black);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }
}
