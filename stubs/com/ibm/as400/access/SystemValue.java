// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.SystemValue.
// Host stand-in: answers a fixed value for each system value name.
package com.ibm.as400.access;

public class SystemValue {

    private String name;

    public SystemValue(AS400 system, String name) {
        this.name = name;
    }

    public Object getValue() throws Exception {
        if (name.equals("QCHRID")) {
            return new String[] { "697", "37" };
        }
        if (name.equals("QCCSID")) {
            return Integer.valueOf(37);
        }
        if (name.equals("QMODEL")) {
            return "820";
        }
        if (name.equals("QPRCFEAT")) {
            return "2395";
        }
        if (name.equals("QCNTRYID")) {
            return "US";
        }
        if (name.equals("QLANGID")) {
            return "ENU";
        }
        if (name.equals("QIGC")) {
            return "0";
        }
        throw new Exception("System value " + name + " not found.");
    }
}
