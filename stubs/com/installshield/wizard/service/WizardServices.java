// Stand-in for InstallShield MultiPlatform (ISMP) WizardServices: hands out the services by name,
// resolves the wizard's $X(...) strings, shows messages and logs.
package com.installshield.wizard.service;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.service.log.LogService;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WizardServices {
    /** Services ISMP has on other platforms, made from their class when first asked for. */
    private static final Map<String, String> PLATFORM_SERVICES = Map.of(
            "os400Service", "com.ibm.wizard.platform.as400.service.os400.OS400Service");

    private static final Pattern INNERMOST = Pattern.compile("\\$([PWLJEND])\\(([^()$]*)\\)");

    private final Map<String, Object> services = new HashMap<>();
    private Wizard wizard;
    private String rootProductBean = "";
    /** Properties of the installer project's own wizard beans, by "beanId.property". */
    private final Map<String, String> wizardBeanProperties = new HashMap<>();

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public void putService(String name, Object service) {
        services.put(name, service);
    }

    /** The first product bean declared; $P(name) without a bean id reads its properties. */
    public void setRootProductBean(String beanId) {
        rootProductBean = beanId;
    }

    /** A property of a wizard bean that isn't in the wizard tree; $W(beanId.name) reads it. */
    public void setWizardBeanProperty(String beanId, String name, String value) {
        wizardBeanProperties.put(beanId + "." + name, value);
    }

    public synchronized Object getService(String name) throws ServiceException {
        Object service = services.get(name);
        if (service == null && PLATFORM_SERVICES.containsKey(name)) {
            try {
                service = Class.forName(PLATFORM_SERVICES.get(name)).getDeclaredConstructor().newInstance();
                services.put(name, service);
            } catch (Exception | LinkageError e) {
                throw new ServiceException(2, "service " + name + " is not available: " + e);
            }
        }
        if (service == null) {
            throw new ServiceException(2, "service " + name + " is not available");
        }
        return service;
    }

    /**
     * Resolves, innermost first: $P(bean.property) a product or wizard bean's property,
     * $W(bean.property) a wizard bean's property, $L(bundle, key) a resource string, $J(name) a
     * Java system property, $E(name) an environment variable, $N(path) a path with this
     * system's separators, $D(name) a named directory (temp, install, home). What can't be
     * resolved becomes an empty string; $L falls back to the key.
     */
    public String resolveString(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = INNERMOST.matcher(s);
        for (int n = 0; n < 100 && m.find(); n++) {
            s = s.substring(0, m.start()) + resolveOne(m.group(1), m.group(2)) + s.substring(m.end());
            m = INNERMOST.matcher(s);
        }
        return s;
    }

    private String resolveOne(String kind, String arg) {
        String a = arg.trim();
        switch (kind.charAt(0)) {
            case 'P':
            case 'W': {
                int dot = a.indexOf('.');
                String bean = dot < 0 ? rootProductBean : a.substring(0, dot);
                String prop = a.substring(dot + 1);
                Object v = beanProperty(bean, prop, kind.equals("P"));
                return v == null ? "" : toText(v);
            }
            case 'L': {
                int comma = a.indexOf(',');
                if (comma < 0) {
                    return a;
                }
                String bundle = a.substring(0, comma).trim();
                String key = a.substring(comma + 1).trim();
                try {
                    return ResourceBundle.getBundle(bundle).getString(key);
                } catch (MissingResourceException e) {
                    return key;
                }
            }
            case 'J': {
                String v = System.getProperty(a);
                return v == null ? "" : v;
            }
            case 'E': {
                String v = System.getenv(a);
                return v == null ? "" : v;
            }
            case 'N':
                return a.replace('/', File.separatorChar).replace('\\', File.separatorChar);
            case 'D':
                if (a.equals("temp")) {
                    return System.getProperty("java.io.tmpdir");
                } else if (a.equals("install")) {
                    return System.getProperty("os.name").startsWith("Windows") ? "C:\\Program Files" : "/opt";
                }
                return System.getProperty("user.home");
            default:
                return "";
        }
    }

    private Object beanProperty(String beanId, String prop, boolean product) {
        if (product) {
            try {
                ProductService ps = (ProductService) services.get("productService");
                Object v = ps == null ? null : ps.getProductBeanProperty("/product.xml", beanId, prop);
                if (v != null) {
                    return v;
                }
            } catch (ServiceException e) {
                return null;
            }
        }
        WizardBean bean = wizard == null ? null : wizard.getWizardTree().getBean(beanId);
        if (bean == null) {
            return wizardBeanProperties.get(beanId + "." + prop);
        }
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass(), Introspector.IGNORE_ALL_BEANINFO)
                    .getPropertyDescriptors()) {
                Method read = pd.getReadMethod();
                if (pd.getName().equals(prop) && read != null) {
                    return read.invoke(bean);
                }
            }
        } catch (Exception e) {
            logEvent(this, "err", e);
        }
        return null;
    }

    private static String toText(Object v) {
        if (v.getClass().isArray()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < Array.getLength(v); i++) {
                sb.append(i == 0 ? "" : ",").append(Array.get(v, i));
            }
            return sb.toString();
        }
        return String.valueOf(v);
    }

    /**
     * Shows a message: a dialog under the AWT user interface, a line on standard output otherwise.
     * The message also goes to the log. Returns the index of the button chosen (0).
     */
    public int displayUserMessage(String title, String message, int type) throws ServiceException {
        logEvent(this, "msg2", title + ": " + message);
        if (wizard != null && wizard.getUI() instanceof AWTWizardUI) {
            new MessageDialog(((AWTWizardUI) wizard.getUI()).getFrame(), message, title, new String[] {"OK"})
                    .setVisible(true);
        } else {
            System.out.println(title + ": " + message);
        }
        return 0;
    }

    public void logEvent(Object source, String type, Object message) {
        LogService log = (LogService) services.get("logService");
        if (log != null) {
            log.logEvent(source, type, message);
        } else {
            System.err.println(type + ": " + message);
        }
    }
}
