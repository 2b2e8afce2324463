// Stand-in for InstallShield MultiPlatform (ISMP) FileInputComponent: a file name field with a
// Browse button.
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.file.FileService;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;

public class FileInputComponent extends Panel {
    private final Frame parent;
    private final TextField field;

    public FileInputComponent(String fileName, Frame parent, FileService fileService) {
        super(new BorderLayout());
        this.parent = parent;
        field = new TextField(fileName);
    }

    public void createComponentUI() {
        removeAll();
        add(field, BorderLayout.CENTER);
        Button browse = new Button("Browse...");
        browse.addActionListener(e -> {
            FileDialog d = new FileDialog(parent == null ? new Frame() : parent);
            d.setVisible(true);
            if (d.getFile() != null) {
                field.setText(d.getDirectory() + d.getFile());
            }
        });
        add(browse, BorderLayout.EAST);
    }

    public String getSelectedFileName() {
        return field.getText();
    }
}
