// Stand-in for the native OS/2 library behind CPPOS2, which can't load here: the "boot drive" is
// this machine's temporary directory and the environment is this process's.
package unnamed;

import java.io.File;

public class CPPOS2 {

   /** Returns the root that OS/2 files go under, ending with a separator. */
   public String getRoot() {
      String s = System.getProperty("java.io.tmpdir");
      return s.endsWith(File.separator) ? s : s + File.separator;
   }

   /** Returns the environment variable, or null when it is not set. */
   public String getEnvironmentVariable(String sName) {
      return System.getenv(sName);
   }
}
