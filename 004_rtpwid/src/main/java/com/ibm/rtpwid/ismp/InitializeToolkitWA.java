package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * This bean is used to initialize the dept. DGYA install toolkit.
 */

public class InitializeToolkitWA extends WizardAction
{

    static final String copyright =
        "\n\n(C) Copyright Example Co. 2002.\n\n";    

    private Properties installProperties;
    
    private String	buildidFile;
    private String	buildDate;

    public InitializeToolkitWA(){
    }

    /**
     * This class is the one that is placed at the beginning of the
     * wizard.   It's main job is to initialize (prepare) the toolkit
     * for use.
     */

    public void execute(WizardBeanEvent event)
    {    
        // buildDate is filled in by build(), not by this method. This only logs whatever value the
        // bean holds.
        logEvent(this, "msg1", "Build Version - BuildID=" + this.buildDate );
        logEvent(this, "msg1", "Initializing RtpWid Install Toolkit");

        // ---------------------------------------
        // Give the toolkit class a reference to LogService
        // and also to SystemUtilService and FileService.
        //
        LogService logserv = null;
        // Each service lookup has its own try block, so one failure is reported and the later
        // lookups still run. The matching toolkit setter is then never called.
        try
        {
            logserv = (LogService) getService("logService");
            MessageTrace.setToolkitLogServices(logserv);
        }
        catch (ServiceException se)
        {
            // The log service lookup failed, so the message goes to standard output instead.
            System.out.println(se.getMessage());
        }

        SystemUtilService sserv = null;
        try
        {
            sserv = (SystemUtilService) getService("systemUtilService");
            DGYUtil.setSystemUtilService(sserv);
        }
        catch (ServiceException se)
        {
            MessageTrace.traceException(se);
        }
        
        FileService fserv = null;
        try
        {
            fserv = (FileService) getService("fileService");
            DGYUtil.setFileService(fserv);		
        }
        catch (ServiceException se)
        {
            MessageTrace.traceException(se);
        }
        
        // ---------------------------------------
        // If on a Windows box, give the toolkit
        // class access to the registry and win32Services
        // as well
        //
        String sOSTag = DGYUtil.getTargetOSTag();
        // The tag comes from the target OS, not the local one. Windows services are fetched only
        // for WIN.
        if (sOSTag.equals("WIN"))
        {
            Win32RegistryService regserv = null;
            Win32Service winService = null;
        
            // Both lookups share one try block, so a failed registry lookup also skips the
            // win32Service lookup.
            try 
            {
                regserv = (Win32RegistryService)
                    getService("win32RegistryService");
                DGYUtil.setWin32RegistryService(regserv);
                                    
                winService = (Win32Service)
                    getService("win32Service");
                DGYUtil.setWin32Service(winService);
            }
            catch(ServiceException e)
            {
                MessageTrace.traceException(e);
            }
        }
        
        else if (sOSTag.equals("OS4"))
        {
            // The OS/400 flag is set before the service lookup, so it stays true even if the
            // lookup fails.
            DGYUtil.setOs400(true);
            // if we are running on OS4, then we need to get the
            // OS400Service object and keep it for later.
            com.ibm.wizard.platform.as400.service.os400.OS400Service oserv = null;
                
            try 
            {
                oserv = (com.ibm.wizard.platform.as400.service.os400.OS400Service)
                    getService("os400Service");
                DGYUtil.setOS400Service(oserv);
                // write the optional log output to a fresh file in /tmp
                String optLogName ="/tmp/ismplog.tmp";
                // This step requires the file and log service lookups above to have succeeded. The
                // old file is deleted first so that optional log output starts in an empty file.
                fserv.deleteFile(optLogName);
                logserv.setOptionalLogOutput(optLogName);		
            }
            
            catch(ServiceException e)
            {
                MessageTrace.traceException(e);
            }
        }
        MessageTrace.trace("com.ibm.rtpwid Install Toolkit" + copyright);
        
        // -----------------------------------------------
        // send command line args to log file
        String[] args = getWizard().getCommandLineArgs();
        // Arguments are joined with a single space after each one, including the last.
        if ( args.length != 0 )
        {
            StringBuffer sCmdLineArgs = new StringBuffer();
            for (int i=0; i < args.length; i++)
            {
                sCmdLineArgs.append( args[i] + " " );
            }
            
            logEvent(this, "msg1", "Command line parameters: " + sCmdLineArgs.toString() );
        }
        else 
        {
            logEvent(this, "msg1", "No setup command line parameters were passed");
        }
        
        DGYFileUtil.init();

        // -----------------------------------------------
        // Log a bunch of system properties.
        //
        MessageTrace.trace("Java system properties:");
        MessageTrace.logProperties( System.getProperties() );
        
       // ---------------------------------------
       // try to find WAS root based on target
       WASUtil WASInfo = new WASUtil();
       // System.setProperty rejects a null value, so getAppServerRoot must return a non-null root.
       System.setProperty( "server.root", WASInfo.getAppServerRoot() );
       
       // A new empty Properties replaces any set earlier through setInstallProperties.
       installProperties = new Properties();
    }

    /**
     * This method adds classes to the installer jar.
     *
     */
    public void build(WizardBuilderSupport support) {

        super.build(support);

        // add classes "archive" to the file
        try {
            // All three additions share one try block, so if insttk.jar fails, jt400.jar and the
            // package are skipped.
            support.putArchive("insttk.jar", new AllArchiveFilter());
            support.putArchive("jt400.jar", new AllArchiveFilter() );
            support.putPackage("com.installshield.beans", true );
        } catch (IOException ioe) {
            System.out.println("Error adding support classes to jar.");
            ioe.printStackTrace();
            throw new RuntimeException("Error adding support classes to jar.", ioe);
        }
        support.putRequiredService("win32RegistryService");
        support.putRequiredService("systemUtilService");
        support.putRequiredService("os400Service");
        support.putRequiredService("logService");
        support.putRequiredService("fileService");
        
        Properties p = new Properties();
    
        // The path goes through resolveString, so it may contain wizard variables that are
        // resolved at build time.
        File f =  new File( resolveString(this.buildidFile) );
    
        // If the buildid.properties file exists, then get 
        // the buildDate from the 'buildid' property ...
        if (f.exists() )
        {
        	FileInputStream in = null;
        	try {
    	    		// Load errors are ignored silently. An unreadable file then behaves like a
    	    		// missing buildid and falls back to today's date.
    	    		in = new FileInputStream( resolveString(this.buildidFile));
    	    		p.load( in );
        	} catch (Exception e) { 
        		} finally {
        			if (in != null) { try { in.close(); } catch (IOException ioe) { } }
        		}
        		
    		buildDate = p.getProperty("buildid");
    		// A blank or whitespace-only buildid counts as missing.
    		if ( buildDate != null && !buildDate.trim().equals("") )
    		{
    			this.setBuildDate( buildDate );
    		}
    		// buildid not set, default to today's date
    		else {
    				Date now = new Date();
    				// The pattern yields a two-digit month and day and a four-digit year,
    				// separated by slashes.
    				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    				StringBuffer nowString = new StringBuffer();
    				sdf.format(now, nowString, new FieldPosition(0));
    				buildDate = nowString.toString();
    				this.setBuildDate( buildDate );
    		}
        
        
        } else {
        	// buildid.properties not found, default to today's date
        	Date now = new Date();
        	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        	StringBuffer nowString = new StringBuffer();
        	sdf.format(now, nowString, new FieldPosition(0));
        	buildDate = nowString.toString();
        	this.setBuildDate( buildDate );
        }

    }


    /**
     * @return Returns the buildidFile.
     */
    public String getBuildidFile() {
        return buildidFile;
    }
    /**
     * @param buildfile The buildidFile to set.
     */
    public void setBuildidFile(String buildfile) {
        this.buildidFile = buildfile;
    }
    /**
     * @return Returns the buildDate.
     */
    public String getBuildDate() {
        return buildDate;
    }
    /**
     * @param builddate The buildDate to set.
     */
    public void setBuildDate(String builddate) {
        this.buildDate = builddate;
    }
    /**
     * @return Returns the install properties.
     */
    public Properties getInstallProperties() {
        return installProperties;
    }
    /**
     * @param installProperties update the installProperties data to provide additional install properties.
     */
    public void setInstallProperties(Properties installProperties) {
        this.installProperties = installProperties;
    }
}
