// Stand-in for InstallShield MultiPlatform (ISMP) Win32RegistryService: the Windows registry, kept in
// memory for the life of the run. Roots are ISMP's numbers (4 is HKEY_LOCAL_MACHINE); key paths use
// backslashes and, as on Windows, ignore case.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Win32RegistryService {
    /** Full key ("root\path", lower case) to its values (name to value); the key's own name is kept too. */
    private final Map<String, Map<String, String>> keys = new LinkedHashMap<>();
    private final Map<String, String> names = new LinkedHashMap<>();

    private static String id(int root, String key) {
        // Windows takes a key with a trailing separator as the key itself.
        if (key.endsWith("\\")) {
            key = key.substring(0, key.length() - 1);
        }
        return (root + "\\" + key).toLowerCase(Locale.ROOT);
    }

    public synchronized boolean keyExists(int root, String key) throws ServiceException {
        return keys.containsKey(id(root, key));
    }

    /** Creates parent\name, with any missing keys above it. */
    public synchronized void createKey(int root, String parent, String name) throws ServiceException {
        String path = parent.length() == 0 ? name : parent + "\\" + name;
        String sofar = "";
        for (String part : path.split("\\\\")) {
            sofar = sofar.length() == 0 ? part : sofar + "\\" + part;
            String id = id(root, sofar);
            if (!keys.containsKey(id)) {
                keys.put(id, new LinkedHashMap<>());
                names.put(id, part);
            }
        }
    }

    /** Deletes parent\name; with recursive its subkeys too, otherwise it must have none. */
    public synchronized void deleteKey(int root, String parent, String name, boolean recursive)
            throws ServiceException {
        String id = id(root, parent + "\\" + name);
        if (!keys.containsKey(id)) {
            throw new ServiceException(1, "registry key not found: " + parent + "\\" + name);
        }
        List<String> below = new ArrayList<>();
        for (String k : keys.keySet()) {
            if (k.startsWith(id + "\\")) {
                below.add(k);
            }
        }
        if (!below.isEmpty() && !recursive) {
            throw new ServiceException(1, "registry key has subkeys: " + parent + "\\" + name);
        }
        below.add(id);
        for (String k : below) {
            keys.remove(k);
            names.remove(k);
        }
    }

    public synchronized String[] getSubkeyNames(int root, String key) throws ServiceException {
        String id = id(root, key);
        if (!keys.containsKey(id)) {
            throw new ServiceException(1, "registry key not found: " + key);
        }
        List<String> result = new ArrayList<>();
        for (String k : keys.keySet()) {
            if (k.startsWith(id + "\\") && k.indexOf('\\', id.length() + 1) < 0) {
                result.add(names.get(k));
            }
        }
        return result.toArray(new String[0]);
    }

    public int countSubKeys(int root, String key) throws ServiceException {
        return getSubkeyNames(root, key).length;
    }

    /** Sets a string value; the boolean (expandable string) does not matter here. */
    public synchronized void setStringValue(int root, String key, String name, boolean expandable, String value)
            throws ServiceException {
        Map<String, String> values = keys.get(id(root, key));
        if (values == null) {
            throw new ServiceException(1, "registry key not found: " + key);
        }
        values.put(name.toLowerCase(Locale.ROOT), value);
    }

    /** The value, or a ServiceException when the key or value is missing. */
    public synchronized String getStringValue(int root, String key, String name, boolean expand)
            throws ServiceException {
        Map<String, String> values = keys.get(id(root, key));
        String value = values == null ? null : values.get(name.toLowerCase(Locale.ROOT));
        if (value == null) {
            throw new ServiceException(1, "registry value not found: " + key + " " + name);
        }
        return value;
    }

    /** Every key with its values, one key a line ("root\\key {name=value, ...}"). */
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> k : keys.entrySet()) {
            sb.append(k.getKey()).append(' ').append(k.getValue()).append('\n');
        }
        return sb.toString();
    }
}
