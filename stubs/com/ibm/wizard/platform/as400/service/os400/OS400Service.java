// Stand-in for the ISMP OS/400 platform pack, com.ibm.wizard.platform.as400.service.os400.OS400Service
// (the wizard service, named "os400Service", that hands out the signed-on OS/400 connection).
// Host stand-in: the connection is to the local system as the local user (AS400's no-argument form).
package com.ibm.wizard.platform.as400.service.os400;

import com.ibm.as400.access.AS400;

public class OS400Service {

    public AS400 getAS400() throws Exception {
        return new AS400();
    }
}
