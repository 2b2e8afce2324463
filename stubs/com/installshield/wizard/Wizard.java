// Stand-in for InstallShield MultiPlatform (ISMP) Wizard: holds the beans, the services, the user
// interface and the command line of one run. The host example (com.installshield.host) fills it.
package com.installshield.wizard;

import com.installshield.wizard.service.WizardServices;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wizard {
    private final WizardServices services;
    private final WizardTree tree = new WizardTree();
    private final List<CommandLineBean> startupBeans = new ArrayList<>();
    private final Map<String, URL> resources = new HashMap<>();
    private WizardUI ui;
    private boolean console;
    private String[] commandLineArgs = new String[0];
    private int exitCode = -1;

    public Wizard(WizardServices services) {
        this.services = services;
        services.setWizard(this);
    }

    public WizardServices getServices() {
        return services;
    }

    public WizardTree getWizardTree() {
        return tree;
    }

    /** The AWT user interface, or null when the run is console or silent. */
    public WizardUI getUI() {
        return ui;
    }

    public void setUI(WizardUI ui) {
        this.ui = ui;
    }

    public boolean isConsole() {
        return console;
    }

    public void setConsole(boolean console) {
        this.console = console;
    }

    public String[] getCommandLineArgs() {
        return commandLineArgs;
    }

    public void setCommandLineArgs(String[] args) {
        commandLineArgs = args;
    }

    public void addStartupBean(CommandLineBean bean) {
        startupBeans.add(bean);
    }

    public List<CommandLineBean> getStartupBeans() {
        return startupBeans;
    }

    public void putResource(String name, URL url) {
        resources.put(name, url);
    }

    /** A resource put by a bean's build, or null. */
    public URL getResource(String name) {
        return resources.get(name);
    }

    /** Ends the run: the host example stops after the bean that called it. */
    public void exit(int code) {
        exitCode = code;
    }

    /** The code given to exit, or -1 while the wizard runs. */
    public int getExitCode() {
        return exitCode;
    }
}
