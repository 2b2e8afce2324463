package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.os400.Os400Sys;
import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

/**
 * The AdminUserCheckWA is a wizard action that can perform checking regarding
 * whether the current user has admin (and/or root) privileges.
 */
public class AdminUserCheckWA extends WizardAction {

    /**
     * Holds the text "true" or "false" once execute has run, and null before that.
     */
    private String isUserAdmin;

    public AdminUserCheckWA() {
    }

    /**
     * The execute method is called by the ISMP engine when the bean is expected to do its work.
     * 
     * @param event A WizardBeanEvent instance, representing the event that is calling the execute
     *        method
     * @see com.installshield.wizard.WizardListener
     */
    public void execute(WizardBeanEvent event) {

        // Stays false when the security service throws, so a lookup failure is reported as "false"
        // rather than aborting the wizard.
        boolean isAdmin = false;

        String sOSTag = DGYUtil.getTargetOSTag();

        // This is an exact, case-sensitive match. Every other tag takes the security service path.
        if (sOSTag.equals("OS4")) {
            // as400...
            isAdmin = Os400Sys.isUserAdmin(DGYUtil.getAS400());
        } else {
            // AIX|Linux|Platform|Solaris|Windows
            try {
                // This name must match the service registered in build().
                SecurityService secService = (SecurityService) getService("securityService");
                isAdmin = secService.isCurrentUserAdmin();
            }
            catch(ServiceException e) {
                logEvent(this, "err", e.getMessage());
            }
        }
        logEvent(this, "dbg", "AdminUserCheckWA result is: " + isAdmin);
        // The property is exposed as a string, so readers compare against the text "true" or
        // "false".
        setIsUserAdmin(new Boolean(isAdmin).toString());
    }

    /**
     * Set method for the isUserAdmin property.
     * 
     * @param value the value of isUserAdmin
     */
    public void setIsUserAdmin(String value) {
        isUserAdmin = value;
    }

    /**
     * Get method for the isUserAdmin property.
     * 
     * @return the value of isUserAdmin
     */
    public String getIsUserAdmin() {
        return isUserAdmin;
    }

    /**
     * The build method is called by the ISMP engine at build-time. If your bean has any server-side
     * dependencies, you must list them here using the WizardBuilderSupport instance provided.
     * Normally, when referencing helper classes, these helper classes should be physically located
     * in a .jar file that's added as a support file in the build() method.
     * 
     * @param support a WizardBuilderSupport instance, with which the build-time archives should be
     *        registered
     * @see com.installshield.wizard.WizardBuilderSupport
     */
    public void build(WizardBuilderSupport support) {
        // Only the non-OS4 branch of execute uses this service.
        support.putRequiredService("securityService");
    }

}
