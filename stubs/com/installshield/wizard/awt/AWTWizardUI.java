// Stand-in for InstallShield MultiPlatform (ISMP) AWTWizardUI: the wizard's window. It holds the
// current panel (or an action's progress) above the navigation buttons.
package com.installshield.wizard.awt;

import com.installshield.wizard.WizardUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Panel;

public class AWTWizardUI implements WizardUI {
    private final Frame frame;
    private final NavigationController navigation = new NavigationController();
    private Component current;

    public AWTWizardUI(String title) {
        frame = new Frame(title);
        frame.setLayout(new BorderLayout());
        Panel buttons = new Panel();
        buttons.add(navigation.back());
        buttons.add(navigation.next());
        buttons.add(navigation.cancel());
        frame.add(buttons, BorderLayout.SOUTH);
        frame.setSize(600, 450);
    }

    public Frame getFrame() {
        return frame;
    }

    public NavigationController getNavigationController() {
        return navigation;
    }

    /** Shows the component (a panel's, or a progress renderer's) in the window. */
    public void show(Component component) {
        if (current != null) {
            frame.remove(current);
        }
        current = component;
        frame.add(component, BorderLayout.CENTER);
        frame.setCursor(Cursor.getDefaultCursor());
        frame.validate();
        frame.setVisible(true);
    }

    public void setWaitCursor() {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /** Next, as the button would: the host example goes on to the next bean in any case. */
    public void doNext() {
    }
}
