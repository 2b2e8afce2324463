// Stand-in for the ISMP OS/400 platform pack, com.ibm.wizard.platform.as400.remoteCapable
// (marks a bean that may run against a remote OS/400 system).
package com.ibm.wizard.platform.as400;

public interface remoteCapable {
}
