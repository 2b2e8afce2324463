// Stand-in for InstallShield MultiPlatform (ISMP) AsynchronousWizardAction: a WizardAction that ISMP
// runs on a thread of its own; the host example runs its execute like any action.
package com.installshield.wizard;

public class AsynchronousWizardAction extends WizardAction {
}
