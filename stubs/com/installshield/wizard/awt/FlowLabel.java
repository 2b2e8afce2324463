// Stand-in for InstallShield MultiPlatform (ISMP) FlowLabel: a label for text of several lines.
package com.installshield.wizard.awt;

import java.awt.TextArea;

public class FlowLabel extends TextArea {
    public FlowLabel() {
        this("");
    }

    public FlowLabel(String text) {
        super(text, 0, 0, TextArea.SCROLLBARS_NONE);
        setEditable(false);
    }

    /** The gap left and right of the text; a TextArea keeps its own margins, so it is not used. */
    public void setHgap(int gap) {
    }
}
