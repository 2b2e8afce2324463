/*
 * Checks WidSuite in install mode: which products and prerequisites a selection of line items
 * brings in, that the lists worked out from a line item keep the same size across repeated checks,
 * and which folders count as each numbered volume. Every test builds its suite through suite,
 * which writes the selection into the properties before resetting the prerequisites, so each test
 * starts from the selection it names.
 */
package com.ibm.rtpwid.suite;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import unnamed.InstallProperties;

/** The suite's line items, prerequisites, space and volumes (WidSuite on Linux). */
class IMSuiteTest {
    /**
     * The volume 1 folder as an absolute path; appending ../cd2/ to it reaches the volume 2
     * folder.
     */
    static final String CD = new File("stubs/cd").getAbsolutePath();

    /**
     * Each of Database, Instance and AppServer gets "<key>Selected" set to "true" or "false" by
     * substring match, so "Database,Instance" gives true, true, false and "" gives all false;
     * resetPrereqs is called only after all three are written.
     */
    static WidSuite suite(InstallProperties ip, String selected) {
        WidSuite suite = new WidSuite(ip, new Frame(), IMSuite.INSTALL);
        for (String key : new String[] {"Database", "Instance", "AppServer"})
            ip.put(key + "Selected", String.valueOf(selected.contains(key)));
        suite.resetPrereqs();
        return suite;
    }

    @Test
    void selectedLineItemsAndAnInstallablePrereqChooseTheProducts() {
        InstallProperties ip = new InstallProperties();
        WidSuite suite = suite(ip, "Database,Instance");
        assertEquals(3, suite.getProducts().size());
        assertEquals(3, suite.getSpaceReqs().length);
        // Instance needs Db2, which is not installed but installable: it is added, nothing is missing
        assertNull(suite.checkPrereqs());
        // checkPrereqs leaves a "<name>Install" decision per product: Db2 and Db2Instance true,
        // WebAS false since AppServer is not selected.
        assertEquals("true", ip.get("Db2Install"));
        assertEquals("true", ip.get("Db2InstanceInstall"));
        assertEquals("false", ip.get("WebASInstall"));
        // neither product is found installed, and neither is the prereq
        Vector missing = suite.verifyLineItem("Database");
        assertEquals(3, missing.size());
    }

    @Test
    void lineItemListsDoNotGrowFromCallToCall() {
        InstallProperties ip = new InstallProperties();
        WidSuite suite = suite(ip, "Database,Instance");
        LineItem database = suite.getLineItem("Database");
        // Three rounds of checkPrereqs must give the same counts, 1 prerequisite and 2 products,
        // each time; a list that kept growing would give 2, 3 and so on.
        for (int i = 0; i < 3; i++) {
            suite.checkPrereqs();
            assertEquals(1, database.listAllPrereqs(ip).size());
            assertEquals(2, database.listAllProducts(ip).size());
        }
        // The item's own lists keep their declared sizes, no prerequisites and one product, so the
        // listAll calls must not add to them.
        assertEquals(0, database.getPrereqs().size());
        assertEquals(1, database.getProducts().size());
    }

    @Test
    void anUnselectedLineItemGivesNothing() {
        InstallProperties ip = new InstallProperties();
        WidSuite suite = suite(ip, "AppServer");
        assertNull(suite.checkPrereqs());
        assertEquals("false", ip.get("Db2Install"));
        assertEquals(0, suite.getLineItem("Database").listAllProducts(ip).size());
        // An unknown line-item name gives null rather than an empty Vector.
        assertNull(suite.verifyLineItem("NoSuchItem"));
    }

    @Test
    void aVolumeIsCorrectOnlyWhenItHoldsItsKeyFiles() {
        WidSuite suite = suite(new InstallProperties(), "");
        assertTrue(suite.isVolumeCorrect(CD, 1));
        assertFalse(suite.isVolumeCorrect(CD, 2));
        // A trailing slash and a .. segment in the folder path are accepted.
        assertTrue(suite.isVolumeCorrect(CD + "/../cd2/", 2));
        assertFalse(suite.isVolumeCorrect(CD, 3), "no such volume");
        assertEquals(2, suite.getVolume("WebAS"));
    }
}
