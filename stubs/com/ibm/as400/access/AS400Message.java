// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.AS400Message (a message returned by the system).
package com.ibm.as400.access;

public class AS400Message {

    private String id;
    private String text;
    private String help;
    private byte[] substitutionData = new byte[0];

    public AS400Message(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getID() {
        return id;
    }

    public String getText() {
        return text;
    }

    /** Help text, or null when the message has none. */
    public String getHelp() {
        return help;
    }

    public byte[] getSubstitutionData() {
        return substitutionData;
    }
}
