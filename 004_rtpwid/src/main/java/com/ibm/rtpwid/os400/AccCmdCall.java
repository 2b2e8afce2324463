package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;

import java.io.IOException;

/**
 * Runs a CommandCall, keeps its result code and messages, and writes them to the log or the
 * console according to logOption.
 */
public class AccCmdCall {

    private static final String COPYRIGHT = "Copyright:  Licensed Materials - Property of IBM (C) Copyright IBM Corp. 1999, 2001 All rights reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Convenience class used to run command objects and log their results 

    public static final int NOLOG = 1;// no console logging, results go to the log only
    public static final int LOG_IF_COMPARE = 2; // if compare, log with matching value
    public static final int LOG_IF_NO_COMPARE = 3;// if compare, log only if not matching value
    public static final int LOG_IF_ANY_ERROR = 4;
    public static final int LOG_ALWAYS = 5;
    public static final int NO_ERRORS = -2;
    public static final int ERROR = -1;

    /**
     * Zero means no option chosen; both constructors replace it with LOG_IF_NO_COMPARE unless a
     * nonzero option is passed.
     */
    public int logOption = 0;

    public CommandCall cmd = null; 

    /**
     * NO_ERRORS (-2) is success, ERROR (-1) is failure with no compare match, and 0 or more is the
     * index of the matching compare ID.
     */
    public int cmdResult = NO_ERRORS;

    private AS400Message[] cmdResultMsgs = null;

    // constructor, just a pointer to the cmd provided and set output Log Opt to LOG_IF_NO_COMPARE
    public AccCmdCall(CommandCall cmd)
        throws IOException,
            AS400SecurityException {
        this.cmd = cmd;
        logOption = LOG_IF_NO_COMPARE;
    }

    // constructor, just a pointer to the cmd provided and set output Log Opt 
    public AccCmdCall(CommandCall cmd, int logOption)
        throws IOException,
            AS400SecurityException {

        this(cmd);

        // Passing 0 keeps the LOG_IF_NO_COMPARE default set by the other constructor.
        if (logOption != 0) {
            this.logOption = logOption;
        }
    }

    /************************************************************************
    // log the commands results for each command that the program runs <br>
    // with the appropriate level of messaging, the log should have the appropriate info <br>
    // written to it so we can debug it should we need too. <br>
    *
    ************************************************************************/
    public void logCmd() {
	    MsgLog.qtPrintln("-> " + cmd.getCommand());

        // cmdResultMsgs is filled only by runCmd or the static logCmd, so one of them must run
        // first.
        for (int i = 0; i < cmdResultMsgs.length; ++i) {
		    MsgLog.qtPrintln("   " + cmdResultMsgs[i].getID() + " " + cmdResultMsgs[i].getText());
                    if (cmdResultMsgs[i].getHelp() != null)
                    MsgLog.qtPrintln("   " + cmdResultMsgs[i].getHelp());
        }
    }

    /************************************************************************
    // log the commands results for each command that the program runs <br>
    // to the console, with the message id, text and help of each result message. <br>
    *
    ************************************************************************/
    public void logCmdToConsole() {
	    MsgLog.consolePrintln("-> " + cmd.getCommand());

        for (int i = 0; i < cmdResultMsgs.length; ++i) {
		    MsgLog.consolePrintln("   " + cmdResultMsgs[i].getID() + " " + cmdResultMsgs[i].getText());
                    if (cmdResultMsgs[i].getHelp() != null)
                    MsgLog.consolePrintln("   " + cmdResultMsgs[i].getHelp());
        }
    }

    /************************************************************************
    // static logging of a cmd's current messages to the console
    *
    ************************************************************************/

    public static void logCmd(CommandCall cmd)
        throws IOException,
            AS400SecurityException {
        AccCmdCall cmdCall = new AccCmdCall(cmd);
        // Reads the messages already held by the command without running it again.
        cmdCall.cmdResultMsgs = cmdCall.cmd.getMessageList();
        cmdCall.logCmdToConsole();
    }

    /**
     * Runs the command and logs it according to logOption.
     * Returns NO_ERRORS on success, ERROR on failure, or the index of the
     * last compare msg ID found in the last result message id.
     **/

    public int runCmd(String[] compareMsgIDs)
        throws Exception {
        // Reset on every run so a result from an earlier run does not carry over.
        cmdResult = NO_ERRORS;
        String currcmdID = null;

        if (!cmd.run()) {
            cmdResultMsgs = cmd.getMessageList();
            cmdResult = ERROR;

            if (compareMsgIDs != null) {

                for (int i = 0; i < compareMsgIDs.length; ++i) {

                    // strip trailing 0's from ID
                    currcmdID = compareMsgIDs[i].toUpperCase().trim();
                    // Trailing zeros act as wildcards, e.g. "cpf9800" becomes "CPF98", which then
                    // matches a message ID "CPF9801".
                    while (currcmdID.endsWith("0"))
                        currcmdID = currcmdID.substring(0, currcmdID.length() - 1);
                    // Only the last message returned by the command is compared.
                    AS400Message lastCmdMsg = cmdResultMsgs[cmdResultMsgs.length - 1];

                    // compare cmd result MSG ID to the cmdID passed in; look for a match
                    if (lastCmdMsg.getID().toUpperCase().indexOf(currcmdID) != -1) {
                        // There is no break, so when several IDs match, the highest index wins.
                        cmdResult = i;
                    }
                }
            }
        }

        // On failure the messages were already fetched above; this fetches them on success.
        if (cmdResult == NO_ERRORS)
            cmdResultMsgs = cmd.getMessageList();

        boolean logMsgs = false;

        switch (logOption) {
            case NOLOG:
                break;

            case LOG_IF_COMPARE :

                // This is true only when a compare ID matched.
                if (cmdResult > ERROR)
                    logMsgs = true;

                break;

            case LOG_IF_ANY_ERROR :// log on any command failure

                // This covers a plain ERROR as well as any compare match.
                if (cmdResult >= ERROR)
                    logMsgs = true;

                break;

            case LOG_ALWAYS :
                logMsgs = true;
                break;

            // This handles LOG_IF_NO_COMPARE and any unknown option: the console gets output only
            // for a failure that matched no compare ID.
            default :// log all msgs if cmd Error, or compareID not found.

                if (cmdResult == ERROR) {
                    logMsgs = true;
                    AS400Message lastCmdMsg = cmdResultMsgs[cmdResultMsgs.length - 1];
                }
        }

        // Whatever goes to the console, the run is still written to the log by logCmd.
        if (logMsgs)
            logCmdToConsole();
        else
            logCmd();

        return cmdResult;
    }

    /************************************************************************
    // static invocation of a cmd
    *
    ************************************************************************/

    public static int runCmd(CommandCall cmd, String[] compareMsgIDs, int logOption)
        throws Exception {// one time runCmd
        AccCmdCall cmdCall = new AccCmdCall(cmd, logOption);

        return cmdCall.runCmd(compareMsgIDs);
    }

    /************************************************************************
    // set the command text and run it
    *
    ************************************************************************/

    public int runCmd(String cmdText)
        throws Exception {// allows on the fly assignment and cmd run and log

        return runCmd(cmdText, null);
    }

    /************************************************************************
    // set the command text (if given) and run it, checking the compare msg IDs
    *
    ************************************************************************/

    public int runCmd(String cmdText, String[] compareMsgIDs)
        throws Exception {
        // A null cmdText reruns the command text already set on cmd.
        if (cmdText != null)
            cmd.setCommand(cmdText);

        return runCmd(compareMsgIDs);
    }

    /************************************************************************
    // allow user to set the command on the <br>
    // fly from a string, set the log opt on the run of the command <br>
    *
    ************************************************************************/
    public int runCmd(String cmdText, String[] compareMsgIDs, int newLogOption)
        throws Exception {// allows on the fly assignment and cmd run and log

        // The option is changed only for this run and put back afterwards, so later runs use the
        // earlier option.
        int temp_opt = logOption;

        if (cmdText != null) {
            cmd.setCommand(cmdText);
        }
        logOption = newLogOption;
        int cmdResult2 = runCmd(compareMsgIDs);
        logOption = temp_opt;

        return cmdResult2;
    }
    
} // end of class AccCmdCall
