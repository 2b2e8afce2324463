// Stand-in for InstallShield MultiPlatform (ISMP) SystemUtilService: this machine's OS properties.
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

public class SystemUtilService {
    /** The os.name, os.version and os.arch of the running Java. */
    public Properties getOSProperties() throws ServiceException {
        Properties p = new Properties();
        for (String key : new String[] {"os.name", "os.version", "os.arch"}) {
            p.setProperty(key, System.getProperty(key));
        }
        return p;
    }
}
