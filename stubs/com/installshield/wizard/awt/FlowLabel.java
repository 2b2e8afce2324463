// Stand-in for InstallShield MultiPlatform (ISMP) FlowLabel: a label for text of several lines, one
// line of the text on each row.
package com.installshield.wizard.awt;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class FlowLabel extends Panel {
    private final GridLayout layout = new GridLayout(0, 1);

    public FlowLabel() {
        this("");
    }

    public FlowLabel(String text) {
        setLayout(layout);
        setText(text);
    }

    public void setText(String text) {
        removeAll();
        for (String line : String.valueOf(text).split("\n", -1)) {
            add(new Label(line));
        }
        validate();
    }

    /** The gap left and right of the text. */
    public void setHgap(int gap) {
        layout.setHgap(gap);
    }
}
