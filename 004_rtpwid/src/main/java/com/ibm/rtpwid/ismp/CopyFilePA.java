/*
 * Copies one file at install time and removes it, together with its parent directory, at
 * uninstall. install resolves and canonizes both paths and stores them back in the fields, and
 * uninstall uses destinationFile as stored, without resolving it again. Service failures during
 * install are rethrown as ProductException, while during uninstall they are only logged. build
 * bundles insttk.jar into the archive.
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

public class CopyFilePA extends ProductAction 
{
	private String sourceFile = "";
	private String destinationFile = "";

	public String getSourceFile() {
		return sourceFile;
	}
	public void setSourceFile(String src) {
		sourceFile = src;
	}
	public String getDestinationFile() {
		return destinationFile;
	}
	public void setDestinationFile(String dest) {
		destinationFile = dest;
	}

	public void install( ProductActionSupport productActionSupport )
	throws ProductException {
		try {
			// Writing the resolved, canonized value back into the field is what uninstall later
			// reads from destinationFile.
			sourceFile = resolveString( sourceFile );
			sourceFile = DGYFileUtil.canonizePath( sourceFile );

			logEvent(this, "dbg", "sourceFile=" + sourceFile );

			destinationFile = resolveString( destinationFile );
			destinationFile = DGYFileUtil.canonizePath( destinationFile );

			logEvent(this, "dbg", "destinationFile=" + destinationFile );

			// Make sure the destination directory exists
			File f = new File( destinationFile );
			// File.getParent returns null for a bare name such as "a.txt", which has no parent
			// component.
			String pathToDest = f.getParent();

			FileService fileService = (FileService)getService("fileService");
			// Creates a missing parent directory before the copy, so copying into a new directory
			// works.
			if (!fileService.isDirectory(pathToDest)) {
				fileService.createDirectory(pathToDest);
			}

			// Perform the copy
			logEvent(this, "dbg", "Copying " + sourceFile +
							" to " + destinationFile );
			fileService.copyFile( sourceFile, destinationFile, true );
		} catch (ServiceException se) {
			// Service failures are logged and rethrown, so the install reports the failure.
			logEvent( this, "err", se.getMessage() );
			throw new ProductException( se.getMessage() );
		}
  	}

	public void uninstall(ProductActionSupport productActionSupport)
	throws ProductException {
		try {
			// destinationFile is not resolved here. It holds whatever install stored in it, or the
			// configured value if install did not run on this instance.
			File f = new File( destinationFile );
			String pathToDest = f.getParent();
			
			logEvent(this, "dbg", "pathToDest=" + pathToDest);
			
			FileService fileService = (FileService)getService("fileService");

			// Delete the file, then its directory.
			logEvent(this, "dbg", "Deleting file=" + destinationFile);
			// The file is deleted before its directory, so the directory delete sees the file
			// already gone.
			fileService.deleteFile(destinationFile);
			logEvent(this, "dbg", "Deleting directory= " + pathToDest);	
			fileService.deleteDirectory(pathToDest, true, true );
		} catch (ServiceException se) {
			// Errors are only logged, so uninstall carries on even if the delete fails.
			logEvent( this, "err", se.getMessage() );
		}
	}

	/**
	 * Bundles insttk.jar into the build. An IOException is printed and stops the build.
	 */
	public void build(ProductBuilderSupport productBuilderSupport)
	{
		super.build(productBuilderSupport);
		try {
			productBuilderSupport.putArchive( "insttk.jar", new AllArchiveFilter() );
		}
		catch (IOException ioe) {
        		System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}
}
