/*
 * Reads a setup log with CRLF line ends through Ini and looks keys up by section and key. It then
 * changes one key, adds a new section, commits, and reads the file again to check the values and
 * the section count. A second test checks the message IniFileFormatException carries for malformed
 * lines.
 */
package com.ibm.util.ini;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An INI file (a setup log) is read, a key is changed and the file is written back.
 */
class IniTest {

   @Test
   void setupLogIsReadChangedAndWrittenBack(@TempDir Path dir) throws Exception {
      Path log = dir.resolve("setup.log");
      Files.write(log, ("[InstallShield Silent]\r\nVersion=v5.00.000\r\nFile=Log File\r\n\r\n"
                      + "[ResponseResult]\r\nResultCode=-3\r\n").getBytes());
      Ini ini = new Ini(log.toString());
      // Values come back as strings: -3 is not parsed as a number.
      assertEquals("-3", ini.getProperty("ResponseResult", "ResultCode"));
      assertEquals("Log File", ini.getSection("InstallShield Silent").getProperty("File"));
      // A section absent from the file gives null, not an exception.
      assertNull(ini.getProperty("Application", "Name"));

      // putProperty returns the value it replaces, here -3.
      assertEquals("-3", ini.putProperty("ResponseResult", "ResultCode", "0"));
      // Application is not in the file yet, so this put creates the section. That is why the
      // reloaded file has three sections.
      ini.putProperty("Application", "Name", "Db2");
      // commitChanges writes the edits to the file, which is what the second Ini below reads.
      ini.commitChanges();

      Ini again = new Ini(log.toString());
      assertEquals("0", again.getProperty("ResponseResult", "ResultCode"));
      assertEquals("v5.00.000", again.getProperty("InstallShield Silent", "Version"));
      // The key in the new section is read back from disk after the reload, not from the first
      // Ini's memory.
      assertEquals("Db2", again.getProperty("Application", "Name"));
      assertEquals(3, again.getSectionNames().length);
   }

   @Test
   void badLinesNameTheFileAndLine(@TempDir Path dir) throws Exception {
      Path bad = dir.resolve("bad.ini");
      Files.write(bad, "[Main]\na=1\n\nno value here\n".getBytes());
      IniFileFormatException e = assertThrows(IniFileFormatException.class, () -> new Ini(bad.toString()));
      // The message is the file path, then ": bad format at line", then a line number.
      assertEquals(bad + ": bad format at line 3", e.getMessage());
      // A key line before any section header is refused too.
      Files.write(bad, "a=1\n".getBytes());
      e = assertThrows(IniFileFormatException.class, () -> new Ini(bad.toString()));
      assertEquals(bad + ": bad format at line 1", e.getMessage());
   }
}
