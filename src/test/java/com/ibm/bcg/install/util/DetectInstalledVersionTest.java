/*
 * Runs DetectInstalledVersion both as a beans-file bean and by hand. Each time it checks the
 * bcgVersion field of the defaults product bean, which starts as none. A software line registers a
 * uid, a version and a location, and the version is expected to be copied only when that location
 * matches the app's absoluteInstallLocation of /opt/bcg.
 */
package com.ibm.bcg.install.util;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.host.HostExample;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The version registered for the product's uid at the install location goes into the defaults bean. */
class DetectInstalledVersionTest {
    @TempDir Path dir;

    Wizard run(String beans) throws Exception {
        Files.writeString(dir.resolve("beans.txt"), "log " + dir.resolve("host.log") + "\nproduct app\n  absoluteInstallLocation=/opt/bcg\n"
                + "product defaults\n  bcgVersion=none\n" + beans);
        return HostExample.run(dir.resolve("beans.txt").toString(), new String[0]);
    }

    static String detect(String id, String uid) {
        // Builds the bean lines that point the detector at the given uid and at the bcgVersion
        // field of the defaults bean.
        return "bean " + id + " com.ibm.bcg.install.util.DetectInstalledVersion\n  uid=" + uid + "\n  defaultsBeanId=defaults\n  field=bcgVersion\n";
    }

    static Object version(Wizard w) throws Exception {
        // Reads the field back from the defaults bean in /product.xml, where the detector stores
        // it.
        return ((ProductService) w.getServices().getService("productService")).getProductBeanProperty("/product.xml", "defaults", "bcgVersion");
    }

    @Test
    void theInstalledVersionIsStoredAndNothingWhenNoneIsRegistered() throws Exception {
        assertEquals("4.2.2", version(run("software BCGUID01 4.2.2 /opt/bcg\n" + detect("detect", "BCGUID01"))));
        // Same uid and version, but registered at /opt/elsewhere: the field must stay none, and
        // the miss must be logged.
        assertEquals("none", version(run("software BCGUID01 4.2.2 /opt/elsewhere\n" + detect("detect", "BCGUID01"))));
        assertTrue(Files.readString(dir.resolve("host.log")).contains("Could not find an installation of WBIC on /opt/bcg"));
    }

    @Test
    void theVersionReleasePrefixIsDropped() throws Exception {
        // This run has no detector bean, so the product is registered afterwards through the
        // registry service and the bean is driven by hand. setWizard comes first, so that execute
        // works with this run's services.
        Wizard w = run("");
        ((RegistryService) w.getServices().getService("registryService")).register(
                new SoftwareObject(new SoftwareObjectKey("BCGUID01", new SoftwareVersion("version.release 4.2.1")), "/opt/bcg"));
        DetectInstalledVersion d = new DetectInstalledVersion();
        d.setWizard(w);
        d.setUid("BCGUID01");
        d.setDefaultsBeanId("defaults");
        d.setField("bcgVersion");
        // The registered version string version.release 4.2.1 must be stored as 4.2.1, without its
        // prefix.
        d.execute(null);
        assertEquals("4.2.1", version(w));
    }
}
