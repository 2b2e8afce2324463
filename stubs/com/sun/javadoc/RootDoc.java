// Stand-in for the old javadoc doclet API (com.sun.javadoc.RootDoc, removed from the JDK in 13).
// Filled by BridgeDoclet from JDK 17's jdk.javadoc.doclet API.
package com.sun.javadoc;

public interface RootDoc {

    /** Every included class, nested classes too. */
    ClassDoc[] classes();

    /** The doclet's options: each entry is the option name followed by its value. */
    String[][] options();

    void printNotice(String msg);

    void printError(String msg);

    void printWarning(String msg);
}
