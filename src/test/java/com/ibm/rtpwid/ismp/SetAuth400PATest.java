package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.access.CommandCall;
import com.installshield.host.HostExample;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes its own beans file rather than using HostRun.run, and runs HostExample directly with no
 * arguments.
 */
class SetAuth400PATest {
    @TempDir Path dir;

    @Test
    void hostExampleChangesAuthorityOwnerAndListOnTheTreeThenOnTheTarget() throws Exception {
        Path web = Files.createDirectories(dir.resolve("web/lib"));
        String root = dir.resolve("web").toString();
        Path beans = dir.resolve("beans.txt");
        // The spaces around $P(app.installLocation) do not reach the expected commands; the
        // resolved root appears bare.
        Files.writeString(beans, "log " + dir.resolve("host.log") + "\n"
                + "product app\n  installLocation=" + root + "\n"
                + "bean tree com.ibm.rtpwid.ismp.SetAuth400PA\n  targetFile= $P(app.installLocation) \n  processSubdirs=true\n"
                + "  owner=QEJBSVR\n  autlName=WEBAUTL\n  public_DTAAUT=*RX\n  public_OBJAUT=*SAME\n"
                + "bean one com.ibm.rtpwid.ismp.SetAuth400PA\n  targetFile=" + web + "\n  owner=QSYS\n  public_OBJAUT=\n");
        // The recorded list is static and shared, so it is cleared first to hold only this run's
        // commands.
        CommandCall.commandsRun.clear();
        HostExample.run(beans.toString(), new String[0]);
        assertEquals(Arrays.asList(
                "qsys/chgaut obj('" + root + "/*') user(*PUBLIC)  DTAAUT(*RX)",
                "qsys/chgaut obj('" + root + "/lib/*') user(*PUBLIC)  DTAAUT(*RX)",
                "qsys/chgown obj('" + root + "/*') newown(QEJBSVR)",
                "qsys/chgown obj('" + root + "/lib/*') newown(QEJBSVR)",
                "qsys/chgaut obj('" + root + "/*') autl(WEBAUTL)",
                "qsys/chgaut obj('" + root + "/lib/*') autl(WEBAUTL)",
                "qsys/chgaut obj('" + root + "') user(*PUBLIC)  DTAAUT(*RX)",
                "qsys/chgown obj('" + root + "') newown(QEJBSVR)",
                "qsys/chgaut obj('" + root + "') autl(WEBAUTL)",
                // without subdirectories and public authorities, only the owner of the target changes
                "qsys/chgown obj('" + web + "') newown(QSYS)"), CommandCall.commandsRun);
    }
}
