// Stand-in for InstallShield MultiPlatform (ISMP) CommandLineOption: the option a CommandLineBean
// answers to, given on the command line as "-<name>".
package com.installshield.wizard;

public class CommandLineOption {
    private final String name;

    public CommandLineOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
