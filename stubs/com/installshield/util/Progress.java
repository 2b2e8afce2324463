// Stand-in for InstallShield MultiPlatform (ISMP) Progress: how far an action has come.
package com.installshield.util;

public class Progress {
    private final int percentComplete;

    public Progress(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public int getPercentComplete() {
        return percentComplete;
    }
}
