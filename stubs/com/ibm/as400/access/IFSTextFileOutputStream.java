// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.IFSTextFileOutputStream.
// Library stand-in: writes the local file of the same path.
package com.ibm.as400.access;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public class IFSTextFileOutputStream extends FilterOutputStream {

    public IFSTextFileOutputStream(AS400 system, String name, int shareOption, boolean append, int ccsid)
        throws AS400SecurityException, IOException {
        super(new FileOutputStream(name, append));
    }
}
