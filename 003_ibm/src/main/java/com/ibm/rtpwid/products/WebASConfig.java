package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.OSUtil;
import com.ibm.rtpwid.util.ProcessCommand;
import com.ibm.rtpwid.util.ReadFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;

import unnamed.InstallProperties;

/**
 * Per-platform base for WebSphere configuration. The constructor resolves the OS name and node
 * name. Subclasses supply isInstalled and findAppserverRootDir, which are used to locate
 * admin.config.
 */
public abstract class WebASConfig
{
    static final String fs = System.getProperty("file.separator");
    static final String ls = System.getProperty("line.separator");
    static final String ps = System.getProperty("path.separator");

    static final String copyright = "\n\n" +
            "(C) Copyright IBM Corp. 2001.\n" +
            "(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";


    // Path of admin.config relative to the WebSphere root directory.
    public static final String szAdminConfigName = "bin"+fs+"admin.config";


    // Operating System 3 Letter name of operating system

    protected String m_os3LetterName = null;

    // Suite Package Variable

    protected String m_suitePackage = null;

    // Other fields

    protected String m_configFileName  = null;
    protected String m_stopFileName    = null;
    protected String m_deleteFileName  = null;
    protected String m_batchFileName   = null;
    protected String m_jspFiles        = "*.jsp";
    protected String m_destDir         = null;
    protected String m_wasInstallDir   = null;
    protected String m_wsPath          = null;
    protected String m_nodeName        = null;

    /**
     * Initialization
     */
    public WebASConfig()
    {
        String methodName = "WebASConfig";

        m_os3LetterName = OSUtil.getOS3LetterName();

        try
        {
            // Set node name

            m_nodeName = InetAddress.getLocalHost().getHostName();
            // This runs from the base constructor and reaches the abstract isInstalled and
            // findAppserverRootDir. Their overrides therefore run before subclass fields are
            // initialized and must not depend on them.
            if (isStandardEdition() == false)
            {
                // Strip the domain part, if any
                int dot = m_nodeName.indexOf('.',0);
                // Only non-Standard editions use the short host name, e.g. "node1.dept.local"
                // becomes "node1". Standard Edition keeps the full name.
                if (dot >= 0)
                {
                    m_nodeName = m_nodeName.substring(0,dot);
                }
            }
        }
        catch(Exception e)
        {
            MessageTrace.LogData(4, this, "WebASConfig Constructor", true, "INS1002E", "Catch Exception Msg="+e.getMessage(), " String="+e.toString(), true);
            // Any exception that escapes while resolving the node name is traced as INS1002E, and
            // the node name falls back to "localhost".
            m_nodeName = "localhost";
        }
    }// end method - WebASConfig

    public abstract void configure(InstallProperties props);
    public abstract void unconfigure(InstallProperties props);
    protected abstract boolean createConfigFile(String addNodeCmd);
    protected abstract boolean createStopFile(String type);
    protected abstract boolean createDeleteFile(String deleteCmd);
    public abstract boolean createBatchFile(String commandName);
    public abstract boolean createShellFile(String commandName);
    protected abstract void CreateFilePaths();

    /**
     * Begin Execution of a process command and wait for it to finish
     *
     * @param sCommand  Execution command string
     *
     * @return the return code of the process
     */
    private int processCommand(String sCommand)
    {
        new ProcessCommand(sCommand,true);
        while (ProcessCommand.isAlive() == true)
        {
            Thread.yield();
            try
            {
               Thread.sleep(2000);
            }
            catch(InterruptedException ie)
            {
                // ignore
            }
        }

        return ProcessCommand.returnCode();
    }// end internal method - processCommand

    /**
     * The property must appear exactly as written, so spaces around "=" or any other value count
     * as not Standard Edition. A missing file or any read error also yields false.
     */
    public boolean isStandardEdition()
    {
        //--------------------------------------------------------------------------------
        // Determine if this is standard edition by checking for a
        // property that is only set in the admin.config file for standard edition
        // machines  (com.ibm.ejs.sm.adminServer.stdEdition=true).
        //--------------------------------------------------------------------------------

        String  adminFile = "";

        try
        {
            adminFile = findAdminConfigFile();
        }
        catch (FileNotFoundException e2)
        {
            // Default to false
            return false;
        }


        try
        {
            new ReadFile(adminFile);
            String  adminFileContents = ReadFile.getData();

            // This only exists on Standard Edition machines
            String searchString = "com.ibm.ejs.sm.adminServer.stdEdition=true";

            if( adminFileContents.indexOf(searchString) >= 0 )
            {
                // Found it, must be standard edition
                return( true );
            }
            else
            {
                // Not standard edition
                return( false );
            }

        }// end try
        catch(Exception e)
        {
            return( false );
        }// end catch
    }// end method - isStandardEdition

    /**
    *
    * Locate the admin.config in this WebSphere installation.
    *
    * @return path with admin.config file name validated
    */
    protected String findAdminConfigFile() throws FileNotFoundException
    {
        // Throws FileNotFoundException when the product is not installed or bin/admin.config does
        // not exist. A returned path always names an existing file.
        String  sAdminConfigFile = "";

        // Check if installed first
        //-----------------------------------------------------------
        if( isInstalled() )
        {
            //-----------------------------------------------------------
            // Obtain reference to the product root directory
            //-----------------------------------------------------------
            try
            {
                 sAdminConfigFile = findAppserverRootDir();
            }
            catch (Throwable t)
            {
                throw t;
            }

            //-----------------------------------------------------------
            // Add configuration filename to the product path
            //-----------------------------------------------------------
            if(sAdminConfigFile.endsWith(fs) == false)
            {
                // A separator is added only if the root lacks one, e.g. "/opt/IBMWebAS" gives
                // "/opt/IBMWebAS/bin/admin.config" on Unix.
                sAdminConfigFile = sAdminConfigFile + fs;
            }

            sAdminConfigFile = sAdminConfigFile + szAdminConfigName;
        }
        else
        {
            // The path is still empty here, so the message reads just "admin.config=".
            FileNotFoundException ioe = new FileNotFoundException("admin.config="+sAdminConfigFile);
            sAdminConfigFile = "";
            throw ioe;
        }

        //-----------------------------------------------------------
        // Verify that the admin.config file exists.
        //-----------------------------------------------------------
        File file = new File(sAdminConfigFile);
        if (file.exists() == false)
        {
            FileNotFoundException ioe = new FileNotFoundException("admin.config="+sAdminConfigFile);
            sAdminConfigFile = "";
            throw ioe;
        }

        return (sAdminConfigFile);
    }// end method - findAdminConfigFile

    /**
    * Return the location to the WebSphere install
    */
    public abstract String findAppserverRootDir() throws FileNotFoundException;

    /**
     * Used to determine if this product is installed.  If an add-on product, it will
     * determine if the dependant products are installed.
     *
     * @return true  - if the installation is still valid
     *         false - if the installation is not valid
     */
    public abstract boolean isInstalled();
}
