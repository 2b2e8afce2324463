package com.ibm.commerce.depchecker.tools;

/**
 * Tells the running operating system from the os.name system property.
 */
public class Platform {

    /**
     * @return true on OS/400 (os.name "OS/400")
     */
    public static boolean isOs400() {
        return System.getProperty("os.name", "").equalsIgnoreCase("OS/400");
    }

    /**
     * @return true when os.name starts with "Windows"
     */
    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
