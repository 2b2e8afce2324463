/*
 * Loads a small settings file, edits two keys and saves it to a new file. Values are trimmed
 * around the equals sign. The comment line and the order of the other keys survive the save, and a
 * key can hold several value lines.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings-file rules MessageTrace and MessageTrace2 rest on.
 */
class PropertiesFileWIDTest {

   @Test
   void settingsAreReadChangedAndSavedWithTheirComments(@TempDir Path dir) throws Exception {
      Path in = dir.resolve("in.prp");
      Files.write(in, "# logging\nMSG_FILE = msgs\nTRACE_STRING =\nTYPES=WARNING ERROR\n".getBytes());
      PropertiesFileWID pf = new PropertiesFileWID();
      pf.load(in.toString());
      assertEquals("msgs", pf.getProperty("MSG_FILE"));
      assertEquals("WARNING ERROR", pf.getProperty("TYPES"));
      // Absent and empty values are the "" literal, which the callers compare with ==.
      assertSame("", pf.getProperty("TRACE_STRING"));
      assertSame("", pf.getProperty("NO_SUCH_KEY"));

      // After the delete, the re-added TRACE_STRING lands at the end of the saved file, not in its
      // old place after MSG_FILE.
      pf.deleteValue("TRACE_STRING", "A B", 0);
      pf.addValue("TRACE_STRING", "A B", 1);
      // Adding at index 0 puts the new TYPES line ahead of the existing one, so TYPES appears
      // twice in the output.
      pf.addValue("TYPES", "INFORMATION", 0);
      Path out = dir.resolve("out.prp");
      pf.save(out.toString());
      // Every saved line has the form key = value with spaces around the equals sign, even TYPES,
      // which was read without them.
      assertEquals("# logging\nMSG_FILE = msgs\nTYPES = INFORMATION\nTYPES = WARNING ERROR\nTRACE_STRING = A B\n",
                   new String(Files.readAllBytes(out)));
   }
}
