package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.io.File;
import java.util.Locale;

/**
 * This class extends the <code>AcrobatReader</code> class and finds the
 * Acrobat Reader command on the Windows platform.
 */
public class WINAcrobatReader extends AcrobatReader {

   /**
    * Constructor.
    */
	public WINAcrobatReader(Frame parent) {
		super(parent);
	}

	/**
	 *  Basic No Argument Constructor.
	 */
	public WINAcrobatReader() {}

	/**
	 * Find the Acrobat Reader command.
	 * This searches the following places depending on the Acrobat Reader version:
	 *  <br>  Software\\Adobe\\Acrobat Reader\\7.0\\InstallPath
	 *  <br>  Software\\Adobe\\Acrobat Reader\\6.0\\InstallPath
	 *  <br>  Software\\Adobe\\Acrobat Reader\\5.0\\InstallPath
	 *  <br>  Software\\Adobe\\Acrobat Reader\\4.0\\InstallPath
	 *  <br>  Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Adobe Acrobat 4.0\\InstallLocation
	 *  <br>  Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Adobe Acrobat Reader 3.0J
	 *  <br>  Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Adobe Acrobat Reader 3.01
	 *  <br>  and the "acrobat" and "win\\acrobat" folders under the working directory.
	 *  @exception NullPointerException If there are no Acrobat Reader in the machine.
	 */
	public String readerCommand() throws NullPointerException {

		// Each registry location is tried newest first, and the first candidate that exists on
		// disk is returned at once.
		String sPath = null;
		String sFileName = "AcroRd32.exe";
		NativeWin32API win32 = new NativeWin32API();

        // For Acrobat Reader 7.0.x:
        sPath = win32.jGetRegistryStringValue(
            4,
            "Software\\Adobe\\Acrobat Reader\\7.0\\InstallPath",
            "");
        if ( sPath != null ) {
            // Both "C:\Reader" and "C:\Reader\" yield exactly one separator before the file name.
            if ( ! sPath.endsWith(fs) )
                sPath += fs;
            sPath += sFileName;
            if ( fileExists(sPath) )
                return sPath;
        }

		// For Acrobat Reader 6.0.x:
		sPath = win32.jGetRegistryStringValue(
			4,
			"Software\\Adobe\\Acrobat Reader\\6.0\\InstallPath",
			"");
		if ( sPath != null ) {
			if ( ! sPath.endsWith(fs) )
				sPath += fs;
			sPath += sFileName;
			if ( fileExists(sPath) )
				return sPath;
		}

        //Specific for Acrobat 5.0
        sPath = win32.jGetRegistryStringValue(
                4,
                "Software\\Adobe\\Acrobat Reader\\5.0\\InstallPath",
                "");
        if ( sPath != null ) {
            if ( ! sPath.endsWith(fs) )
                sPath += fs;
            sPath += sFileName;
            if ( fileExists(sPath) )
                return sPath;
        }

		//Specific for Acrobat 4.0
		sPath = win32.jGetRegistryStringValue(
			4,
			"Software\\Adobe\\Acrobat Reader\\4.0\\InstallPath",
			"");
		if ( sPath != null ) {
			if ( ! sPath.endsWith(fs) )
				sPath += fs;
			sPath += sFileName;
			if ( fileExists(sPath) )
				return sPath;
		}

		//For some Acrobat 4.0 people
		sPath = win32.jGetRegistryStringValue(
			1,
			"Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Adobe Acrobat 4.0",
			"InstallLocation");
		if ( sPath !=null ) {
			if ( ! sPath.endsWith(fs) )
				sPath += fs;
			// This uninstall entry gives the parent folder, so the executable is looked for in its
			// "Reader" subfolder.
			sPath += "Reader" + fs + sFileName;
			if ( fileExists(sPath) )
				return sPath;
		}

		// For Acrobat Reader 3.01 people
		String sAcro3Key = null;
		// A Japanese default locale selects the 3.0J uninstall key; every other language uses
		// 3.01.
		String sLang =  Locale.getDefault().getLanguage();
		if ( sLang.equals("ja") )
			sAcro3Key = "Adobe Acrobat Reader 3.0J";
		else
			sAcro3Key = "Adobe Acrobat Reader 3.01";

		sPath = null;
		String sUncmd = null;
		sUncmd = win32.jGetRegistryStringValue(
			1,
			"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + sAcro3Key,
			"UninstallString");

		if ( sUncmd != null ) {
			try {
				// The install folder follows the " -f" switch of the uninstall command
				sPath = sUncmd.substring( sUncmd.indexOf(" -f") + 3, sUncmd.lastIndexOf(fs)+1 );
				sPath += sFileName;
				// Only a quoted path has its leading quote dropped and is converted to short form.
				if ( sPath.startsWith("\"") ) {
					sPath = sPath.substring(1);
					sPath = win32.jGetShortPathFromLongPath(sPath);
				}
				if ( fileExists(sPath) ) 
					return sPath;
			}
			catch ( Exception e ) {

			}
		}

		sPath = null;
		// The "acrobat" folder is tried before "win\acrobat", both under the working directory.
		sPath = System.getProperty("user.dir") + fs + "acrobat" + fs + sFileName;
		if ( sPath != null ) {
			if ( fileExists(sPath) )
				return sPath;
	
			sPath = System.getProperty("user.dir") + fs + "win" + fs + "acrobat" + fs +sFileName;
			if ( sPath != null ) {
				if ( fileExists(sPath) )
				return sPath;
			}
		}

		// Nothing is found!!!
		String msg = "Error finding Acrobat Reader.";
		// Callers treat this exception as "reader not found", as main does.
		throw new NullPointerException(msg);
	} // end of readerCommand method

	/**
	 * Does the given pathname exist?
	 * @param fileName a pathname
	 * @return true (file exists), false (file doesn't exist) 
	 */
	private boolean fileExists(String fileName) {
		// This is also true for a directory, not only for a file.
		File file = new File(fileName);

		return file.exists();
	}

	// simple main for unit test
	public static void main(String args[]) {

		AcrobatReader rdr = new WINAcrobatReader();
		// If the lookup throws, command stays empty and an empty command is printed.
		String command = new String();
		try {
			command = rdr.getReaderCommand();
		}
		catch ( NullPointerException e ) {
			System.out.println(e);
		}
		System.out.println("Acrobat reader command = " + command);
        System.exit(0);
	}
} // end of WINAcrobatReader class
