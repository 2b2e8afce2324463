/*
 * Edits two application-server property files as text: servlet definitions in servlets.properties,
 * driven by an ini file, and logging flags and list-valued keys in the JVM property file.
 * Subclasses supply the install check, the server root directory and the JVM file path; the find
 * methods join that root with fixed relative paths. Each edit loads the file into a ModifyFile,
 * sets "=" as the key/value character, a value separator and case sensitivity, makes its changes
 * in memory and saves them with a final writeFile call. Adding a servlet first runs the delete
 * path for the same servlet, so both paths build the same key names.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.PropertiesFileWID;
import com.ibm.util.ini.Ini;
import com.ibm.util.ini.IniFileFormatException;
import com.ibm.util.ini.Section;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

import unnamed.ModifyFile;

/**
 * Abstract base class that edits the application server's servlet and JVM
 * property files. Product specific subclasses locate the files.
 */

public abstract class WebASCommon {
	static final String copyright =
		"\n\n(C) Copyright Example Corp. 2001.\n" +
		"(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";

  /**
   * Platform line separator, used as the end marker for deleteBetween and to find where a key's
   * line ends, so these searches expect the edited file to use the running platform's line
   * endings.
   */
  String ls = System.getProperty("line.separator");
  /**
   * Platform file separator, used to build the relative property file paths below and to join them
   * onto the server root.
   */
  static final String fs = System.getProperty("file.separator");

	/**
	 * Position values for addJvmPropertiesValue; only ADD_FRONT is tested there, and any other
	 * number, ADD_END included, appends to the end of the value.
	 */
	public static final int ADD_FRONT = 0;
	public static final int ADD_END   = 1;

	/**
	 * Values meant for the action argument of deleteJvmPropertiesValue.
	 */
	public static final int ACTION_REMOVE_EMPTY_KEY = 1;
	public static final int ACTION_KEEP_EMPTY_KEY = 0;

	/**
	 * Path relative to the directory from findAppserverRootDir; findServletsPropertiesFile appends
	 * it after making sure the root ends with a separator.
	 */
	public static final String szServletPropertiesName =
		"properties"+fs+"server"+fs+"servlet"+fs+"servletservice"+fs+"servlets.properties";

	/**
	 * Relative path of rules.properties, joined onto the server root the same way by
	 * findRulesPropertiesFile.
	 */
	public static final String szRulesPropertiesName =
		"properties"+fs+"server"+fs+"servlet"+fs+"servletservice"+fs+"rules.properties";

	/**
	 * Boolean value of whether or not Application Server is actually installed or not
	 */
	public static boolean isInstalledCheck = false;

	/** Data member that is a PropFileWID object used to access or manipulate a PropFile
	*/
	protected PropertiesFileWID propFile     = new PropertiesFileWID();

	/** Creates the servlet config entries described in the given ini section
	 * in the servlets.properties file.
	 * @param sIniFilename ini file path
	 * @param sSectionName ini section listing the servlets
	 */
	public void createServletConfig(String sIniFilename, String sSectionName)
          throws IniFileFormatException, IOException, FileNotFoundException {
		String methodName = "createServletConfig";
    // Throughout this class trace level 5 is logged on entry, 6 on normal exit, 4 for errors and 1
    // for step-by-step detail.
    MessageTrace.LogData(5L, this, methodName, "(sIniFilename=" + sIniFilename + ", sSectionName=" + sSectionName + ")", false);

    try {
      // Fails with FileNotFoundException when the server is not installed or the file is absent,
      // before the ini file is opened.
      String sPropFile = findServletsPropertiesFile();
      createServletConfig(sPropFile, sIniFilename, sSectionName);
    } catch (Throwable e) {
      throw e;
    }

		MessageTrace.LogData(6L, this, methodName,
      "(sIniFilename=" + sIniFilename + ", sSectionName=" + sSectionName + ")", false);
	} //end createServletConfig

	/**
	 * Reads the given section's "number" key and its servlet0 to servletN-1 keys, each naming
	 * another section that describes one servlet, adds each definition to the loaded file and
	 * writes the file once at the end.
	 */
	public void createServletConfig(String sPropFile, String sIniFilename, String sSectionName)
          throws IniFileFormatException, IOException, FileNotFoundException {

		String methodName = "createServletConfig";
    MessageTrace.LogData(5L, this, methodName,
      "(sPropFile=" + sPropFile + ", sIniFilename=" + sIniFilename + ", sSectionName=" + sSectionName + ")", false);

		ModifyFile PropFile = null;
		Ini        IniFile;
		Section    IniSection;
    int nCount = 0;

		try {
      // The property file is loaded before the ini file is read; a missing list section raises
      // IniFileFormatException with offset 0 before any definition is touched.
      PropFile    = new ModifyFile(sPropFile);
      IniFile     = new Ini(sIniFilename);
      IniSection  = IniFile.getSection(sSectionName);

			if (null == IniSection) {
        String e_msg = sIniFilename + " Missing section [" + sSectionName + "]";

				IniFileFormatException e = new IniFileFormatException(e_msg, 0);
				throw e;
			}
    }
    catch (Throwable e) {
      throw e;
    }
		//end try catch

		String szTemp = IniFile.getProperty(sSectionName, "number", "0");
		try {
			// "number" defaults to "0"; a non-numeric value such as "abc" logs INS1004E and sets
			// the count to 0, so the loop is skipped but writeFile still runs on the unchanged
			// content.
			nCount = Integer.parseInt(szTemp);
		}
		catch (NumberFormatException e) {
			nCount = 0;
			MessageTrace.LogData(4L, this, methodName,
        true, "INS1004E", e.getMessage(), e.toString(), false);
		}
		//end catch

		for (int i = 0; i < nCount; i++) {
      try {
        // Keys are numbered from zero: number=2 reads servlet0 and servlet1. A missing key is
        // logged as INS0001E and that index is skipped without stopping the loop.
        String sServletSectionName = IniFile.getProperty(sSectionName, "servlet" + i);
        if (null == sServletSectionName) {
          String e_msg = "Incorrect IniFile content, sServletSectionName=null, i= " + i;
          MessageTrace.LogData(4L, this, methodName, true, "INS0001E", e_msg, false);
        } else {
          Section servletSection = IniFile.getSection(sServletSectionName);
          addOneServletDefinition(PropFile, sPropFile, IniFile, servletSection);
        }
      }
      catch (Throwable e) {
        throw e;
      }
		}
		//end for

    try {
      // A single write covers every servlet; an exception from any definition leaves this method
      // before this point, so none of the in-memory changes are written.
      PropFile.writeFile();
    }
    catch (Throwable e) {
      throw e;
    }
    MessageTrace.LogData(6L, this, methodName, "sPropFile=" + sPropFile + ", sIniFilename=" + sIniFilename + ", sSectionName=" + sSectionName, false);
	} //end createServletConfig

	/**
	 * Adds one servlet described by an ini section: the section must have a non-empty "name"; any
	 * earlier keys for that name are removed, then each non-empty value is set as
	 * servlet.<name>.<field>.
	 */
	private void addOneServletDefinition(ModifyFile PropFile, String PropFilePathname, Ini IniFile, Section IniSection)
			throws IniFileFormatException, IOException {

		String szSectionName = IniSection.getName();
    MessageTrace.LogData(5L, this, "addOneServletDefinitionSectionName=" + szSectionName, "", false);

		// get the Servlet name:
		String szSName = IniFile.getProperty(szSectionName, "name", "");
		// An empty or missing name stops the whole run with IniFileFormatException before this
		// servlet's keys are touched.
		if ("".equals(szSName)) {
			String e_msg = "Ini file error: Section=" + szSectionName + " invalid servlet name=" + szSName;
			IniFileFormatException e = new IniFileFormatException(e_msg, 0);
			throw e;
		}
    //Delete existing value
    try {
      // Removing the old keys and the servlets.startup entry first means a second run with the
      // same ini adds the servlet once, not twice, to the startup list.
      deleteOneServletDefinition(PropFile, PropFilePathname, IniFile, IniSection);
    }
    catch (Throwable e) {
      throw e;
    }

    //Create the keys and get values from the ini section

		String ServletPropKey_startup 			 = "servlets.startup";
		// Keys are built from the servlet name: name=Foo gives servlet.Foo.codebase,
		// servlet.Foo.code, servlet.Foo.allow_delete, servlet.Foo.initArgs and
		// servlet.Foo.internal.
		String ServletPropKey 				 = "servlet." + szSName;
		String ServletPropKey_codebase 			 = ServletPropKey + ".codebase";
		String ServletPropKey_code 				 = ServletPropKey + ".code";
		String ServletPropKey_allowDelete 		 = ServletPropKey + ".allow_delete";
		String ServletPropKey_initArgs = ServletPropKey + ".initArgs";
		String ServletPropKey_internal = ServletPropKey + ".internal";

		// Fields absent from the ini default to "", and the checks below skip those, so no empty
		// key is written.
		String ServletPropValue_codebase = IniFile.getProperty(szSectionName, "codebase", "");
		String ServletPropValue_code = IniFile.getProperty(szSectionName, "code", "");
		String ServletPropValue_allowDelete = IniFile.getProperty(szSectionName, "allow_delete", "");
		String ServletPropValue_initArgs = IniFile.getProperty(szSectionName, "initArgs", "");
		String ServletPropValue_internal = IniFile.getProperty(szSectionName, "internal", "");

		boolean LoadAtStartup = false;
		String tmpStr = IniFile.getProperty(szSectionName, "LoadAtStartup", "");
		MessageTrace.LogData(1L, this, "addOneServletDefinition","IniFile.getProperty(SectionName=" + szSectionName + " ,LoadAtStartup)=" + tmpStr + " LoadAtStartup=" + LoadAtStartup, false);

		// Only "true" in any letter case turns on startup loading; any other text, such as "yes"
		// or "1", leaves it off.
		if (tmpStr.equalsIgnoreCase("true")) {
			LoadAtStartup = true;
		}
		MessageTrace.LogData(1L, this, "addOneServletDefinition", "LoadAtStartup=" + LoadAtStartup, false);

		//Write to property file

		//special separation for servlets.properties files
		PropFile.setVariableEqualsChar("=");
		// The space separator matches the space-separated servlets.startup list, which
		// deleteOneServletDefinition splits on spaces when removing a name.
		PropFile.setVariableSeparatorChar(" ");
		PropFile.setCaseSensitive(true);

		if ((null != ServletPropValue_codebase) && !"".equals(ServletPropValue_codebase)) {
			MessageTrace.LogData(1L, this, "addOneServletDefinition", "Calling PropFile.setVariable(" + ServletPropKey_codebase + "," + ServletPropValue_codebase + ")", false);
			// Each key is set with the ModifyFile.END position, the same constant used for
			// appending in addJvmPropertiesValue.
			PropFile.setVariable(ServletPropKey_codebase, ServletPropValue_codebase, ModifyFile.END);
		}
		if ((null != ServletPropValue_code) && !"".equals(ServletPropValue_code)) {
			MessageTrace.LogData(1L, this, "addOneServletDefinition", "Calling PropFile.setVariable(" + ServletPropKey_code + "," + ServletPropValue_code + ")", false);
			PropFile.setVariable(ServletPropKey_code, ServletPropValue_code, ModifyFile.END);
		}
		if ((null != ServletPropValue_allowDelete) && !"".equals(ServletPropValue_allowDelete)) {
			MessageTrace.LogData(1L, this, "addOneServletDefinition", "Calling PropFile.setVariable(" + ServletPropKey_allowDelete + "," + ServletPropValue_allowDelete + ")", false);
			PropFile.setVariable(ServletPropKey_allowDelete, ServletPropValue_allowDelete, ModifyFile.END);
		}
		if ((null != ServletPropValue_initArgs) && !"".equals(ServletPropValue_initArgs)) {
			MessageTrace.LogData(1L, this, "addOneServletDefinition", "Calling PropFile.setVariable(" + ServletPropKey_initArgs + "," + ServletPropValue_initArgs + ")", false);
			PropFile.setVariable(ServletPropKey_initArgs, ServletPropValue_initArgs, ModifyFile.END);
		}
		if ((null != ServletPropValue_internal) && !"".equals(ServletPropValue_internal)) {
			MessageTrace.LogData(1L, this, "addOneServletDefinition", "Calling PropFile.setVariable(" + ServletPropKey_internal + "," + ServletPropValue_internal + ")", false);
			PropFile.setVariable(ServletPropKey_internal, ServletPropValue_internal, ModifyFile.END);
		}

		if (LoadAtStartup) {

			// servlets.startup receives the bare servlet name, such as Foo, as a list entry rather
			// than one of the servlet.Foo keys.
			PropFile.setVariable(ServletPropKey_startup, szSName, ModifyFile.END);

		}

	} //end addOneServletDefinition

	public void deleteServletConfig(String sIniFilename, String sSectionName) 
		throws IniFileFormatException, IOException, FileNotFoundException { 

		try {
      String sPropFile = findServletsPropertiesFile();
		  deleteServletConfig(sPropFile, sIniFilename, sSectionName);
    } catch (Throwable e) {
      throw e;
    }
	}

	public void deleteServletConfig(String sPropFile, String sIniFilename, String sSectionName)
	  throws IniFileFormatException, IOException, FileNotFoundException {

		ModifyFile PropFile = null;
		Ini IniFile;
		Section IniSection;
		int nCount = 0;
		String methodName = "deleteServletConfig";

		try {
			PropFile	= new ModifyFile(sPropFile);
			IniFile   	= new Ini(sIniFilename);
			IniSection 	= IniFile.getSection(sSectionName);

			if (null == IniSection){
				String e_msg = sIniFilename + " Missing section [" + sSectionName + "]";

				IniFileFormatException e = new IniFileFormatException(e_msg, 0);
				throw e;
			}
		}
		catch (Throwable e) {
			throw e;
		}
		//end try catch

		String szTemp = IniFile.getProperty(sSectionName, "number", "0");
		try {
			nCount = Integer.parseInt(szTemp);
		}
		catch (NumberFormatException e) {
			nCount = 0;
			MessageTrace.LogData(4L, this, methodName,
				true, "INS1004E", e.getMessage(), e.toString(), false);
		}
		//end catch

		for (int i = 0; i < nCount; i++) {
			try {
				String sServletSectionName = IniFile.getProperty(sSectionName, "servlet" + i);
				if (null == sServletSectionName) {
					String e_msg = "Incorrect IniFile content, sServletSectionName=null, i= " + i;
					MessageTrace.LogData(4L, this, methodName, true, "INS0001E", e_msg, false);
				} else {
				   Section servletSection = IniFile.getSection(sServletSectionName);
				   deleteOneServletDefinition(PropFile, sPropFile, IniFile, servletSection);	
				}
			} catch (Throwable e) {
				throw e;
			}
		}
		try {
			MessageTrace.LogData(1L, this, methodName, "calling PropFile.writeFile()", false);
			PropFile.writeFile();
		} catch (Throwable e) {
			throw e;
		}
	} //end deleteServletConfig

	/**
	 * Removes the five servlet.<name> keys from the loaded file and drops the name from the
	 * servlets.startup list; nothing is written here, the caller writes the file.
	 */
	private void deleteOneServletDefinition(ModifyFile PropFile, String PropFilePathname, Ini IniFile, Section IniSection) 
		throws IniFileFormatException, IOException { 

		String methodName = "deleteOneServletDefinition";
		String szSectionName = IniSection.getName(); 

		MessageTrace.LogData(5L, this, methodName, "SectionName=" + szSectionName, false);

		// get the Servlet name: 
		String szSName = IniFile.getProperty(szSectionName, "name", ""); 

		if ("" == szSName) {
			String e_msg = "Ini file error: Section=" + szSectionName + " invalid servlet name=" + szSName;
			IniFileFormatException e = new IniFileFormatException(e_msg, 0);
			throw e;
		}

		String ServletPropKey_startup 			 = "servlets.startup";
		String ServletPropKey 				 = "servlet." + szSName; 
		String ServletPropKey_codebase 			 = ServletPropKey + ".codebase";
		String ServletPropKey_code 				 = ServletPropKey + ".code";
		String ServletPropKey_allowDelete 		 = ServletPropKey + ".allow_delete";
		String ServletPropKey_initArgs = ServletPropKey + ".initArgs";
		String ServletPropKey_internal = ServletPropKey + ".internal";

		PropFile.setVariableEqualsChar("=");
		PropFile.setVariableSeparatorChar(" ");
		PropFile.setCaseSensitive(true);

		MessageTrace.LogData(1L, this, methodName, "Calling PropFile.deleteBetween(" + ServletPropKey_codebase + ",ls)", false);
		// Each key's text up to the next line separator is deleted; the codebase key is handled
		// before the code key, whose text is a prefix of it.
		PropFile.deleteBetween(ServletPropKey_codebase, ls);
		MessageTrace.LogData(1L, this, methodName, "Calling PropFile.deleteBetween(" + ServletPropKey_code + ",ls)", false);
		PropFile.deleteBetween(ServletPropKey_code, ls);
		MessageTrace.LogData(1L, this, methodName, "Calling PropFile.deleteBetween(" + ServletPropKey_allowDelete + ",ls)", false);
		PropFile.deleteBetween(ServletPropKey_allowDelete, ls);
		MessageTrace.LogData(1L, this, methodName, "Calling PropFile.deleteBetween(" + ServletPropKey_initArgs + ",ls)", false);
		PropFile.deleteBetween(ServletPropKey_initArgs, ls);
		MessageTrace.LogData(1L, this, methodName, "Calling PropFile.deleteBetween(" + ServletPropKey_internal + ",ls)", false);
		PropFile.deleteBetween(ServletPropKey_internal, ls);

		// remove the servlet from the servlets.startup list
		String fileContents							= PropFile.toString();
		// Locates "servlets.startup=", the position just after its "=", and the end of that line;
		// with no line separator after the key, the end of the content is used.
		int indexStartupKey							= PropFile.indexOf(ServletPropKey_startup + "=", 0);
		int indexStartupValue						= PropFile.indexOf("=", indexStartupKey);
		indexStartupValue++;
		int indexEOL								= PropFile.indexOf(ls, indexStartupKey);
		if (indexEOL < 0) {
			indexEOL								= fileContents.length();
		}
		// When the startup key is absent the list is taken as empty.
		String szStartupList						= (indexStartupKey < 0) ? "" : fileContents.substring(indexStartupValue, indexEOL);
		MessageTrace.LogData(1L, this, methodName, "StartupList" + szStartupList, false);

		String element								= null;
		boolean replaceStartupList					= false;

		if ("" != szStartupList) {
			// The list is split on spaces and line-separator characters and names are compared
			// without regard to case; the kept names are rejoined each followed by a space, so
			// "servlets.startup=A Foo B" without Foo becomes "servlets.startup=A B ".
			StringTokenizer tok						= new StringTokenizer(szStartupList, " " + ls);

			String findText							= "";
			String replaceText						= "";
			String szUpdatedStartupList				= "";
			while (tok.hasMoreTokens()) {
				element								= tok.nextToken();
				if (element.equalsIgnoreCase(szSName)) {
					replaceStartupList				= true;
				} else {
					szUpdatedStartupList			+= element + " ";
				}
			}

			MessageTrace.LogData(1L, this, methodName, "replaceStartupList" + replaceStartupList, false);
			if (replaceStartupList) {
				// findText is the whole startup line from the key to the line end; replaceText
				// keeps the "servlets.startup=" prefix and appends the kept names.
				findText							= fileContents.substring(indexStartupKey, indexEOL);
				replaceText							= fileContents.substring(indexStartupKey, indexStartupValue);
				replaceText							= replaceText + szUpdatedStartupList;
				MessageTrace.LogData(1L, this, methodName, "Calling PropFile.replaceAllText(" + findText + "," + replaceText + ")", false);
				// The file is changed only when the name was found in the list; otherwise it is
				// left as loaded.
				PropFile.replaceAllText(findText, replaceText);
			}
		}

		MessageTrace.LogData(6L, this, methodName, "", false);
	}

	/**
	 * Locates the JVM property file through the subclass and delegates; its exceptions are
	 * rethrown unchanged.
	 */
	public void enableLogging() throws IOException, FileNotFoundException {
		try {
      String sJvmPropFile = findJvmPropertiesFile();
      enableLogging(sJvmPropFile);
      return;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Sets the three logging flags in the given JVM property file to true, leaving the log file
	 * name keys as they are.
	 */
	public void enableLogging(String sJvmPropFile) throws IOException, FileNotFoundException {

		String methodName = "enableLogging";
		MessageTrace.LogData(5L, this, methodName, "sJvmPropFile= " + sJvmPropFile, false);

		try {

			ModifyFile propFile					= new ModifyFile(sJvmPropFile);

			// first delete the log-related keys/values that are in properties file
			String Key_logison					= "ncf.native.logison";
			String Key_stdoutlog_enabled		= "ncf.jvm.stdoutlog.enabled";
			String Key_stdoutlog_file			= "ncf.jvm.stdoutlog.file";
			String Key_stdoutlog_fileName		= "ncf.jvm.stdoutlog.filename";
			String Key_native_logfile			= "ncf.native.logfile";

			//delimiters
			propFile.setVariableEqualsChar("=");
			propFile.setVariableSeparatorChar(" ");
			propFile.setCaseSensitive(true);

			MessageTrace.LogData(1L, this, "enableLogging", "calling propFile.deleteBetween(" + Key_logison + "=" + ")", false);
			// Each flag's old line is removed from "key=" to the line end, then a fresh "key=true"
			// line is handed to insertLine with a related key's text, here ncf.native.logfile=, as
			// its position, so the new line sits by that key rather than where the old one was.
			propFile.deleteBetween(Key_logison + "=", ls);
			MessageTrace.LogData(1L, this, methodName, "calling propFile.insetLine(" + Key_native_logfile + "=" + Key_logison + "=true", false);
			propFile.insertLine(Key_native_logfile + "=", Key_logison + "=true");
			MessageTrace.LogData(1L, this, methodName, "calling propFile.deleteBetween(" + Key_stdoutlog_enabled + "=)", false);
			propFile.deleteBetween(Key_stdoutlog_enabled + "=", ls);
			MessageTrace.LogData(1L, this, methodName, "calling propFile.insertLine(" + Key_stdoutlog_fileName + "=" + Key_stdoutlog_enabled + "=true)", false);
			// Both stdoutlog flags use the ncf.jvm.stdoutlog.filename= key as the insert position.
			propFile.insertLine(Key_stdoutlog_fileName + "=", Key_stdoutlog_enabled + "=true");
			MessageTrace.LogData(1L, this, methodName, "calling propFile.deleteBetween(" + Key_stdoutlog_file + "=)", false);
			propFile.deleteBetween(Key_stdoutlog_file + "=", ls);
			MessageTrace.LogData(1L, this, methodName, "calling propFile.insertLine(" + Key_stdoutlog_fileName + "=" + Key_stdoutlog_file + "=true)", false);
			propFile.insertLine(Key_stdoutlog_fileName + "=", Key_stdoutlog_file + "=true");

			MessageTrace.LogData(1L, this, methodName, "calling propFile.propFile.writeFile()", false);

			propFile.writeFile();
		}

		catch (Throwable e) {
			throw e;
		}

		MessageTrace.LogData(6L, this, methodName, "sJvmPropFile= " + sJvmPropFile, false);
	}

	/**
	 * Locates the JVM property file through the subclass and delegates to the file-path form.
	 */
	public void disableLogging() throws IOException, FileNotFoundException {

		try {
			String sJvmPropFile = findJvmPropertiesFile();
			disableLogging(sJvmPropFile);
			return;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Mirror of enableLogging that deletes the same three flag lines and inserts them again with
	 * the value false at the same positions.
	 */
	public void disableLogging(String sJvmPropFile) throws IOException, FileNotFoundException {

		String methodName = "disableLogging";

		try {

			MessageTrace.LogData(5L, this, methodName, "sJvmPropFile= " + sJvmPropFile, false);

			ModifyFile propFile					= new ModifyFile(sJvmPropFile);

			// first delete the log-related keys/values that are in properties file
			String Key_logison					= "ncf.native.logison";
			String Key_stdoutlog_enabled		= "ncf.jvm.stdoutlog.enabled";
			String Key_stdoutlog_file			= "ncf.jvm.stdoutlog.file";
			String Key_stdoutlog_fileName		= "ncf.jvm.stdoutlog.filename";
			String Key_native_logfile			= "ncf.native.logfile";

			//delimiters
			propFile.setVariableEqualsChar("=");
			propFile.setVariableSeparatorChar(" ");
			propFile.setCaseSensitive(true);

			MessageTrace.LogData(1L, this, methodName, "calling propFile.deleteBetween(Key_logison= " + Key_logison + ")", false);
			propFile.deleteBetween(Key_logison + "=", ls);
			MessageTrace.LogData(1L, this, methodName, "calling propFile.insetLine(" + Key_native_logfile + "=" + Key_logison + "=false", false);
			propFile.insertLine(Key_native_logfile + "=", Key_logison + "=false");
			MessageTrace.LogData(1L, this, methodName, "calling propFile.deleteBetween(" + Key_stdoutlog_enabled + "=", false);
			propFile.deleteBetween(Key_stdoutlog_enabled + "=", ls);
			MessageTrace.LogData(1L, this, methodName, "calling propFile.insertLine(" + Key_stdoutlog_fileName + "=" + Key_stdoutlog_enabled + "=false", false);
			propFile.insertLine(Key_stdoutlog_fileName + "=", Key_stdoutlog_enabled + "=false");
			MessageTrace.LogData(1L, this, methodName, "calling propFile.deleteBetween(" + Key_stdoutlog_file + "=", false);
			propFile.deleteBetween(Key_stdoutlog_file + "=", ls);
			MessageTrace.LogData(1L, this, methodName, "calling propFile.insertLine(" + Key_stdoutlog_fileName + "=" + Key_stdoutlog_file + "=false", false);
			propFile.insertLine(Key_stdoutlog_fileName + "=", Key_stdoutlog_file + "=false");
			MessageTrace.LogData(1L, this, methodName, "calling propFile.propFile.writeFile()", false);

			propFile.writeFile();
		}

		catch (Throwable e) {
			throw e;
		}

		MessageTrace.LogData(6L, this, methodName, "sJvmPropFile= " + sJvmPropFile, false);
	}

	/**	Get the full path and filename of the WebAS JVM property file.
	 * @return String path of the JVM property file
	 * @exception FileNotFoundException
	 */
	public abstract String findJvmPropertiesFile() throws FileNotFoundException;

	/**	Get the WebAS version
	 * @return String WebAS version
	 */
	public abstract String getWebASVersion();

	/**	Get the WebAS ClassPath
	 * @return String WebAS ClassPath
	 */
	public abstract String getClassPathName();

	/**
	 * @return String path of rules.properties; throws FileNotFoundException if it is not found
	 */
	public String findRulesPropertiesFile() throws FileNotFoundException {

		// Fails with FileNotFoundException when the server is not installed or the built path does
		// not exist; when not installed the message carries an empty path.
		MessageTrace.LogData(5L, this, "findRulesPropertiesFile", "", false);

		String sRulesPropFile = "";

		if (isInstalled()) {

			try {
				sRulesPropFile = findAppserverRootDir();
			} catch (Throwable e) {
				throw e;
			}

			// A separator is added only when missing: root "/opt/as" gives
			// "/opt/as/properties/server/servlet/servletservice/rules.properties", and "/opt/as/"
			// gives the same.
			if (!sRulesPropFile.endsWith(fs)) {
				sRulesPropFile =  sRulesPropFile + fs;
			}
			sRulesPropFile = sRulesPropFile + szRulesPropertiesName;

			File file = new File(sRulesPropFile);
			// Only existence is checked; the path is returned as built.
			if (file.exists()) {
				MessageTrace.LogData(6L, this, "findRulesPropertiesFile", "sRulesPropFile=" + sRulesPropFile, false);
			} else {
				FileNotFoundException e = new FileNotFoundException("rules.properties=" + sRulesPropFile);
				sRulesPropFile = "";
				throw e;
			}
		} else {
			FileNotFoundException e = new FileNotFoundException("rules.properties=" + sRulesPropFile);
			sRulesPropFile = "";
			throw e;
		}

		return sRulesPropFile;
	}

	/**
	 * Same lookup as findRulesPropertiesFile, ending in servlets.properties; createServletConfig
	 * and deleteServletConfig use it when no path is passed.
	 */
	public String findServletsPropertiesFile() throws FileNotFoundException {

		MessageTrace.LogData(5L, this, "findServletsPropertiesFile", "", false);

		String sServletsPropFile = "";

		if (isInstalled()) {

			try {
				sServletsPropFile = findAppserverRootDir();
			} catch (Throwable e) {
				throw e;
			}

			if (!sServletsPropFile.endsWith(fs)) {
				sServletsPropFile =  sServletsPropFile + fs;
			}
			sServletsPropFile = sServletsPropFile + szServletPropertiesName;

			File file = new File(sServletsPropFile);
			if (file.exists()) {
				MessageTrace.LogData(6L, this, "findServletsPropertiesFile", "sServletsPropFile=" + sServletsPropFile, false);
			} else {
				FileNotFoundException e = new FileNotFoundException("servlets.properties=" + sServletsPropFile);
				sServletsPropFile = "";
				throw e;
			}
		} else {
			FileNotFoundException e = new FileNotFoundException("servlets.properties=" + sServletsPropFile);
			sServletsPropFile = "";
			throw e;
		}

		return sServletsPropFile;
	}

	/**
	 * Replaces the whole line starting at the first "Key_Name=" in the JVM property file with
	 * "Key_Name=Key_Value": "a.b=x y" with value z becomes "a.b=z". When the key is absent nothing
	 * is replaced, but the file is still written.
	 */
	public void replaceJvmPropertiesValue(String Key_Name, String Key_Value)
                                                     throws IOException, FileNotFoundException {

		String methodName = "replaceJvmPropertiesValue";
		String sJvmPropFile = findJvmPropertiesFile();
		MessageTrace.LogData(5L, this, methodName, "sJvmPropFile= " + sJvmPropFile + ", Key_Name=" + Key_Name + ", Key_Value=" + Key_Value, false);

		try {

			ModifyFile propFile				= new ModifyFile(sJvmPropFile);

			propFile.setVariableEqualsChar("=");
			propFile.setVariableSeparatorChar(" ");
			propFile.setCaseSensitive(true);

			String fileContents							= propFile.toString();
			// The key is matched with its "=" so the search finds the assignment of that key; the
			// line end is searched from there.
			int indexKey								= propFile.indexOf(Key_Name + "=", 0);
			int indexEOL								= propFile.indexOf(ls, indexKey);
			if (indexEOL < 0) {
				indexEOL								= fileContents.length();
			}
			String findText								= (indexKey < 0) ? "" : fileContents.substring(indexKey, indexEOL);
			String replaceText							= Key_Name + "=" + Key_Value;

			MessageTrace.LogData(1L, this, methodName, "Calling propFile.replaceAllText(findText=" + findText + ", replaceText=" + replaceText + ")", false);
			if (indexKey >= 0) {
				// replaceAllText replaces every identical copy of that line, not only the first.
				propFile.replaceAllText(findText, replaceText);
			}

			propFile.writeFile();
		}

		catch (Throwable e) {
			throw e;
		}

		MessageTrace.LogData(6L, this, methodName, "sJvmPropFile= " + sJvmPropFile, false);
	}

	/**
	 * Adds a value to a Key in the JVM property file
	 *
	 * @param  key is the name of the property key
	 * @param  value of the Key to be added
	 * @param  position ADD_FRONT adds the value at the beginning, anything else at the end
	 */
	public void addJvmPropertiesValue(String key, String value, int position)
		throws IOException, FileNotFoundException {
		// Appends or prepends one element to a list-valued key in the JVM property file, using the
		// platform path separator between elements.
		String methodName = "addJvmPropertiesValue";
		MessageTrace.LogData(5L, this, "addJvmPropertiesValue", "(key=" + key + ", value=" + value + ", position=" + position + ")", false);

		try {

			String sJvmPropFile = findJvmPropertiesFile();
			ModifyFile PropFile = new ModifyFile(sJvmPropFile);
			PropFile.setCaseSensitive(true);
			// The path separator (";" on Windows, ":" elsewhere) makes the value behave as a path
			// list, so setVariable places the new element with that separator.
			PropFile.setVariableSeparatorChar(System.getProperty("path.separator"));
			PropFile.setVariableEqualsChar("=");

			switch (position) {
				case ADD_FRONT:
					// ModifyFile.BEGIN is used only for ADD_FRONT; every other position value
					// falls through to ModifyFile.END.
					PropFile.setVariable(key, value, ModifyFile.BEGIN);
					break;

				default:
					PropFile.setVariable(key, value, ModifyFile.END);
					break;
			}
			PropFile.writeFile();
		} catch (Throwable e) {
			throw e;
		}

		MessageTrace.LogData(6L, this, "addJvmPropertiesValue", "(key=" + key + ", value=" + value + ", position=" + position + ")", false);
	}

	/**
	 * deletes the value in a Key/Value property pair in a property file
	 *
	 * @param  key is the name of the property key
	 * @param  value of the Key to be deleted
	 * @param  action unused
	 */
	public void deleteJvmPropertiesValue(String key, String value, int action)
		throws IOException, FileNotFoundException {

		// Removes every element equal, ignoring case, to value from the list on the "key=" line of
		// the JVM property file and rewrites that line.
		String methodName = "deleteJvmPropertiesValue";

		MessageTrace.LogData(5L, this, methodName,
			"(key=" + key + ", value=" + value + ", action=" + action + ")", false);
		try {
			String sJvmPropFile = findJvmPropertiesFile();
			ModifyFile PropFile = new ModifyFile(sJvmPropFile);
			String fileContents = PropFile.toString();
			// The value list runs from just after the key's "=" up to the next line separator.
			int indexKey = PropFile.indexOf(key + "=", 0);
			int indexValue = PropFile.indexOf("=", indexKey);
			indexValue++;
			int indexEOL = PropFile.indexOf(ls, indexKey);
			String szValueList = fileContents.substring(indexValue, indexEOL);
			MessageTrace.LogData(1L, this, methodName, "szValueList=" + szValueList, false);

			String element = null;
			boolean replaceValueList = false;

			if ("" != szValueList) {
				// Elements are split on ";", the path separator and the line separator, and matched
				// without regard to case. Kept elements are rejoined with a trailing path separator,
				// so on Windows removing "b" from "a;b;c" writes "a;c;".
				StringTokenizer tok = new StringTokenizer(szValueList, ";" + System.getProperty("path.separator") + ls);

				String findText = "";
				String replaceText = "";
				String szUpdatedValueList = "";

				while (tok.hasMoreTokens()) {
					element = tok.nextToken();
					MessageTrace.LogData(1L, this, methodName, "  token element=" + element, false);
					if (element.equalsIgnoreCase(value)) {
						replaceValueList = true;
					} else {
						szUpdatedValueList += element + System.getProperty("path.separator");
						MessageTrace.LogData(1L, this, methodName, "szUpdatedValueList=" + szUpdatedValueList, false);
					}
				}

				MessageTrace.LogData(1L, this, methodName, "replaceValueList=" + replaceValueList, false);
				// The file is written only when at least one element matched; otherwise it is left
				// untouched.
				if (replaceValueList) {
					findText = fileContents.substring(indexKey, indexEOL);
					replaceText = fileContents.substring(indexKey, indexValue);
					replaceText = replaceText + szUpdatedValueList;
					MessageTrace.LogData(1L, this, methodName, "Calling PropFile.replaceAllText(findText=" + findText + ", replaceText=" + replaceText + ")", false);
					PropFile.replaceAllText(findText, replaceText);
					PropFile.writeFile();
				}
			}
		} catch (Throwable e) {
			throw e;
		}
		MessageTrace.LogData(6L, this, "deleteJvmPropertiesValue", "(key=" + key + ", value=" + value + ")", false);
	}

	/**
	 * deletes the Key in a property file
	 *
	 * @param  key is the name of the property key
	 */
	public void deleteJvmPropertiesKey(String key)
		throws IOException, FileNotFoundException {
		// Deletes the text from "key=" to the next line separator and writes the file; unlike the
		// other edits, this one sets no delimiters or case sensitivity on the ModifyFile.
		MessageTrace.LogData(5L, this, "deleteJvmPropertiesKey", "key = " + key, false);
		try {
			String sJvmPropFile = findJvmPropertiesFile();
			ModifyFile PropFile = new ModifyFile(sJvmPropFile);
			PropFile.deleteBetween(key + "=", ls);
			PropFile.writeFile();
		} catch (Throwable e) {
			throw e;
		}
		MessageTrace.LogData(6L, this, "deleteJvmPropertiesKey", "key = " + key, false);
	}

	/**	Get the root directory of the application server.
	 * @return String the application server root directory
	 * @exception FileNotFoundException
	 */
	public abstract String findAppserverRootDir() throws FileNotFoundException;

	/**	WebAS Common validation code. It checks whether the WebAS product is installed or not.
	 */
	public abstract boolean isInstalled();

} //end WebASCommon
