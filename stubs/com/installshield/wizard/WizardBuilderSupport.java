// Stand-in for InstallShield MultiPlatform (ISMP) WizardBuilderSupport: what a bean's build method
// adds to the installer. There is no installer jar here: archives, classes and packages are only
// noted, and resources become resources of the wizard that getResource finds.
package com.installshield.wizard;

import com.installshield.archive.AllArchiveFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WizardBuilderSupport {
    private final Wizard wizard;
    private final List<String> contents = new ArrayList<>();

    public WizardBuilderSupport(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }

    /** What build added, one "kind name" a line. */
    public List<String> getContents() {
        return contents;
    }

    public void putArchive(String archive, AllArchiveFilter filter) throws IOException {
        contents.add("archive " + archive);
    }

    public void putClass(String className) throws IOException {
        contents.add("class " + className);
    }

    public void putPackage(String packageName, boolean recursive) throws IOException {
        contents.add("package " + packageName);
    }

    public void putRequiredService(String service) {
        contents.add("service " + service);
    }

    /** Makes the file at path the wizard's resource called name. */
    public void putResource(String path, String name) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("resource not found: " + path);
        }
        wizard.putResource(name, file.toURI().toURL());
        contents.add("resource " + name);
    }

    public void logEvent(Object source, String type, Object message) {
        wizard.getServices().logEvent(source, type, message);
    }
}
