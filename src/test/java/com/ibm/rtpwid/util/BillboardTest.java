package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Billboard's own main shows a billboard over a blue frame, then changes its message (its
 * images, imbb1.jpg and imbb2.jpg, are read from the working folder; absent here, the window is
 * empty).
 */
@Timeout(30)
class BillboardTest {
    @Test
    void mainShowsAndUpdatesABillboard() throws Exception {
        Thread main = new Thread(() -> Billboard.main(new String[0]));
        main.start();
        main.join(15000);
        assertFalse(main.isAlive(), "main returns after the update");
        Billboard bb = null;
        for (Window w : Window.getWindows())
            if (w instanceof Billboard && w.isShowing()) bb = (Billboard) w;
        assertNotNull(bb);
        assertEquals(100, bb.getLocation().x);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }
}
