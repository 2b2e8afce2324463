// Stand-in for InstallShield MultiPlatform (ISMP) CommandLineBean: a startup bean that acts on its
// command line option before the wizard's beans run.
package com.installshield.wizard;

public class CommandLineBean {
    public CommandLineOption getOption() {
        return null;
    }

    public boolean execute(Wizard wizard, String[] args) {
        return true;
    }
}
