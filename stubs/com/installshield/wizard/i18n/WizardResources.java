// Stand-in for InstallShield MultiPlatform (ISMP) WizardResources: the wizard's strings that the
// project reads.
package com.installshield.wizard.i18n;

import java.util.ListResourceBundle;

public class WizardResources extends ListResourceBundle {
    protected Object[][] getContents() {
        return new Object[][] {
            {"cancel", "Cancel"},
        };
    }
}
