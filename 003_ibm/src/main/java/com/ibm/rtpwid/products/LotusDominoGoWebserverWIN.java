/*
 * Detects whether a given version of the Lotus Domino Go Webserver is present on Windows by
 * probing keys under HKEY_LOCAL_MACHINE through NativeWin32API. isInstalled checks an install key,
 * then an uninstall key, then a services key, and stops at the first one that is missing. Each
 * outcome is traced through MessageTrace.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NativeWin32API;

public class LotusDominoGoWebserverWIN {
	
    static final String copyright =
    "\n\n"
    + "(C) Copyright IBM Corp. 2001.\n"
    + "(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n"
    + "\n";
    
	private String fs;
	 
    public LotusDominoGoWebserverWIN(){
    	// Read once per instance from the JVM's file.separator system property.
    	fs = System.getProperty("file.separator");
    }
	
    /**
     * Checks the install, uninstall and services registry keys of the
     * Lotus Domino Go Webserver.
     * @param sVersionKey the version subkey to look for.
     * @return boolean true if all three registry keys exist;<br>
     *                 false otherwise.
     */
 
    public boolean isInstalled(String sVersionKey){
    	MessageTrace.LogData(5L, this, "isInstalled", "Version Key = " + sVersionKey, false);
    	NativeWin32API w32API = new NativeWin32API();
    	
    	//HKEY_LOCAL_MACHINE (which equals 1).
        int HKEY = 1;
        // Stays false unless all three nested checks succeed, so any missing key yields false.
        boolean result = false;
        
        String qryStr = "SOFTWARE\\Lotus\\Domino Go Webserver\\" + sVersionKey;
        // A key counts as found only when jDoesRegistryKeyExist returns exactly 1; any other code
        // is treated as absent.
        if (w32API.jDoesRegistryKeyExist(HKEY, qryStr) == 1) {
        	MessageTrace.LogData(1L, this, "isInstalled", "  Found: LotusDominoGoWebserver Install key:  " + sVersionKey, false);
        	        	
            // The version is appended directly after "V", so a version key of 5.0 probes
            // "...\Uninstall\Domino Go WebserverV5.0".
            qryStr = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Domino Go WebserverV" + sVersionKey;
            if (w32API.jDoesRegistryKeyExist(HKEY, qryStr) == 1) {
            	MessageTrace.LogData(1L, this, "isInstalled", "  Found: LotusDominoGoWebserver Uninstall key:  Domino Go Webserver" + sVersionKey, false);
            	            	
            	// This key does not include sVersionKey, so it is the same for every version
            	// checked.
            	qryStr = "SYSTEM\\CurrentControlSet\\Services\\LotusDominoGoWebserver";
            	if (w32API.jDoesRegistryKeyExist(HKEY, qryStr) == 1) {
            		MessageTrace.LogData(1L, this, "isInstalled", "  Found: LotusDominoGoWebserver Services key:  LotusDominoGoWebserver", false);
            		result = true;
                } else {
                	MessageTrace.LogData(1L, this, "isInstalled", "  Not Found: LotusDominoGoWebserver Services key:  LotusDominoGoWebserver", false);
                }
            } else { 
            	MessageTrace.LogData(1L, this, "isInstalled", "  Not Found: LotusDominoGoWebserver Uninstall key:  Domino Go Webserver", false);
            }
        } else { 
        	MessageTrace.LogData(1L, this, "isInstalled", "  Not Found: LotusDominoGoWebserver Install key:  " + sVersionKey, false);
        }
        MessageTrace.LogData(6L, this, "isInstalled", "", false);
        return result;
    }
}
