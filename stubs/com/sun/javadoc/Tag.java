// Stand-in for the old javadoc doclet API (com.sun.javadoc.Tag, removed from the JDK in 13).
// Filled by BridgeDoclet from JDK 17's jdk.javadoc.doclet API.
package com.sun.javadoc;

public interface Tag {

    /** The tag's kind, with its "@", e.g. "@ismpProperty". */
    String kind();

    /** The tag's text, lines joined with the line separator. */
    String text();
}
