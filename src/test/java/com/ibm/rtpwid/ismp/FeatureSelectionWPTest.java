package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Under Xvfb: one SelectionPanel per feature, indented by its ">"s, checked by "+"/"-".
 * On feature X, "[&Y]" makes Y follow X, "[!Y]" clears Y when X is chosen, and "[*Y]" keeps Y
 * chosen while any of the features naming it is. queryExit writes each feature's "active" to the
 * product service.
 */
class FeatureSelectionWPTest {
    static final String[] IDS = {"server", "samples", "docs", "tools", "extras"};

    @Test
    void featuresAreShownAndLinkedAndQueryExitSetsActive(@TempDir Path dir) throws Exception {
        StringBuilder beans = new StringBuilder("ui awt\n");
        for (String id : IDS) {
            beans.append("product ").append(id).append("\n  displayName=").append(id.toUpperCase())
                 .append("\n  description=About ").append(id).append('\n');
        }
        beans.append("bean features com.ibm.rtpwid.ismp.FeatureSelectionWP\n  caption=Choose\n  features=server+[!tools]\n"
                + "  features=>samples-[&docs][*extras]\n  features=>>docs-[*extras]\n  features=tools+\n  features=extras\n");
        Wizard w = HostRun.run(dir, beans.toString());
        ProductService ps = (ProductService) w.getServices().getService("productService");
        FeatureSelectionWP panel = HostRun.bean(w, "features");

        Map<String, SelectionPanel> panels = new LinkedHashMap<>();
        find(panel.getComponent(), panels);
        assertEquals(String.join(",", IDS), String.join(",", panels.keySet()));
        assertEquals(2, panels.get("docs").getIndents());
        assertEquals("SAMPLES", panels.get("samples").getCheckbox().getLabel());
        // "extras" has no +/- and keeps the state of "tools+" before it
        boolean[] active = {true, false, false, true, true};
        for (int i = 0; i < IDS.length; i++) {
            assertEquals(active[i], ps.getProductBeanProperty("/product.xml", IDS[i], "active"), IDS[i]);
        }

        click(panels.get("extras"), false);
        click(panels.get("samples"), true);   // docs follows; extras is chosen
        assertTrue(panels.get("docs").getState());
        assertTrue(panels.get("extras").getState());
        click(panels.get("server"), false);   // "!" ignores a deselect: tools stays
        assertTrue(panels.get("tools").getState());
        click(panels.get("server"), true);    // ... and clears tools on a select
        assertFalse(panels.get("tools").getState());
        click(panels.get("docs"), true);
        click(panels.get("samples"), false);  // docs follows; extras stays while docs counts as chosen
        assertFalse(panels.get("docs").getState());
        assertTrue(panels.get("extras").getState());
        click(panels.get("docs"), false);     // ... and goes when none of its features is
        assertFalse(panels.get("extras").getState());

        assertTrue(panel.queryExit(new WizardBeanEvent(w)));
        active = new boolean[] {true, false, false, false, false};
        for (int i = 0; i < IDS.length; i++) {
            assertEquals(active[i], ps.getProductBeanProperty("/product.xml", IDS[i], "active"), IDS[i]);
        }
    }

    private static void click(SelectionPanel p, boolean on) {
        Checkbox box = p.getCheckbox();
        box.setState(on);
        p.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    private static void find(Component c, Map<String, SelectionPanel> found) {
        if (c instanceof SelectionPanel) {
            found.put(((SelectionPanel) c).getSelectionID(), (SelectionPanel) c);
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                find(child, found);
            }
        }
    }
}
