package com.ibm.rtpwid.util;

import java.io.File;
import java.util.Hashtable;

import java.util.spi.ToolProvider;

/**
 * EarCustomizer modifies an application.xml file within an ear file
 * EarCustomizer modifies the web.xml file within a web application archive
 */

public class EarCustomizer {
    /**
     * Returns false on any exception, after printing its stack trace.
     */
    boolean extractFileFromJar(String jarName, String fileName, String tempDir) {
        boolean extracted = false;
        try {
            extracted = UnZip.Main(jarName, fileName, tempDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extracted;
    }

    void replaceFileInJar(String jarName, String fileName, String tempDir) {
        // Runs the JDK's jar tool in-process. "uvf" updates an existing archive. With -C, fileName
        // is read relative to tempDir and stored under that relative name, so the entry keeps the
        // path it was extracted from.
        ToolProvider jarMain = ToolProvider.findFirst("jar").get();
        if (tempDir == null) {
            String args[] = { "uvf", jarName, fileName };
            jarMain.run(System.out, System.err, args);
        } else {
            String args[] = { "uvf", jarName, "-C", tempDir, fileName };
            jarMain.run(System.out, System.err, args);
        }
    }
    void printUsage() {
        System.out.println("EarCustomizer usage:");
        System.out.println("  <-ear earname> <-war warname> -file filename -xpath xpathexpr ");
        System.out.println("                -value valueToReplace <-tempdir dirname>");
        System.out.println("  Example: Change the value of an application.xml to update the ");
        System.out.println("           URL context root");
        System.out.println("     EarCustomizer  -war MyEARFile.ear -file META-INF/application.xml ");
        System.out.println("           -xpath /application/module/web/context-root -value newValue");
        System.out.println("  Example: Change the value of a web.xml entry");
        System.out.println("     EarCustomizer  -ear MyEarFile.ear -war MyWarFile.war -file ");
        System.out.println("            WEB-INF/web.xml -xpath /application/module/web/context-root -value newValue");

    }
    public void customize(Hashtable args) {

        if (!validateParameters(args)) {
            printUsage();
            return;
        }
        String earFile = (String) args.get("ear");
        String warFile = (String) args.get("war");
        String xmlFile = (String) args.get("file");
        String xpath = (String) args.get("xpath");
        String value = (String) args.get("value");
        String tempDir = (String) args.get("tempdir");
        String subReplace = (String) args.get("subreplace");

        // tempDir is concatenated directly with the file names below, so it must end in a
        // separator.
        if (tempDir != null && !tempDir.endsWith(File.separator))
            tempDir += File.separator;

        // need to extract  either the ear file containing 
        // the list of jar files (war file), or to extract
        // the war file if only a war file needs to be modified
        boolean extracted = false;
        // With both ear and war given, the war is first extracted from the ear into tempDir, then
        // the xml file is extracted from that copy.
        if (earFile != null && warFile != null) {
            if (extractFileFromJar(earFile, warFile, tempDir))
                extracted = extractFileFromJar((tempDir == null) ? warFile : tempDir + warFile, xmlFile, tempDir);
        } else if (warFile != null) {
            extracted = this.extractFileFromJar(warFile, xmlFile, tempDir);
        }
        if (!extracted) {
            System.out.println("EarCustomizer: file not extracted due to errors");
            return;
        }
        // if xpath argument was not passed, special handling of string substitution must be done 
        // if xpath was passed, the old behavior should be executed
        if (xpath == null) {
            // Without an xpath, the subreplace token is replaced with value into a ".tmp" file.
            // The original is then deleted so that the rename can take its place.
            String toFile = ((tempDir == null) ? xmlFile : tempDir + xmlFile) + ".tmp";
            String inFile = (tempDir == null) ? xmlFile : tempDir + xmlFile;
            String[] subs = { subReplace };
            String[] vals = { value };
            ReplaceSubstitutions replaceSubstitutions = new ReplaceSubstitutions(subs, vals, inFile, toFile);
            replaceSubstitutions.replaceValues();
            File inputFile = new File(inFile);
            File outputFile = new File(toFile);
            inputFile.delete();
            outputFile.renameTo(inputFile);
        }
        // if xpath is used
        else {
            // a common interface with all of the targets should be used
            // to update application facility.  For now we check the 
            // XMLCustomizer
            XMLCustomizer xmlCustomizer = new XMLCustomizer();
            // A null result counts as failure. The method returns before any archive is updated or
            // any temporary file is removed.
            if (xmlCustomizer.applyChanges((tempDir == null) ? xmlFile : tempDir + xmlFile, xpath, value) == null) {
                System.out.println("apply changes failed");
                return;
            }
        }
        // Update the archives that were extracted
        if (warFile != null && earFile != null) {
            this.replaceFileInJar((tempDir == null) ? warFile : tempDir + warFile, xmlFile, tempDir);
            this.replaceFileInJar(earFile, warFile, tempDir);
        } else if (warFile != null) {
            this.replaceFileInJar(warFile, xmlFile, tempDir);
        }

        // remove all of the temporary files and 
        //   paths from the structure 
        //   leaving only the war file and ear file 
        if (earFile != null && warFile != null) {
            System.out.println("deleting file " + ((tempDir != null) ? tempDir + warFile : warFile));
            System.out.println("   result = "
                    + new File((tempDir != null) ? tempDir + warFile : warFile).delete());
            System.out.println("deleting file " + ((tempDir != null) ? tempDir + xmlFile : xmlFile));
            System.out.println("   result  = "
                    + new File((tempDir != null) ? tempDir + xmlFile : xmlFile).delete());

        } else if (warFile != null) {
            new File((tempDir != null) ? tempDir + xmlFile : xmlFile).delete();

        }
        String dirString = ((tempDir != null) ? tempDir + xmlFile : xmlFile);
        // The loop runs while the path holds a '/' or a '\'. For example, tempDir
        // "C:\tmp\" and file "WEB-INF/web.xml" delete "C:\tmp\WEB-INF" and then stop.
        while (dirString.lastIndexOf("/") != -1 || dirString.lastIndexOf("\\") != -1) {
            int lastSlash = Math.max(dirString.lastIndexOf("/"), dirString
                    .lastIndexOf("\\"));
            dirString = dirString.substring(0, lastSlash);
            // Stops at tempDir itself, compared without its trailing separator.
            if (tempDir != null
                    && dirString.equals(tempDir.substring(0, tempDir.length() - 1)))
                break;
            System.out.println("deleting directory " + dirString);
            new File(dirString).delete();
        }

    }
    boolean validateParameters(Hashtable args) {

        //
        // verify for valid combinations of arguments
        // -file and -value are always required parameters
        // -ear, -war are optional for ear structured files
        //  if -ear is set then -war must be set
        //
        if (args == null)
            return false;
        if (args.get("file") == null)
            return false;
        if (args.get("value") == null)
            return false;
        if (args.get("ear") != null && args.get("war") == null)
            return false;
        return true;
    }
    static Hashtable processArgs(String[] args) {
        Hashtable hashargs = new Hashtable();
        //
        // put the arguments into a hashtable
        //
        try {
            // Arguments are read as "-name value" pairs and the first character of each name is
            // dropped. An odd count gives null, which validateParameters rejects. A repeated name
            // keeps its last value.
            for (int i = 0; i < args.length; i += 2) {
                hashargs.put(args[i].substring(1, args[i].length()), args[i + 1]);
            }
        } catch (ArrayIndexOutOfBoundsException obe) {
            return null;
        }
        return hashargs;
    }
    public static void main(String[] args) {
        EarCustomizer eCustomizer = new EarCustomizer();
        eCustomizer.customize(processArgs(args));

    }
}
