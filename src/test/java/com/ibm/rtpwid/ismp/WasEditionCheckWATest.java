/*
 * Runs WasEditionCheckWA on a default WasTree, whose product.xml yields the edition ae, and checks
 * both the lower-cased value and its log line.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The edition is the value under websphere/appserver/edition in product.xml, in lower case. */
class WasEditionCheckWATest {
    @Test
    void editionIsReadFromProductXml(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        // was.run returns the wizard, and the bean is fetched from it by id.
        WasEditionCheckWA edition = HostRun.bean(was.run("bean edition com.ibm.rtpwid.ismp.WasEditionCheckWA\n"), "edition");
        assertEquals("ae", edition.getWasEdition());
        assertTrue(HostRun.log(dir).contains("WasEditionCheckWA: WAS Edition = ae"));
    }
}
