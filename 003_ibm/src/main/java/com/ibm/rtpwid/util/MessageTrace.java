package com.ibm.rtpwid.util;

import com.ibm.logging.ConsoleHandler;
import com.ibm.logging.FileHandler;
import com.ibm.logging.IRecordType;
import com.ibm.logging.Logger;
import com.ibm.logging.LoggerCfg;
import com.ibm.logging.MessageLogger;
import com.ibm.logging.TraceLogger;
import com.ibm.rtpwid.suite.WIDtools;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Writes text messages and message ids to a message log, a trace log and the console.
 *
 * Settings are read from a properties file (default "instmt.prp") that is copied to the
 * temporary directory:
 *   MSG_FILE             = message file name
 *   TRACE_LOG_FILENAME   = file used for trace records
 *   MESSAGE_LOG_FILENAME = file used for message records
 *   TRACE_LOG_TYPES      = INFORMATION | WARNING | ERROR
 *   MESSAGE_LOG_TYPES    = INFORMATION | WARNING | ERROR
 *   TRACE_STRING         = ORGANIZATION PRODUCT COMPONENT CLIENT
 *
 * methodName is the name of the "logical method" and not necessarily the
 * name of the actual method.
 */
public class MessageTrace implements IRecordType
{
    static final String copyright =
        "\n\n(C) Copyright Example Corp. 2001.\n" +
        "(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";

    private static String fs = System.getProperty("file.separator");
    private static String ls = System.getProperty("line.separator");
    private static final String defaultMsgs = "dftMsgs";
    private static final String defaultMessage = "dftMsg.log";
    private static final String defaultTrace = "dftTrace.log";
	/**
	 * This is read once at class load; it prefixes the properties copy and both log files.
	 */
	private static String sTempDir = WIDtools.m_ostools.getTempDir();

    private static String MSG_FILE = defaultMsgs;
    private static final String methodName = "MessageTrace";

    private static String MessageLogName = defaultMessage;
    private static String TraceLogName = defaultTrace;
    private static String TraceString = "";

    public static final boolean MSGID = true;
    private static boolean MessageTraceInitialized = false;
    private static boolean bDebugType = false;

    private static boolean bTraceOn = false;
    private static boolean bTrace_Log_INFO = true;
    private static boolean bTrace_Log_WARN = true;
    private static boolean bTrace_Log_ERROR = true;
    private static boolean bMessage_Log_INFO = false;
    private static boolean bMessage_Log_WARN = true;
    private static boolean bMessage_Log_ERROR = true;
    private static boolean bToMessage_Log = false;
    private static boolean bToTrace_Log = true;
    private static boolean bToConsole = false;;

    /**
     * Types are compared with == only and never masked, so ENTRY (5) and DEBUG (13) are tested as
     * values of their own.
     */
    public static final long TYPE_INFO          = 1L;
    public static final long TYPE_WARN          = 2L;
    public static final long TYPE_ERR           = 4L;
    public static final long TYPE_ENTRY		    = 5L;   // Use these for Tracing/Logging
    public static final long TYPE_EXIT		    = 6L;
    public static final long TYPE_DEBUG         = 13L;

    /**
     * These aliases have the same values as TYPE_ERR, TYPE_ERR, TYPE_INFO and TYPE_WARN. Every
     * type check in this class uses ==, so an alias and its base type behave identically.
     */
    public static final long TYPE_EXC          = 4L;
    public static final long TYPE_EXCEPTION    = 4L;
    public static final long TYPE_INFORMATION  = 1L;
    public static final long TYPE_WARNING      = 2L;

	/*       TYPE KEY STRINGS
	*/
	private static final String KEY_INFORMATION = "INFORMATION";
	private static final String KEY_WARNING = "WARNING";
	private static final String KEY_ERROR = "ERROR";

    private static final String KEY_ORGANIZATION = "ORGANIZATION";
    private static final String KEY_PRODUCT = "PRODUCT";
    private static final String KEY_COMPONENT = "COMPONENT";
    private static final String KEY_CLIENT = "CLIENT";
    private static String Organization_Name = KEY_ORGANIZATION;
    private static String Product_Name = KEY_PRODUCT;
    private static String Component_Name = KEY_COMPONENT;
    private static String Client_Name = KEY_CLIENT;

    private static final String KEY_MSG_FILE = "MSG_FILE";
    private static final String KEY_TRACE_LOG_FILENAME = "TRACE_LOG_FILENAME";
    private static final String KEY_MESSAGE_LOG_FILENAME = "MESSAGE_LOG_FILENAME";
    private static final String KEY_TRACE_STRING = "TRACE_STRING";
    private static final String KEY_TRACE_LOG_TYPES = "TRACE_LOG_TYPES";
    private static final String KEY_MESSAGE_LOG_TYPES = "MESSAGE_LOG_TYPES";

     private static String MessageTraceConfig_Properties = "instmt.prp";

    private static final boolean SendToMessageLog = true;

    protected static PropertiesFileWID propFile;
    private static MessageLogger msgLogger;  // Used to send text messages
    private static TraceLogger trcLogger;
    private static FileHandler msgLog;       // File log for messages
    private static FileHandler trcLog;       // File log for trace records
    private static ConsoleHandler conLog;    // Console log

    public static void main(String[] args)
    {
        MessageTrace sample = new MessageTrace();
        // The order matters: the properties supply the log names, rotation moves the old logs
        // aside, and the first LogData in testit then opens new files.
        loadPropertiesFile();
        startNewLogFiles();
        sample.testit(sample);
    }

/**
 *   The application is initialized with defaults as noted.
 */
    public MessageTrace()
    {
		// Every constructor reloads and re-copies the properties file, which resets the static
		// settings shared by all users of the class.
		loadPropertiesFile();
	}

    public MessageTrace(boolean start)
    {
		loadPropertiesFile();
		// Rotation must happen before the first LogData call, since init opens the file handlers
		// on these names.
		if (start) startNewLogFiles();
	}

    public MessageTrace(String InputFile)
    {
		loadPropertiesFile();
		startNewLogFiles(InputFile);
	}

    public MessageTrace(String InputFile, String OutputFile)
    {
		loadPropertiesFile();
		startNewLogFiles(InputFile, OutputFile);
	}

    private void testit(MessageTrace sampleTest)
    {
        String MsgText = "(MessageTrace sampleTest)";

        System.out.println(" ");
        System.out.println("...... issue method Entry.");
        LogData(TYPE_ENTRY,this,methodName,MsgText,false);

        MsgText = "Issue Text Message testing.";
        boolean InfoTypeToMessageLog = true;

        System.out.println(" ");
        System.out.println("...... issue sample Text message.");
        LogData(TYPE_INFORMATION,this,methodName,MsgText,InfoTypeToMessageLog);

        System.out.println(" ");
        System.out.println("...... Note: All MSGID (includes a message key) will include:");
        System.out.println("......       Date/Time Stamp, class name, method name,");
        System.out.println("......       Organization, Product, Component, ' ', Client name,");
        System.out.println("......       ' ' - No Server known.");
        LogData(TYPE_INFORMATION, this, methodName, SendToMessageLog,"SEARCH_STRING", false);

      System.out.println(" ");
      System.out.println("...... issue an Exception Message which issues a message and the exception.");
      LogData(TYPE_EXC, this, "LogData_1", "INS1003E", new IllegalArgumentException("Exception demo."));

      System.out.println(" ");
      System.out.println("...... issue an Error Message with the string description of an exception.");
      LogData(TYPE_ERR,this,"LogData_2",SendToMessageLog,"INS1002E","Exception:","IllegalArgumentException('Exception demo 2.')",SendToMessageLog);

      SimpleDateFormat sf = new SimpleDateFormat("EEEEE");
      Date date = new Date();
      String day = sf.format(date);
      String outstring = "Today is "+day+". My favorite number=";
      Integer temp = new Integer(44);
      System.out.println(" ");
      System.out.println("...... issue Generic Warning message which appends a String and an integer.");
      LogData(TYPE_WARN,this,"LogData_3",SendToMessageLog,"INS0002W",outstring,temp,false);

      Object[] inserts = new Object[2];
      inserts[0] = "Integer =";
      inserts[1] = new Integer(101);
      System.out.println(" ");
      System.out.println("...... issue Generic Warning message which appends an array of objects[].");
      LogData(TYPE_WARN,this,"LogData_4",SendToMessageLog,"INS0002W",inserts,false);

      System.out.println(" ");
      System.out.println("...... issue DEBUG message - To console only.");
      System.out.println("       can be text or a MSGID.");
      inserts[0] = new StringBuffer().append("TraceLogName=").append(TraceLogName).toString();
      inserts[1] = new StringBuffer().append("MessageLogName=").append(MessageLogName).toString();
      // For MSGID records, DEBUG does not stop the write as it does for text records; it only adds
      // the console.
      LogData(TYPE_DEBUG,this,"LogData_4",SendToMessageLog,"INS0002W",inserts,false);

      // now call with no additional parms.
      System.out.println(" ");
      System.out.println("...... issue Text only message.");
      LogData(TYPE_INFO,this,"LogData_5","This method has no additional parameters.",false);

      System.out.println(" ");
      System.out.println("...... issue Text only message which appends an integer and a string.");
      LogData(TYPE_WARN,this,methodName,"This adds two additional parameters",new Integer(51),"StringParm 2",false);

      inserts[0] =TraceLogName;
      inserts[1] = methodName;
      System.out.println(" ");
      System.out.println("...... issue Text only message which appends an Object[].");
      LogData(TYPE_INFO,this,methodName,"This method adds two additional parameters TraceLogName and methodName.",inserts,false);

      // now receive message and append two different parms.
      String Parm1 = "StringParm1";
      int int1 = 44;
      int int2 = -1;
      System.out.println(" ");
      System.out.println("...... issue Error message with an appends string and an integer");
      System.out.println("......       and uses a string for the method name.");
      LogData(TYPE_ERR, this, "LogData_6", SendToMessageLog, "INS0003E", new StringBuffer().append("LogData(").append(Parm1).append(", ").append(int1).append(")").toString(), new Integer(int2), SendToMessageLog );

      System.out.println(" ");
      System.out.println("...... issue Error message which inserts a string and uses methodName.");
      LogData(TYPE_ERR, this, methodName, SendToMessageLog, "INS0004E", "Example Product", SendToMessageLog );

      System.out.println(" ");
      System.out.println("...... issue Generic Warning message which appends an array of objects[]");
      System.out.println("......       and uses a string for the method name.");
      LogData(TYPE_ERR, this, "LogData_7", SendToMessageLog, "INS0005E", new Integer(44), SendToMessageLog );

        MsgText = new StringBuffer().append("Return ").append(int2).toString();
        System.out.println(" ");
        System.out.println("...... issue method Exit with SendToMessageLog.");
        LogData(TYPE_EXIT,this,methodName,MsgText,InfoTypeToMessageLog);
    }

	public static void loadPropertiesFile()
	{
		String InputFile = MessageTraceConfig_Properties;
		// The temp copy keeps the input file's name, e.g. "instmt.prp" becomes sTempDir +
		// "instmt.prp". init later reads this copy.
		String OutputFile = new StringBuffer().append(sTempDir).append(MessageTraceConfig_Properties).toString();

		createPropertiesFile(InputFile, OutputFile);
	}

	/**
	 * Copies the input file to the output file unless the output file already exists,
	 * in which case the output file is loaded.
	 */
	public static void setPropertiesFile(String InputFile, String OutputFile)
    {
		File OutputFile1 = new File(OutputFile);
		// When the copy already exists, it is only loaded into propFile; unlike
		// copyPropertiesFile, this does not read the static settings from it.
		if (!OutputFile1.exists())
			copyPropertiesFile(InputFile, OutputFile);
		else
			propFile = getPropertiesFile(OutputFile);
	}

/**
	InputFile_Path - if "", the globally defined properties file is used.
	InputFileName - the name of the properties file to copy.
	OutputFileName - the name of the file (in the temp directory) to save to;
		    if "", the globally defined properties file name is used.
*/
	public static void createPropertiesFile(String InputFile_Path, String InputFileName, String OutputFileName)
    {
		String InputFile = "";

		if(InputFile_Path == "")
			InputFile = MessageTraceConfig_Properties;
		else
			InputFile = new StringBuffer().append(InputFile_Path).append(fs).append(InputFileName).toString();

		if(OutputFileName == "")
			OutputFileName = new StringBuffer().append(sTempDir).append(MessageTraceConfig_Properties).toString();
		else
			OutputFileName = new StringBuffer().append(sTempDir).append(OutputFileName).toString();

		copyPropertiesFile(InputFile, OutputFileName);
	}


	public static void createPropertiesFile(String InputFileName, String OutputFileName)
	{
		if(InputFileName == "")
			InputFileName = MessageTraceConfig_Properties;

		if(OutputFileName == "")
			OutputFileName = new StringBuffer().append(sTempDir).append(MessageTraceConfig_Properties).toString();

		copyPropertiesFile(InputFileName, OutputFileName);
	}

	public static void createPropertiesFile()
    {
		String InputFile = MessageTraceConfig_Properties;
		String OutputFile = new StringBuffer().append(sTempDir).append(MessageTraceConfig_Properties).toString();

		copyPropertiesFile(InputFile, OutputFile);
	}

	/**
	 * Loads the given properties file; load errors are only reported.
	 */
    public static PropertiesFileWID getPropertiesFile(String InputFile)
    {
        propFile = new PropertiesFileWID();
        try {
            propFile.load(InputFile);
        } catch ( IOException e ) {
		  // Load errors are only printed; the returned object holds whatever load left in it.
		  System.out.println( new StringBuffer().append("IOException_1! ").append(e.toString()).toString() );
        }

		return propFile;
	}

/***********   getClientName   ********************
 * Retrieve the current machine name, or "localhost" if it cannot be resolved.
 */
  public static String getClientName()
  {
    String client = "localhost";

    try {
      // An UnknownHostException leaves the "localhost" fallback in place.
      client = InetAddress.getLocalHost().getHostName();
    }
    catch ( UnknownHostException uE ) {}

    return client;
  }

/************************   getInstanceProperties    ********************************
 * Reads the log file names, log types and trace string parts from the property file.
 * If no trace string is set, a default one is built and stored.
 */
 	private static void getInstanceProperties(PropertiesFileWID propFile)
    {
         // Each value read here replaces the built-in default, so dftMsgs, dftMsg.log and
         // dftTrace.log only apply until a properties file has been loaded.
         MSG_FILE	= propFile.getProperty (KEY_MSG_FILE);
         MessageLogName = propFile.getProperty (KEY_MESSAGE_LOG_FILENAME);
         TraceLogName = propFile.getProperty (KEY_TRACE_LOG_FILENAME);

         bTrace_Log_INFO = isLogTypes(propFile, KEY_INFORMATION, KEY_TRACE_LOG_TYPES);
         bTrace_Log_WARN = isLogTypes(propFile, KEY_WARNING, KEY_TRACE_LOG_TYPES);
         bTrace_Log_ERROR = isLogTypes(propFile, KEY_ERROR, KEY_TRACE_LOG_TYPES);

         bMessage_Log_INFO = isLogTypes(propFile, KEY_INFORMATION, KEY_MESSAGE_LOG_TYPES);
         bMessage_Log_WARN = isLogTypes(propFile, KEY_WARNING, KEY_MESSAGE_LOG_TYPES);
         bMessage_Log_ERROR = isLogTypes(propFile, KEY_ERROR, KEY_MESSAGE_LOG_TYPES);

         Organization_Name = propFile.getProperty(KEY_ORGANIZATION);
         Product_Name = propFile.getProperty(KEY_PRODUCT);
         Component_Name = propFile.getProperty(KEY_COMPONENT);
         // The client name always comes from the host lookup, never from the properties file.
         Client_Name = getClientName();

	 TraceString = propFile.getProperty (KEY_TRACE_STRING);
	 if( TraceString == "" ) {
	     setTraceString(propFile);
	 }
	}  // getInstanceProperties

/************************   setTraceString   ********************************
 * Builds the default trace string from the organization, product, component and
 * client names and stores it in the property file.
*/
	private static void setTraceString(PropertiesFileWID propFile)
    {
     	// Client_Name must already be set, which getInstanceProperties does before calling here.
     	// With property values "A", "B", "C" and host "h1", this gives "A B C h1".
     	String Trace_String_default = new StringBuffer().append(Organization_Name).append(" ").append(Product_Name).append(" ").append(Component_Name).append(" ").append(Client_Name).toString();
     	if( ""!=TraceString )
     	   propFile.deleteValue(KEY_TRACE_STRING, Trace_String_default, 0);
     	propFile.addValue(KEY_TRACE_STRING, Trace_String_default, 1);
     	TraceString = Trace_String_default;
     }

  /**************************  copyPropertiesFile  ************************************
   * Loads the input file, reads its settings and saves it to the output file.
   * Nothing is saved if the input file cannot be loaded.
   */
  private static void copyPropertiesFile(String InputFile, String OutputFile)
  {
      propFile = new PropertiesFileWID();
      try {
            propFile.load(InputFile);
      } catch ( IOException e ) {
		  System.out.println( new StringBuffer().append("IOException_2! ").append(e.toString()).toString() );
          return;
      }
	  // Settings are applied from the input file before saving, so the statics reflect that file
	  // even if the save fails. On a load failure nothing changes, and any earlier copy stays as
	  // it was.
	  getInstanceProperties(propFile);

      try {
        propFile.save(OutputFile);
      } catch ( IOException e ) {
		  System.out.println( new StringBuffer().append("IOException_3! ").append(e.toString()).toString() );
      }
  }

/**************************  startNewLogFiles  ************************************
 * Optionally sets new log file names, then rotates the existing log files.
 */
	public static void startNewLogFiles(String InputTraceLogName)
    {
        if( " "!=InputTraceLogName )
             setTraceLogName( InputTraceLogName );
		// Rotation uses the current names, so any new name is set first.
		NewLogFiles();
	}

	public static void startNewLogFiles(String InputTraceLogName, String InputMessageLogName)
    {

		System.out.println( new StringBuffer().append("InputTraceLogName 2 = > ").append(InputTraceLogName).toString() );
        if( (" " != InputTraceLogName) && ("" != InputTraceLogName) )
            setTraceLogName( InputTraceLogName );
            
            System.out.println( new StringBuffer().append("TraceLogName 2 = > ").append(TraceLogName).toString() );

	    System.out.println( new StringBuffer().append("InputMessageLogName 2 = > ").append(InputMessageLogName).toString() );
        if( (" " != InputMessageLogName) && ("" != InputMessageLogName) )
           setMessageLogName( InputMessageLogName );
  
		NewLogFiles();
	}

	public static void startNewLogFiles() 
    {
          NewLogFiles();
	}
 
/*********************************************************************************************
	isLogTypes

  Returns true if the value of the given key in the properties file contains the type,
  e.g. TRACE_LOG_TYPES = INFORMATION WARNING ERROR.
  This determines which types of log records are written to the trace log and
  which to the message log.
*********************************************************************************************/
    private static boolean isLogTypes(PropertiesFileWID propFile, String Type, String Key)
    {
		int StringFound;
		String StringFoundInProperty = propFile.getProperty(Key);

		// This is a plain, case-sensitive substring test. "INFORMATION WARNING" yields false for
		// ERROR, while any word containing ERROR, such as "ERRORS", yields true.
		StringFound = StringFoundInProperty.indexOf(Type);
		if( -1!=StringFound ) return true;
		return false;
	}
/*************************** set methods for private static var ****************************************/

    public static void setMessageTraceConfig_Properties(String InputMessageTraceConfig)
    {
        MessageTraceConfig_Properties = InputMessageTraceConfig;
    }

    public static void setTraceLogName(String InputTraceLogName)
    {
        TraceLogName = InputTraceLogName;
    }

    public static void setMessageLogName(String InputMessageLogName)
    {
        MessageLogName = InputMessageLogName;
    }

	/**
	**********************************************************************************
	 *    NewLogFiles
	 *
	 * Rotates the message log file and the trace log file, keeping up to four backups
	 * (".bck.1" - ".bck.4", or ".bk1" - ".bk4" where long file names are not supported).
	*/
	private static void NewLogFiles()
    {
		// The drive is the prefix up to and including the first separator at index 1 or later. For
		// example, "C:\Temp\" gives "C:\" and "/tmp/x/" gives "/tmp/". With no such separator,
		// indexOf returns -1 and the prefix is "".
		String sDrive =  sTempDir.substring(0, sTempDir.indexOf(fs, 1) + 1);
		boolean bLongNames = WIDtools.m_ostools.areLongFilenamesSupported(sDrive);
        // The log name is appended to the temp directory with no separator in between, so the
        // directory string has to end with one.
        String LogFileName = new StringBuffer().append(sTempDir).append(MessageLogName).toString();
		
		String LogFileName1 = "";
		String LogFileName2 = "";
		String LogFileName3 = "";
		String LogFileName4 = "";
                File fileA = new File(LogFileName);

		if (fileA.exists())
		{
			if (bLongNames)
			{    
			    LogFileName1 = new StringBuffer().append(LogFileName).append(".bck.1").toString();
			    LogFileName2 = new StringBuffer().append(LogFileName).append(".bck.2").toString();
			    LogFileName3 = new StringBuffer().append(LogFileName).append(".bck.3").toString();
			    LogFileName4 = new StringBuffer().append(LogFileName).append(".bck.4").toString();
			}
			else 
			{
				// In short-name mode, everything from the last '.' is dropped before the backup
				// suffix is added, e.g. "C:\Temp\dftMsg.log" gives "C:\Temp\dftMsg.bk1". The log
				// name must therefore contain a '.', or lastIndexOf returns -1 and substring
				// throws.
				LogFileName = LogFileName.substring(0, LogFileName.lastIndexOf("."));
				LogFileName1 = new StringBuffer().append(LogFileName).append(".bk1").toString();
				LogFileName2 = new StringBuffer().append(LogFileName).append(".bk2").toString();
				LogFileName3 = new StringBuffer().append(LogFileName).append(".bk3").toString();
				LogFileName4 = new StringBuffer().append(LogFileName).append(".bk4").toString();
			}

			File fileA1 = new File(LogFileName1);
			File fileA2 = new File(LogFileName2);
			File fileA3 = new File(LogFileName3);
			File fileA4 = new File(LogFileName4);
			
			// Backups shift oldest first, so each rename target has just been vacated: .4 is
			// deleted, then 3 goes to 4, 2 to 3, 1 to 2, and finally the live file to 1. In the
			// reverse order, each rename would land on a file that still exists.
			if (fileA4.exists())
			{
    				fileA4.delete();
				fileA4 = new File(LogFileName4);
			}
			if (fileA3.exists())
			{
				fileA3.renameTo(fileA4);
				fileA3 = new File(LogFileName3);
			}
			if (fileA2.exists())
			{
				fileA2.renameTo(fileA3);
				fileA2 = new File(LogFileName2);
			}
			if (fileA1.exists())
			{
				fileA1.renameTo(fileA2);
				fileA1 = new File(LogFileName1);
			}
			fileA.renameTo(fileA1);
		}

        String LogFile2Name = new StringBuffer().append(sTempDir).append(TraceLogName).toString();
                File fileB = new File(LogFile2Name);
                
		if(fileB.exists())
		{
			if (bLongNames)
			{			
			    LogFileName1 = new StringBuffer().append(LogFile2Name).append(".bck.1").toString();
			    LogFileName2 = new StringBuffer().append(LogFile2Name).append(".bck.2").toString();
			    LogFileName3 = new StringBuffer().append(LogFile2Name).append(".bck.3").toString();
			    LogFileName4 = new StringBuffer().append(LogFile2Name).append(".bck.4").toString();
			}
			else
			{
				// Same trimming as for the message log; from here on, LogFile2Name holds the trace
				// name without its extension.
				LogFile2Name = LogFile2Name.substring(0, LogFile2Name.lastIndexOf("."));
				LogFileName1 = new StringBuffer().append(LogFile2Name).append(".bk1").toString();
				LogFileName2 = new StringBuffer().append(LogFile2Name).append(".bk2").toString();
				LogFileName3 = new StringBuffer().append(LogFile2Name).append(".bk3").toString();
				LogFileName4 = new StringBuffer().append(LogFile2Name).append(".bk4").toString();
			}
			
			File fileB1 = new File(LogFileName1);
			File fileB2 = new File(LogFileName2);
			File fileB3 = new File(LogFileName3);
			File fileB4 = new File(LogFileName4);
			
			// Same oldest-first shift as for the message log. LogFileName1-4 are recomputed here
			// only when the trace log exists.
			if (fileB4.exists())
			{
				fileB4.delete();
				fileB4 = new File(LogFileName4);
			}
			if (fileB3.exists())
			{
				fileB3.renameTo(fileB4);
                fileB3 = new File(LogFileName3);
			}
			if (fileB2.exists())
			{
				fileB2.renameTo(fileB3);
				fileB2 = new File(LogFileName2);
			}
			if (fileB1.exists())
			{
				fileB1.renameTo(fileB2);
				fileB1 = new File(LogFileName1);
			}
			fileB.renameTo(fileB1);
		}

		System.out.println( new StringBuffer().append("Message Log FileName => ").append(LogFileName).toString() );
		System.out.println( new StringBuffer().append("& Trace Log FileName => ").append(LogFile2Name).toString() );
 	}
 
  /**************************************************************************************
    init - loads the properties and creates and opens the loggers and handlers.
 **************************************************************************************/
  private static void init()
  {
      // init reads the copy in the temp directory; when there is none yet, loadPropertiesFile
      // copies the shipped one there first. On a load failure, init returns before any logger
      // exists and MessageTraceInitialized stays false, so the next LogData call runs init again.
	  String InputFile = new StringBuffer().append(sTempDir).append(MessageTraceConfig_Properties).toString();
	  if (!new File(InputFile).exists()) loadPropertiesFile();
      propFile = new PropertiesFileWID();

      try {
            propFile.load(InputFile);
      } catch ( IOException e ) {
		  System.out.println( new StringBuffer().append("IOException_4! ").append(e.toString()).toString() );
          return;
      }

      getInstanceProperties(propFile);

      //
	  // instantiate new loggers.
	  //
      msgLogger = new MessageLogger("MsgLogger", "Message Logger");
      trcLogger = new TraceLogger("TrcLogger", "Trace Logger");
      //
      // Create console log handler.
      //
      conLog = new ConsoleHandler("Console", "Console Handler");
      // Open failures are only reported, here and for the two file handlers below, so init always
      // completes once the properties have loaded.
      try {
          conLog.openDevice();
      } catch (Exception e) {
          System.out.println("DEBUG: couldn't open console handler device");
      }
      //
	  //--- get the Message log name
      //
      msgLog = new FileHandler("MsgLog", "Message Handler");
  	  String LogFileName = new StringBuffer().append(sTempDir).append(MessageLogName).toString();
      msgLog.setFileName(LogFileName);
      //
      // Open message log file or device.
      //
      try {
          msgLog.openDevice();
      } catch (Exception e) {
          System.out.println("DEBUG: couldn't open mslLog device");
      }

      //
	  //--- get the Trace log name
      //
      trcLog = new FileHandler("TrcLog", "Trace Handler");
		 String LogFile2Name = new StringBuffer().append(sTempDir).append(TraceLogName).toString();
      trcLog.setFileName(LogFile2Name);
      //
      // Open trace log file or device.
      //
      try {
          trcLog.openDevice();
      } catch (Exception e) {
          System.out.println("DEBUG: couldn't open trcLog device");
      }

      //
      //--- Configure logger
      //
      ((LoggerCfg)msgLogger).setSynchronous(true);
      ((LoggerCfg)msgLogger).setMessageFile(MSG_FILE);
      ((LoggerCfg)msgLogger).addHandler(trcLog);
    // From here, trcLog is the only handler attached to msgLogger. msgLog and conLog are attached
    // per record and detached again by resetLoggingValues.
    MessageTraceInitialized = true;
  }

/**********************************************************************************************************
  * issueMessageLog: adds the message log handler for the next record.
 **********************************************************************************************************/
    private static void issueMessageLog()
    {
		setToMessageLog(true);
	}

/*****************************************************************************************************
 * checkType - determines if the record goes to the console, the message log or the trace log.
 ************************************************************************************************/
private static void checkType(long type)
{
     // DEBUG only marks the record; it takes none of the message or trace log settings.
     if( TYPE_DEBUG==type)
            bDebugType = true;
     else {
      if ( type!=TYPE_INFO ?true:false | type!=TYPE_WARN?true:false | type!=TYPE_ERR?true:false)
        {
            // information, warning and error types go to the message log if configured
            if ( (TYPE_INFO==type & bMessage_Log_INFO) | (TYPE_WARN==type & bMessage_Log_WARN) | (TYPE_ERR==type & bMessage_Log_ERROR) )
                issueMessageLog();
        }

      if ( (TYPE_INFO==type & bTrace_Log_INFO) | (TYPE_WARN==type & bTrace_Log_WARN) | (TYPE_ERR==type & bTrace_Log_ERROR) )
            bToTrace_Log = true;
      else if ( TYPE_INFO==type | TYPE_WARN==type | TYPE_ERR==type )
            bToTrace_Log = false;
    }
}

/***************************** resetLoggingValues() ***************************************
 * Restores the default handlers after a record has been written.
**********************************************************************************************/
 private static void resetLoggingValues()
 {
  // If the trace log is not set, add the trace handler again
    if (bToTrace_Log)
      { ; } else {
      ((LoggerCfg)msgLogger).addHandler(trcLog);
      bToTrace_Log = true;
      }
 // remove the message log handler
	if(bToMessage_Log) 
	{
		((LoggerCfg)msgLogger).removeHandler(msgLog);
		bToMessage_Log = false;
	}
	if (bToConsole) 
	{
		((LoggerCfg)msgLogger).removeHandler(conLog);
		bToConsole = false;
	}
	// After this, trcLog is the only handler attached and the message and console flags are false,
	// which is the state every record starts from.
	bDebugType = false;
 }

 /**************************  setLoggingValues() *****************************************
 * Sets up the handlers for the next record.
**********************************************************************************************/
 private static void setLoggingValues()
 {
//  bToTrace_Log is set before this is called

if( !bToTrace_Log )
   { 
      if(bToMessage_Log | bToConsole) 
           ((LoggerCfg)msgLogger).removeHandler(trcLog);
      else return;
   }
	// DEBUG records always get the console handler, which resetLoggingValues removes again.
	if(bDebugType) bToConsole = true;
	if(bToConsole | bDebugType)
	((LoggerCfg)msgLogger).addHandler(conLog);
 }

/**************************  setToMessageLog  *****************************************
*	Adds or removes the message log handler.
*/
  private static void setToMessageLog(boolean setter)
  {
	  // The flag is kept in step with the handler, so resetLoggingValues removes msgLog only when
	  // it was added.
	  if (setter) {
          ((LoggerCfg)msgLogger).addHandler(msgLog);
	  	  bToMessage_Log = true;
		} else {
          ((LoggerCfg)msgLogger).removeHandler(msgLog);
	  	  bToMessage_Log = false;
		}
  }

/********************************************************************************************************
 * issueTraceLog - writes the record through the message logger with the handlers
 * selected by setLoggingValues(), then resets them.
************************************************************************************************/

private static void issueTraceLog(long type, Object obj, String methodName, String TextString) {	
	// Text records reach the console only through the DEBUG path in setLoggingValues. The MSGID
	// variants instead set bToConsole in LogData before calling issueTraceLog.
	bToConsole = false;
	setLoggingValues();
	// Nothing is written for a DEBUG text record, or when neither the trace nor the message log
	// flag is set. resetLoggingValues still runs, so any handlers attached for this record are
	// detached.
	if( !( bDebugType | (!bToTrace_Log & !bToMessage_Log) ) ) {		//send msg to the msgLogger
		((Logger)msgLogger).text(type, obj, methodName, TextString);
	}
	resetLoggingValues();
}


private static void issueTraceLog(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName) {
	setLoggingValues();
	((Logger)msgLogger).message(type, obj, methodName, MsgIdName);
	resetLoggingValues();
}

/**
 * The message id is always written as TYPE_INFORMATION and the exception as TYPE_EXC, whatever
 * type was passed. A failure inside the logger is only reported, and resetLoggingValues still runs
 * so the handlers are restored.
 */
private static void issueTraceLog(long type, Object obj, String methodName, String MsgIdName, Exception exc) {
	setLoggingValues();
	try {
		((Logger)msgLogger).message(TYPE_INFORMATION, obj, methodName, MsgIdName);
		((Logger)msgLogger).exception(TYPE_EXC, obj, methodName, exc);
	} catch( Exception e ) {
			  System.out.println("MessageTrace.LogData(exception) exception caught.");
		}
	resetLoggingValues();
}

  private static void issueTraceLog(long type, Object obj, String methodName, String MsgIdName, Object parm1) {
	setLoggingValues();
	((Logger)msgLogger).message(type, obj, methodName, MsgIdName,parm1);
	resetLoggingValues();
	}

  private static void issueTraceLog(long type, Object obj, String methodName, String MsgIdName, Object parm1, Object parm2) {
	setLoggingValues();
	((Logger)msgLogger).message(type, obj, methodName, MsgIdName,parm1,parm2);
	resetLoggingValues();
	}

  private static void issueTraceLog(long type, Object obj, String methodName, String MsgIdName, Object[] parms) {
	setLoggingValues();
		 ((Logger)msgLogger).message(type, obj, methodName, MsgIdName,parms);
	resetLoggingValues();
	}

/*
 * Writes a text message. Error and warning types are ignored here;
 * entry and exit types are written as information with a prefix.
 */
 public static void LogData(long type, Object obj, String methodName, String TextString, boolean SendToMessageLog)
 {
		if( !MessageTraceInitialized ) init();

		// TYPE_EXC and TYPE_EXCEPTION are both 4, the value of TYPE_ERR, and TYPE_WARNING is 2, so
		// error and warning text messages return here without being written.
		if ((type==TYPE_EXC?true:false) | (type==TYPE_EXCEPTION?true:false) | (type==TYPE_WARNING?true:false) ) return;

         if(type==TYPE_ENTRY) {
 			// ENTRY and EXIT never reach the logger as such; they become INFO with a prefix, e.g.
 			// "Entry --> (MessageTrace sampleTest)".
 			TextString = new StringBuffer().append("Entry --> ").append(TextString).toString();
            type = TYPE_INFO;
        } else
         if(type==TYPE_EXIT) {
 			TextString = new StringBuffer().append("Exit <-- ").append(TextString).toString();
            type = TYPE_INFO;
        }

		checkType(type);

 		issueTraceLog(type, obj, methodName, TextString);
 }

 public static void LogData(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName, boolean SendToMessageLog)
{
		if( !MessageTraceInitialized ) init();

         checkType(type);

		// MSGID records always go to the console as well; bToConsole is cleared again in
		// resetLoggingValues.
		bToConsole = true;
		issueTraceLog(type, obj, methodName, MsgIdIncluded, MsgIdName);
}

/*  LogData with an exception; only the exception type is handled. */
 public static void LogData(long type, Object obj, String methodName, String MsgIdName, Exception exc)
{
		if( !MessageTraceInitialized ) init();
		// Only TYPE_EXC passes. Since it equals TYPE_ERR (4), an ERR call is accepted too; all
		// other types are dropped without output.
		if( TYPE_EXC!=type ) return;

        // Routing here follows the ERROR settings directly instead of checkType, and the console
        // is always added.
        if( bMessage_Log_ERROR ) issueMessageLog();

		if( bTrace_Log_ERROR ) bToTrace_Log = true;
		bToConsole = true;
		issueTraceLog(type, obj, methodName, MsgIdName, exc);
}

 public static void LogData(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName, Object parm1, boolean SendToMessageLog)
{
		if( !MessageTraceInitialized ) init();

         checkType(type);

	bToConsole = true;
		issueTraceLog(type, obj, methodName, MsgIdName, parm1);
}

 public static void LogData(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName, Object parm1, Object parm2, boolean SendToMessageLog)
{
		if( !MessageTraceInitialized ) init();

         checkType(type);

	bToConsole = true;
		issueTraceLog(type, obj, methodName, MsgIdName, parm1, parm2);
}

 public static void LogData(long type, Object obj, String methodName, boolean MsgIdIncluded, String MsgIdName, Object[] parms, boolean SendToMessageLog)
{
		if( !MessageTraceInitialized ) init();
         checkType(type);
	bToConsole = true;
		issueTraceLog(type, obj, methodName, MsgIdName, parms);
}

 public static void LogData(long type, Object obj, String methodName, String TextString, Object parm1, Object parm2,boolean SendToMessageLog)
{
		if( !MessageTraceInitialized ) init();
         if(type==TYPE_ENTRY) {
 			TextString = new StringBuffer().append("Entry -->").append(TextString).toString();
            type = TYPE_INFO;
        } else
         if(type==TYPE_EXIT) {
 			TextString = new StringBuffer().append("Exit <--").append(TextString).toString();
            type = TYPE_INFO;
        }
		checkType(type);
 		// Inserts are appended as text, and a null parameter appears as "null"; e.g. "x" with 51
 		// and "s" gives "x p1=51, p2=s". Unlike the five-argument text variant, the prefixes here
 		// have no trailing space, and error and warning types are not dropped.
 		TextString = new StringBuffer().append(TextString).append(" p1=").append(parm1).append(", p2=").append(parm2).toString();
 		issueTraceLog(type, obj, methodName, TextString);
 }

 public static void LogData(long type, Object obj, String methodName, String TextString, Object[] parms,boolean SendToMessageLog)
{
		if( !MessageTraceInitialized ) init();

         checkType(type);
        // No separator is added before the inserts, because convertArrayToString starts each one
        // with a space.
        TextString = new StringBuffer().append(TextString).append(convertArrayToString(parms)).toString();
 		issueTraceLog(type, obj, methodName, TextString);
 }

	private static String convertArrayToString(Object[] parms)
	{
		String buildString = "";
		if( parms != null )
		{
			// null entries are skipped
			for(int j=0; j<parms.length;j++){
				// The original index is kept for the entries that remain, e.g. {"a", null, 7}
				// gives " p[0]=a p[2]=7"; a null array gives "".
				if( parms[j] != null )
				buildString = new StringBuffer().append(buildString).append(" p[").append(j).append("]=").append(parms[j].toString()).toString();
			}

			return buildString;
		}
		return buildString;
	}

	/* Toolkit logging for the wizard beans: sends messages to the text output
	 * panel of the installer while it's running. */


	/**
	 * Stays null until setToolkitLogServices is called. trace and the other logging methods catch
	 * only ServiceException, so calling them earlier throws NullPointerException.
	 */
	private static LogService toolkitLogServices = null;

	public static LogService getToolkitLogServices() {
	  return toolkitLogServices;
	}
	
	public static void setToolkitLogServices(LogService ls) {
	  toolkitLogServices = ls;
	}
	
	public static void trace (String msg) {
      try {
         toolkitLogServices.writeToOutput(msg);
      } catch (ServiceException e) {
      		e.printStackTrace();
      } 
	}
	
	/**
	 * Logs a stack trace of the passed Throwable to the logging service so that it
	 * will be included in the product's installation output. If logging fails, the
	 * stack trace is printed to standard output.
	 * @param e the Throwable to trace. 
	 */
	public static void traceException(Throwable e) {
		try {
			StringWriter sw = new StringWriter();
			// The stack trace is rendered into a string first so that it reaches the log in a
			// single write.
			e.printStackTrace(new PrintWriter(sw, true));
			toolkitLogServices.writeToOutput(sw.toString());
		} catch (ServiceException se) {
			se.printStackTrace();
			// If logging fails, both the logging failure and the original exception are printed,
			// in that order.
			System.out.println("The preceding Exception occurred attempting to log the following Exception:");
			e.printStackTrace();
		}
	}

	/**
	 * Prints all the entries of a Properties instance to standard output
	 */
	public static void printProperties(Properties properties) {
		Vector v = listProperties(properties);
		for (int i = 0; i < v.size(); i++) System.out.println((String)v.elementAt(i));
	}


	/**
	 * Logs all the entries of a Properties instance to the logging service so that it
	 * will be included in the product's installation output.
	 */
	public static void logProperties(Properties properties) {
		Vector v = listProperties(properties);
		try {
			// A failed write ends the loop, so the remaining entries are not logged.
			for (int i = 0; i < v.size(); i++) toolkitLogServices.writeToOutput((String)v.elementAt(i));
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	
	private static Vector listProperties(Properties properties) {
		Vector v = new Vector();
		// The TreeSet sorts the keys. propertyNames also yields keys from the defaults, and
		// getProperty resolves them, so inherited values are listed too.
		TreeSet sortedKeys = new TreeSet();
		Enumeration enumeration = properties.propertyNames();
		while (enumeration.hasMoreElements()) { 
			String key = (String)enumeration.nextElement();
			sortedKeys.add(key);
		}
		for (Iterator i = sortedKeys.iterator();  i.hasNext();) {
			String key = (String)i.next();
			v.add(key+"="+properties.getProperty(key));
		}
		return v;
	}
}
