// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.User (a user profile on the system).
// Host stand-in: the security officer profile QSECOFR has *ALLOBJ; other profiles have no special authority.
package com.ibm.as400.access;

public class User {

    private String name;

    public User(AS400 system, String name) {
        this.name = name;
    }

    public String[] getSpecialAuthority() throws Exception {
        if (name.equalsIgnoreCase("QSECOFR")) {
            return new String[] { "*ALLOBJ", "*SECADM", "*JOBCTL" };
        }
        return new String[0];
    }
}
