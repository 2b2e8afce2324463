package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.rtpwid.util.MessageTrace;

/**
* This class abstracts processsing around TCPIP
*/
public class Os400Tcp
{

	//***************************************************
    /**   Returns current as400 hostname.
     * @param as400 defines the AS400 connection to retrieve the TCP/IP attributes from.
	 * @return the retrieved hostname, or an empty string on failure.
	 */
	static public String getHostName(AS400 as400)
	{
		// An empty string is the failure result, both for a failed program call and for an
		// exception.
		String hostname = "";
        try 
        {
        	// The program-call definition is loaded by this resource name, so the name must match
        	// the packaged document.
        	ProgramCallDocument pcml = new ProgramCallDocument(as400, "com.ibm.rtpwid.os400.QtocRtvTCPA");
        	// False means the call completed with error messages, which are traced below.
        	boolean retCode = pcml.callProgram("retrieve_tcpip_attrs");
            if (retCode == false) 
            {
                // Get the list of messages
                AS400Message[] mess = pcml.getMessageList("retrieve_tcpip_attrs");

                // Show each message
                for (int cnt = 0; cnt < mess.length; cnt++) 
                {
					MessageTrace.trace("     " + mess[cnt].getID() + " - " + mess[cnt].getText());
                	byte[] subText = new byte[mess[cnt].getSubstitutionData().length];
                	subText = mess[cnt].getSubstitutionData();
                	String subs = "";
                	for (int sd = 0; sd < subText.length; sd++)
                	{
                		// Substitution bytes are traced as signed decimal values, each followed by
                		// a blank; for example, bytes 0x41 and 0x0A trace as "65 10 ".
                		subs = subs + subText[sd] + " ";
                	}
					MessageTrace.trace(subs);
            	}
				MessageTrace.trace("*** Call to retrieve_tcpip_attrs failed. See messages above. ***");
            	return hostname;
        	}
        	else
        	{
        		// The dotted path names the program, then the nested structures, then the hostname
        		// field as defined in the document.
        		Object value = pcml.getValue("retrieve_tcpip_attrs.tcpstatus.tcpa0300.hostname");
                hostname = value.toString();
        	}
        } 
        catch (Exception e) 
        {
        	MessageTrace.trace(e.getLocalizedMessage());
        	hostname = "";
        }
        return hostname;
	}
	
}
