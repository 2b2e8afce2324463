// Stand-in for InstallShield MultiPlatform (ISMP) WizardPanel: a bean with a page of the wizard's
// window. The host example calls initialize, createUI, shows the component, then entered,
// queryExit and execute (only execute in a silent run).
package com.installshield.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;

public class WizardPanel extends WizardBean {
    private final Panel contentPane = new Panel(new BorderLayout());
    private String title = "";

    public Container getContentPane() {
        return contentPane;
    }

    /** The whole page, as the wizard window shows it. */
    public Component getComponent() {
        return contentPane;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** True when the wizard runs in a console rather than a window. */
    public boolean isConsoleInteraction() {
        return getWizard().isConsole();
    }

    public void initialize() {
    }

    protected void createUI(WizardBeanEvent event) {
    }

    public boolean entered(WizardBeanEvent event) {
        return true;
    }

    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    /** Runs once the panel is done with (and in place of the page in a silent run). */
    public void execute(WizardBeanEvent event) {
    }
}
