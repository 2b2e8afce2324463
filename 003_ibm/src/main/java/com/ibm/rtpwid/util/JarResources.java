package com.ibm.rtpwid.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * The images of a resource jar. The jar is looked for as a file (relative to the working
 * directory) and then on the class path; its entries are read once, when this is built.
 */
public class JarResources {

   private Hashtable entries = new Hashtable();

   /**
    * Reads the named jar. A jar that can't be found or read leaves this empty.
    */
   public JarResources(String sJarName) {
      InputStream in = null;
      try {
         if (sJarName == null) {
            return;
         }
         File f = new File(sJarName);
         if (f.isFile()) {
            in = new FileInputStream(f);
         } else {
            in = JarResources.class.getClassLoader().getResourceAsStream(sJarName);
         }
         if (in == null) {
            System.err.println("Resource jar " + sJarName + " not found.");
            return;
         }
         JarInputStream jin = new JarInputStream(in);
         JarEntry je;
         byte[] buf = new byte[4096];
         while ((je = jin.getNextJarEntry()) != null) {
            if (je.isDirectory()) {
               continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = jin.read(buf)) != -1) {
               out.write(buf, 0, n);
            }
            entries.put(je.getName(), out.toByteArray());
         }
         jin.close();
      }
      catch (IOException e) {
         System.err.println("Can't read resource jar " + sJarName + ": " + e.getMessage());
      }
      finally {
         try {
            if (in != null) {
               in.close();
            }
         }
         catch (IOException e) {
         }
      }
   }

   /**
    * Returns the image held in the named entry (as "splash/cd.jpg"), or null when the jar has
    * no such entry.
    */
   public Image getImage(String sName) {
      byte[] data = (byte[]) entries.get(sName);
      if (data == null) {
         return null;
      }
      return Toolkit.getDefaultToolkit().createImage(data);
   }
}
