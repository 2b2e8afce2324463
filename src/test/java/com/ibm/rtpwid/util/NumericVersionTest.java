/*
 * Checks the NumericVersion order: dotted parts compare as integers, and parts absent at the end
 * count as zero. It also checks that the int and array constructors agree with the string form,
 * and that a non-numeric part is refused with NumberFormatException.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The version order the prerequisite and product checks rest on.
 */
class NumericVersionTest {

   private static int cmp(String a, String b) {
      return new NumericVersion(a).compareTo(new NumericVersion(b));
   }

   @Test
   void partsCompareAsNumbersAndMissingPartsAsZero() {
      // The parts compare as numbers, not text: 10 > 9, so 1.10 is the later version.
      assertTrue(cmp("1.10", "1.9") > 0);
      assertEquals(0, cmp("5", "5.0.0"));
      // An empty string equals 0, so it parses as no parts rather than failing.
      assertEquals(0, cmp("", "0"));
      assertTrue(cmp("1.3.6", "1.3.6.1") < 0);
      assertEquals(0, new NumericVersion(5, 2, 0).compareTo(new NumericVersion("5.2")));
      // For 5 against 1.1 the first part decides, since 5 > 1.
      assertTrue(new NumericVersion(new int[] { 5 }).compareTo(new NumericVersion(1, 1)) > 0);
      assertEquals("5.2.0", new NumericVersion(5, 2, 0).toString());
   }

   @Test
   void aPartThatIsNotANumberIsRefused() {
      assertThrows(NumberFormatException.class, () -> new NumericVersion("1.3a"));
   }
}
