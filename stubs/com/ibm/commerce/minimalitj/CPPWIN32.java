// Stand-in for the native Windows library com.ibm.commerce.minimalitj (CPPWIN32.dll). The registry
// is a properties file named by the system property "minimalitj.registry": each entry is
// "<ROOT NAME>\<key path>\<value name>=<value>", e.g.
// HKEY_LOCAL_MACHINE\\SOFTWARE\\Vendor\\DisplayName=Enabler (backslashes doubled in the file).
// File names are not shortened: this machine has no 8.3 names.
package com.ibm.commerce.minimalitj;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CPPWIN32 {
	private static final String[] ROOT_NAMES = {"HKEY_CLASSES_ROOT", "HKEY_CURRENT_USER",
			"HKEY_LOCAL_MACHINE", "HKEY_USERS", "HKEY_PERFORMANCE_DATA", "HKEY_CURRENT_CONFIG"};

	/**
	 * Returns the registry value the object names, or null when the registry file or the value
	 * is missing.
	 */
	public Object getRegKeyValue(RegistryObject key) throws IOException {
		String file = System.getProperty("minimalitj.registry");
		if (file == null) {
			return null;
		}
		Properties registry = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			registry.load(in);
		} finally {
			in.close();
		}
		return registry.getProperty(ROOT_NAMES[key.keyRoot - 0x80000000] + "\\" + key.keyName);
	}

	/** Returns the short (8.3) form of a path; here the path itself. */
	public String getShortName95(String longName) {
		return longName;
	}
}
