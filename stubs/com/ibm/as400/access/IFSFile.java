// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.IFSFile.
// Library stand-in: an IFS path is the local file of the same path.
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;

public class IFSFile {

    private AS400 system;
    private File file;

    public IFSFile(AS400 system, String path) {
        this.system = system;
        this.file = new File(path);
    }

    public String getName() {
        return file.getName();
    }

    public String getPath() {
        return file.getPath();
    }

    public boolean isDirectory() throws IOException {
        return file.isDirectory();
    }

    /** Names of the entries the filter accepts, or null when this is not a directory. */
    public String[] list(IFSFileFilter filter) throws IOException {
        String[] names = file.list();
        if (names == null) {
            return null;
        }
        java.util.Arrays.sort(names);
        java.util.List<String> accepted = new java.util.ArrayList<String>();
        for (int i = 0; i < names.length; i++) {
            if (filter == null || filter.accept(new IFSFile(system, new File(file, names[i]).getPath()))) {
                accepted.add(names[i]);
            }
        }
        return accepted.toArray(new String[0]);
    }
}
