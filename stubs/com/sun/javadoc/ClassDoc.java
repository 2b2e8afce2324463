// Stand-in for the old javadoc doclet API (com.sun.javadoc.ClassDoc, removed from the JDK in 13).
// Filled by BridgeDoclet from JDK 17's jdk.javadoc.doclet API.
package com.sun.javadoc;

public interface ClassDoc {

    /** Name without the package; a nested class is named "Outer.Inner". */
    String name();

    String qualifiedName();

    /** Block tags of the class comment, in source order. */
    Tag[] tags();

    /** Block tags of the class comment named tagname (without "@"). */
    Tag[] tags(String tagname);

    /** Included classes nested directly in this one. */
    ClassDoc[] innerClasses();
}
