/*
 * Linux counterpart of the AIX instance product. It writes the same response file contents and
 * runs the same two-stage isInstalled, but uses the Linux prerequisite helpers and the Linux
 * temporary directory. createResponseFile must run before isInstalled so that sDb2InstanceID names
 * the instance the script checks. getUninstallCmd and getInstallDirectory return null.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.LINProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import unnamed.RunExec;
import unnamed.TEXT;

public class Db2InstanceLINProduct extends LINProduct
{

    String ls = System.getProperty("line.separator");
    String fs = System.getProperty("file.separator");
    /**
     * Set only by the three-argument createResponseFile. isInstalled concatenates it into the
     * script command, which gives 'null' before that call.
     */
    protected String sDb2InstanceID = null;


    public Db2InstanceLINProduct()
    {
        sKey = "Db2Instance";
        sDisplayName = TEXT.get("Product.Db2Instance.name");                                   
        sVersion = "5";
    	// The response file sits in sLinTemp. The install command keeps a literal %s before the
    	// setup path, and the same string serves silent installs.
    	sResponseFile = sLinTemp+"db2inst.rsp";
        sInstallCmd = "%sDb2/db2setup -r "+
                      sResponseFile+" -d ";
        sSilentInstallCmd = sInstallCmd;
    }

    //============================================
    // my public methods
    //============================================
    public boolean isInstalled()
    {
        String sProdName;
        String sPreReq;
        boolean rc;

        // Check for product
        MessageTrace.LogData(5L,this,"isInstalled",
      "",false);

        // The engine must pass the inherited Linux prerequisite check before the instance script
        // runs.
        sProdName=LINCheckPackage("Db2LINProduct");
        sPreReq=LINCheckVersion("Db2LINProduct");
        rc=LINPrereqCheck(sProdName,sPreReq);
        if (rc)
        {
        	RunExec Exec = new RunExec();
            String response ="";
            String CheckDb2Instance = sInstDir + "instmgr/Db2Inst.sh "+sDb2InstanceID;
            MessageTrace.LogData(1L,this,"isInstalled","\tCalling "+CheckDb2Instance,false);
            response = Exec.execGetOutput(CheckDb2Instance);
            MessageTrace.LogData(1L,this,"isInstalled","\tResponse from "+CheckDb2Instance+" = "+response,false);
            // Output is compared after trimming and case-sensitively, so only 'true' marks the
            // instance as present.
            if (response.trim().equals("true"))
            {
        		rc=true;
        	    MessageTrace.LogData(6L,this,"isInstalled",
                  "TRUE",false);
            }
            else
            {
            	rc=false;
        	    MessageTrace.LogData(6L,this,"isInstalled",
                  "FALSE",false);
            }
        }
        else
        {	
        	MessageTrace.LogData(6L,this,"isInstalled","FALSE",false);
        }
        return rc;
    }

    /**
     * Reads Db2UserId and Db2Password from the install properties. An IOException from the inner
     * call is traced again here and rethrown.
     */
    public void createResponseFile(String sLocation)
    throws java.io.IOException
    {
        String methodName = "createResponseFile";
	    MessageTrace.LogData(5L,this,methodName,"sLocation="+sLocation,false);
        try
        {
            createResponseFile(sLocation, m_installp.get("Db2UserId"), m_installp.get("Db2Password"));
        }
        catch (java.io.IOException e)
        {
            MessageTrace.LogData(4L,this,"called createResponseFile()",
                    true, "INS1004E", e.getMessage(), e.toString(), false);
            throw e;
        }
	    MessageTrace.LogData(6L,this,methodName,"sLocation="+sLocation,false);
    }

  public void createResponseFile(String sLocation, String sDb2InstanceName,String sDb2Password)
    throws java.io.IOException
    {
    String methodName = "createResponseFile";
	MessageTrace.LogData(5L,this,methodName,
			 "sLocation="+sLocation+",sDb2InstanceName="+sDb2InstanceName+",sDb2Password=********",false);

    StringBuffer responses = new StringBuffer();
    // Stored before the write is attempted, so the ID survives a failed write.
    sDb2InstanceID=sDb2InstanceName;
    responses.append("DB2.USER_NAME="+sDb2InstanceName+ls);
		responses.append("DB2.GROUP_NAME="+sDb2InstanceName+ls);
		// For example, instance 'db2inst1' yields DB2.HOME_DIRECTORY=/home/db2inst1.
		responses.append("DB2.HOME_DIRECTORY=/home/"+sDb2InstanceName+ls);
		responses.append("DB2.PASSWORD="+sDb2Password+ls);
		responses.append("DB2.AUTHENTICATION=SERVER"+ls);
		responses.append("DB2.SAMPLE=NO"+ls);
		responses.append("DB2.AUTOSTART=YES" +ls);
		// The fenced-user entries are constant and do not follow the instance name.
		responses.append("UDF.USER_NAME=" +"db2fenc1"+ls);
		responses.append("UDF.GROUP_NAME="+"db2fadm1" +ls);
		responses.append("UDF.HOME_DIRECTORY=" +"/home/db2fenc1" +ls);
		responses.append("UDF.PASSWORD=" +"<udf-password>"+ ls);

		try
        {
            new WriteFile(sResponseFile, responses.toString());
        }
        catch (java.io.IOException e)
        {
            MessageTrace.LogData(4L,this,"processNext", true,
               "INS1004E", e.getMessage(), e.toString(), false);
            throw e;
        }
	    MessageTrace.LogData(6L,this,methodName,
					 "sLocation="+sLocation+",sDb2InstanceName="+sDb2InstanceName+",sDb2Password=********",false);
    }

    public void configure(boolean bCallSilent)
    {
            // TODO: real function needs to be defined.
    }

    public void unconfigure(boolean bCallSilent)
    {
            // TODO: real function needs to be defined.
    }

    /**
     * Returns null, unlike the empty string from the AIX classes, so a caller handling both must
     * check for null.
     */
    public String getUninstallCmd(boolean bCallSilent)
    {
        // TODO: real function needs to be defined.
        return null;
    }

    public String getInstallDirectory()
    {
        // TODO: real function needs to be defined.
        return null;
    }
}
