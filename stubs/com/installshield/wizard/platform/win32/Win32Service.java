// Stand-in for InstallShield MultiPlatform (ISMP) Win32Service: the Windows system service. Windows
// services can't be started here: startNTService only notes the request on standard output.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

public class Win32Service {
    public void startNTService(String serviceName, String[] args) throws ServiceException {
        System.out.println("Win32Service: start NT service " + serviceName);
    }
}
