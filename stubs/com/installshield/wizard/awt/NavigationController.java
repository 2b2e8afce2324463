// Stand-in for InstallShield MultiPlatform (ISMP) NavigationController: the wizard's Back, Next and
// Cancel buttons.
package com.installshield.wizard.awt;

import java.awt.Button;

public class NavigationController {
    private final Button back = new Button("< Back");
    private final Button next = new Button("Next >");
    private final Button cancel = new Button("Cancel");

    public Button back() {
        return back;
    }

    public Button next() {
        return next;
    }

    public Button cancel() {
        return cancel;
    }
}
