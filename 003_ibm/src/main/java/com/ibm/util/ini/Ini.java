package com.ibm.util.ini;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class can be used to read and write files of the INI format.
 * 
 * <p>An INI file is a text file that is organised into <b>Sections</b> of <i>Name=Value</i> pairs. 
 * 
 * <p>An INI instance is created using the constructor and an existing File identifier.
 * If the constructor fails, an new empty INI file can be requested using
 * {@link #createIniFile}. 
 *
 * <p>To access the properties:
 *
 * <ol>
 * <li>The section name must be known.
 * Your iNI file layout should include the section names necessary to meet the 
 * needs of your application. 
 * If the application does not know the section name it should use the <code>getSectionNames</code> 
 * to retrieve a list of the section names then &quot;walk the list&quot; 
 * repeatedly calling <code>getSection</code> to access the properties for a section.
 * <li>The property name must be known. 
 * Your iNI file layout should include the property names necessary to meet the 
 * needs of your application. 
 * If the application does not know the property name it should use the <code>getSection</code> 
 * to retrieve the <code>Section</code>, then use the <code>Section</code> 
 * methods to retrieve a list of the property names then &quot;walk the list&quot; 
 * repeatedly calling <code>getProperty</code> to access the property values.
 * <li>Applications should be tolerant of missing properties.
 * If you want to use the INI file to specify optional properties, the Section may include
 * a "KnownProperties=List" property that lists the property names. 
 * Other sections which define properties required by your application
 * should also have a "KnownProperties=List" property.
 * If the "KnownProperties=List" property is present, the value
 * is accessed as a comma-separated list of property names.
 * List comprehension for such a list is achieved by using {@link #unpackList(String) unpackList}.
 * </ol> 
 */
public class Ini
	{

	public static final String CLASS_NAME = "com.ibm.util.ini.Ini";

	public static final String COPYRIGHT = "Copyright Example Corp. 1997";
	public static final String VERSION = "Version=1.0 Fixlevel=00 Date=27/Aug/1997";


	/**
	 * Write the current data out to the file that "Makes up" the persistent
	 * form of this instance.
	 * 
	 * 
	 * <p>After creating the instance by making any number of calls to the
	 * &quot;put...&quot; methods, the instance may be saved permanently with a
	 * single call to <code>commitChanges</code>. The current INI data is written
	 * to a new file (or completely overwriting the original file).
	 *
	 */
	public void commitChanges() throws IOException
		{
		Enumeration sectionsEnum;
		Section section;
		
		byte[] bOutputLine = new byte[80];
		String NEWLINE = System.getProperty("line.separator");
		byte[] bNEWLINE = new byte[NEWLINE.length()];
		stringToBytes(NEWLINE, bNEWLINE);
		// Opening the stream replaces the existing file contents before any data is written.
		BufferedOutputStream out = openFileToWrite(iniFileName);		
		
		// Hashtable enumeration order is unspecified, so sections may be written in a different
		// order from the one they were read or added in.
		sectionsEnum = sectionTable.elements();	
		while (sectionsEnum.hasMoreElements())
			{
			section = (Section)sectionsEnum.nextElement();

			String sectionName = "[" + section.getName() + "]" + NEWLINE;
			if (sectionName.length() > bOutputLine.length)
				bOutputLine = new byte[sectionName.length()];
			stringToBytes(sectionName, bOutputLine);
			out.write(bOutputLine, 0, sectionName.length());
			
			Enumeration propertiesEnum = section.propertyNames();	
			while (propertiesEnum.hasMoreElements())
				{
				String propertyName = (String) propertiesEnum.nextElement();
				String propertyValue = section.getProperty(propertyName);
				String outputLine = propertyName + '=' + propertyValue + NEWLINE;
				if (outputLine.length() > bOutputLine.length)
					bOutputLine = new byte[outputLine.length()];
				stringToBytes(outputLine, bOutputLine);
				out.write(bOutputLine, 0, outputLine.length());
				}
			// Each section ends with a blank line. readLine skips it when the file is read back.
			out.write(bNEWLINE, 0, bNEWLINE.length);			
			}		
		out.close();	
	}
	

	/**
	 * Pack a list of property-value names (Strings) into a comma-separated 
	 * packed list that may be saved as a property.
	 * 
	 * <p>The <code>unpackList</code> method reverses the action of 
	 * <code>packList</code>.
	 * 
	 * @param unpackedList - an array of strings representing the 
	 * property-value names or property-value pairs to be packed
	 * 
	 */
	public static String packList(String[] unpackedList)
		{
		// An empty array gives "". Items that contain commas or are empty do not survive
		// unpackList: {"a","","b"} packs to "a,,b" and unpacks to {"a","b"}.
		String packedList = "";
		for (int r = 0; r < unpackedList.length; r++)
			{
			if (r > 0)
				packedList += ",";
			packedList += unpackedList[r];
			}
		return packedList;	
	}
	

	/**
	 * Get the value of the specified property in the specified section.
	 * 
	 * @param sectionName name of the section containing the property to be found.
	 * @param propertyName name of the property to be found.
	 *
	 * @return String representing the value of the specified property,
	 * null if the section or property cannot be found.
	 * 
	 */
	public String getProperty(String sectionName, String propertyName)
		{
		return getProperty(sectionName, propertyName, null);
		}


	/**
	 * Get the value of the specified property in the specified section. If
	 * the property cannot be found, a default value is returned.
	 *
	 * @param sectionName name of the section containing the property to be found.
	 * @param propertyName name of the property to be found.
	 * @param defaultValue the string to be returned if the property is not found.
	 *
	 * @return A string representing the value of the specified property,
	 * or the default if the section or property cannot be found.
	 *
	 */
	public String getProperty(String sectionName, String propertyName, String defaultValue)
		{
		String propertyValue = defaultValue;
		Section section;	
		// A missing section returns defaultValue, the same as a missing property.
		if ((section = (Section)sectionTable.get(sectionName)) != null)
			{
			propertyValue = section.getProperty(propertyName, defaultValue);
			}
		return propertyValue;
		}

	
	/**
	 * Get a list of all the section names available in thie instance.
	 * 
	 * <p>To use the <code>getSectionNames</code> method to &quot;walk the list&quot;, 
	 * loop as follows:
	 * <pre>
	 *	String[] Sections = getSectionNames();
	 * 	for(int s=0; s < Sections.length; s++)
	 * 	    {
	 * 	    Section section = getSection(Sections[s]);
	 *		. . . <i>processed the section</i> . . .	 	    
	 *		}
	 * 	
	 * </pre>
	 * 
	 * @return An array of Strings containing the names of all of the
	 * sections,
	 * <code>[0]</code> is the name of the first section
	 * and <code>[SectionNames.length - 1]</code> is the name of the last
	 * section
	 *
	 */
	public String[] getSectionNames()
		{
		// The array is sized before enumerating, so the table must not change during this call.
		// Names follow Hashtable order.
		String[] sectionNames = new String[sectionTable.size()];
		int s = 0;
		Enumeration sectionsEnum = sectionTable.elements();
		while (sectionsEnum.hasMoreElements())
			{
			sectionNames[s++] = ((Section)(sectionsEnum.nextElement())).getName();
			}
		return sectionNames;
	}


	
	/**
	 * Set the value for the specified property in the specified section.
	 * If a section with the specified name does not currently exist,
	 * a new section is created.
	 * 
	 * @param sectionName a string representing the section name for the property.
	 * @param propertyName a string representing the name of the property.
	 * @param propertyValue a string representing the property's new value. 
	 *
	 * @return String representation of the previous value of the specified
	 * property.
	 * 
	 *
	 */
	public String putProperty(String sectionName, String propertyName, String propertyValue)
		{
		// The section is created on first use. Like every change here, it stays in memory until
		// commitChanges.
		Section section  = (Section) sectionTable.get(sectionName);
		if (section == null)
			{
			section = new Section(sectionName);
			sectionTable.put(sectionName, section);
			}
		return (String) section.put(propertyName, propertyValue);
		}
	
	//***************************************
	//
	//    Section and Property Data Storage
	//
	//***************************************

	String iniFileName;

	/**
	 * Storage for all the SectionInfo. Keyed by name.
	 * 
	 */
	Hashtable sectionTable = new Hashtable();
	


//
//**** CONSTRUCTION *****
//

	/**
	 * Creates a new instance of this class and associates it with a
	 * specified INI file type object. All the initial data is read
	 * from persistent storage.
	 * 
	 * @param iniFileName The name of the INI file. If it includes "://" 
	 * treat it as a URL(-like) specification, otherwise treat it as a 
	 * file name.
	 * 
	 */

	public Ini( String iniFileName ) throws IniFileFormatException, FileNotFoundException, IOException
		{
		// keep objref to iniFileName
		this.iniFileName = new String(iniFileName);
		// The file must already exist and be readable. Otherwise this throws, and createIniFile is
		// the way to start a new file.
		BufferedInputStream in = openFileToRead(iniFileName);
		try
			{
			readIniFile(in);
			}
		finally
			{
			in.close();
			}
		}


	/**
	 * Removes the specified section from the current instance. If there
	 * was no section with the specified name, returns null.
	 * 
	 * @param sectionName name of the section to remove.
	 * 
	 * @return The Section removed, if it existed, otherwise null.
	 * 
	 */
	public Section removeSection(String sectionName)
		{
		// Only the in-memory data changes. The file keeps the section until commitChanges.
		return (Section) sectionTable.remove(sectionName);
		}


		
	
	/**
	 * Open the file and set up a BufferedOutputStream so that it may be written to.
	 */	
	static BufferedOutputStream openFileToWrite(String fileName) throws IOException
		{
		OutputStream out;
 		if (fileName.indexOf("://") == -1)
 			{
			out = new FileOutputStream(fileName);
 			}
 		else
 			{	
			URL fileURL = new URL(fileName);
		
			URLConnection fileURLConnection = fileURL.openConnection();
			// The URL's connection must support output, or this call throws.
			out = fileURLConnection.getOutputStream();
			}
		return new BufferedOutputStream(out);
		}

	

	/**
	 * Open the file and set up a BufferedInputStream so that it may be read from.
	 */	
	BufferedInputStream openFileToRead(String fileName) throws IOException
		{
		InputStream in;
 		if (fileName.indexOf("://") == -1)
 			{
			in = new FileInputStream(fileName);
 			}
 		else
 			{	
			URL fileURL = new URL(fileName);
		
			URLConnection fileURLConnection = fileURL.openConnection();
			in = fileURLConnection.getInputStream();
			}
		return new BufferedInputStream(in);
		}





	/**
	 * Creates a new, empty INI file (overwriting any existing one) and
	 * returns an instance associated with it.
	 *
	 * @param iniFileName The name of the INI file to be created.
	 * 
	 * @return a new instance of this class if successful.
	 * 
	 */
	public static Ini createIniFile(String iniFileName) 
		throws IniFileFormatException, FileNotFoundException, IOException 
		{			
		// Writing zero bytes creates or empties the file, so the instance built next has no
		// sections.
		BufferedOutputStream out = openFileToWrite(iniFileName);		
		out.close();
		return new Ini(iniFileName);
		}



	/**
	 * Removes a property and its value from a Section. If a section or property
	 * with the specified name do not exist, then nothing is removed.
	 * 
	 * @param sectionName name of the section containing the property to be removed.
	 * @param propertyName name of the property to be removed.
	 * 
	 * @return The value of the property removed, if it existed, otherwise null.
	 * 
	 */
	public String removeProperty(String sectionName, String propertyName)
		{
		String propertyValue = null;
		Section section;
		if ((section = (Section)sectionTable.get(sectionName)) != null)
			{
			propertyValue = (String) section.remove(propertyName);
			}
		return propertyValue;				
		}
	
	
	
	/**
	 * Read the next non-blank input line, or null at end of input.
	 */
	String readLine(BufferedInputStream in) throws IOException
		{	
		int nextChar = 0;
		StringBuffer line = new StringBuffer(80);
		String result = null;
		
		// Loops until a non-blank line is found or input ends, so blank and whitespace-only lines
		// never reach the parser.
		while (nextChar != -1 && result == null)
			{
			while 
				(	(nextChar = in.read()) != -1
					&& (char)nextChar != '\n'
				)
				{
				// Dropping '\r' lets files with either CRLF or LF line endings parse the same way.
				if ((char)nextChar != '\r')
					line.append((char)nextChar);
				}
			// Text after the last newline still counts as a line. Only a fully empty buffer at end
			// of input yields null.
			if (nextChar != -1 || line.length() > 0)
				{
				// StringTokenizer's default delimiters are whitespace, so a line with no tokens is
				// blank. A returned line keeps its leading and trailing spaces.
				StringTokenizer st = new StringTokenizer(line.toString());
				if (st.hasMoreTokens())
					result = line.toString();
				else
					line.setLength(0); 
				}	
			}
			
		return result;
		}


	/**
	 * Read <code>in</code> to prime the <code>Sections</code> array with its data.
	 * 
	 */
	void readIniFile(BufferedInputStream in) throws IniFileFormatException, IOException
		{	
		int crntLineNumber = 0;
		String nextLine = null;
		String sectionName = "";
		Section section = null;
		
		while ((nextLine = readLine(in)) != null)
			{
			// Counts only the non-blank lines returned by readLine, so the number reported in an
			// exception can be lower than the physical line number.
			crntLineNumber++;
			if (nextLine.charAt(0) == '[') // new section started
				{
				// A header must end with ']' and have no trailing whitespace. For example, "[Main]
				// " is rejected.
				if (nextLine.charAt(nextLine.length() - 1) != ']')
					throw new IniFileFormatException(iniFileName, crntLineNumber);
				// "[Main]" gives "Main" and "[]" gives an empty name. A repeated header reuses the
				// existing section, so its properties merge.
				sectionName = nextLine.substring(1, nextLine.length() - 1);
				// Does the section already exist?
				if ((section = (Section) sectionTable.get(sectionName)) == null)
					{
					// If not, create a new one. 
					section = new Section(sectionName);
					sectionTable.put(sectionName, section);
					} 
				}
			else // should be value
					{
					String propertyName;
					String propertyValue;
					// A property line that appears before any section header is a format error.
					if (section == null)
						throw new IniFileFormatException(iniFileName, crntLineNumber);
					int equalsPos;	
					// Any non-blank line without '=' is rejected, including comment-style lines
					// such as ";note".
					if ((equalsPos = nextLine.indexOf('=')) == -1)
						throw new IniFileFormatException(iniFileName, crntLineNumber);
					// The split is at the first '=' and nothing is trimmed. "a = b=c" gives name
					// "a " and value " b=c".
					propertyName = nextLine.substring(0,equalsPos);
					propertyValue = nextLine.substring(equalsPos+1);
					// A later duplicate name in the same section replaces the earlier value.
					section.put(propertyName, propertyValue);
					}
			} // while loop
		}



	/**
	 * Each char is written as one byte holding its low 8 bits. Callers must pass an array at least
	 * s.length() long, which is why commitChanges grows bOutputLine before every call.
	 */
	void stringToBytes(String s, byte[] b)
		{
		if (s.length() > b.length)
			b = new byte[s.length()];
		s.getBytes(0, s.length(), b, 0);
		}

	/**
	 * Unpack a comma-separated packed list of property-value names into 
	 * an array of <code>String</code>.
	 * 
	 * <p>The <code>unpackList</code> method reverses the action of 
	 * <code>packList</code>.
	 * 
	 * @param packedList - string containing the comma-separated packed list
	 * 
	 * @return String array containing the individual items in the list.
	 */
	public static String[] unpackList(String packedList)
		{
		// Empty tokens are skipped. "" gives a zero-length array and "a,,b" gives {"a","b"}.
		StringTokenizer list = new StringTokenizer(packedList, ",");
		String[] unpackedList = new String[list.countTokens()];
		int r = 0;
		while (list.hasMoreTokens())
			unpackedList[r++] = list.nextToken();
		return unpackedList;
		}

	/**
	 * Get the <code>Section</code> identified by the specified name.
	 *
	 * <p>A copy of the section is returned to protect the contents of the <code>Ini</code>.
	 *
	 * <p>To use the <code>getSection</code> method to &quot;walk the list&quot; 
	 * (of properties), loop as follows:
	 * <pre>
	 * 	Section section = getSection("MySectionName");
	 *  Enumeration properties = section.propertyNames();
	 *  while (properties.hasMoreElements())
	 *		{
	 *		String nextProperty = (String) properties.nextElement();
	 *		String nextValue = section.getProperty(nextProperty);
	 *		. . .<i>retrieved the property and value</i> . . .
	 * 	    }
	 * 	
	 * </pre>
	 * 
	 * @param sectionName - the section to obtain
	 * 
	 * @return a <code>Section</code> (copy) identified by <code>sectionName</code>,
	 * <code>null</code> if no section identified by <code>sectionName</code>.
	 *
	 */

	public Section getSection(String sectionName)
		{
		Section section;
		Section sectionCopy = null;
		if ((section = (Section) sectionTable.get(sectionName)) != null)
			{
			// The clone is handed out instead of the stored section. Use putProperty or
			// removeProperty to change this instance's data.
			sectionCopy = (Section) section.clone();
			}
		return sectionCopy;
		}
	

	} // end class Ini
