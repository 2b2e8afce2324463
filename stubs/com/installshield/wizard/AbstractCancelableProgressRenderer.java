// Stand-in for InstallShield MultiPlatform (ISMP) AbstractCancelableProgressRenderer: a progress
// renderer the user may cancel.
package com.installshield.wizard;

public abstract class AbstractCancelableProgressRenderer implements ProgressRenderer {
    public abstract void setCancelable(boolean cancelable);

    public abstract boolean isCancelable();
}
