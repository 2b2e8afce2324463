// Stand-in for InstallShield MultiPlatform (ISMP) SecurityService: whether the installing user is an
// administrator (root here, the Administrator account under a Windows os.name).
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.ServiceException;

public class SecurityService {
    public boolean isCurrentUserAdmin() throws ServiceException {
        String user = System.getProperty("user.name");
        return user.equals("root") || user.equalsIgnoreCase("Administrator");
    }
}
