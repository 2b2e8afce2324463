/*
 * Runs the platform browser and PDF reader lookups: the Unix ones in child JVMs started with a
 * chosen PATH, the Windows one against registry values written through NativeWin32API, and the
 * Windows one again where it finds nothing and shows a warning dialog. Each child's output is read
 * whole and searched for the command line its main prints.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The browser and PDF reader lookups. The build puts stubs/bin, with its netscape and
 * acroread stand-ins, first on the PATH.
 */
class BrowserTest {

   /**
    * Starts the class's main in a new JVM on this classpath with PATH replaced and stderr merged
    * into stdout; readAllBytes blocks until the child closes its output, so the wait afterwards
    * only checks that it has ended within 60 seconds.
    */
   private static String runMain(Class main, String path) throws Exception {
      ProcessBuilder pb = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), main.getName())
         .redirectErrorStream(true);
      pb.environment().put("PATH", path);
      Process p = pb.start();
      String out = new String(p.getInputStream().readAllBytes());
      assertTrue(p.waitFor(60, TimeUnit.SECONDS));
      return out;
   }

   @Test
   void unixLookupsFindTheProgramsOnThePath() throws Exception {
      String path = System.getenv("PATH");
      assertTrue(runMain(LINBrowser.class, path).contains("Browser command = netscape"));
      assertTrue(runMain(AIXAcrobatReader.class, path).contains("Acrobat Reader command = acroread"));
      String bin = new File("stubs/bin").getAbsolutePath();
      // SOLBrowser runs in this JVM and returns the full path under stubs/bin, where the child
      // mains print only the bare name.
      assertEquals(bin + "/netscape", new SOLBrowser().getBrowserCommand());
      // Without the program on the PATH, "which" fails and its output counts as none.
      String out = runMain(LINBrowser.class, "/usr/bin:/bin");
      assertTrue(out.contains("Browser command = null"), out);
   }

   @Test
   void windowsLookupReadsTheRegistry(@TempDir Path dir) throws Exception {
      // The file exists but is empty; only its path is compared.
      File exe = dir.resolve("iexplore.exe").toFile();
      Files.write(exe.toPath(), new byte[0]);
      NativeWin32API win32 = new NativeWin32API();
      // Two values under root key 1: .html names its file type, and that type's open command holds
      // the quoted path followed by an argument; getBrowserCommand must return the path without
      // the quotes or -nohome.
      win32.jSetRegistryStringValue(1, "SOFTWARE\\Classes\\.html", "", "htmlfile");
      win32.jSetRegistryStringValue(1, "SOFTWARE\\Classes\\htmlfile\\shell\\open\\command", "",
                                    "\"" + exe.getPath() + "\" -nohome");
      String os = System.getProperty("os.name");
      try {
         // WinBrowser takes its Windows path because of os.name; finally puts the property back
         // and deletes both keys even when the check fails.
         System.setProperty("os.name", "Windows 2000");
         assertEquals(exe.getPath(), new WinBrowser().getBrowserCommand());
      }
      finally {
         System.setProperty("os.name", os);
         win32.jDeleteRegistryKey(1, "SOFTWARE\\Classes\\.html");
         win32.jDeleteRegistryKey(1, "SOFTWARE\\Classes\\htmlfile");
      }
   }

   /**
    * SEPARATE_THREAD runs the test body on a thread JUnit can abandon after 60 s, so a dialog that
    * never closes cannot hang the build.
    */
   @Test
   @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
   void aBrowserNotFoundIsShownInTheWarningDialog() throws Exception {
      Frame parent = new Frame();
      String[] shown = new String[1];
      // Polls every 100 ms, for up to 10 s, for a showing dialog, records its title with the first
      // label's text, then disposes it so the lookup can go on.
      Thread closer = new Thread(() -> {
         for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
               if (w instanceof Dialog && w.isShowing()) {
                  // Child 1 of the dialog must be a container whose child 0 is the message label;
                  // any other layout ends in a cast or index error on this thread.
                  Label first = (Label) ((java.awt.Container) ((java.awt.Container) w).getComponent(1)).getComponent(0);
                  shown[0] = ((Dialog) w).getTitle() + ": " + first.getText();
                  w.dispose();
                  return;
               }
            }
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
         }
      });
      try {
         closer.start();
         // Not on Windows, the Windows lookup finds nothing.
         assertNull(new WinBrowser(parent).getBrowserCommand());
         closer.join(10000);
         // The recorded text is the title, a colon, then the message.
         assertEquals("Program not found: No web browser was found on this computer.", shown[0]);
      }
      finally {
         parent.dispose();
      }
   }
}
