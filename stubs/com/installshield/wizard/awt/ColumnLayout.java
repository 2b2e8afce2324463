// Stand-in for InstallShield MultiPlatform (ISMP) ColumnLayout: lays components out in one column,
// a gap below each.
package com.installshield.wizard.awt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ColumnLayout extends GridBagLayout {
    public ColumnLayout() {
        this(0);
    }

    public ColumnLayout(int gap) {
        defaultConstraints = new ColumnConstraints(1, 1);
        defaultConstraints.insets = new Insets(0, 0, gap, 0);
    }
}
