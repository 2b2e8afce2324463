package com.ibm.commerce.depchecker.tools;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the directories to search through and the files with the name searched for.
 */
public class FinderFilter implements FileFilter {

    private String name;

    /**
     * @param name the file name to match
     */
    public FinderFilter(String name) {
        this.name = name;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().equals(name);
    }
}
