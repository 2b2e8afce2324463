// Stand-in for InstallShield MultiPlatform (ISMP) WizardXResources: the extended panels' strings that
// the project reads.
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

public class WizardXResources extends ListResourceBundle {
    protected Object[][] getContents() {
        return new Object[][] {
            {"UserInputPanel.title", "User Input"},
            {"UserInputPanel.textInputError", "Please enter a value for {0}."},
        };
    }
}
