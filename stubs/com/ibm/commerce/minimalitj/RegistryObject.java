// Stand-in for the native Windows library com.ibm.commerce.minimalitj (CPPWIN32.dll): a registry
// key named by its root and its path; the path ends with the value's name.
package com.ibm.commerce.minimalitj;

public class RegistryObject {
	int keyRoot;
	String keyName;

	/** The root key as its Windows handle, e.g. -2147483646 (0x80000002) for HKEY_LOCAL_MACHINE. */
	public void setKeyRoot(int root) {
		keyRoot = root;
	}

	/** The key path below the root, ending with the value name. */
	public void setKeyName(String name) {
		keyName = name;
	}
}
