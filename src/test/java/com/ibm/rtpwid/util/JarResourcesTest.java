/*
 * Builds a one-entry jar on disk, then checks that JarResources returns that entry as a decodable
 * image. It also checks that an entry absent from the jar, or a jar file that does not exist,
 * gives null rather than an exception.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Images out of a resource jar; the splash and the launcher fall back on a null image.
 */
class JarResourcesTest {

   @Test
   void imagesComeOutOfTheJarAndMissingOnesAreNull(@TempDir Path dir) throws Exception {
      String jar = dir.resolve("res.jar").toString();
      // The try-with-resources closes the jar stream, and with it the file, before JarResources
      // opens the jar. The entry is therefore complete when it is read.
      try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
         out.putNextEntry(new JarEntry("splash/cd.jpg"));
         ImageIO.write(new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB), "jpg", out);
      }
      JarResources res = new JarResources(jar);
      Image image = res.getImage("splash/cd.jpg");
      assertNotNull(image);
      // The expected 12 is the width of the BufferedImage written above. ImageIcon waits for the
      // image to load, so the width read is the decoded one.
      assertEquals(12, new javax.swing.ImageIcon(image).getIconWidth());
      assertNull(res.getImage("splash/en/title.jpg"));
      // Here the jar file itself is absent, not just the entry, and the call still gives null.
      assertNull(new JarResources(dir.resolve("none.jar").toString()).getImage("splash/cd.jpg"));
   }
}
