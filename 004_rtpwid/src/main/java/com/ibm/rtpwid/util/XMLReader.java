/*
 * Loads a DOM Document from a file holding a Java-serialized object. The path comes from
 * setFileName or, if none was set, from the xmlConfigExportFilename system property on the first
 * getDocument call. Errors are printed and leave the previously read document as the result.
 */
package com.ibm.rtpwid.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.w3c.dom.Document;

public class XMLReader {
    private String fileName = null;
    private Document document = null;

    /**
     * reads a serialized document from the file
     *
     * @return a org.w3c.dom.Document
     */
    public Document getDocument() {
        if (null == fileName) {
            fileName = System.getProperty("xmlConfigExportFilename");
        }

        File aFile = null;
        try {
            // If no name was set and the property is absent, this throws NullPointerException, so
            // aFile stays null and reading is skipped.
            aFile = new File(fileName);
        } catch (Exception e) {
            trace("Error finding exported file");
            e.printStackTrace();
        }

        if (aFile != null && aFile.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName))) {
                trace("Reading Document");
                // A stored object that is not a Document fails the cast and is caught below.
                document = (Document) in.readObject();
                trace("Finished Reading Document");
            } catch (Exception e) {
                trace("Error reading document");
                e.printStackTrace();
            }
        }

        return document;
    }

    /**
     * Returns the filename used by the reader
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the fileName to use to f
     */
    public void setFileName(String f) {
        fileName = f;
    }


    private void trace(String s) {
        System.out.println("XMLReader : "+s);
    }
}
