// Stand-in for InstallShield MultiPlatform (ISMP) RunnableWizardBeanState: progress of a running action.
package com.installshield.wizard;

public class RunnableWizardBeanState {
    private int percentComplete;
    private String statusDescription = "";

    public int getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
