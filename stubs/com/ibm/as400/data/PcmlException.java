// Stand-in for IBM Toolbox for Java, com.ibm.as400.data.PcmlException.
package com.ibm.as400.data;

public class PcmlException extends Exception {

    public PcmlException(String message) {
        super(message);
    }
}
