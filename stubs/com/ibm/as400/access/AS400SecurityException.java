// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.AS400SecurityException.
package com.ibm.as400.access;

public class AS400SecurityException extends Exception {
}
