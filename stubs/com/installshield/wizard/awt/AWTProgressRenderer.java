// Stand-in for InstallShield MultiPlatform (ISMP) AWTProgressRenderer: a progress renderer with an
// AWT component, shown in the wizard frame while the action runs.
package com.installshield.wizard.awt;

import com.installshield.wizard.ProgressRenderer;

import java.awt.Component;

public interface AWTProgressRenderer extends ProgressRenderer {
    Component getComponent();
}
