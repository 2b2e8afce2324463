// Stand-in for InstallShield MultiPlatform (ISMP) WizardAction: a bean that does its work in execute.
package com.installshield.wizard;

public class WizardAction extends WizardBean {
    private final RunnableWizardBeanState state = new RunnableWizardBeanState();

    public void execute(WizardBeanEvent event) {
    }

    /** The renderer of the given type that shows this action's progress, or null for none. */
    public ProgressRenderer getProgressRendererImpl(Class type) {
        return null;
    }

    public RunnableWizardBeanState getState() {
        return state;
    }
}
