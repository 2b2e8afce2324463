// Stand-in for InstallShield MultiPlatform (ISMP) ExtendedWizardPanel: a wizard panel whose page is a
// BorderLayout pane holding the content pane in its centre.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;

public class ExtendedWizardPanel extends WizardPanel {
    private final Panel pane = new Panel(new BorderLayout());

    public ExtendedWizardPanel() {
        pane.add(getContentPane(), BorderLayout.CENTER);
    }

    public Container getPane() {
        return pane;
    }

    public Component getComponent() {
        return pane;
    }
}
