package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.NumericVersion;
import com.ibm.rtpwid.util.ProcessCommand;

import java.io.BufferedReader;
import java.io.StringReader;

import unnamed.RunExec;

/**
 * This is the superclass for the installable Linux products.
 *
*/
public abstract class LINProduct extends Product {

    /** <code>lintools</code> - WIDLIN tools. */
    protected WIDLIN lintools = new WIDLIN();
    /** <code>Exec</code> the RunExec tools */
    protected RunExec Exec = new RunExec();
    /** <code>sLinTemp</code> - the temp folder location. */
    protected String sLinTemp = WIDtools.m_ostools.getTempDir();

    /**
     * Returns the rpm package name for the given product, or an empty
     * string if the product is not known.
     *
     * @param sLINProduct - Product that we are checking.
     * @return String
     */
    public String LINCheckPackage(String sLINProduct) {
        // Names of the rpm files WebASLINProduct installs. The other products name no rpm file, so
        // they stay empty, and an empty name makes LINGetVersion return "" and LINPrereqCheck false.
        String sProdName = "";
        if (sLINProduct.equals("WebASLINProduct")) sProdName = "IBMWebAS-core";
        if (sLINProduct.equals("IBMApacheWebserverLINProduct")) sProdName = "IBM_HTTP_Server";
        return sProdName;
    }

    /**
     * Returns the required version for the given product, or an empty
     * string if the product is not known.
     *
     * @param sLINProduct Product that we are checking.
     * @return String
     */
    public String LINCheckVersion(String sLINProduct) {
        // prereq strings 
	    String sProdVer = "";
		MessageTrace2.LogTraceData(5L, this, "LINCheckVersion", "sLINProduct= " + sLINProduct + ", sProdVer= " + sProdVer);
		// Enode
	    if (sLINProduct.equals("EnodLINProduct")) sProdVer = "2.5";
		// Application and web servers
		if (sLINProduct.equals("WebASLINProduct")) sProdVer = "2.0.2";
		if (sLINProduct.equals("IBMApacheWebserverLINProduct")) sProdVer = "1.3.6";
		if (sLINProduct.equals("ApacheWebserverLINProduct")) sProdVer = "1.3.6";
		// DB2
		if (sLINProduct.equals("Db2LINProduct")) sProdVer = "6.1.0";
		if (sLINProduct.equals("Db2LINProduct50")) sProdVer = "5.2.0";
		// SSL
		if (sLINProduct.equals("GSKRuntimeLINProduct")) sProdVer = "4.0";
		MessageTrace2.LogTraceData(6L, this, "LINCheckVersion", "sLINProduct= " + sLINProduct + ", sProdVer= " + sProdVer);
        return sProdVer;
    }
	
    /**
     * Returns the installed version of the given package.
     *
	 * @param sProdName Package to query. 
     * @param sPreReq Version of package required. 
	 * @return the version found, or an empty string if the package is not installed.
     */
    public String LINGetVersion(String sProdName, String sPreReq) {
		MessageTrace2.LogTraceData(5L, this, "LINGetVersion", "");
		// Declare the local variables
		String sActualVersion = "";
		String sRevision = "";
		String sProdID = "";
		boolean rc = false;
		
		RunExec Exec = new RunExec();
        if(sProdName.equals("")) {
            MessageTrace2.LogTraceData(1L, this, "LINGetVersion", "Package name: " + sProdName + ", not correct.");
            return "";
 		}
		
		// Empty rpm output is taken to mean the package is not installed.
		String r = Exec.execGetOutput("rpm -q " + sProdName);
			if (r.equals("")) {
				MessageTrace2.LogTraceData(1L, this, "LINGetVersion", sProdName + " is not installed. ");
				return "";
			}
			else {
				
				MessageTrace2.LogTraceData(1L, this, "LINGetVersion","r= " + r);
				// Go through the string one line at a time
				StringReader fr=new StringReader(r); 
				try
				{
				// Read all lines
					BufferedReader  br=new BufferedReader(fr); 
					for(String line;(line=br.readLine())!=null;) { 
							// Splits at the last two dashes. For example, "foo-bar-1.3.6-12" gives
							// ID "foo-bar", version "1.3.6" and revision "12". With several lines,
							// the last line wins. A line with fewer than two dashes throws, and
							// the catch below keeps the values already parsed.
							int lastDash   = line.lastIndexOf("-");		
							int prevDash   = line.substring(0,lastDash).lastIndexOf("-");
							sProdID        = line.substring(0,prevDash).trim();
							sActualVersion = line.substring(prevDash+1,lastDash).trim();
							sRevision      = line.substring(lastDash+1).trim();						
							System.out.println("sProdID = " + sProdID);
							System.out.println("sAcutalVersion = " + sActualVersion);
							System.out.println("sRevision = " + sRevision);
					} 
				fr.close(); 
				} catch (Exception e) { }
				MessageTrace2.LogTraceData(1L, this, "LINGetVersion",  sProdName + " version found: " + sActualVersion);
				return sActualVersion;
			}					
	}
		
    /**
     * Looks to see if the products prerequisites are present and valid.
     *
	 * @param sProdName Package with required version. 
     * @param sPreReq Version of package required to test against then reqrequisite present on the system. 
	 * @return boolean
     */
    public boolean LINPrereqCheck(String sProdName, String sPreReq) {
		MessageTrace2.LogTraceData(5L, this, "LINPrereqCheck", "");
		// Declare the local variables
		String sActualVersion = "";
		String sRevision = "";
		String sProdID = "";
		boolean rc = false;
		
		RunExec Exec = new RunExec();
        if(sProdName.equals("")) {
            MessageTrace2.LogTraceData(1L, this, "LINPrereqCheck", "Package name: " + sProdName + ", not correct.");
            return false;
 		}
		
		// Empty rpm output is taken to mean the package is not installed.
		String r = Exec.execGetOutput("rpm -q " + sProdName);
			if (r.equals("")) {
				MessageTrace2.LogTraceData(1L, this, "LINPrereqCheck", sProdName + " is not installed. " + "r=" + r);
				return false;
			}
			else {
				
				MessageTrace2.LogTraceData(1L, this, "LINPrereqCheck","r= " + r);
				// Go through the string one line at a time
				StringReader fr=new StringReader(r); 
				try
				{
				// Read all lines
					BufferedReader  br=new BufferedReader(fr); 
					for(String line;(line=br.readLine())!=null;) {
							// Same split as LINGetVersion. For example, "foo-1.3.6-12" gives
							// version "1.3.6". The last line parsed wins.
							int lastDash   = line.lastIndexOf("-");		
							int prevDash   = line.substring(0,lastDash).lastIndexOf("-");
							sProdID        = line.substring(0,prevDash).trim();
							sActualVersion = line.substring(prevDash+1,lastDash).trim();
							sRevision      = line.substring(lastDash+1).trim();						
							System.out.println("sProdID = " + sProdID);
							System.out.println("sAcutalVersion = " + sActualVersion);
							System.out.println("sRevision = " + sRevision);
					} 
				fr.close(); 
				} catch (Exception e) { }						
			}
		NumericVersion InsVersion = new NumericVersion(sActualVersion);
		NumericVersion ReqVersion = new NumericVersion(sPreReq);
		MessageTrace2.LogTraceData(1L, this, "LINPrereqCheck",  "Required version for " + sProdName + " is: " + sPreReq + " or later.");
		MessageTrace2.LogTraceData(1L, this, "LINPrereqCheck",  sProdName + " version found: " + sActualVersion);
		// Passes when the installed version is equal to or later than the required one by
		// NumericVersion's ordering. For example, installed 1.3.6 against required 1.3.6 passes.
		if ( InsVersion.compareTo( ReqVersion ) >= 0 ) {
			rc = true;
			MessageTrace2.LogTraceData(6L, this, "LINPrereqCheck","TRUE");
		}
		else {
			rc = false;
			MessageTrace2.LogTraceData(6L, this, "LINPrereqCheck","FALSE");
		}	
		return rc;
	}
		
    /**
     * Checks to see if there is a prior version of the product installed on the
     * target system.
     *
     * @return   true if the product is installed, false otherwise.
     */
    public boolean isInstalled() {
        MessageTrace2.LogTraceData(5L, this, "isInstalled", "");
		// "LINProduct" matches no entry in LINCheckPackage or LINCheckVersion, so the name is
		// empty and the check fails; products override this method.
		String sProdName = LINCheckPackage("LINProduct");
		String sPreReq = LINCheckVersion("LINProduct");
		boolean rc = LINPrereqCheck(sProdName, sPreReq);
        if ( rc )
            MessageTrace2.LogTraceData(6L, this, "isInstalled","TRUE");
        else
            MessageTrace2.LogTraceData(6L, this, "isInstalled","FALSE");
        return rc;
    }

    /**
     * Start the command, and wait for it to complete.
     */
    private int processCommand( String sCommand ) {
        // Blocks the calling thread, checking every 2 seconds until ProcessCommand reports that
        // the process is no longer alive.
        ProcessCommand pc = new ProcessCommand(sCommand, true);
        while (ProcessCommand.isAlive()) {
            Thread.yield();
            try {
                Thread.sleep(2000); // check back every 2 seconds for done state
            } catch ( InterruptedException ie ) {
            }
        }
        return ProcessCommand.returnCode();
    }
}
