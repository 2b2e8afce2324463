package com.ibm.rtpwid.util;

import unnamed.RunExec;

import java.io.File;

public class SCOBrowser extends Browser {

    /**
     * Finds and returns the default browser on the system
     *
     * @exception NullPointerException - if default browser is not found
     */

    public String browserCommand() throws NullPointerException {

        RunExec Exec = new RunExec();
        String sWork = Exec.execGetOutput("which netscape");
        StringBuffer sBuf = new StringBuffer();

        // This loop removes all whitespace from the which output, including the trailing newline.
        for (int i = 0; i < sWork.length(); i++) { // remove white spaces

            if (!Character.isWhitespace(sWork.charAt(i))) {
                sBuf.append(sWork.charAt(i));
            }
        }

        String sNetscape = sBuf.toString();

        // Returns the bare name "netscape", which relies on PATH, rather than the path that was
        // found. Not finding it is signalled with NullPointerException.
        if (fileExists(sNetscape)) {
            return "netscape";
        } else {
            // browser not found
            System.out.println("Error - Browser not found !!");
            throw new NullPointerException("Error finding default internet browser!!");
        }

    }

    private boolean fileExists(String str) {
        File file = new File(str);
        return file.exists();
    }
}
