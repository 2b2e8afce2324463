package unnamed;

/**
 * What a command run by RunExec.execGetResults gave.
 */
public class RunExecResult {

   /** The command's standard output; "" when it failed or gave none. */
   public String stdOut = "";
}
