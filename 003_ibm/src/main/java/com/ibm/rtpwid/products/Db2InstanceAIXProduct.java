/*
 * Treats a database instance as its own installable AIX product. createResponseFile takes the
 * instance user ID and password from the install properties and writes the instance and
 * fenced-user settings to the response file. It also stores the instance ID in sDb2InstanceID.
 * isInstalled first confirms the engine package through the AIX helpers, then asks an external
 * script whether that instance exists, so createResponseFile must run first to set the ID.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.AIXProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import unnamed.RunExec;
import unnamed.TEXT;

public class Db2InstanceAIXProduct extends AIXProduct
{

    static final String copyright =
        "\n\n(C) Copyright Example Co. 2001." +
        "\n(C) Copyright Sample Works Ltd., a unit of Example Co. 2001.\n\n";

    String ls = System.getProperty("line.separator");
    String fs = System.getProperty("file.separator");
    /**
     * Set only by the three-argument createResponseFile. Until then it is null, and isInstalled
     * passes the text 'null' to the script.
     */
    protected String sDb2InstanceID = null;


    public Db2InstanceAIXProduct()
    {
        // no arg constructor
        sKey = "Db2Instance";
        sDisplayName = TEXT.get("Product.Db2Instance.name");
        sVersion = "5";                                
        // Same path as in Db2AIXProduct, so both products write to this one file.
        sResponseFile = sAixTemp+"db2inst.rsp";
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

        // The engine package is checked first, under the engine's product name; the instance
        // script runs only when that check passes.
        sProdName=AIXCheckPackage("Db2AIXProduct");
        sPreReq=AIXCheckVersion("Db2AIXProduct");
        rc=AIXPrereqCheck(sProdName,sPreReq);
        if (rc)
        {
        	RunExec Exec = new RunExec();
            String response ="";
            // The script sits under sInstDir and receives the instance ID as its single argument.
            String CheckDb2Instance = sInstDir + "instmgr/Db2Inst.sh "+sDb2InstanceID;
            MessageTrace.LogData(1L,this,"isInstalled","\tCalling "+CheckDb2Instance,false);
            response = Exec.execGetOutput(CheckDb2Instance);
            MessageTrace.LogData(1L,this,"isInstalled","\tResponse from "+CheckDb2Instance+" = "+response,false);
            // Only the exact text 'true' counts, after trimming. 'true' followed by a newline
            // gives true; 'TRUE' or 'yes' gives false.
            if (response.trim().equals("true"))
            {
        		rc=true;
        		MessageTrace.LogData(6L,this,"isInstalledInstance","TRUE",false);
            }
            else
            {
            	rc=false;
        		MessageTrace.LogData(6L,this,"isInstalledInstance","FALSE",false);
            }
        }
        else
        {	
        	// The separate trace names isInstalledFiles and isInstalledInstance show which stage
        	// produced a false result.
        	MessageTrace.LogData(6L,this,"isInstalledFiles","FALSE",false);
        }
    return rc;
    }

    /**
     * The install property Db2UserId becomes the instance name, user and group. An IOException is
     * traced here as well as in the inner call before being rethrown, so one failure gives two
     * level 4 entries.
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

  /**
   * sLocation is only traced; output always goes to sResponseFile. The password appears as
   * asterisks in both trace lines.
   */
  public void createResponseFile(String sLocation, String sDb2InstanceName,String sDb2Password)
    throws java.io.IOException
    {
    String methodName = "createResponseFile";

         MessageTrace.LogData(5L,this,methodName,
        		 "sLocation="+sLocation+",sDb2InstanceName="+sDb2InstanceName+",sDb2Password=********",false);

         StringBuffer responses = new StringBuffer();
         // Assigned before the write, so the ID is kept even if writing the file fails, and
         // isInstalled will check this instance afterwards.
         sDb2InstanceID=sDb2InstanceName;
         responses.append("DB2.USER_NAME="+sDb2InstanceName+ls);
    		responses.append("DB2.GROUP_NAME="+sDb2InstanceName+ls);
    		// The home directory is derived from the name; for example, 'db2inst1' gives
    		// /home/db2inst1.
    		responses.append("DB2.HOME_DIRECTORY=/home/"+sDb2InstanceName+ls);
    		responses.append("DB2.PASSWORD="+sDb2Password+ls);
    		responses.append("DB2.AUTHENTICATION=SERVER"+ls);
    		responses.append("DB2.SAMPLE=NO"+ls);
    		responses.append("DB2.AUTOSTART=YES" +ls);
    		// The fenced-user settings are fixed values, independent of the instance name.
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

    public String getUninstallCmd(boolean bCallSilent)
    {
        // TODO: real function needs to be defined.
        return "";
    }

    public String getInstallDirectory()
    {
        // TODO: real function needs to be defined.
        return "";
    }

   //============================================
   // AIX Specific methods
   //============================================
    public String AIXCheckPackage(String sAIXProduct)
    {
    return "";
    }
    public String AIXCheckVersion(String sAIXProduct)
    {
    return sVersion;
    }
    public boolean AIXPrereqCheck(String sProdName,String sPreReq)
    {
    return isVersionInstalled(sProdName, sPreReq);
    }
}
