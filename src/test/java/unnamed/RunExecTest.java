package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The output rules the product, instance and browser lookups rest on: a command's output whatever
 * its exit code, none when it can't run.
 */
class RunExecTest {

   private final RunExec exec = new RunExec();

   @Test
   void outputOfACommandThatSucceeds() {
      assertEquals("a b\n", exec.execGetOutput("echo a b"));
      assertEquals("a b\n", exec.execGetResults("echo a b").stdOut);
      assertTrue(exec.execWait("true"));
   }

   @Test
   void aFailedCommandGivesItsOutputAndAMissingOneNone() {
      assertEquals("0\n", exec.execGetOutput("grep -c x /dev/null")); // exit code 1
      assertEquals("", exec.execGetOutput("ls /no/such/folder"));
      assertEquals("", exec.execGetOutput("no-such-command-h3"));
      assertEquals("", exec.execGetOutput(""));
      assertEquals("", exec.execGetResults("no-such-command-h3").stdOut);
      assertFalse(exec.execWait("false"));
      assertFalse(exec.exec("no-such-command-h3"));
   }
}
