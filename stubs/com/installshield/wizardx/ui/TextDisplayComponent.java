// Stand-in for InstallShield MultiPlatform (ISMP) TextDisplayComponent: shows a text on a panel.
package com.installshield.wizardx.ui;

import com.installshield.wizard.awt.FlowLabel;

import java.awt.BorderLayout;
import java.awt.Panel;

public class TextDisplayComponent extends Panel {
    private final String text;

    public TextDisplayComponent(String text, boolean wrap) {
        super(new BorderLayout());
        this.text = text;
    }

    public void createComponentUI() {
        removeAll();
        add(new FlowLabel(text), BorderLayout.CENTER);
    }
}
