// Stand-in for InstallShield MultiPlatform (ISMP) ServiceException: the checked failure of a wizard service.
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    public ServiceException(int type, String message) {
        super(message);
    }
}
