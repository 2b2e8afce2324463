// Stand-in for InstallShield MultiPlatform (ISMP) ProgressRenderer: shows an action's progress.
package com.installshield.wizard;

import com.installshield.util.Progress;

public interface ProgressRenderer {
    void startProgress();

    void updateProgress(Progress progress);

    void endProgress();
}
