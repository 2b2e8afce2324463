// Stand-in for InstallShield MultiPlatform (ISMP) WizardBeanCondition: a condition attached to a
// wizard bean; the host example calls evaluateTrueCondition.
package com.installshield.wizard;

public class WizardBeanCondition {
    private WizardBean wizardBean;
    private final int evaluate = 1;

    public WizardBean getWizardBean() {
        return wizardBean;
    }

    public void setWizardBean(WizardBean wizardBean) {
        this.wizardBean = wizardBean;
    }

    /** 1: the condition holds when evaluateTrueCondition is true; 0: when it is false. */
    public int getEvaluate() {
        return evaluate;
    }

    public void logEvent(Object source, String type, Object message) {
        wizardBean.logEvent(source, type, message);
    }

    public boolean evaluateTrueCondition() {
        return true;
    }
}
