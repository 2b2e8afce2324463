package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.NumericVersion;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Hashtable;

import unnamed.RunExec;

/**
 * Base class for products installed as Solaris packages.
 */

abstract public class SOLProduct extends Product {
	private static final String copyright = "\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";

	/**
	 * Defines the Suntools for the product
	 */
	protected WIDSOL suntools = new WIDSOL();

	protected RunExec Exec = new RunExec();

	/** Defines the product's ODM name
	 */
   protected String m_sOdmName = "";

   /** Defines the working temp dir
	*/
   protected String sSolTemp = WIDtools.m_ostools.getTempDir();

	/**
	 * Checks whether the required version of the product is installed.
	 * @return true if the required version is installed
	 */
	public boolean isInstalled(){
		MessageTrace2.LogTraceData( 5, this, "isInstalled", "" );
		// Only an exact version match counts. A newer installed version also yields false.
		boolean rc = isVersionInstalled(m_sOdmName, sVersion );
		if (rc)
			MessageTrace2.LogTraceData( 6, this, "isInstalled", "TRUE" );
		else
			MessageTrace2.LogTraceData( 6, this, "isInstalled", "FALSE" );

		return rc;
	}

	/**
	 * @return a string representing the install directory path of the object.
	 **/
	public String getInstallDirectory () {
		return "unknown";
	}

   /**
	* @return the command prefix which will uninstall the product
	**/
	public String getUninstallCmd()
	{
		// Callers append the package name. The -n flag makes pkgrm run without prompting.
		return "pkgrm -n ";
	}

	/**
	 * Returns product's version
	 * @param sProdName The product name
	 * @return sActualVersion product's version
	 */
	public String getInstalledVersion(String sProdName){

		MessageTrace2.LogTraceData(5, this, "getInstalledVersion", "" );

		String sActualVersion = "";
		RunExec executor = new RunExec();
		String sProdID = "";
		String sFullName = "";
		String sRevision = "";
		String arch = "";

		/** Check if this package is installed
		 */

		if (sProdName.equals(""))
		{
		   MessageTrace2.LogTraceData(1, this, "getInstalledVersion", "Package name: "+sProdName+", not correct." );
		   return( null );
		}
		// pkginfo -x prints two lines per matching package: the abbreviation and name, then the
		// architecture in parentheses and the version. Empty output means the package is not
		// installed, so null is returned.
		String sPkginfo = executor.execGetOutput("pkginfo -x " + sProdName);

		if (sPkginfo.equals(""))
		{
		   MessageTrace2.LogTraceData(1, this, "getInstalledVersion", sProdName+" is not installed. ");
		   return( null );
		}

		MessageTrace2.LogTraceData(1, this, "getInstalledVersion", "pkginfo output = "+sPkginfo );

        /** Now parse the pkginfo output
         */
		StringReader reader = new StringReader(  sPkginfo  );

		try{
			// The flag alternates per line, so output is read as line pairs. If several packages
			// match, the values from the last pair are returned.
			boolean bIs2ndLine = false;
			String sTemp;
			Hashtable table = null;
			BufferedReader bufferedReader =  new BufferedReader(reader);
				while ( (sTemp = bufferedReader.readLine()) != null){
				//the first line is going to contain the PROD ID and PRODUCT name
				if ( ! bIs2ndLine){
					// The first line must be at least 10 characters long. Otherwise substring
					// throws and the catch below returns the version parsed so far.
					bIs2ndLine = true;
					table = new Hashtable();
					//the Prod ID is the first 10 characters, and the name start at the 10th
					sProdID =	sTemp.substring(0,10).trim();
					sFullName = sTemp.substring(10).trim();
					table.put( "Product ID", sProdID );
					table.put( "Product Name", sFullName );
				 }else{
					 bIs2ndLine = false;
							int open_paren = sTemp.indexOf( "(" );
							int close_paren = sTemp.indexOf( ")" );
							int comma = -1;
							int rev_index = sTemp.indexOf("REV=");
							int ver_index = sTemp.indexOf("Version");
							int key_index = sTemp.indexOf("Revision");
							int dsp_index = sTemp.indexOf("DSP=");

							// The comma is only searched after the closing parenthesis. It stays
							// -1 when there is no parenthesis.
							if (close_paren > -1)
								comma = sTemp.indexOf(",", close_paren);
							if (open_paren > -1 && close_paren > -1)
								arch = sTemp.substring( open_paren + 1, close_paren );

							if (ver_index > -1){
								// The offset 7 skips the word "Version".
								sActualVersion = sTemp.substring( ver_index + 7, comma ).trim();
								char frstChar = sActualVersion.charAt(0);
								if (frstChar == ' '){
									sActualVersion = sTemp.substring( ver_index + 8, comma ).trim();
								}
							}
							else if (close_paren > -1 && comma > -1) {//  the non 'Version' case
							  // Example: "(sparc) 11.9.0,REV=1.0" gives arch "sparc", version
							  // "11.9.0" and revision "1.0".
							  sActualVersion = sTemp.substring( close_paren + 1, comma ).trim();
							   char frstChar = sActualVersion.charAt(0);
							   if (frstChar == ' '){
							 	   sActualVersion = sTemp.substring(close_paren + 2, comma ).trim();
							    }
							}else{
								//the most simple case
								sActualVersion = sTemp.substring( close_paren + 1 );
								// With no comma, everything after ')' is taken to the end of the
								// line. With no ')', the whole line is taken.
								char frstChar = sActualVersion.charAt(0);
								if (frstChar == ' '){
								 sActualVersion = sTemp.substring( close_paren + 2  );
								}
							}
							if (rev_index > -1){
							 // REV= is 4 characters long. The revision runs to the end of the
							 // line.
							 sRevision = sTemp.substring(rev_index + 4 );
							  char frstChar2 = sRevision.charAt(0);
							  if (frstChar2 == ' '){
								  sRevision = sTemp.substring( rev_index + 5 );
							  }
							 }

							 // A "Revision" entry replaces any value taken from REV= above.
							 if (key_index > -1){
								 sRevision = sTemp.substring(key_index + 8 );
								  char frstChar3 = sRevision.charAt(0);
								  if (frstChar3 == ' '){
									  sRevision = sTemp.substring( key_index + 9 );
								  }
							 }

							 if (dsp_index > -1){
							 int iFind = 0;
							 int iDotDsp = sActualVersion.indexOf(".DSP=");
							 int iNoDotDsp = sActualVersion.indexOf("DSP=");

							  	// ".DSP=" is preferred so the dot before it is dropped too. For
							  	// example, "1.0.DSP=x" becomes "1.0".
							  	if (iDotDsp > -1)  iFind = iDotDsp;
							  	else iFind = iNoDotDsp;

							  	sActualVersion = sActualVersion.substring(0, iFind).trim();
							}

							   MessageTrace2.LogTraceData(1, this, "getInstalledVersion: ", "sActualVersion >>>> ="+sActualVersion);
								table.put( "Architecture", arch );
								table.put( "Version", sActualVersion );
								table.put( "Revision", sRevision );
					}
				}

			reader.close();
			} catch ( Exception e ){
				  // Any parse error is logged and the partly parsed version is still returned, not
				  // null.
				  MessageTrace2.LogTraceData( 1, this, "getInstalledVersion" ,sProdName + " Error found : "+sActualVersion);
			}

			MessageTrace2.LogTraceData(1,this,"getInstalledVersion",sProdName+" version found: "+sActualVersion );
			return sActualVersion;

	}

	/**
	 * Return True if the specified version is installed
	 * @param sProdName The product name
	 * @param sRequiredVersion The version looking for
	 * @return bRet represents whether the correct product version is installed
	 */
		public boolean isVersionInstalled(String sProdName, String sRequiredVersion){
			MessageTrace2.LogTraceData(5,this,"isVersionInstalled","");

			boolean bRet = false;
			String sActualVersion = getInstalledVersion(sProdName);

			NumericVersion nvActualVersion = null;
			if (sActualVersion != null) {
				try {
					nvActualVersion = new NumericVersion(sActualVersion);
				} catch (NumberFormatException e) {
					MessageTrace2.LogTraceData(1, this, "isVersionInstalled", sProdName+" version not numeric: "+sActualVersion);
				}
			}

			NumericVersion nvRequiredVersion = null;
			if (sRequiredVersion != null)
				nvRequiredVersion = new NumericVersion(sRequiredVersion);

			 MessageTrace2.LogTraceData(1, this, "isVersionInstalled", "Required version for "+sProdName+" is: "+sRequiredVersion+".");
			 MessageTrace2.LogTraceData(1, this, "isVersionInstalled", sProdName+" version found: "+sActualVersion);

			// A package that is not installed, or a null required version, always gives false.
			if (nvActualVersion != null && nvRequiredVersion != null){

			 int iRC = nvActualVersion.compareTo(nvRequiredVersion);
			 if (iRC == 0) {
				 bRet = true;
				 MessageTrace2.LogTraceData(6,this,"isVersionInstalled","TRUE"   );
			 }
			 else {
				 bRet = false;
				 MessageTrace2.LogTraceData(6,this,"isVersionInstalled","FALSE"   );
			 }
		 }else bRet = false;

			return bRet;
		}

}
