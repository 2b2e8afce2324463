package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

/**
 * Runs command lines. The line is split at white space, as Runtime.exec does.
 */
public class RunExec {

   /**
    * Starts the command and returns at once; its output goes to this program's console.
    * @return true if the command could be started
    */
   public boolean exec(String sCommand) {
      try {
         start(sCommand, true);
         return true;
      }
      catch (IOException e) {
         return false;
      }
   }

   /**
    * Runs the command and waits for it to end.
    * @return true if it ended with exit code 0
    */
   public boolean execWait(String sCommand) {
      try {
         return start(sCommand, true).waitFor() == 0;
      }
      catch (IOException e) {
         return false;
      }
      catch (InterruptedException e) {
         return false;
      }
   }

   /**
    * Runs the command and returns its standard output, whatever its exit code, so a failed
    * command's message reaches the caller. "" when the command could not run. Never null.
    */
   public String execGetOutput(String sCommand) {
      try {
         Process p = start(sCommand, false);
         String sOut = readAll(p.getInputStream());
         p.waitFor();
         return sOut;
      }
      catch (IOException e) {
         return "";
      }
      catch (InterruptedException e) {
         return "";
      }
   }

   /**
    * Runs the command and returns its result; stdOut as execGetOutput gives it.
    */
   public RunExecResult execGetResults(String sCommand) {
      RunExecResult result = new RunExecResult();
      result.stdOut = execGetOutput(sCommand);
      return result;
   }

   /**
    * Starts the command line, split at white space, with no input. Its output and errors go to
    * this program's console when bInherit is true; else the output is left to read and errors dropped.
    */
   public static Process start(String sCommand, boolean bInherit) throws IOException {
      StringTokenizer st = new StringTokenizer(sCommand);
      String[] cmd = new String[st.countTokens()];
      for (int i = 0; i < cmd.length; i++) {
         cmd[i] = st.nextToken();
      }
      if (cmd.length == 0) {
         throw new IOException("empty command");
      }
      ProcessBuilder pb = new ProcessBuilder(cmd);
      pb.redirectError(bInherit ? ProcessBuilder.Redirect.INHERIT : ProcessBuilder.Redirect.DISCARD);
      if (bInherit) {
         pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
      }
      Process p = pb.start();
      // The command gets no input.
      p.getOutputStream().close();
      return p;
   }

   private static String readAll(InputStream in) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = in.read(buf)) != -1) {
         out.write(buf, 0, n);
      }
      in.close();
      return out.toString();
   }
}
