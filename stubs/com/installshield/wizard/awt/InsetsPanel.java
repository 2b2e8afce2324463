// Stand-in for InstallShield MultiPlatform (ISMP) InsetsPanel: a panel with settable insets.
package com.installshield.wizard.awt;

import java.awt.Insets;
import java.awt.Panel;

public class InsetsPanel extends Panel {
    private Insets insets;

    public InsetsPanel() {
        this(new Insets(0, 0, 0, 0));
    }

    public InsetsPanel(Insets insets) {
        this.insets = insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public Insets getInsets() {
        return insets;
    }
}
