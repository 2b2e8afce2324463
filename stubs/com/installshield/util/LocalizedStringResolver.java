// Stand-in for InstallShield MultiPlatform (ISMP) LocalizedStringResolver: a string from a resource
// bundle, with {0}-style arguments filled in. A missing bundle or key gives the key.
package com.installshield.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedStringResolver {
    public static String resolve(String bundle, String key) {
        try {
            return ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String resolve(String bundle, String key, String[] args) {
        return MessageFormat.format(resolve(bundle, key), (Object[]) args);
    }
}
