package com.ibm.rtpwid.util;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/** 
 * This class will find you the current number of processors on the windows box, specifically available to you at the time the method
 *  is invoked.
 *
 */
public class ProcessorCounterWIN extends ProcessorCounter {

	private static final String copyright = "\n\n(C) Copyright Example Corp. 2002.\n\n";

    private Win32RegistryService m_regservice = null;

    public int getProcessorCount() {
    // Returns 0 when the registry service is unset, the value is missing, or the value does not
    // parse.
    int iProcs = 0;

	//get registry services
    m_regservice = DGYUtil.getWin32RegistryService();
    
    if (m_regservice != null) {
    	//setup registry info (root key of the SYSTEM hive)
    	int rootKey = 4;
    	String subRegKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
    	String regValue = null;
    	
    try {
    	// Reads NUMBER_OF_PROCESSORS from the system-wide environment key, where the registry
    	// keeps it as a string.
    	regValue = m_regservice.getStringValue(rootKey, subRegKey, "NUMBER_OF_PROCESSORS", false);
    	if (regValue != null) {
    		try {
				iProcs = Integer.parseInt(regValue);
			} catch (NumberFormatException nfe) {
				MessageTrace.trace("ProcessorCounterWIN.getProcessorCount(): NumberFormatException: " + nfe);
			} //end catch   		
    	} //end if
    	
    } catch (ServiceException se) {
    	MessageTrace.trace("ProcessorCounterWIN.getProcessorCount(): ServiceException: " + se);
    } catch (Exception anyotherexception) {
		// Any other exception is only traced, so the count stays 0.
		MessageTrace.trace("ProcessorCounterWIN.getProcessorCount(): Exception: " + anyotherexception); 	
	} //end catch

    } else {
    	MessageTrace.trace("ProcessorCounterWIN.getProcessorCount(): ERROR: regservice is null.");
    } //end if-else

	return iProcs;   
   } //end getProcessorCount


}
