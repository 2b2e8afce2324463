/*
 * Copies a configured list of files and directories from a source directory to a destination
 * directory, as an InstallShield product action that can run at install time, uninstall time, or
 * both. install and uninstall share one gate: the flag for that phase must be on, and the resolved
 * performBackup text must not equal "false" in any case. backupFiles resolves and canonizes both
 * directories, writes them back into their fields, fetches the file service into a shared field,
 * and copies each list entry as a directory or as a file. A failure on one entry is logged and the
 * remaining entries are still processed.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;

public class BackupFilesPA extends ProductAction
{
	private boolean runOnInstall;

	public boolean isRunOnInstall() {
		return runOnInstall;
	}
	public void setRunOnInstall(boolean bool) {
		this.runOnInstall = bool;
	}

	private boolean runOnUninstall;

	public boolean isRunOnUninstall() {
		return runOnUninstall;
	}
	public void setRunOnUninstall(boolean bool) {
		this.runOnUninstall = bool;
	}

	/**
	 * Entries are paths relative to sourceDir, and each is appended to both directories. The
	 * default empty array makes backupFiles copy nothing.
	 */
	private String[] backupList = new String[0];

	public String[] getBackupList() {
		return backupList;
	}
	public void setBackupList( String[] val ) {
		this.backupList = val;
	}

	private String sourceDir = "";

	public String getSourceDir() {
		return sourceDir;
	}
	public void setSourceDir(String src) {
		sourceDir = src;
	}
	private String destinationDir = "";

	
	/**
	 * Only the resolved text "false" (ignoring case) skips the backup. Values such as "FALSE"
	 * skip, while "true", "no" or "" still back up.
	 */
	private String performBackup;
	
	/**
	 * Assigned only in backupFiles and read by copyDir and copyFile, so those two may run only
	 * after backupFiles has fetched the service.
	 */
	FileService fileService;

	public String getDestinationDir() {
		return destinationDir;
	}
	public void setDestinationDir(String dst) {
		destinationDir = dst;
	}

	public String getPerformBackup() {
		return performBackup;
	}
	public void setPerformBackup(String torf) {
		performBackup = torf;
	}

	public void install( ProductActionSupport productActionSupport )
 	throws ProductException 
 	{
		if ( isRunOnInstall() ) 
		{
			if ( !resolveString(getPerformBackup()).equalsIgnoreCase("false") )
			{
				backupFiles();
			}
			else 
			{
				logEvent(this, "dbg","Skipping backup");
			}
		}
	}
	public void uninstall( ProductActionSupport productActionSupport )
	throws ProductException {
		if ( isRunOnUninstall() ) 
		{
			if ( !resolveString(getPerformBackup()).equalsIgnoreCase("false") )
 			{
				backupFiles();
			}
			else 
			{
				logEvent(this, "dbg","Skipping backup");
			}
		}
	}

	private void backupFiles() 
	{
		logEvent(this, "dbg", "Backing up product files to : " 
			+ resolveString( destinationDir ));

		// Try to get a FileService instance for later use.
		try {
			// If the service cannot be obtained, the method returns before touching the paths, so
			// the directory fields keep their unresolved values.
			fileService = (FileService)getService("fileService");
		} catch (ServiceException e) {
			logEvent(this, "err", "Error creating FileService: " 
				+ e.getMessage());
			displayError("Error creating FileService");
			return;
		}
		
		// The resolved, canonized path replaces the field. A later call therefore starts from the
		// already resolved path rather than from the configured template.
		sourceDir = resolveString( sourceDir );
		sourceDir = DGYFileUtil.canonizePath( sourceDir );
		// The trailing separator makes appending an entry name yield a child path. With separator
		// "/", "/opt/app" plus "conf/x.xml" becomes "/opt/app/conf/x.xml" rather than
		// "/opt/appconf/x.xml".
		if ( !sourceDir.endsWith( DGYFileUtil.separator ) ) {
			sourceDir = sourceDir + DGYFileUtil.separator;
		}
		logEvent(this, "dbg", "sourceDir=" + sourceDir );
		
		destinationDir = resolveString( destinationDir );
		destinationDir = DGYFileUtil.canonizePath( destinationDir );
		if ( !destinationDir.endsWith( DGYFileUtil.separator ) ) {
			destinationDir = destinationDir + DGYFileUtil.separator;
		}
		logEvent(this, "dbg", "destinationDir=" + destinationDir );
		
		// Check that the target directory is writeable before starting.
		try {
			// An unwritable target is logged and passed to displayError, but the copy loop below
			// still runs.
			if ( !fileService.isDirectoryWritable( destinationDir ) ) {
				logEvent(this, "err", "Target directory not writable.");
				displayError("Target directory not writable");
			}
		} catch (ServiceException se) {
			logEvent(this, "err", "Exception checking targetdir: " + se);
		}

		// Each entry is checked on its own. isDirectory picks copyDir or copyFile, and a
		// ServiceException on one entry is logged before the loop moves to the next.
		for (int i=0; i < backupList.length; i++) {
			String sFilename = backupList[i];
			String srcPath = DGYFileUtil.canonizePath( 
				sourceDir + sFilename );
			try {
				if ( fileService.isDirectory( srcPath ) ) {
					copyDir( srcPath, 
						DGYFileUtil.canonizePath( 
									destinationDir + sFilename ) );
				} else {
					copyFile( srcPath, 
						DGYFileUtil.canonizePath( 
									destinationDir + sFilename ) );
				}
			} catch (ServiceException se) {
				logEvent(this, "err", 
						"Exception checking source file: " + se);
			}
		}
	}

	private void copyDir( String fromDir, String toDir ) {
		try {
			// A source that does not exist is logged at debug level and skipped rather than
			// treated as an error.
			if ( fileService.fileExists( fromDir ) ) {
				// Perform the copy
				logEvent(this, "dbg", "Copying directory " + fromDir + 
								" to " + toDir);
				fileService.copyDirectory( fromDir, toDir, true, true );
			} else {
				logEvent(this, "dbg", "Directory " + fromDir + 
							" does not exist; cannot copy.");
			}
		} catch (ServiceException e) {
			logEvent(this, "err", "Error copying directory " + fromDir + 
							": " + e.getMessage());
		}
	}
	
	private void copyFile( String sourceFile, String destinationFile ) {
		try {
			// Make sure the destination directory exists
			File f = new File( destinationFile );
			String pathToDest = f.getParent();
			
			// Creates the destination's parent directory first, so a nested entry such as
			// "conf/x.xml" can land where no directory existed yet.
			if (!fileService.isDirectory(pathToDest)) {
				fileService.createDirectory(pathToDest);
			}

			if ( fileService.fileExists( sourceFile ) ) {
				// Perform the copy
				logEvent(this, "dbg", "Copying " + sourceFile + 
								" to " + destinationFile );
				fileService.copyFile( sourceFile, destinationFile, true );
			} else {
				logEvent(this, "dbg", "File " + sourceFile + 
							" does not exist; cannot copy.");
			}
		} catch (ServiceException e) {
			logEvent(this, "err", "Error copying file " + sourceFile + 
							": " + e.getMessage());
		}
	}
	
	/**
		Currently shows nothing to the user.
	*/
	private void displayError( String msg ) {
	}
	
	/**
	 * Adds insttk.jar to the built archive. An IOException is printed and stops the build.
	 */
	public void build( ProductBuilderSupport productBuilderSupport ) 
	{
		// The base build steps run first; insttk.jar is added afterwards.
		super.build( productBuilderSupport );

		try{
			productBuilderSupport.putArchive("insttk.jar", new AllArchiveFilter());
		}
		catch (IOException ioe) {
		        System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}
}
