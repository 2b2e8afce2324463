// Stand-in for InstallShield MultiPlatform (ISMP) WizardBeanEvent: what the wizard hands a bean it runs.
package com.installshield.wizard;

public class WizardBeanEvent {
    private final Wizard wizard;

    public WizardBeanEvent(Wizard wizard) {
        this.wizard = wizard;
    }

    /** The wizard's user interface, or null in silent and console runs. */
    public WizardUI getUserInterface() {
        return wizard.getUI();
    }
}
