// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.AS400 (the connection to an OS/400 system).
// Host stand-in: no system is contacted; the "system" is the local machine.
package com.ibm.as400.access;

import java.net.InetAddress;

public class AS400 {

    private String systemName;
    private String userId;

    /** Connection to the local system, signed on as the local user. */
    public AS400() {
        this("localhost", System.getProperty("user.name", "QUSER"), null);
    }

    public AS400(String systemName, String userId, String password) {
        this.systemName = systemName;
        this.userId = userId.toUpperCase();
    }

    public String getSystemName() {
        if (systemName.equals("localhost")) {
            try {
                return InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                return systemName;
            }
        }
        return systemName;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersion() throws AS400SecurityException, java.io.IOException {
        return 5;
    }

    public int getRelease() throws AS400SecurityException, java.io.IOException {
        return 4;
    }

    public int getModification() throws AS400SecurityException, java.io.IOException {
        return 0;
    }

    public boolean isLocal() {
        return false;
    }

    public int getCcsid() {
        return 37;
    }

    public String getJobCCSIDEncoding() {
        return "Cp037";
    }

    public void setMustUseSockets(boolean mustUseSockets) {
    }

    public void setThreadUsed(boolean threadUsed) {
    }

    public void disconnectAllServices() {
    }
}
