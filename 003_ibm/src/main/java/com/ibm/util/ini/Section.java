package com.ibm.util.ini;

import java.util.Properties;

/**
 * A named section of an INI file: its Name=Value properties.
 */
public class Section extends Properties {

   private String name;

   /**
    * Creates an empty section with the given name.
    */
   public Section(String name) {
      this.name = name;
   }

   /**
    * Returns the section's name, as written between the brackets.
    */
   public String getName() {
      return name;
   }
}
