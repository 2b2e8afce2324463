// Stand-in for InstallShield MultiPlatform (ISMP) ConsoleUIComponent: a component that can also
// interact in console mode.
package com.installshield.wizardx.ui;

public interface ConsoleUIComponent {
    void consoleInteraction();
}
