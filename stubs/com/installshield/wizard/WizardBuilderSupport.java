// Stand-in for InstallShield MultiPlatform (ISMP) WizardBuilderSupport: what a bean's build method
// adds to the installer. There is no installer jar here: archives, classes, packages and services
// are already on the class path, and resources become resources of the wizard that getResource finds.
package com.installshield.wizard;

import com.installshield.archive.AllArchiveFilter;

import java.io.File;
import java.io.IOException;

public class WizardBuilderSupport {
    private final Wizard wizard;

    public WizardBuilderSupport(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void putArchive(String archive, AllArchiveFilter filter) throws IOException {
    }

    public void putClass(String className) throws IOException {
    }

    public void putPackage(String packageName, boolean recursive) throws IOException {
    }

    public void putRequiredService(String service) {
    }

    /** Makes the file at path the wizard's resource called name. */
    public void putResource(String path, String name) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("resource not found: " + path);
        }
        wizard.putResource(name, file.toURI().toURL());
    }

    public void logEvent(Object source, String type, Object message) {
        wizard.getServices().logEvent(source, type, message);
    }
}
