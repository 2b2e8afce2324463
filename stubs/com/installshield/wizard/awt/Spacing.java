// Stand-in for InstallShield MultiPlatform (ISMP) Spacing: empty components that space a layout.
package com.installshield.wizard.awt;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;

public class Spacing {
    public static Component createVerticalSpacing(int height) {
        Canvas c = new Canvas();
        c.setPreferredSize(new Dimension(1, height));
        return c;
    }
}
