package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.User;
import com.ibm.rtpwid.util.MessageTrace;

/**
 * This class abstracts one-line methods that access OS/400 system attributes.
 */
public class Os400Sys 
{

	//***************************************************
    /**   Returns whether user has ALLOBJ special authority
     * @param as400 defines the AS400 connection whose user profile is checked.
	 * @return true if user has ALLOBJ special authority, false if not or on error.
	 */
	static public boolean isUserAdmin(AS400 as400)
	{
		// False is also the result when the user lookup or authority read throws.
		boolean retCode = false;
        try 
        {
            String uname = as400.getUserId();
            User user = new User(as400, uname);
            String[] auths = user.getSpecialAuthority();
            for(int i=0; i<auths.length; i++)
            {
                // The match ignores case, and any one *ALLOBJ entry is enough.
                if(auths[i].equalsIgnoreCase("*ALLOBJ"))
                {
                    retCode = true;
                }
            }
        } 
        catch (Exception e) 
        {
        	MessageTrace.trace(e.getLocalizedMessage());
        }
        return retCode;
	}
	
}
