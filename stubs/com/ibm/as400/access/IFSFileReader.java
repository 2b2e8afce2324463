// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.IFSFileReader (reads an IFS text file).
// Library stand-in: reads the local file of the same path.
package com.ibm.as400.access;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class IFSFileReader extends InputStreamReader {

    public IFSFileReader(IFSFile file) throws AS400SecurityException, IOException {
        super(new FileInputStream(file.getPath()));
    }
}
