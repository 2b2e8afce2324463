// Stand-in for InstallShield MultiPlatform (ISMP) ColumnConstraints: where a component goes in a
// ColumnLayout (its width weight and how many rows of height it takes).
package com.installshield.wizard.awt;

import java.awt.GridBagConstraints;

public class ColumnConstraints extends GridBagConstraints {
    public ColumnConstraints(int weight, int rows) {
        gridx = 0;
        gridy = RELATIVE;
        gridwidth = REMAINDER;
        gridheight = rows;
        weightx = weight;
        weighty = rows > 1 ? 1 : 0;
        anchor = NORTHWEST;
        fill = rows > 1 ? BOTH : HORIZONTAL;
    }

    public static ColumnConstraints createHorizontalFill() {
        return new ColumnConstraints(1, 1);
    }
}
