/*
 * Finds a Netscape executable on Solaris by running which, stripping whitespace from its output
 * and checking that the resulting path exists; main prints the command obtained through Browser's
 * getBrowserCommand or the exception.
 */
package com.ibm.rtpwid.util;

import unnamed.RunExec;

import java.io.File;

public class SOLBrowser extends Browser {

    /**
     * Finds and returns the default browser on the system
     *
     * @exception NullPointerException - if default browser is not found
     */

    public String browserCommand() throws NullPointerException {
        RunExec Exec = new RunExec();
        String sWork = Exec.execGetOutput("which netscape");
        sWork.trim();
        StringBuffer sBuf = new StringBuffer();

        // Whitespace is removed throughout, so a trailing newline from which does not make the
        // existence check fail.
        for (int i = 0; i < sWork.length(); i++) { // remove white spaces
            if (!Character.isWhitespace(sWork.charAt(i))) {
                sBuf.append(sWork.charAt(i));
            }
        }

        String sNetscape = sBuf.toString();

        if (fileExists(sNetscape)) {
            // The full checked path is returned rather than a bare name, e.g. /usr/bin/netscape.
            return sNetscape;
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

    public static void main(String args[]) {
        // method for testing
        Browser browser = new SOLBrowser();
        // Stays empty if the lookup throws, so the printed command is then blank.
        String command = new String();
        try {
            command = browser.getBrowserCommand();
        } catch (NullPointerException e) {
            System.out.println(e);
        }
        System.out.println("Browser command = " + command);
    }
}
