package com.ibm.rtpwid.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lists either the subdirectories of a directory or its other entries.
 */
public class DirectoryFilter implements FilenameFilter {

   private boolean bDirectories;

   /**
    * @param bDirectories true to accept only directories, false to accept only what is not one
    */
   public DirectoryFilter(boolean bDirectories) {
      this.bDirectories = bDirectories;
   }

   public boolean accept(File dir, String name) {
      return new File(dir, name).isDirectory() == bDirectories;
   }
}
