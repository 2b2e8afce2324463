// Stand-in for InstallShield MultiPlatform (ISMP) WizardBean: the base of every bean the wizard runs.
// Services, string resolving and logging go through the Wizard the host example attaches.
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.net.URL;

public class WizardBean {
    private String beanId = "";
    private Wizard wizard;

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public WizardServices getServices() {
        return wizard.getServices();
    }

    public WizardTree getWizardTree() {
        return wizard.getWizardTree();
    }

    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public String resolveString(String s) {
        return getServices().resolveString(s);
    }

    /** Build-time resolving of a property value; the property name only labels a failure. */
    public String resolveString(String s, String propertyName, WizardBuilderSupport support) {
        return resolveString(s);
    }

    /** A resource this bean's build put into the installer, or null. */
    public URL getResource(String name) {
        return wizard.getResource(name);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }

    /** Value written for a property in an options-file template. */
    public String getOptionsFileTemplateValueStr() {
        return "<value>";
    }

    /** Called by the builder; the host example calls it before the bean runs. */
    public void build(WizardBuilderSupport support) {
    }
}
