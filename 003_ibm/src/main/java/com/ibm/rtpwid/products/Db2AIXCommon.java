/*
 * Supplies the AIX form of the database product checks: installation detection, stricter user-name
 * and password validation, and instance operations. isInstalled delegates to a fresh
 * Db2AIXProduct. When that reports the product, it records a fixed install path in the inherited
 * installPath field, which getInstallPath later returns. The name checks build on isDB2ObjectName
 * from Db2Common, and because isDB2GroupName and isDB2InstanceName call isDB2UserName, they pick
 * up this class's extra rule too. The instance methods trace entry at level 5 and exit at level 6,
 * and report false, an empty name or an empty list.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import java.util.Vector;

public class Db2AIXCommon extends Db2Common {
    static final String copyright =
        "\n\n(C) Copyright Example Co. 2001." +
        "\n(C) Copyright Sample Works Ltd., a unit of Example Co. 2001.\n\n";


    protected String[] editionNames =
    new String[] { "Personal", "Workgroup", "Enterprise", "Extended Enterprise"};

	/**
	 * The check has side effects: Db2AIXProduct.isInstalled runs the license installer whenever it
	 * returns true. installPath is only written on success, so after a false result it keeps its
	 * previous value, which is null on a fresh object.
	 */
	public boolean isInstalled()
    {
            MessageTrace.LogData(5L,this,"isInstalled","",false);
    		Db2AIXProduct db2 = new Db2AIXProduct();
      	  	boolean rc = db2.isInstalled();
      	  	if (rc)
      	  	{
      	  	       MessageTrace.LogData(6L,this,"isInstalled","TRUE",false);
               	   installPath = "/usr/lpp/db2_05_00";
      	  	}
      	  	else
      	  	{
      	  		MessageTrace.LogData(6L,this,"isInstalled","FALSE",false);
      	  	}
               return rc;
    }

	/**
	 * Repeats the base checks and adds one: a trailing '$' is rejected. Example: 'db2inst$' passes
	 * isDB2ObjectName and the length limit but fails here.
	 */
	public boolean isDB2UserName(String name)
    {
    	String methodName = "isDB2UserName";
    	MessageTrace.LogData(5L,this,methodName, "",false);
        if ( ! isDB2ObjectName(name))
        {
        	MessageTrace.LogData(6L,this,methodName, "FALSE, name=string error.",false);
            return false;
        }
        // Eight characters at most, so 'db2inst12' is rejected even though it passes the character
        // rules.
        if ( name.length() > 8)
        {
        	MessageTrace.LogData(6L,this,methodName, "FALSE, name=string error.",false);
            return false;
            
        }
        char c = name.charAt(name.length()-1);
        if ( c == '$')
        {
        	MessageTrace.LogData(6L,this,methodName, "FALSE",false);
            return false;
        }

        // The comparisons below are case-insensitive because of this upper-casing, so 'Public' is
        // rejected like 'PUBLIC'.
        name = name.toUpperCase();
        if ( name.equals("USERS") ||
             name.equals("ADMINS") ||
             name.equals("GUESTS") ||
             name.equals("PUBLIC") ||
             name.equals("LOCAL") )
        {
        	MessageTrace.LogData(6L,this,methodName, "FALSE, name="+name, false);
        	
            return false;
            
        }
        // reserved prefixes; names may be shorter than three characters
        name = name.substring(0,Math.min(3, name.length()));

        if ( name.equals("IBM") || name.equals("SQL") || name.equals("SYS") )
        {
        	MessageTrace.LogData(6L,this,methodName, "FALSE, name="+name, false);
            return false;
            
        }

        // At this point name holds only the upper-cased prefix, so the trace shows, for example,
        // 'DB2' for 'db2inst1' rather than the full name.
        MessageTrace.LogData(6L,this,methodName, "TRUE, name="+name, false);
        return true;
       
    }

    /**
     * Replaces the base length-only rule with a character rule and no length bound. The first
     * character must be an ASCII letter, '@', '#' or '$'; later characters may also be digits, '&'
     * or '_'. Example: 'Pw&9_x' is accepted, '9abc' fails at index 0, and 'ab cd' fails at the
     * space.
     */
    public boolean isDB2Password(String word)
    {
    	String methodName = "isDB2Password";
    	MessageTrace.LogData(5L,this,methodName, "", false);

    	// A null or empty word is rejected before charAt(0) could throw.
    	if ( word == null || word.length() < 1 )
        {
            MessageTrace.LogData(6L,this,methodName, "FALSE, word=string error.", false);
            return false;
        }
        char c = word.charAt(0);
        if (! ( 'a' <= c && c <= 'z' || 'A' <= c && c <= 'Z' ||
                c == '@' || c == '#' || c == '$'))
        {
            MessageTrace.LogData(6L,this,methodName, "FALSE, incorrect character error. ", false);
        	return false;
        }

        for (int i=1; i < word.length(); i++)
        {
            c = word.charAt(i);
            if (! ('a' <= c && c <= 'z' || 'A' <= c && c <= 'Z' ||
                   '0' <= c && c <= '9' ||
                   c == '@' || c == '#' || c == '$' || c == '&' || c == '_'))
            {
                MessageTrace.LogData(6L,this,methodName, "FALSE, incorrect character error. ", false);
            	return false;
            }
        }
        MessageTrace.LogData(6L,this,methodName, "TRUE", false);
        return true;
      
    }

    /**
     * Returns false for any name without acting on an instance; only the trace records the
     * request.
     */
    public boolean createInstance(String instanceName)
    {
    	String methodName = "createInstance";    
    	MessageTrace.LogData(5L,this,"createInstance",instanceName,false);

        boolean result = false;
        MessageTrace.LogData(6L,this,"createInstance",result?"TRUE":"FALSE",false);
        return result;
    }

    
    public String getDefaultInstance()
    {
        String methodName = "getDefaultInstance";  
        MessageTrace.LogData(5L,this,"getDefaultInstance","",false);

        String instanceName = "";
        MessageTrace.LogData(6L,this,"getDefaultInstance", instanceName,false);
        return instanceName;
    }
    
    /**
     * A new empty Vector is built on each call, so the traced size is always 0.
     */
    public java.util.Vector listAllInstances()
    {
        String methodName = "listAllInstances";
    	MessageTrace.LogData(5L,this,"listAllInstances","",false);

        Vector instanceVector = new Vector();
        MessageTrace.LogData(6L,this,"listAllInstances","Vector size="+instanceVector.size(),false);
        return instanceVector;
    }

    /**
     * startInstance, stopInstance and removeInstance share this shape: trace the name at level 5,
     * then trace and return false at level 6 without running anything.
     */
    public boolean startInstance(String instanceName)
    {
    	String methodName = "startInstance";
    	MessageTrace.LogData(5L,this,"startInstance",instanceName,false);

        boolean result = false;
        MessageTrace.LogData(6L,this,"startInstance",result?"TRUE":"FALSE",false);
        return result;
    }

    public boolean stopInstance(String instanceName)
    {
    	String methodName = "stopInstance";
    	MessageTrace.LogData(5L,this,"stopInstance",instanceName,false);

        boolean result = false;
        MessageTrace.LogData(6L,this,"stopInstance",result?"TRUE":"FALSE",false);
        return result;
    }

    public boolean removeInstance(String instanceName)
    {
    	String methodName = "removeInstance";
    	MessageTrace.LogData(5L,this,"removeInstance",instanceName,false);

        boolean result = false;
        MessageTrace.LogData(6L,this,"removeInstance",result?"TRUE":"FALSE",false);
        return result;
    }
}
