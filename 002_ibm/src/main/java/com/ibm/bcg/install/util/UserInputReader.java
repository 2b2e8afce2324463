package com.ibm.bcg.install.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the properties files that hold the user's install input.
 */
public class UserInputReader {

    /**
     * @param fileName the properties file
     * @return its properties; empty when the file cannot be read
     */
    public Properties getPropObject(String fileName) {
        return getPropObject(fileName, null);
    }

    /**
     * @param fileName the properties file
     * @param defaults the values for keys the file does not hold; may be null
     * @return the file's properties over the defaults; the defaults alone when the file cannot be
     *         read
     */
    public Properties getPropObject(String fileName, Properties defaults) {
        Properties props = new Properties(defaults);
        try (InputStream in = new FileInputStream(fileName)) {
            props.load(in);
        } catch (IOException e) {
            System.out.println("UserInputReader: cannot read " + fileName + ": " + e.getMessage());
        }
        return props;
    }
}
