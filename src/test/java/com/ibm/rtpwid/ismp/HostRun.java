package com.ibm.rtpwid.ismp;

import com.installshield.host.HostExample;
import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;

/** Runs a beans file through the ISMP host example, with its log in dir/host.log. */
final class HostRun {
    static Wizard run(Path dir, String beans, String... args) throws Exception {
        Path file = dir.resolve("beans.txt");
        Files.writeString(file, "log " + dir.resolve("host.log") + "\n" + beans);
        return HostExample.run(file.toString(), args);
    }

    static String log(Path dir) throws Exception {
        return Files.readString(dir.resolve("host.log"));
    }

    @SuppressWarnings("unchecked")
    static <T> T bean(Wizard wizard, String id) {
        return (T) wizard.getWizardTree().getBean(id);
    }

    /** Runs body with os.name set to name, then puts the real one back. */
    static void asOS(String name, Body body) throws Exception {
        String real = System.getProperty("os.name");
        System.setProperty("os.name", name);
        try {
            body.run();
        } finally {
            System.setProperty("os.name", real);
        }
    }

    interface Body {
        void run() throws Exception;
    }
}
