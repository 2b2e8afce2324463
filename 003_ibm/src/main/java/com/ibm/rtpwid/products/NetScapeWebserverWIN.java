/*
 * Checks the Windows registry for an installed Netscape web server by looking up three keys in a
 * fixed order: the product key under the Netscape branch, the Windows uninstall entry, and the
 * service entry. The caller supplies the last path segment of each key. The method returns true
 * only when all three keys exist, and stops at the first key that is missing.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NativeWin32API;

public class NetScapeWebserverWIN
{
    /**
     * Copyright Notice
     */
   static final String copyright =
    "\n\n(C) Copyright Example Corp. 2001." +
    "\n(C) Copyright Sample Software Ltd., an Example Corp. affiliate 2001." +
    "\n\n";

   private String fs = System.getProperty("file.separator");


    /**
     * Checks target system for existance of Netscape Webserver.
     */
    public boolean isInstalled(String sVersion_TempKey, String sUninstallKey, String sServiceKey) {

        MessageTrace.LogData(5L, this, "isInstalled", "", false);

        NativeWin32API api = new NativeWin32API();
        // The same hKey value is passed to all three lookups, so all three keys are read from one
        // registry root.
        int hKey = 1;
        boolean rc = false;
        // sKey is reused and reassigned before each lookup, so each log message names the segment
        // the caller passed, not the full path.
        String sKey = "SOFTWARE\\Netscape\\" + sVersion_TempKey;

        // Check installation Key
        if ( 1 == api.jDoesRegistryKeyExist(hKey, sKey) ) {
            MessageTrace.LogData(1L, this, "isInstalled", "  Found: Netscape Webserver install key:   " + sVersion_TempKey, false);
            // Check Uninstall key
            sKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + sUninstallKey;
            // This is reached only when the product key exists, so the log shows only the first
            // missing key.
            if  ( 1 == api.jDoesRegistryKeyExist(hKey, sKey) ) {
                MessageTrace.LogData(1L, this, "isInstalled", "  Found: Netscape Webserver Uninstall key: " + sUninstallKey, false);
                // Check Services key
                sKey = "SYSTEM\\CurrentControlSet\\Services\\" + sServiceKey;
                if  ( 1 == api.jDoesRegistryKeyExist(hKey, sKey) ) {
                    MessageTrace.LogData(1L, this, "isInstalled", "  Found: Netscape Webserver Services key:  " + sServiceKey, false);
                    // rc is set true only on this path; every other branch leaves it false.
                    rc = true;
                }
                else {
                    MessageTrace.LogData(1L, this, "isInstalled", "  NOT Found: Netscape Webserver Services key: " + sServiceKey, false);
                }
            }
            else {
                MessageTrace.LogData(1L, this, "isInstalled", "  NOT Found: Netscape Webserver Uninstall key: " + sUninstallKey, false);
            }
        }
        else {
            MessageTrace.LogData(1L, this, "isInstalled", "  NOT Found: Netscape Webserver Version key: " + sVersion_TempKey, false);
        }

        MessageTrace.LogData(6L, this, "isInstalled", "", false);
        return(rc);
    }  // isInstalled()


}  // NetScapeWebserverWIN
