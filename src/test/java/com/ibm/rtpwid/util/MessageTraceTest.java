package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mains of MessageTrace and MessageTrace2 read the shipped instmt.prp, rotate the old
 * logs and write the trace and message logs in the temporary folder (/tmp/ here).
 */
class MessageTraceTest {

   static final String TMP = "/tmp/";

   private static String read(String name) throws Exception {
      File f = new File(TMP + name);
      return f.exists() ? new String(Files.readAllBytes(f.toPath()), Charset.defaultCharset()) : "";
   }

   /** Runs the class's main in its own JVM, from an empty working folder. */
   private static String runMain(Class main, Path dir) throws Exception {
      Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), main.getName())
         .directory(dir.toFile()).redirectErrorStream(true).start();
      String out = new String(p.getInputStream().readAllBytes());
      assertTrue(p.waitFor(60, TimeUnit.SECONDS));
      assertEquals(0, p.exitValue(), out);
      return out;
   }

   @Test
   void mainsRotateOldLogsAndWriteNewOnes(@TempDir Path dir) throws Exception {
      String marker = "old record " + System.nanoTime();
      Files.write(new File(TMP + "instmgrMsg.log").toPath(), marker.getBytes());

      String out = runMain(MessageTrace2.class, dir);
      assertTrue(out.contains("Message Log FileName => /tmp/instmgrMsg.log"), out);
      assertTrue(read("instmgrMsg.log.bck.1").contains(marker));
      String msgLog = read("instmgrMsg.log");
      assertTrue(msgLog.contains("INS0004E: Sample Product could not be installed."), msgLog);
      assertTrue(msgLog.contains("Entry --> (MessageTrace sampleTest)"), msgLog);
      // the sample's DEBUG record does not silence the text records after it
      assertTrue(msgLog.contains("MessageTrace2 LogData_5: This method has no additional parameters."), msgLog);
      assertTrue(read("instmt.prp").contains("MSG_FILE = instmgrmsgs"));

      out = runMain(MessageTrace.class, dir);
      String trace = read("instmgrTrace.log");
      assertTrue(trace.contains("INFO com.ibm.rtpwid.util.MessageTrace LogData_5: This method has no additional parameters."), trace);
      assertTrue(trace.contains("Exit <-- Return -1"), trace);
      // Only warnings and errors go to the message log, and message ids to the console too.
      msgLog = read("instmgrMsg.log");
      assertTrue(msgLog.contains("WARN com.ibm.rtpwid.util.MessageTrace LogData_3: INS0002W: Warning: Today is"), msgLog);
      assertTrue(!msgLog.contains("LogData_5"), msgLog);
      assertTrue(out.contains("INS0005E: The task ended with return code 44."), out);
      assertTrue(read("instmgrMsg.log.bck.1").contains("Sample Product"));
   }

   @Test
   void traceRecordsAreWrittenBeforeAnyExplicitSetUp() throws Exception {
      String marker = "first record " + System.nanoTime();
      MessageTrace2.LogTraceData(1L, this, "traceRecords", marker);
      assertTrue(read("instmgrTrace.log").contains("INFO " + getClass().getName() + " traceRecords: " + marker));
   }
}
