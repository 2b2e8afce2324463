// Stand-in for InstallShield MultiPlatform (ISMP) DirectoryInputComponent: a directory name field.
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.file.FileService;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;

public class DirectoryInputComponent extends Panel {
    private final TextField field = new TextField();

    public DirectoryInputComponent() {
        super(new BorderLayout());
    }

    public void setFileService(FileService fileService) {
    }

    public void createComponentUI() {
        removeAll();
        add(field, BorderLayout.CENTER);
    }

    public String getDirectoryName() {
        return field.getText();
    }

    public void setDirectoryName(String name) {
        field.setText(name);
    }
}
