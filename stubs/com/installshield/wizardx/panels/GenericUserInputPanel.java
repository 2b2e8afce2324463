// Stand-in for InstallShield MultiPlatform (ISMP) GenericUserInputPanel: the user input panel whose
// fields the InputFieldValidator beans check.
package com.installshield.wizardx.panels;

public class GenericUserInputPanel extends ExtendedWizardPanel {
}
