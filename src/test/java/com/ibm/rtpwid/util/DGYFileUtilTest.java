/*
 * Sets the static DGYFileUtil.separator and checks canonizePath: both slash kinds become the
 * separator, doubled slashes collapse, and . and b/.. drop out; finally restores the field.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The path rule the copy and backup beans rest on.
 */
class DGYFileUtilTest {

   @Test
   void pathsGetTheTargetSeparatorAndLoseDotSegments() {
      String sep = DGYFileUtil.separator;
      try {
         DGYFileUtil.separator = "\\";
         assertEquals("C:\\a\\c", DGYFileUtil.canonizePath("C:/a/./b/../c"));
         // The leading double backslash and the trailing separator are both kept.
         assertEquals("\\\\server\\share\\x\\", DGYFileUtil.canonizePath("\\\\server\\share//x/"));
         DGYFileUtil.separator = "/";
         assertEquals("/opt/app/lib/x.jar", DGYFileUtil.canonizePath("/opt/app//lib\\x.jar"));
         assertEquals("../x", DGYFileUtil.canonizePath("../x"));
      }
      finally {
         DGYFileUtil.separator = sep;
      }
   }
}
