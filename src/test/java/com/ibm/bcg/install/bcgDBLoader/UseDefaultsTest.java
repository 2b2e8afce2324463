package com.ibm.bcg.install.bcgDBLoader;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.host.HostExample;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * D6: useDefaults sets the database bean from install_cfg.properties over
 * install_defaults.properties. The installer's own beans that it and setDb2Drive read
 * ($W(mediaSrc...), $W(databaseTypeBean...)) are stood in by the small beans below.
 */
public class UseDefaultsTest {
    @TempDir Path dir;

    public static class MediaSource extends WizardBean {
        public String getMediaSourceLocation() {
            return System.getProperty("test.media");
        }
    }

    public static class DatabaseType extends WizardBean {
        public String getDbDbType() {
            return System.getProperty("test.dbtype");
        }
    }

    public static Wizard host(Path dir, String install) throws Exception {
        Files.writeString(dir.resolve("beans.txt"), "log " + dir.resolve("host.log") + "\nproduct app\n  absoluteInstallLocation=" + install + "\n"
                + "registry 4 SOFTWARE\\ORACLE : ORACLE_HOME=C:\\oracle\\ora92\n");
        Wizard w = HostExample.run(dir.resolve("beans.txt").toString(), new String[0]);
        add(w, new MediaSource(), "mediaSrc");
        add(w, new DatabaseType(), "databaseTypeBean");
        return w;
    }

    public static <T extends WizardBean> T add(Wizard w, T bean, String id) {
        bean.setBeanId(id);
        bean.setWizard(w);
        w.getWizardTree().add(bean);
        return bean;
    }

    public static Map<String, Object> databaseBean(Wizard w) throws Exception {
        return ((ProductService) w.getServices().getService("productService")).getProperties("DatabaseInstallBean");
    }

    @Test
    void theConfiguredValuesOverTheDefaultsSetTheDatabaseBean() throws Exception {
        Files.createDirectories(dir.resolve("media"));
        Files.createDirectories(dir.resolve("inst"));
        Files.writeString(dir.resolve("media/install_defaults.properties"),
                "db.dbName=BCGDB\ndb.dbPort=50000\ndb.dbHome=$J(java.io.tmpdir)\ndb.db2Inst=x\n");
        Files.writeString(dir.resolve("inst/install_cfg.properties"), "db.dbName=\ndb.dbPort=60000\ndb.dbHome=null\ndb.DBOwner=me\ndb.dbUser.extra=u1\n");
        System.setProperty("test.media", dir.resolve("media").toString());
        Wizard w = host(dir, dir.resolve("inst").toString());
        try {
            add(w, new useDefaults(), "defaults").execute(null);
        } finally {
            System.clearProperty("test.media");
        }
        Map<String, Object> db = databaseBean(w);
        assertEquals("BCGDB", db.get("dbName"));
        assertEquals("60000", db.get("dbPort"));
        assertEquals(System.getProperty("java.io.tmpdir"), db.get("dbHome"));
        assertEquals("db2inst1", db.get("db2Inst"));
        assertEquals("db2inst1", db.get("DBOwner"));
        assertEquals("u1", db.get("dbUser"));
    }
}
