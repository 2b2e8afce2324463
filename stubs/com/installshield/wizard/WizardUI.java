// Stand-in for InstallShield MultiPlatform (ISMP) WizardUI: the wizard's user interface.
package com.installshield.wizard;

public interface WizardUI {
}
