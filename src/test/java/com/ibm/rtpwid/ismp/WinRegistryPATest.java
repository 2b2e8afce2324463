/*
 * Runs the registry bean under a Windows os.name through HostRun.asOS and reads the results back
 * through the wizard's win32RegistryService. A second run installs and then uninstalls in the same
 * wizard. Without asOS, the same bean leaves the registry empty.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.platform.win32.Win32RegistryService;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** On Windows install writes the product's keys and values; uninstall removes them. */
class WinRegistryPATest {
    @TempDir Path dir;
    /**
     * $P(app.key) resolves to Example from the product line, and versionWindowsReg adds 4.0, which
     * gives this key under SOFTWARE\IBM.
     */
    static final String KEY = "SOFTWARE\\IBM\\Example\\4.0";
    static final String BEAN = "bean reg com.ibm.rtpwid.ismp.WinRegistryPA\n  productKey=$P(app.key)\n"
            + "  versionWindowsReg=4.0\n  displayName=Example Product\n  version=4\n  release=1\n  modification=2\n"
            + "  installPath=C:\\Example\n";

    @Test
    void installWritesTheKeysAndUninstallRemovesThem() throws Exception {
        HostRun.asOS("Windows 2000", () -> {
            Wizard w = HostRun.run(dir, "product app\n  key=Example\n" + BEAN);
            Win32RegistryService reg = (Win32RegistryService) w.getServices().getService("win32RegistryService");
            assertEquals("Example Product", reg.getStringValue(4, KEY, "DisplayName", false));
            assertEquals("C:\\Example", reg.getStringValue(4, KEY, "InstallPath", false));
            // The modification setting of 2 is stored and read back as the string "2".
            assertEquals("2", reg.getStringValue(4, KEY, "Modification", false));

            // The bean is listed twice, the second copy marked uninstall, so the keys are written
            // and then removed within one run.
            w = HostRun.run(dir, "product app\n  key=Example\n" + BEAN + BEAN.replace("WinRegistryPA", "WinRegistryPA uninstall"));
            reg = (Win32RegistryService) w.getServices().getService("win32RegistryService");
            assertFalse(reg.keyExists(4, KEY));
            // Uninstall removes the product key and its parent Example, but keeps the shared
            // SOFTWARE\IBM.
            assertFalse(reg.keyExists(4, "SOFTWARE\\IBM\\Example"));
            assertTrue(reg.keyExists(4, "SOFTWARE\\IBM"));
        });
    }

    @Test
    void nothingIsWrittenOffWindows() throws Exception {
        Wizard w = HostRun.run(dir, "product app\n  key=Example\n" + BEAN);
        // Under this machine's own os.name, the registry service ends the run with not even a
        // SOFTWARE key.
        assertFalse(((Win32RegistryService) w.getServices().getService("win32RegistryService")).keyExists(4, "SOFTWARE"));
    }
}
