// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.CommandCall (runs a CL command on the system).
// Host stand-in: each command is recorded in the order it was run and answers success with no messages.
package com.ibm.as400.access;

import java.util.ArrayList;
import java.util.List;

public class CommandCall {

    /** Every command run through any CommandCall, in order. */
    public static final List<String> commandsRun = new ArrayList<String>();

    private AS400 system;
    private String command = "";
    private AS400Message[] messageList = new AS400Message[0];

    public CommandCall(AS400 system) {
        if (system == null) {
            throw new NullPointerException("system");
        }
        this.system = system;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public boolean run() throws Exception {
        synchronized (commandsRun) {
            commandsRun.add(command);
        }
        messageList = new AS400Message[0];
        return true;
    }

    public AS400Message[] getMessageList() {
        return messageList;
    }
}
