package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;

/**
 * <BR>Determine the short form of a path name, so that a path
 * containing spaces can be replaced by its short form.</BR>
 */
public class GetShortPathNameWA extends WizardAction {

	static final String copyright =
		"\n\n(C) Copyright Example Co. 2002.\n\n";

    /**
     * The long path name to shorten.
     */
	private String   pathName = null;
	public  String   getPathName(){
		return pathName;
	}
	public  void     setPathName(String sValue){
		pathName = sValue;	
	}
	
	/**
	 * This method adds classes to the installer jar.
	 *
	 */
	public void build(WizardBuilderSupport support) {

		super.build(support);

        // add classes "archive" to the file
        try {
            // An IOException is printed and stops the build.
            support.putArchive("insttk.jar", new AllArchiveFilter());
        } catch (IOException ioe) {
            System.out.println("Error adding support classes to jar.");
            ioe.printStackTrace();
            throw new RuntimeException("Error adding support classes to jar.", ioe);
        }
        support.putRequiredService("win32RegistryService");
	}  
    
	/**
	 * Convert the long path name to the short path name, using a
	 * temporary batch file in the temp directory.
	**/
	public void execute(WizardBeanEvent event) {
	    // This fallback is used only when the file service lookup throws a ServiceException.
	    String sTempdir = "C:\\temp";
	    
	    try {
	    	// ---------------------------------------
	    	// Save off a temp directory location
	    	//
	        FileService fileService = (FileService) getService("fileService");
            sTempdir = fileService.getNamedDirectory("temp");
	    } catch (ServiceException e) {
	       System.out.println("Exception finding Tempdir: " + e.toString());
	    }

	    // The separator is needed so that the batch file name joins onto the directory. For
	    // example, C:\temp becomes C:\temp\dgyistmp.bat.
	    if (!sTempdir.endsWith(System.getProperty("file.separator"))) {
            sTempdir += System.getProperty("file.separator");
        }

        // The result replaces pathName, so running the action again shortens the already shortened
        // path.
        setPathName( DGYUtil.getShortPath(getPathName(), sTempdir + "dgyistmp.bat") );
	}
			  
			  
}
