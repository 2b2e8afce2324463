/*
 * Runs DefaultBrowserWA under HostRun while the OS name reads as Windows. The registry lines map
 * .html to a file type whose open command quotes an executable path and adds an option. The bean's
 * browser command must equal just that path, without the quotes or the -nohome argument.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** On Windows the browser command is the .html type's open command in the registry (WINBrowser). */
class DefaultBrowserWATest {
    @Test
    void windowsBrowserComesFromTheRegistry(@TempDir Path dir) throws Exception {
        // The executable is created on disk so the registry command names a real file.
        Path ie = Files.createFile(Files.createDirectories(dir.resolve("Internet Explorer")).resolve("iexplore.exe"));
        HostRun.asOS("Windows 2000", () -> {
            Wizard w = HostRun.run(dir, "registry 4 SOFTWARE\\Classes\\.html : =htmlfile\n"
                    + "registry 4 SOFTWARE\\Classes\\htmlfile\\shell\\open\\command : =\"" + ie + "\" -nohome\n"
                    + "bean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=none\n"
                    + "bean browser com.ibm.rtpwid.ismp.DefaultBrowserWA\n");
            assertEquals(ie.toString(), ((DefaultBrowserWA) HostRun.bean(w, "browser")).getBrowserCommand());
        });
    }
}
