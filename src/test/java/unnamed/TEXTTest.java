/*
 * Checks that TEXT.get looks keys up in the project bundle. It gives an empty string for an
 * unknown key, or when the named bundle cannot be found. setProjectBundle switches the bundle for
 * every later call.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The install manager's texts: a missing key or bundle reads as "".
 */
class TEXTTest {

   @Test
   void textsComeFromTheProjectBundle() {
      try {
         assertEquals("Retry", TEXT.get("Retry"));
         assertEquals("Installing:", TEXT.get("Instmgr.Status.banner"));
         // An unknown key reads as an empty string, not null and not the key itself.
         assertEquals("", TEXT.get("Product.Unknown.name"));
         TEXT.setProjectBundle("NoSuchBundle");
         assertEquals("", TEXT.get("Retry"));
      }
      finally {
         // The bundle choice is static, so it is set back to TextBundle even when an assertion
         // fails.
         TEXT.setProjectBundle("TextBundle");
      }
   }
}
