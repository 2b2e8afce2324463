package com.ibm.rtpwid.util;

import com.ibm.logging.ConsoleHandler;
import com.ibm.logging.FileHandler;
import com.ibm.logging.IRecordType;
import com.ibm.logging.Logger;
import com.ibm.logging.LoggerCfg;
import com.ibm.logging.MessageCatalog;
import com.ibm.logging.MessageLogger;
import com.ibm.rtpwid.suite.WIDtools;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.MessageBox;
import unnamed.YesNo;

/*
	Implement Message and Trace Logging.
	All writes to the Message and Trace log are issued from this routine.

	Issue same message to all three:
	 1) MessageLog File
	 2) TraceLog File
	 3) Screen

	All calls to this routine are by static calls.

	Set logging to three routines and set values.

Tags starting with "MessageTrace" indicated an error in the use of this routine
 				or an internal error.
*/
public class MessageTrace2 implements IRecordType{

	/*
	Keywords used.
		File Save Routines - createPropertiesFile(InputFileName, OutputFileName) and related routines.
		Start new log files routines - startNewLogFiles(...)
	 */

	private static MessageCatalog msgCatalog=null;
	/**
	 * Gates DEBUG output in LogTraceData, LogMessageData and both dialogs.
	 */
	private static boolean debugoutput=false;
	/**
	 * While this is null, AppendInfoWindow does nothing.
	 */
	private static InfoPanel infopanel=null;


/**
 * This code sample shows how to use the toolkit in your own Java application.
 * @param args the command-line arguments.
 */
   public static void main(String[] args){
      // The constructor only copies the properties file. Logging starts on the first LogData call,
      // through initDefault.
      MessageTrace2 sample = new MessageTrace2();
      
      loadPropertiesFile();  // Load copy of properties file from Org, Prod, Comp, Srv
      startNewLogFiles();  // copy of existing logs and start new logs.
      sample.testit(sample);

   }  /* all processing complete */

   /* constructors */
   public MessageTrace2() {   // routine automatically prepends a "temp" path to fileName
                              //  Trace.log will go into c:\temp where c:\temp is based on OS.
	   loadPropertiesFile();  // Load/copy properties file from Org, Prod, Comp information.
   }
   /**
    * Only with start true are the old logs rotated. Loggers still open later in an init method.
    */
   public MessageTrace2(boolean start) {  // startup and NewLogFiles = true
	   loadPropertiesFile();  // Load copy of properties file from Org, Prod, Comp, Srv
	   if (start) startNewLogFiles();  // copy existing logs and start new logs.
   }
   /* file names: a) Trace Log and Message Log */
   public MessageTrace2(String InputFile) {
	   // The single string is used as the trace log name.
	   loadPropertiesFile();  // Load copy of properties file from Org, Prod, Comp, Srv
	   startNewLogFiles(InputFile);
   }

   /* file name input overrides routines to create/load properties file Value = MESSAGE_LOG_FILENAME */
   public MessageTrace2(String InputFile, String OutputFile) {
	   loadPropertiesFile();  // Load copy of properties file from Org, Prod, Comp, Srv
	   startNewLogFiles(InputFile, OutputFile);
   }

	/**
	 * This is a sample showing the usage of the LogData() routine.
	 */
	private void testit(MessageTrace2 sampleTest){
		String	MsgText;
		boolean InfoTypeToMessageLog;

		/* Method Entry sample */
		MsgText="(MessageTrace sampleTest)";
		System.out.println(" ");
		System.out.println("...... issue method Entry.");
		LogData(TYPE_ENTRY,this, methodName ,MsgText, false);

		/* Issue a Text message and send to Message Log, Trace Log and Screen */
		MsgText="Issue Text Message testing.";
		InfoTypeToMessageLog = true;		// True will send to Message Log
		System.out.println(" ");
		System.out.println("...... issue sample Text message.");
		LogData(TYPE_INFORMATION, this, methodName, MsgText, InfoTypeToMessageLog);

		// sample of MSGID (Milestone usage)
		System.out.println(" ");
		System.out.println("...... Note: All MSGID (includes a message key) will include:");
		System.out.println("......       Date/Time Stamp, class name, method name,");
		System.out.println("......       Organization, Product, Component, ' ', Client name,");
		System.out.println("......       ' ' - No Server known.");
		// true is the MsgIdIncluded flag. With no inserts this uses the plain catalog overload.
		LogData(TYPE_INFORMATION, this, methodName, true, "SEARCH_STRING", false);

		/* Message file usage - is next line when using message file. */
		System.out.println(" ");
		System.out.println("...... issue an Exception Message which issues a message and the exception.");
		LogData(TYPE_EXC, this, "LogData_1", "INS1003E", new IllegalArgumentException("Exception demo."));

		/* Message file usage - is next line when using message file. Also demo inserting data into message.*/
		System.out.println(" ");
		System.out.println("...... issue an Error Message with the string description of an exception.");
		// MSGID selects the catalog overload that takes two inserts.
		LogData(TYPE_EXC,this, "LogData_2", MSGID,"INS1002E", "Exception:", "IllegalArgumentException('Exception demo 2.')", SendToMessageLog );

		// example of a message and inserting a String and an Integer
		SimpleDateFormat sf=new SimpleDateFormat("EEEEE");
		Date date=new Date();
		String day=sf.format(date);
		String outstring="Today is "+day+". My favorite number=";
		Integer temp=new Integer(44);
		System.out.println(" ");
		System.out.println("...... issue Generic Warning message which appends a String and an integer.");
		LogData(TYPE_WARNING, this, "LogData_3",MSGID, "INS0002W", outstring, temp, false);

		// Example of creating an array of Objects to be used in Generic
		// Warning message.
		Object [] inserts = new Object [2];
		inserts[0] = "Integer =";
		inserts[1] = new Integer(101);
		System.out.println(" ");
		System.out.println("...... issue Generic Warning message which appends an array of objects[].");
		LogData(TYPE_WARNING, this, "LogData_4", MSGID, "INS0002W", inserts, false);

		// Example of issuing a DEBUG message
		System.out.println(" ");
		System.out.println("...... issue DEBUG message - To console only.");
		System.out.println("       can be text or a MSGID.");
		inserts[0]="TraceLogName="+TraceLogName;
		inserts[1]="MessageLogName="+MessageLogName;
		// Catalog overloads do not skip DEBUG, so this still reaches msgLogger and also sets
		// bDebugType.
		LogData(TYPE_DEBUG, this, "LogData_4", MSGID, "INS0002W", inserts, false);

		// Issue TextOnly message
		System.out.println(" ");
		System.out.println("...... issue Text only message.");
		LogData(TYPE_INFORMATION, this, "LogData_5", "This method has no additional parameters.", false);   // false will not send to Message Log.

		// Issue Text with two additional parameters
		System.out.println(" ");
		System.out.println("...... issue Text only message which appends an integer and a string.");
		// This is the two-parm text overload, which does not drop warnings.
		LogData(TYPE_WARNING, this, methodName, "This adds two additional parameters", new Integer(51),"StringParm 2" , false);     // false will not send to Message Log.

		// Example of issuing TextOnly message with an Array of Objects
		// passed + constant string
		inserts[0] = TraceLogName;
		inserts[1] = methodName;
		System.out.println(" ");
		System.out.println("...... issue Text only message which appends an Object[].");
		LogData(TYPE_INFORMATION, this, methodName, "This method adds two additional parameters TraceLogName and methodName.", inserts , false);    // false will not send to Message Log.

		// Example of using string and int variables in message
		String Parm1 = "StringParm1";
		int int1 = 44;
		int int2 = -1;
		System.out.println(" ");
		System.out.println("...... issue Error message with an appends string and an integer");
		System.out.println("......       and uses a string for the method name.");
		LogData(TYPE_ERR,this, "LogData_6", MSGID,
				"INS0003E", "LogData(" + Parm1 + ", " + int1 + ")",
				new Integer(int2), SendToMessageLog);
		
		// Example of a message which uses methodName.
		System.out.println(" ");
		System.out.println("...... issue Error message which inserts a string and uses methodName.");
		LogData(TYPE_ERR,this, methodName, MSGID, "INS0004E", "Sample Product", SendToMessageLog);

		// Example of an Error message with an Integer insert and string for method name
		System.out.println(" ");
		System.out.println("...... issue Generic Warning message which appends an array of objects[]");
		System.out.println("......       and uses a string for the method name.");
		LogData(TYPE_ERR, this, "LogData_7", MSGID, "INS0005E", new Integer(44) , SendToMessageLog);

		// Example of issuing a text message
		MsgText="Return " + int2;
		System.out.println(" ");
		System.out.println("...... issue method Exit with SendToMessageLog.");
		LogData(TYPE_EXIT,this, methodName ,MsgText, InfoTypeToMessageLog);

	}   /* end of testit */

  /*
   *  RELATED TO INSTMGR PROPERTIES FILE, so it is in WID format.
   *  this is where the properties file used for the MessageTrace2 class
   *  is in the format used by instmgr.prp file (WID format).
   *
   *  1) set MessageTraceConfig_Properties file.
   *  2) copy MessageTraceConfig_Properties file to the temp directory.
   */

	/*
	 *  Messagetrace configure properties file - used to initialize the trace,message and
	 *  console logging files.
	 *  This section contains static routines and structures for
	 *  a common access to the MessageTraceConfig_Properties files.
	 *   1) set up entry names for Organization, Product and Component
	 *   2) set trace and message defaults based on the above.
	 *   3) set default message catalog for messages.
	 *   4) set message and trace log file Names.
	 *   5) set trace logging information.
	 *   6) Two choice for open/close log files
	 *        1) start new files - copy of existing files to old versions.
	 *        2) no start of new files, but set pointers to message/trace log file Names.
	 * "instmt.prp" - the default name of the properties file
	 */


  /*
   * temp directory based on OS type.
   */
  private static String sTempDir = WIDtools.m_ostools.getTempDir();

  /**
   * fs joins path and name in the three-argument createPropertiesFile.
   */
  private static String fs=System.getProperty("file.separator");
  private static String ls=System.getProperty("line.separator");

  // Default Values for filenames, etc.
  private static final String defaultMsgs = "dftMsgs";       // "default Message Catalog" filename
  private static final String defaultMessage = "dftMsg.log"; // "default Message Log" filename
  private static final String defaultTrace = "dftTrace.log"; // "default Trace Log" filename

  /*  set msg file and log file values to "default" values.
   *  1) MSG_FILE - Message Catalog Base Name.
   *  2) message/Trace log names to default value - log names can be changed on the start
   *  	 of the new log files (NewLogFiles).
   *  3) set MessageTraceInitialized to false.
   */
  private static String MSG_FILE = defaultMsgs;   // default Message Catalog file name
  private static final String methodName = "MessageTrace";  // Method Name used in Trace Logging.
  private static String MessageLogName = defaultMessage;  // default Message Log name
  private static String TraceLogName = defaultTrace;  // default Trace Log file name
  private static String TraceString = "";

  /* set MSGID constant value so user program just has to say true as parameter */
  public static final boolean MSGID = true;

  /* set once the loggers have been opened. */
  private static boolean	MessageTraceInitialized = false;
  private static boolean    bDebugType = false;

  /* Trace Logging flags based on type*/
  private static boolean	bTraceOn = false;	 // not used
  private static boolean	bTrace_Log_INFO = true;    // sent to Trace file if type=INFO is true
  private static boolean	bTrace_Log_WARN = true;    // sent to Trace file if type=WARNING is true
  private static boolean	bTrace_Log_ERROR = true;    // sent to Trace file if type=ERROR is true

  private static boolean	bMessage_Log_INFO = false;    // sent to Message file if type=INFO is true (false)
  private static boolean	bMessage_Log_WARN = true;    // sent to Message file if type=WARNING is true
  private static boolean	bMessage_Log_ERROR = true;    // sent to Message file if type=ERROR is true

  private static boolean	bToMessage_Log = false;       // insert into message file (warn or error APIs)
  private static boolean	bToTrace_Log = true;       // insert into Trace file. 
  private static boolean	bToConsole = false;        // send to console.

  /* Trace types based on type - routines converts type and uses the XXX_Log_type results */
  // 13 can be up to a message so set bDebugType when 13 is the value

/*	Log File Type Constants	*/
  
  public static final long TYPE_INFO        = 1;
  /**
   * These are plain values compared by equality, not bit masks; ENTRY (5) is its own type even
   * though 5 = 4|1.
   */
  public static final long TYPE_WARN        = 2;
  public static final long TYPE_ERR         = 4;
  public static final long TYPE_ENTRY       = 5;
  public static final long TYPE_EXIT        = 6;
  public static final long TYPE_DEBUG       = 13;

  /**
   * TYPE_EXC, TYPE_EXCEPTION and TYPE_ERR share the value 4. Type checks use ==, so they cannot be
   * told apart.
   */
  public static final long TYPE_EXC         = 4;  // Same as TYPE_ERR
  public static final long TYPE_EXCEPTION   = 4;  // Same as TYPE_ERR
  public static final long TYPE_INFORMATION = 1;  // same as TYPE_INFO
  public static final long TYPE_WARNING = 2;      // same as TYPE_WARN

  /* Log File Type Constants	*/
  private static final String KEY_INFORMATION = "INFORMATION"; // Key used in config prop file
  private static final String KEY_WARNING = "WARNING";         // Key used in config prop file
  private static final String KEY_ERROR = "ERROR";             // Key used in config prop file

  /* Organization, Product and Component values in properties file to put in front of trace lines. */
  private static final String KEY_ORGANIZATION = "ORGANIZATION";
  private static final String KEY_PRODUCT      = "PRODUCT";
  private static final String KEY_COMPONENT    = "COMPONENT";
  private static final String KEY_CLIENT       = "CLIENT";

  /* Organization, Product and Component values in properties file
     These are the values set in the properties file so loadPropertiesFile,
     startNewLogFiles could be called to open log files to overwrite the
     previous log files.
    Value = ORGANIZATION  PRODUCT    COMPONENT  (no return character at the end)
   */
  private static String Organization_Name = KEY_ORGANIZATION; // Organization name used in prop file
  private static String Product_Name   = KEY_PRODUCT;   // Product name used in prop file
  private static String Component_Name = KEY_COMPONENT;   // Component name used in prop file
  private static String Client_Name    = KEY_CLIENT;   // client name used in prop file
  
  /* Entry name in Properties File.
   * The following Names are constants used to find  the defined entries
   * in the properties file to pass to the JAR routines used for the
   * Message Catalog, Message Log and Trace Log names.
  */
  private static final String KEY_MSG_FILE = "MSG_FILE";  // Message Catalog Name used in prop file
  
  /* Trace log file name
     Value from properties file.  Output Trace log file name (no return character at the end) */
  private static final String KEY_TRACE_LOG_FILENAME = "TRACE_LOG_FILENAME";  // Output Trace Log name used in prop file

  /* Message File Name - set MessageFileName value during Message Log start.
   * Value from properties file - Output Message log file name (no return character at the end)*/
  private static final String KEY_MESSAGE_LOG_FILENAME = "MESSAGE_LOG_FILENAME";    // Output Message Log name used in prop file

  /*  Trace ID string.
   * This is created from the Organization, Product, Component and Client values
   * as in the following line.
   * Value = ORGANIZATION  PRODUCT    COMPONENT  (no return character at the end)
   */
  private static final String KEY_TRACE_STRING = "TRACE_STRING";    // Trace String used in prop file

  /*
   * Values from properties file related to what is issued for trace logging.
   */
  private static final String KEY_TRACE_LOG_TYPES = "TRACE_LOG_TYPES";  // log types to trace log, in prop file.

  /*
   * Values from properties file related to what is issued for message file logging.
   */
  private static final String KEY_MESSAGE_LOG_TYPES = "MESSAGE_LOG_TYPES";  // log types to message log, in prop file.

  /**
   * Default properties file name. setMessageTraceConfig_Properties changes it for later copies and
   * loads.
   */
  private static String MessageTraceConfig_Properties = "instmt.prp";  // default Properties File name

  private static final boolean SendToMessageLog = true;   // Save message to message log.

  /* Properties File Object - access to properties file list PropertiesFile.java
   * routines to get property value given the KEY.
  */
  protected static PropertiesFileWID propFile;


  /*
   * Logger Routine Objects the messageLogger is used with
   * message files and the traceLogger and associated must be
   * not use message files - use with MessageTrace message type.
  */
  private static MessageLogger msgLogger;
  private static Logger trcLogger;

  /*
   * Handlers (file handler and console handler)
  */
  private static FileHandler msgLog;      // opens MessageLogName - use open/close log routines
  private static FileHandler trcLog;
  private static ConsoleHandler conLog;

  ////////// Properties file related logic /////////////////////
  /*  will move to MessageTraceConfig_Properties in c:\temp of the PC.
   *   note: no validation of entries is done.
   *   1) move MessageTraceConfig_Properties file to temp for OS.
   *
  */

  
  /**
   * loadPropertiesFile routine will move MessageTraceConfig_Properties
   * in c:\temp of the PC
   */
  public static void loadPropertiesFile() {
		// The input name is used as given, and the copy is written under sTempDir, where init()
		// later reads it.
		String InputFile = MessageTraceConfig_Properties;
		String OutputFile = sTempDir + MessageTraceConfig_Properties;

			createPropertiesFile(InputFile, OutputFile);
		
		return;
  } /* end of loadPropertiesFile routine */

  /**
   * setPropertiesFile copies InputFile to OutputFile if OutputFile
   * does not exist, otherwise loads OutputFile.
   */
  public static void setPropertiesFile(String InputFile, String OutputFile) {

		// An existing output file is only loaded into propFile. getInstanceProperties is not
		// applied, so the names and flags keep their current values.
		File fileA = new File(OutputFile);
		if (!fileA.exists())
			copyPropertiesFile(InputFile, OutputFile);
		else
			propFile = getPropertiesFile(OutputFile);

		return;

  } /* end of setPropertiesFile routine */

  /**
   * createPropertiesFile routine will move MessageTraceConfig_Properties
   * in c:\temp of the PC
   */
  public static void createPropertiesFile(String InputFile_Path, String InputFileName, String OutputFileName) {
		// Example: path "cfg", name "a.prp", output "" read "cfg" + fs + "a.prp" and write
		// sTempDir + "instmt.prp".
		String InputFile = "";
		if (InputFile_Path == "")
			InputFile = MessageTraceConfig_Properties;
		else
			InputFile = InputFile_Path + fs + InputFileName;

		// A non-empty output name is always placed under sTempDir, unlike the two-argument
		// overload, which uses its output name as given.
		if (OutputFileName == "")
			OutputFileName = sTempDir + MessageTraceConfig_Properties;
		else
			OutputFileName = sTempDir + OutputFileName;
	
		copyPropertiesFile(InputFile, OutputFileName);

		return;
  } /* end of createPropertiesFile routine */

  /**
   * createPropertiesFile routine will move MessageTraceConfig_Properties
   * to output file.
   *  Empty names default to MessageTraceConfig_Properties
   *  (the output file in the temp directory).
   */
  public static void createPropertiesFile(String InputFileName, String OutputFileName) {
		
		// Both names are used as given here. Only the empty-output default is placed under
		// sTempDir.
		if (InputFileName == "")
			InputFileName = MessageTraceConfig_Properties;

		if (OutputFileName == "")
			OutputFileName = sTempDir + MessageTraceConfig_Properties;

		copyPropertiesFile(InputFileName, OutputFileName);

		return;
  } /* end of createPropertiesFile routine */

  /**
   * createPropertiesFile copy default properties file to temp dir.
   * then load the information from that properties file.
   */
  public static void createPropertiesFile() {
			
		String InputFile = MessageTraceConfig_Properties;
		  
		String OutputFile = sTempDir + MessageTraceConfig_Properties;

		  copyPropertiesFile(InputFile, OutputFile);

		return;

  } /* end of createPropertiesFile routine */

  /**
   * Returns Propertis file loaded into a PropertiesFileWID object.
   * @return object of type PropertiesFileWID
   */
  public static PropertiesFileWID getPropertiesFile(String InputFile) {

		// Even after a load failure, the new object replaces propFile and is returned.
		propFile=new PropertiesFileWID();
		try {
			propFile.load(InputFile);
		} catch (IOException e) {
			System.out.println("IOException_1! " + e.toString());
		}

		return propFile;
  } /* end of getPropertiesFile routine */
  /**
   * Returns local hostname.
   * @return String of user hostname
   */
  public static String getClientName() {
	  // Kept as the result when the local host name cannot be resolved.
	  String client = "localhost";
	  
		try {
			client = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException uE) {
		}
	  
	  return(client);
  }

  /**
   * getInstanceProperties gets the properties values from the properties file
   * that was passed and stores them in the static settings.
   */
  private static void getInstanceProperties(PropertiesFileWID propFile) {
	  
		  // Every setting read here overwrites the current static value, including log names given
		  // earlier through the setters.
		  MSG_FILE           = propFile.getProperty(KEY_MSG_FILE);
		  MessageLogName     = propFile.getProperty(KEY_MESSAGE_LOG_FILENAME);
		  TraceLogName       = propFile.getProperty(KEY_TRACE_LOG_FILENAME);
		  bTrace_Log_INFO    = isLogTypes(propFile, KEY_INFORMATION, KEY_TRACE_LOG_TYPES);
		  bTrace_Log_WARN    = isLogTypes(propFile, KEY_WARNING, KEY_TRACE_LOG_TYPES);
		  bTrace_Log_ERROR   = isLogTypes(propFile, KEY_ERROR, KEY_TRACE_LOG_TYPES);
		  bMessage_Log_INFO  = isLogTypes(propFile, KEY_INFORMATION, KEY_MESSAGE_LOG_TYPES);
		  bMessage_Log_WARN  = isLogTypes(propFile, KEY_WARNING, KEY_MESSAGE_LOG_TYPES);
		  bMessage_Log_ERROR = isLogTypes(propFile, KEY_ERROR, KEY_MESSAGE_LOG_TYPES);
		  
		  // Values used to create trace line
		  Organization_Name = propFile.getProperty(KEY_ORGANIZATION);
		  Product_Name      = propFile.getProperty(KEY_PRODUCT);
		  Component_Name    = propFile.getProperty(KEY_COMPONENT);
		  // The client part is the local host name, not a property.
		  Client_Name       = getClientName();
		  TraceString       = propFile.getProperty(KEY_TRACE_STRING);
		  if ("".equals(TraceString)) 
			setTraceString(propFile);
		
		  return;

  } /* end of getInstanceProperties routine */

  /**
   * setTraceString creates default Trace_String Value from
   * from these keys: ORGANIZATION, PRODUCT, and COMPONENT
   * and then deletes the KEY_TRACE_STRING and put new default.
  */
  private static void setTraceString(PropertiesFileWID propFile) {

	  String Trace_String_default;

	  // Example: ORGANIZATION "Org", PRODUCT "Prod", COMPONENT "Comp" on host "pc1" give "Org Prod
	  // Comp pc1".
	  Trace_String_default = Organization_Name + " " + Product_Name + " "
      						+ Component_Name + " " + Client_Name ;

	  if ("" != TraceString) { // delete existing one
		  propFile.deleteValue(KEY_TRACE_STRING, Trace_String_default, 0);
	  }

	  /* create new default from Organization, Product and Component and Client name */
	  propFile.addValue(KEY_TRACE_STRING, Trace_String_default, 1);
	  // The field is updated too, so the value in memory matches the one added to propFile.
	  TraceString = Trace_String_default;
	  return;

  } /* end of setTraceString routine */

  /**
   * copyPropertiesFile - loads the InputFile properties file,
   *   gets the properties for the trace workfile
   *   and saves them to the working Output file (i.e., c:\temp\instmt.prp).
   */
  private static void copyPropertiesFile(String InputFile, String OutputFile) {

		// create new properties file
		propFile = new PropertiesFileWID();
		try {
			// On a load failure this returns before getInstanceProperties. The statics and the
			// output file stay unchanged, and propFile is left as the new object.
			propFile.load(InputFile);
		} catch (IOException e) {
			System.out.println("IOException_2! " +e.toString());
			return;
		}

		getInstanceProperties(propFile);

		/* save to Output file the instance properties values */
		try {
			// The statics are already updated at this point, so a failed save leaves them in use
			// without a copy on disk.
			propFile.save(OutputFile);
		} catch (IOException e) {
			System.out.println("IOException_3! " + e.toString());
		}

		return;
  } /* end of copyPropertiesFile routine */

  /*
   * Set of Override routines to enable startNewLogFiles to be called
   * with a name for the TraceLog and MessageLog used.
   * The InputTraceLogName and InputMessageLogName (if passed) are
   * used as the Trace log/Message log names for MessageTrace2
   * processing.
   */

  /**
   * startNewLogFiles keeps existing Trace/Message log files and uses
   * InputTraceLogName as the Trace log name for the MessageTrace2 processing.
   */
  public static void startNewLogFiles(String InputTraceLogName){

  // if log file name is passed then use.

	  if (" " != InputTraceLogName)
		  setTraceLogName(InputTraceLogName);

	  // now start the new log files using the changed log names.
	  NewLogFiles();
	  return;
  } /* end of startNewLogFiles routine */

  /**
   * startNewLogFiles keeps existing Trace/Message log files and uses
   * InputTraceLogName and InputMessageLogName (if passed) as the Trace log/Message log
   * names respectively for the MessageTrace2 processing. If empty then use
   * the default names.
   */
  public static void startNewLogFiles(String InputTraceLogName, String InputMessageLogName){

	  System.out.println("InputTraceLogName 2 = > " + InputTraceLogName);

// if log file name is passed then use.
	  if (" " != InputTraceLogName && "" != InputTraceLogName)
		  setTraceLogName(InputTraceLogName);

	  System.out.println("TraceLogName 2 = > " + TraceLogName);
	  System.out.println("InputMessageLogName 2 = > " + InputMessageLogName);

	  if (!" ".equals(InputMessageLogName) && !"".equals(InputMessageLogName))
		  setMessageLogName(InputMessageLogName);

	  // now start the new log files using the changed log names.
	  NewLogFiles();
	  return;
  } /* end of startNewLogFiles(InputTraceLogName, InputMessageLogName) routine */

  /**
   * startNewLogFiles keeps existing Trace/Message log files and start new files for them
   * for MessageTrace2 processing, using TraceLogName/MessageLogName.
  */
  public static void startNewLogFiles(){

	  // now start the new log files using the changed log names.
	  NewLogFiles();
	  return;
  } /* end of startNewLogFiles() routine */

  /**
   * isLogTypes issues string in the Key entry in the PropertiesFileWID.
   * If this string is found return true otherwise false.
   * @param PropertiesFileWID propFile as a pointer to the properties list used,
   *        String Type as string searched for - entry in list.
   *        String Key as searched key entry.
   * return boolean result of true or false for Key
   */
  private static boolean isLogTypes(PropertiesFileWID propFile, String Type, String Key) {

		// This is a substring test. "INFORMATION,ERROR" turns on INFO and ERROR but not WARNING,
		// and any value that contains the word counts.
		String StringFound = propFile.getProperty(Key);
		if (-1 != StringFound.indexOf(Type))
				return true;
		else
				return false;
  } /* end of isLogTypes(PropertiesFileWID propFile, String Type, String Key) routine */

  /**
   * isLogTypes issues string (Key) in Type entry passed.
   * If this string is found return true otherwise false.
   * @param String Type as string searched for - entry in list.
   *        String Key as searched key entry.
   * return boolean result of true or false for Key
   */
  private static boolean isLogTypes(String Type, String Key) {

		// Same test, with Key as the text searched and Type as the word looked for.
		if (-1 != Key.indexOf(Type))
				return true;
		else
				return false;
  } /* end of isLogTypes(String Type, String Key) routine */

  /**
   * setMessageTraceConfig_Properties passed String value set to
   * PropertiesFileWID MessageTraceConfig_Properties string.
   * @param String InputMessageTraceConfig as search string.
   * return none - set value before calling createPropertiesFile
   */
  public static void setMessageTraceConfig_Properties(String InputMessageTraceConfig) {

		// Takes effect only on the next loadPropertiesFile, createPropertiesFile or init() call.
		MessageTraceConfig_Properties = InputMessageTraceConfig;
		return;
  } /* end of setMessageTraceConfig_Properties routine */

  /**
   * setTraceLogName sets the TraceLogName to the InputTraceLogName
   * string before Handlers open the new file.
   * @param String name to use.
   */
  public static void setTraceLogName(String InputTraceLogName) {
		// Used the next time the logs are rotated or opened. initDefault and the three-argument
		// init replace it.
		TraceLogName = InputTraceLogName;
		return;

  } /* end of setTraceLogName routine */

  /**
   * setMessageLogName sets the MessageLogName to the InputMessageLogName
   * string before Handlers open the new file.
   * @param String name to use.
   */
  public static void setMessageLogName(String InputMessageLogName) {
		// Same as setTraceLogName: later init calls can replace it.
		MessageLogName = InputMessageLogName;
		return;
  } /* end of setMessageLogName routine */

  /*
   *  RELATED TO MESSAGE TRACE (WID API)
   *
   *  1) copy and backup existing file as file.bck.#
   *  2) set log names to the file parameter Name if valid
   *  3) open Message/Trace/Console log files (if needed)
   *     a) messageLogger is MESSAGE+TRACE logging
   *     b) console is to the screen
   *     c) traceLogger may be not used.
   *  4) set up message and trace log file names - part of object
   *  5) set up print console info to the screen - part of object.
   *  6) messageLogger should be used with message files and
   *     traceLogger should not be used with MessageLog files.
  */

  /**
   * NewLogFiles backs up the existing TraceLogName and MessageLogName
   * log files so that new ones can be started.
   *
   * 1) copy/backup existing files as file.bck.# (or file.bk# without
   *    long filename support), keeping up to four backups.
   */
  private static void NewLogFiles()    {

	  /* get drive letter only from the path used for temp space
	   * (i.e,., "c:\temp" to get "c:\")
	   */
	  String sDrive=sTempDir.substring(0,sTempDir.indexOf(fs,1)+1);

	  /* check if Long filenames supported. (i.e., fat?) through WIDtools */
	  boolean bLongNames=WIDtools.m_ostools.areLongFilenamesSupported(sDrive);

	  /*
	   * Rename the file to a backup file: message log  and new log files.
	   * without long filenames the short .bk# names are used.
	   */
	  String LogFileName  = sTempDir + MessageLogName;  // Temp Log file Path Name

	  // The log path is sTempDir followed directly by the name, with no separator added here.
	  // Rotation must run before a handler opens this path, or the open file would be the one
	  // renamed.
	  File fileA = new File(LogFileName);  /* Does new MessageLogName exists?  */
	  String LogFileName1 = "";
	  String LogFileName2 = "";
	  String LogFileName3 = "";
	  String LogFileName4 = "";

	  if (fileA.exists()) { /* rotate backups and rename MessageLogName to backup 1. */

		  // bLongNames comes from the drive part of sTempDir and picks the ".bck.#" or ".bk#"
		  // style. The same style is used for both logs.
		  if (bLongNames) {
			  LogFileName1 = LogFileName + ".bck.1";
			  LogFileName2 = LogFileName + ".bck.2";
			  LogFileName3 = LogFileName + ".bck.3";
			  LogFileName4 = LogFileName + ".bck.4";
		  } else {
			  // Without long names the extension is cut off before the short suffix is added. For
			  // example "dftMsg.log" becomes "dftMsg.bk1", while the long form is
			  // "dftMsg.log.bck.1". A name with no "." makes lastIndexOf return -1, and substring
			  // then throws.
			  LogFileName  = LogFileName.substring(0,LogFileName.lastIndexOf("."));
			  LogFileName1 = LogFileName + ".bk1";
			  LogFileName2 = LogFileName + ".bk2";
			  LogFileName3 = LogFileName + ".bk3";
			  LogFileName4 = LogFileName + ".bk4";

		  }
		  File fileA1 = new File(LogFileName1);
		  File fileA2 = new File(LogFileName2);
		  File fileA3 = new File(LogFileName3);
		  File fileA4 = new File(LogFileName4);
		  // Rotation runs from the oldest slot down: backup 4 is deleted, then 3 moves to 4, 2 to
		  // 3, 1 to 2, and the live log to 1. Each rename targets a slot that was just emptied,
		  // and at most four backups are kept.
		  if (fileA4.exists()){  /* yes - delete it. */
			  fileA4.delete();
			  fileA4 = new File(LogFileName4);
		  }
		  if (fileA3.exists()){  /* yes - rename Name3 to LogFile name4. */
			  fileA3.renameTo(fileA4);
			  fileA3 = new File(LogFileName3);
		  }
		  if (fileA2.exists()){  /* yes - rename Name2 to LogFile name3. */
			  fileA2.renameTo(fileA3);
			  fileA2 = new File(LogFileName2);
		  }
		  if (fileA1.exists()){  /* yes - rename LogFileName1 to LogFileName2 */
			  fileA1.renameTo(fileA2);
			  fileA1 = new File(LogFileName1);
		  }
		  fileA.renameTo(fileA1);	  /* Rename Name to name1 */
	  } /* end of change message log name to backup name. */

	// Backup the Trace Log the same way.
	// The file is renamed to name = name.bck.# (or name.bk#).

	  String LogFile2Name = sTempDir + TraceLogName;  // Temp Trace Log file Path Name

	  // LogFileName1..4 are reused from the message log rotation and fully reassigned in both
	  // branches below.
	  File fileB = new File(LogFile2Name);  /* Does new TraceLogName exists?  */
	  if (fileB.exists()) { 		/* rotate backups and rename TraceLogName to backup 1. */

		  if (bLongNames) {
			  LogFileName1 = LogFile2Name + ".bck.1";
			  LogFileName2 = LogFile2Name + ".bck.2";
			  LogFileName3 = LogFile2Name + ".bck.3";
			  LogFileName4 = LogFile2Name + ".bck.4";
		  } else {
			  // The trace log name is shortened the same way. LogFile2Name keeps the shortened
			  // value afterwards, so the path printed below has no extension in this branch.
			  LogFile2Name  = LogFile2Name.substring(0,LogFile2Name.lastIndexOf("."));
			  LogFileName1 = LogFile2Name + ".bk1";
			  LogFileName2 = LogFile2Name + ".bk2";
			  LogFileName3 = LogFile2Name + ".bk3";
			  LogFileName4 = LogFile2Name + ".bk4";
		  }
		  File fileB1 = new File(LogFileName1);
		  File fileB2 = new File(LogFileName2);
		  File fileB3 = new File(LogFileName3);
		  File fileB4 = new File(LogFileName4);
		  if (fileB4.exists()){  /* yes - delete it. */
			  fileB4.delete();
			  fileB4 = new File(LogFileName4);
		  }
		  if (fileB3.exists()){  /* yes - rename Name3 to LogFile name4. */
			  fileB3.renameTo(fileB4);
			  fileB3 = new File(LogFileName3);
		  }
		  if (fileB2.exists()){  /* yes - rename Name2 to LogFile name3. */
			  fileB2.renameTo(fileB3);
			  fileB2 = new File(LogFileName2);
		  }
		  if (fileB1.exists()){  /* yes - rename LogFileName1 to LogFileName2. */
			  fileB1.renameTo(fileB2);
			  fileB1 = new File(LogFileName1);
		  }
		  fileB.renameTo(fileB1);	  /* Rename Name to name1 */
	  } /* end of change trace log name to backup name. */

	  // These print the live log paths only when no old log existed or long names are supported.
	  // Otherwise they print the path with its extension removed.
	  System.out.println("Message Log FileName => " + LogFileName);
	  System.out.println("& Trace Log FileName => " + LogFile2Name);

	  return;

  } /* end of NewLogFiles routine */

  /**
   * setWindow sets the infopanel to the InfoPanel passed and used with
   * the Trace LogData routines.
   */
  public static void setWindow(InfoPanel info)
  {
		infopanel=info;
  }

  /**
   * setDebugOutput sets the debugoutput flag to true allowing debug messages.
   */
  public static void setDebugOutput(boolean debug)
  {
		debugoutput=debug;
  }

  /**
   * init() part two of the new MessageTrace2:
   *
   * Use static routine Setup to set names and parameters
   * 1) open and set MessageLogger routine <msgLogger>
   *    with msgLog as MessageLogName used in output.
   * 2) open up trace file in set logging routine <trcLogger>
   *    with trcLogger as trcLog TraceLogName used in output
   *
  */
private static void init()    {

	  // init() reads the copy in the temp directory; when there is none yet, the shipped
	  // properties file is copied there first. If loading fails it returns before any logger is
	  // built, and MessageTraceInitialized stays false.
	  String InputFile =  sTempDir + MessageTraceConfig_Properties;
	  if (!new File(InputFile).exists()) loadPropertiesFile();
	  propFile = new PropertiesFileWID();

	  try {
		propFile.load(InputFile);
	} catch (IOException e2) {
		System.out.println("IOException_4! " + e2.toString());
		return;
	}
		getInstanceProperties(propFile);

	// MSG_FILE here comes from the properties file read just above, not from the field default.
	msgCatalog = new MessageCatalog( MSG_FILE );

	msgLogger = new MessageLogger( "MsgLogger", "Message Logger" );
	trcLogger = new Logger( "TrcLogger", "Trace Logger" );
	trcLogger.removeAllFilters();
	conLog = new ConsoleHandler( "Console","Console Handler" );
	// start up the console device
	try {
	  // A device that fails to open is only reported. Initialization still completes below and
	  // MessageTraceInitialized is set.
	  conLog.openDevice();
	} catch( Exception e ) {
	  System.out.println("DEBUG: couldn't open console handler device");
	}
	// open the MessageLog and TraceLog files.
	msgLog = new FileHandler( "MsgLog", "Message Handler" );
	String LogFileName  = sTempDir + MessageLogName;
	msgLog.setFileName(LogFileName);
	try {
	  msgLog.openDevice();
	} catch( Exception e ) {
	  System.out.println("DEBUG: couldn't open mslLog device");
	}
	trcLog = new FileHandler( "TrcLog", "Trace Handler" );
	String LogFile2Name  = sTempDir + TraceLogName;
	trcLog.setFileName(LogFile2Name);
	try {
		trcLog.openDevice();
	} catch( Exception e ) {
		System.out.println("DEBUG: couldn't open trcLog device");
	}

	// We've instantiated and opened 3 gates which are just devices to
	// send records to.  All of these are subclasses of the base Gate
	// class, and the two Handler subclasses are pretty much the same
	// thing to a client object using them as output devices.  LoggerCfg
	// or Logger based classes can make calls through Gate and the
	// messages are sent to all of the concrete devices.
	//
	// Now complete the picture by attaching the handlers to the loggers.
	//
	// Notice: We've instantiated two, somewhat redundant "Loggers"
	((LoggerCfg) msgLogger).setSynchronous( true );
	((LoggerCfg) msgLogger).setMessageFile( MSG_FILE );
	((LoggerCfg) msgLogger).addHandler( msgLog);
	((LoggerCfg) trcLogger).addHandler( trcLog);

	// This is set even when a handler failed to open. Later calls then go to whatever handlers
	// exist.
	MessageTraceInitialized = true;

	return;
 }


  /**
   * init() part one of the new MessageTrace2:
   *
   * Use static routine Setup to set names and parameters
   * 1) initialize to maintain compatibility to older call.
   *
  */
  public static void init(String msg_file, String message_log_filename, String trace_log_filename) {

  /* for old methods that are using this */
		MSG_FILE = msg_file;
		// These names replace any set through the properties file or
		// setTraceLogName/setMessageLogName.
		MessageLogName = message_log_filename;
		TraceLogName = trace_log_filename;

	// Message Catalog Setup
	msgCatalog = new MessageCatalog( MSG_FILE );

	// close any log files already open before they are renamed.
	try {
	  if (msgLog != null) msgLog.closeDevice();
	  if (trcLog != null) trcLog.closeDevice();
	} catch( Exception e ) {
	  System.out.println("DEBUG: couldn't close log devices");
	}

	// copy and backup existing files as file.bck.#
	NewLogFiles();

	// Define the Message Logger and the Trace Logger.

	msgLogger = new MessageLogger( "MsgLogger", "Message Logger" );
	trcLogger = new Logger( "TrcLogger", "Trace Logger" );
	trcLogger.removeAllFilters();
	conLog = new ConsoleHandler( "Console","Console Handler" );

	// start up the console device
	try {
	  conLog.openDevice();
	} catch( Exception e ) {
	  System.out.println("DEBUG: couldn't open console handler device");
	}

	// open the MessageLog and TraceLog files.
	msgLog = new FileHandler( "MsgLog", "Message Handler" );
	// NewLogFiles above has already moved any existing log at this path to a backup name before
	// the handler opens it.
	String LogFileName  = sTempDir + MessageLogName;
	msgLog.setFileName(LogFileName);

	try {
	  msgLog.openDevice();
	} catch( Exception e ) {
	  System.out.println("DEBUG: couldn't open mslLog device");
	}

	trcLog = new FileHandler( "TrcLog", "Trace Handler" );
	String LogFile2Name  = sTempDir + TraceLogName;
	trcLog.setFileName(LogFile2Name);

	try {
		trcLog.openDevice();
	} catch( Exception e ) {
		System.out.println("DEBUG: couldn't open trcLog device");
	}

	// We've instantiated two, somewhat redundant "Loggers"
	// msgLogger and trcLogger then associated the gates together.

	((LoggerCfg) msgLogger).setSynchronous( true );
	((LoggerCfg) msgLogger).setMessageFile( MSG_FILE );
	((LoggerCfg) trcLogger).addHandler( trcLog);
	((LoggerCfg) msgLogger).addHandler( msgLog);

	MessageTraceInitialized = true;

  } /* end of init(first routine) */

  /*
   * In case the MessageTrace2.init is not called.
   * this will allow the implicit call.
  */

  /**
   * Initializes the catalog, log files and loggers from the settings file (instmt.prp);
   * with default values only when it can't be read.
   */
   public static void initDefault() {
	init();
	if (MessageTraceInitialized) return;
	// initDefault replaces any names set earlier, and its names differ from the field defaults
	// ("defaultMessage.log" against "dftMsg.log"). LogData calls it on first use when no init ran,
	// which also rotates the logs again.
	MSG_FILE = "instmgrmsgs";
	MessageLogName = "defaultMessage.log";
	TraceLogName = "defaultTrace.log";

	msgCatalog = new MessageCatalog( MSG_FILE );

	// copy and backup existing files as file.bck.#
	NewLogFiles();

	msgLogger = new MessageLogger( "MsgLogger", "Message Logger" );
	trcLogger = new Logger( "TrcLogger", "Trace Logger" );
	trcLogger.removeAllFilters();
	conLog = new ConsoleHandler( "Console","Console Handler" );

	// start up the console device
	try {
	  conLog.openDevice();
	} catch( Exception e ) {
	  System.out.println("DEBUG: couldn't open console handler device");
	}

	msgLog = new FileHandler( "MsgLog", "Message Handler" );
	String LogFileName  = sTempDir + MessageLogName;
	msgLog.setFileName(LogFileName);

	try {
	  msgLog.openDevice();
	} catch( Exception e ) {
	  System.out.println("DEBUG: couldn't open mslLog device");
	}

	trcLog = new FileHandler( "TrcLog", "Trace Handler" );
	String LogFile2Name  = sTempDir + TraceLogName;
	trcLog.setFileName(LogFile2Name);

	try {
		trcLog.openDevice();
	} catch( Exception e ) {
		System.out.println("DEBUG: couldn't open trcLog device");
	}

	((LoggerCfg) msgLogger).setSynchronous( true );
	((LoggerCfg) msgLogger).setMessageFile( MSG_FILE );
	((LoggerCfg) msgLogger).addHandler( msgLog);
	((LoggerCfg) trcLogger).addHandler( trcLog);

	// Set whether or not the devices opened.
	MessageTraceInitialized = true;
  } /* end of initDefault()(third init) */

  ///////////////// Message and Trace Logging Routines /////////
  /*
   Message routines call this.
  */
 private static void issueMessageLog() {
 		setToMessageLog(true);
 }


 /* Routines Protect/Set "bToXXX" flags */
 private static void checkType(long type) {

	 // checkType only raises the log flags; it never clears one. bDebugType follows the current
	 // type. The DEBUG branch skips the trace flag checks entirely.
	 if (TYPE_DEBUG == type)
		 bDebugType = true;
	 else {
		 bDebugType = false;

		 /* check message logging setup - Only issue for warn and Error if active */
		 if (TYPE_WARN == type & bMessage_Log_WARN)
			 issueMessageLog();
		 if (TYPE_ERR == type & bMessage_Log_ERROR)
			 issueMessageLog();

		 // The non-short-circuit & and | evaluate both sides, but the result is the same as with
		 // && and ||. A type matches only its own flag, e.g. type 2 with bTrace_Log_WARN false
		 // leaves the flag as it was.
		 if ((TYPE_INFO == type & bTrace_Log_INFO) |
				 (TYPE_WARN == type & bTrace_Log_WARN) |
				 (TYPE_ERR == type & bTrace_Log_ERROR))
			 bToTrace_Log = true;
	 }
	return;
 }
 
 // resetLoggingValues !! not implemented
 private static void resetLoggingValues() {
 }

 // setLoggingValues !! not implemented
 private static void setLoggingValues() {
 }

 /* setToMessageLog would set the message log flag; not implemented. */
 private static void setToMessageLog( boolean setter ) {
}

 private static void issueTraceLog(long type, Object obj, String methodName, String TextString) {

	 bToConsole = false;  // this is here untill code is complete.

	 // set trace and message logging based on type (ERROR, INFO, etc.)
	 setLoggingValues();  // !! not implemented

	 // bToTrace_Log starts true and is never set false in this class, so in practice only
	 // bDebugType stops this write. checkType sets bDebugType for a DEBUG type and clears it for
	 // any other.
	 if (!bDebugType & (bToTrace_Log | bToMessage_Log))
		 msgLogger.text(type, obj, methodName, TextString);

	 resetLoggingValues();  // !! not implemented
 }

 /**
  * Issue a catalog message (MsgIdName) through the message logger.
  */
 private static void issueTraceLog(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName) {
	 setLoggingValues();
	 msgLogger.message(type, obj, methodName, MsgIdName);
	 resetLoggingValues();
 }

 /****
  * Issue Message with exception - is internal call
  *  - issue the message as information, then the exception as an error.
  ****/
 private static void issueTraceLog(long type, Object obj, String methodName, String MsgIdName, Exception exc) {

	 setLoggingValues();
  try {
	  // The catalog message always goes out as TYPE_INFORMATION, whatever type was passed. The
	  // exception then follows as TYPE_EXCEPTION. Any exception from the logger is printed and not
	  // rethrown, so the caller keeps running.
	  msgLogger.message(TYPE_INFORMATION, obj, methodName, MsgIdName);
	  msgLogger.exception(TYPE_EXCEPTION, obj, methodName, exc);
} catch (Exception e) {
	System.out.println("MessageTrace.LogData(exception) exception caught.");
}

	 resetLoggingValues();
 }

 
 /****
  * Issue catalog message with a parameter inserted.
  ****/
 private static void issueTraceLog(long type, Object obj, String methodName, String MsgIdName, Object parm1) {

	 setLoggingValues();
	 msgLogger.message(type, obj, methodName, MsgIdName, parm1);
	 resetLoggingValues();
 }

 /****
  * Issue catalog message with 2 parameters inserted.
  ****/
 private static void issueTraceLog(long type, Object obj, String methodName, String MsgIdName, Object parm1, Object parm2) {

	 setLoggingValues();

	 msgLogger.message(type, obj, methodName, MsgIdName, parm1, parm2);
	 resetLoggingValues();
 }

 /****
  * Issue catalog message with an object array of parameters inserted.
  ****/
 private static void issueTraceLog(long type, Object obj, String methodName, String MsgIdName, Object[] parms) {

	 setLoggingValues();
	 msgLogger.message(type, obj, methodName, MsgIdName, parms);

	 resetLoggingValues();
 }

 /* End of issueLoggerXX() routines used for writing to output source. */


 /**
  * LogData routine writes a text trace message.
  * Some text is moved in front of the Text Message to indicate the entry type.
  * @param long type 		- Log type (Constant)
	* @param Object obj 	- Class Obj.
	* @param String methodName  - method name.
	* @param String TextString  - Text to write to the log files
	* @param boolean SendToMessageLog - not used.
  */
   public static void LogData(long type, Object obj, String methodName, String TextString, boolean SendToMessageLog) {

		if (!MessageTraceInitialized){ // not set up - then setup defaults.
			initDefault();
		}

		/* do not write TYPE_EXC/EXCEPTION or TYPE_WARN logging from here. */
		if ((TYPE_EXC == type) |
				(TYPE_EXCEPTION == type) | (TYPE_WARN == type))
			return;
			
		// Only INFO, ENTRY, EXIT and DEBUG get this far. TYPE_ERR has the same value (4) as
		// TYPE_EXC, so the return above drops error text as well as warnings.
		if (TYPE_ENTRY == type) {
			TextString = "Entry --> " + TextString;
			// ENTRY and EXIT are rewritten to INFORMATION, so checkType applies the INFO flag and
			// the logger sees type 1.
			type = TYPE_INFORMATION;
		} else if (TYPE_EXIT == type) {
			TextString = "Exit <-- " + TextString;
			type = TYPE_INFORMATION;
		} /* else type is INFO so do nothing  */

        checkType(type);
         
		issueTraceLog(type, obj,methodName,TextString);	// issue message */

		return ;
	}
   
 /****
  * LogData routine issues the catalog message MsgIdName.
  ****/
   public static void LogData(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName, boolean SendToMessageLog) {

		if (!MessageTraceInitialized){ // not set up - then setup defaults.
			initDefault();
		}

		// The catalog overloads call checkType but issue the message whatever flags it sets. A
		// DEBUG type still reaches msgLogger here, and it sets bDebugType for the text overloads.
		checkType(type);
        bToConsole = true;
		issueTraceLog(type, obj,methodName,MsgIdIncluded,MsgIdName);	// issue message */
		
		return ;
	}

 /**  
  * LogData routine issues a message and an exception; only TYPE_EXC is issued.
  * <errmsg default=Error Exception XXXXXXXX>
  * Exception XXXXXXXX </errmsg> where XXXXXX is expanded from INS1003E value in file.
   */
   	
	public static void LogData(long type, 
			                   Object objThis,
			                   String methodName,
							   String MsgIdName, Exception exc)
   {

		if (!MessageTraceInitialized){ // not set up - then setup defaults.
			initDefault();
		}

	    // TYPE_ERR, TYPE_EXC and TYPE_EXCEPTION are all 4, so any of them passes. INFO, WARN and
	    // DEBUG return without logging.
	    if (type != TYPE_EXC) 
	    	return;

	    // checkType is not called here; these two lines repeat only its ERROR branch.
	    if (bMessage_Log_ERROR)
	    	issueMessageLog();

	    if (bTrace_Log_ERROR)
	    	bToTrace_Log = true;

	    bToConsole = true;
		issueTraceLog(type, objThis,methodName,MsgIdName,exc);	// issue message
		return;
	}
   
 /****
  * LogData routine issues the catalog message MsgIdName with one insert.
  ****/
   public static void LogData(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName, Object parm1, boolean SendToMessageLog) {

		if (!MessageTraceInitialized){ // not set up - then setup defaults.
			initDefault();
		}

		checkType(type);
        bToConsole = true;
       
		issueTraceLog(type, obj, methodName,MsgIdName, parm1);	// issue message */
		
		return;
		
	}
   
 /****
  * LogData routine issues the catalog message MsgIdName with two inserts.
  ****/
   public static void LogData(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName, Object parm1, Object parm2, boolean SendToMessageLog) {

		if (!MessageTraceInitialized){ // not set up - then setup defaults.
			initDefault();
		}

		checkType(type);
        bToConsole = true;
       
		issueTraceLog(type, obj, methodName, MsgIdName, parm1, parm2);	// issue message */
		
		return ;
		
	}

 /****
  * LogData routine issues the catalog message MsgIdName.
  * Parms is an Object array of inserts.
  ****/
   public static void LogData(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName, Object[] parms, boolean SendToMessageLog) {

		if (!MessageTraceInitialized){ // not set up - then setup defaults.
			initDefault();
		}

		checkType(type);
        bToConsole = true;
       
		issueTraceLog(type, obj, methodName, MsgIdName, parms);	// issue message */
		
		return ;
		
	}

 /****
  * LogData routine writes a text message with two parameters appended.
  ****/
   public static void LogData(long type, Object obj, String methodName, String TextString, Object parm1, Object parm2, boolean SendToMessageLog) {

		if (!MessageTraceInitialized){ // not set up - then setup defaults.
			initDefault();
		}

		if (TYPE_ENTRY == type) {
			// This overload does not drop TYPE_WARN or TYPE_ERR the way the five-argument text
			// overload does. Its prefixes also have no space after the arrow: "Entry -->x", not
			// "Entry --> x".
			TextString = "Entry -->" + TextString;
			type = TYPE_INFORMATION;
		} else if (TYPE_EXIT == type) {
			TextString = "Exit <--" + TextString;
			type = TYPE_INFORMATION;
		}

		checkType(type);
		// Example: "Note" with 51 and "s2" gives "Note p1=51, p2=s2". A null insert appears as
		// "null".
		TextString = TextString + " p1=" + parm1 + ", p2=" + parm2;
		issueTraceLog(type, obj, methodName, TextString);
	}

 /****
  * LogData routine writes a text message with an Object array appended.
  ****/
   public static void LogData(long type, Object obj, String methodName, String TextString, Object[] parms, boolean SendToMessageLog) {

		if (!MessageTraceInitialized){ // not set up - then setup defaults.
			initDefault();
		}

		checkType(type);
		// Example: {"Integer =", 101} gives "Text p[0]=Integer = p[1]=101". Unlike the two-parm
		// text overload, ENTRY and EXIT get no prefix here.
		TextString = TextString + convertArrayToString(parms);
		issueTraceLog(type, obj, methodName, TextString);
	}

 /* builds " p[j]=value" for each non-null entry */
   private static String convertArrayToString(Object[] parms) {
		String buildString = "";
		if (parms != null) {
			// Null entries are skipped, but the others keep their index: {null, "x"} gives "
			// p[1]=x". A null or empty array adds nothing.
			for (int j = 0; j < parms.length; j++) {
				if (parms[j] != null)
					buildString = buildString + " p[" + j + "]=" + parms[j].toString();
			}
			return buildString;
		}
		return buildString;
	}

 /**
  * LogTraceData writes text to the trace log; DEBUG type only if debug output is on.
  */
   public static void LogTraceData(long type, Object obj, String methodName, String TextString) {

		// Like LogData, the LogTraceData, LogMessageData and dialog routines set logging up
		// through initDefault on their first call.
		if (!MessageTraceInitialized){
			initDefault();
		}

		// The prefix is added, but the type stays ENTRY or EXIT here, while LogData turns both
		// into INFORMATION.
		if (type == TYPE_ENTRY) {
			TextString = "Entry --> " + TextString;
		} else if (type == TYPE_EXIT) {
			TextString = "Exit <-- " + TextString;
		}

		// DEBUG text is written only while debugoutput is on, with a "DEBUG: " prefix. Otherwise
		// it is dropped silently.
		if (type == TYPE_DEBUG && debugoutput) {
			trcLogger.text(type, obj, methodName, "DEBUG: " + TextString);
		} else if (type != TYPE_DEBUG) {
			trcLogger.text(type, obj, methodName, TextString);
		}
	}

 /**
  * LogTraceData writes an exception to the trace log; DEBUG type only if debug output is on.
  */
   public static void LogTraceData(long type, Object obj, String methodName, Exception e) {

		if (!MessageTraceInitialized){
			initDefault();
		}

		if (type == TYPE_DEBUG && debugoutput) {
			trcLogger.exception(TYPE_EXCEPTION, obj, "DEBUG:" + methodName, e);
		} else if (type != TYPE_DEBUG) {
			trcLogger.exception(TYPE_EXCEPTION, obj, methodName, e);
		}
	}

 /**
  * AppendInfoWindow adds the text to the info panel, if one is set.
  */
   public static void AppendInfoWindow(String TextString) {
		// Text goes to the panel only after setWindow has supplied one.
		if (infopanel != null) {
			infopanel.addMessage(TextString);
		}
	}

 /**
  * LogMessageData issues the catalog message to the message log, the info
  * window and the trace log; DEBUG type only if debug output is on.
  */
   public static void LogMessageData(long type, Object obj, String methodName, String MsgIdName, Object[] parms) {

		if (!MessageTraceInitialized){
			initDefault();
		}

		// The catalog text is looked up once and reused for the info window and the trace log. It
		// is built even when a DEBUG message is dropped below.
		String msg = msgCatalog.getMessage( MsgIdName, parms );

		if (type == TYPE_DEBUG && debugoutput) {
			// The method name gets "DEBUG" with no separator, e.g. "DEBUGrun". The DEBUG path does
			// not add the text to the info window.
			msgLogger.message( type, obj, "DEBUG" + methodName, MsgIdName, parms );
			LogTraceData(type, obj, methodName, msg);
		} else if (type != TYPE_DEBUG) {
			msgLogger.message( type, obj, methodName, MsgIdName, parms );
			AppendInfoWindow(msg);
			LogTraceData(type, obj, methodName, msg);
		}
	}

 /**
  * LogMessageDialogOK shows the catalog message in an OK dialog (unless bSilent)
  * and logs it; returns the dialog result or null.
   */
  	
   	
   public static String LogMessageDialogOK(long type, Object objThis,
           		                           String methodName,
           		                           String MsgIdName, 
           		                           Object[] parms,
           		                           Frame parent,
           		                           String title,
           		                           boolean bSilent)
 {

   	String response = null;
   	MessageBox mb = null;

	if (!MessageTraceInitialized){ // not set up - then setup defaults.
		 initDefault();
	}

	// first get MessageText from msgCatalog.
	String msg = msgCatalog.getMessage( MsgIdName, parms );

		// check if debug message
		if (type == TYPE_DEBUG & debugoutput) {
			// The dialog is shown before the message is logged, and its result is read only after
			// LogMessageData returns.
			if (!bSilent) {
				mb = new MessageBox(parent, title, true);
				mb.setMessage(msg);
				mb.doModal();
			}
			LogMessageData (type, objThis, methodName, MsgIdName, parms);  // write to trace/message
			// When bSilent is set, the message is still logged, but control falls through and null
			// is returned.
			if (!bSilent) {
				response = mb.getResult();
				// Only the DEBUG path prefixes the logged dialog result with "DEBUG:".
				LogTraceData (TYPE_INFO, objThis, "DialogResult: ", "DEBUG:" + response);
				return(response);
			}
		} else if (type != TYPE_DEBUG) {
			if (!bSilent) {
				mb = new MessageBox(parent, title, true);
				mb.setMessage(msg);
				mb.doModal();
			}
			LogMessageData(type, objThis, methodName, MsgIdName, parms);
			if (!bSilent) {
				response = mb.getResult();
				LogTraceData (TYPE_INFO, objThis, "DialogResult: ", response);
				return(response);
			}
		}

		// Also reached for DEBUG while debugoutput is off. In that case no dialog is shown and
		// nothing is logged.
		return(null);

 }


  public static String LogMessageDialogYESNO(long type, Object objThis,
											 String methodName,
											 String MsgIdName,
											 Object[] parms,
											 Frame parent,
											 String title,
											 boolean bSilent)
  {

	YesNo yesno = null;

	if (!MessageTraceInitialized){ // not set up - then setup defaults.
		initDefault();
	}

	// first get MessageText from msgCatalog.
	String msg = msgCatalog.getMessage( MsgIdName, parms );

	// check if debug message
	if (type == TYPE_DEBUG & debugoutput) {
		// Same order as the OK dialog: show, then log, then read the result. bSilent still logs
		// and returns null.
		if (!bSilent) {
			yesno = new YesNo(parent,title,true);
			yesno.setMessage(msg);
			yesno.pack();
			yesno.setVisible(true);
		}
		LogMessageData (type, objThis, methodName, MsgIdName, parms);  // write to trace/message
		if (!bSilent) {
			String response = yesno.getResult();
			LogTraceData (TYPE_INFO, objThis, "DialogResult: ", response);
			return(response);
		}
	} else if (type != TYPE_DEBUG) {
		if (!bSilent) {
			yesno = new YesNo(parent,title,true);
			yesno.setMessage(msg);
			yesno.pack();
			yesno.setVisible(true);
		}
		LogMessageData(type, objThis, methodName, MsgIdName, parms);
		if (!bSilent) {
			String response = yesno.getResult();
			LogTraceData(TYPE_INFO, objThis, "DialogResult: ", response);
			return(response);
		}
	}

	// Null for bSilent, and for DEBUG while debugoutput is off, where nothing is shown or logged.
	return(null);

}

}  /* end of MessageTrace2 Class */
