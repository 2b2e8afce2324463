package com.ibm.rtpwid.util;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * The BeanInfoDoclet generates BeanInfo source files from a template.
 * 
 * <b>Javadoc tags Used (Required)</b><br>
 * <br>
 * &#064;ismpDetails - The Adapter's documentation.<br>
 * &#064;ismpCategories (text) - The categories of the bean.<br>
 * &#064;ismpProperty (name) (text) - one tag per property; supports the lines displayName, shortDescription,
 * enumerationValues, hidden and propertyEditorClass.<br>
 * <br>
 * A BeanInfo file is only written for classes having all of these tags.<br>
 * <br>
 * <b>Javadoc usage</b><br>
 *   &nbsp;&nbsp;&nbsp;javadoc -docletpath path-to-here -doclet com.ibm.rtpwid.util.BeanInfoDoclet -beaninfotemplate template-file -ismpregistrylist registry-file -d dest-directory classes<br>
 *
 * The following options may be specified:<br>
 * <br>
 * -d                 - Destination directory, where output will be written<br>
 * -beaninfotemplate  - The BeanInfo template file<br>
 * -ismpregistrylist  - The file receiving the list of processed classes<br>
 *
 */
public class BeanInfoDoclet {

	/**
	 * These are set by readOptions and are static, so they keep their values across start calls in
	 * the same JVM.
	 */
	private static String destinationDir = null;
	private static String beanInfoTemplate = null;
	private static String ismpRegistryListFile = null;

	/**
	 * Process the Javadoc classes.
	 */
	public static boolean start(RootDoc root) {
		ClassDoc[] classes = root.classes();
		String registryList = "";

		// read command line args if any
		readOptions(root.options());

		for (int i = 0; i < classes.length; i++) {
			try {
				// Without -beaninfotemplate, start returns false at the first class and nothing is
				// written.
				if (beanInfoTemplate != null) {
					printNotice("Creating BeanInfo: " + destinationDir + File.separator + classes[i].name() + "BeanInfo.java", root);
					// generateBeanInfo catches its own exceptions, so a class whose generation
					// fails is still added to the registry list.
					generateBeanInfo(classes[i], root);
					// register entry in registry file
					registryList = registryList + classes[i] + System.getProperty("line.separator");
				} else {
					printError("BeanInfo.template not found.", root);
					return false;
				}
			} catch (IOException io) {
				printError("Cannot write BeanInfo file " + classes[i].name() + "BeanInfo.java", root);
				System.err.println("Cannot write BeanInfo file " + classes[i].name() + "BeanInfo.java");
				io.printStackTrace(System.err);
				return false;
			}
		}

		// write registry list file
		try {
			// The registry file is written once, after all classes, and replaces any existing
			// file. Without -ismpregistrylist no list is written.
			if (ismpRegistryListFile != null)
				writeIsmpRegistryFile(registryList, ismpRegistryListFile);
		} catch (IOException io) {
			printError("Cannot write ismpRegistryList file:" + ismpRegistryListFile, root);
			System.err.println("Cannot write ismpRegistryList file:" + ismpRegistryListFile);
			io.printStackTrace(System.err);
			return false;
		}

		// we have successfully created BeanInfo files.  Now we need to delete
		// the unwanted <innerClass>BeanInfo.java files.
		for (int i = 0; i < classes.length; i++) {
			try {
				// Runs only after all generation is done, so any file written above for a nested
				// class's simple name is removed, whichever class produced it.
				deleteInnerClasses(classes[i], root);
			} catch (IOException io) {
				io.printStackTrace(System.err);
			}
		}

		return true;
	}

	/**
	 * Creates the BeanInfo Code
	 */
	public static void generateBeanInfo(ClassDoc classDoc, RootDoc root)
		throws IOException {
		String propertyDescriptors = "";
		String allPropertyDescriptors = "";

		try {

			//	read the BeanInfo-Template file into a string
			String beanInfoFile = readBeanInfoTemplateFile();

			// Get the time stamp
			SimpleDateFormat timestampFormat = new SimpleDateFormat("EEE MM/dd/yyyy 'at' hh:mm:ss a zzz");
			// Uses the default locale and time zone with a 12-hour clock.
			Date dt = new Date();
			String dateTimeStamp = timestampFormat.format(dt);

			// Replace Filename
			beanInfoFile = replaceAll(beanInfoFile, "%BeanInfoJavaFileName%", classDoc.name() + "BeanInfo.java");

			// Replace Generated Line
			beanInfoFile = replaceAll(beanInfoFile, "%GeneratedMessage%", "Generated on " + dateTimeStamp);

			// Replace package name and class
			int packageClassSplit = classDoc.qualifiedName().indexOf(classDoc.name());
			// The -1 drops the dot before the simple name. Example: "a.b.Widget" gives index 4 and
			// package "a.b". For a class in the default package the index is 0, substring throws,
			// and the outer catch skips the file.
			beanInfoFile = replaceAll(beanInfoFile, "%PackageName%", classDoc.qualifiedName().substring(0, packageClassSplit - 1));
			beanInfoFile = replaceAll(beanInfoFile, "%ClassName%", classDoc.name());

			// Add BeanDecriptor - set value details
			Tag detailTag = getIsmpDetailsTag(classDoc.tags());
			if (detailTag != null) {

				// Add the details in a single line
				String details = "";
				// Lines are joined with single spaces, so the details end up on one line of
				// generated code.
				StringTokenizer detailsLines = new StringTokenizer(detailTag.text(), System.getProperty("line.separator"));
				while (detailsLines.hasMoreTokens()) {
					details = details + " " + detailsLines.nextToken().trim();
				}

				// The text is placed, escaped, inside a Java string literal in the generated
				// source.
				beanInfoFile = replaceAll(beanInfoFile, "%DetailsSetValue%", "bd.setValue(\"details\", \"" + escape(details.trim()) + "\"" + ");");
			} else {
				beanInfoFile = replaceAll(beanInfoFile, "%DetailsSetValue%", "");
			}

			// Add BeanDecriptor - set value categories
			Tag categoryTag = getIsmpCategoriesTag(classDoc.tags());
			if (categoryTag != null) {
				// Example: the tag "Network" produces bd.setValue("categories", "'Network'");
				beanInfoFile = replaceAll(beanInfoFile, "%CategoriesSetValue%", "bd.setValue(\"categories\", \"'" + escape(categoryTag.text()) + "'\"" + ");");
			} else {
				beanInfoFile = replaceAll(beanInfoFile, "%CategoriesSetValue%", "");
			}

			// Retrieve the ismpProperty tags.
			IsmpPropertyTag[] myIsmpPropertyTag = getIsmpPropertyTags(classDoc.tags("ismpProperty"));

			// Replace Number of Properties
			beanInfoFile = replaceAll(beanInfoFile, "%NumberOfProperties%", Integer.toString(myIsmpPropertyTag.length));

			// Add all ismpProperty and build PropertyDescriptor string
			for (int i = 0; i < myIsmpPropertyTag.length; i++) {
				try {
					// Populate Name
					if (myIsmpPropertyTag[i].getPropertyName() != "") {
						// This is an assignment, not an append, so each property starts a fresh
						// block. The later steps append to it.
						propertyDescriptors =
							"\t\t\tpropertyDescriptor[" +
							i +
							"]" +
							" = new PropertyDescriptor(" +
							"\"" +
							myIsmpPropertyTag[i].getPropertyName() +
							"\"" +
							", beanClass);" +
							System.getProperty(
								"line.separator");
					}

					// Populate DisplayName (if not null string)
					if (myIsmpPropertyTag[i].getPropertyDisplayName() != "") {
						propertyDescriptors = propertyDescriptors +
							"\t\t\t" +
							"propertyDescriptor" +
							"[" +
							i +
							"]" +
							".setDisplayName(" +
							"\"" +
							escape(myIsmpPropertyTag[i].getPropertyDisplayName()) +
							"\"" +
							");" +
							System.getProperty(
								"line.separator");
					}

					// Populate ShortDescription (if not null string)
					if (myIsmpPropertyTag[i].
							getPropertyShortDescription() !=
						"") {
						propertyDescriptors = propertyDescriptors +
							"\t\t\t" +
							"propertyDescriptor" +
							"[" +
							i +
							"]" +
							".setShortDescription(" +
							"\"" +
							escape(myIsmpPropertyTag[i].
							getPropertyShortDescription()) +
							"\"" +
							");" +
							System.getProperty(
								"line.separator");
					}

					// Populate Enumeration Values (if not null string)
					if (myIsmpPropertyTag[i].
							getPropertyEnumerationValues() !=
						"") {
						try {

							String type = "";
							String label = "";
							String value = "";
							String head = "";
							String tail = "";

							String enumerationValues = "";
							int enumCount = 0;

							// Each line holds one "type, label, value" entry
							StringTokenizer myEnumTokens =
								new StringTokenizer(
									myIsmpPropertyTag[i].
										getPropertyEnumerationValues(), System.getProperty("line.separator"));

							while (myEnumTokens.
									hasMoreTokens()) {
								String enums =
									myEnumTokens.
									nextToken();

								// Each line needs at least three comma-separated parts; extra
								// parts are ignored. Fewer parts throw, and the catch below drops
								// the whole enumerationValues call for this property.
								StringTokenizer myTokenizer = new StringTokenizer(enums, ",");
								type = myTokenizer.nextToken().trim();
								label = myTokenizer.nextToken().trim();
								value = myTokenizer.nextToken().trim();

								// The value is inserted literally, so a string value needs its own
								// quotes. Example: "Integer, Low, 1" becomes "Low", new
								// Integer(1), "".
								head = "new " + type + "(" + value + ")";
								tail = "\"" + escape(label) + "\"" + ", " + head + ", " + "\"" + "\"";

								// if more properties are present to be added, separate by a "," and a line separator
								if (myEnumTokens.
									hasMoreTokens()) {
									tail = tail + 
									"," + System.getProperty("line.separator");
								}
								enumerationValues = enumerationValues + "\t\t\t\t\t" + tail;

							}
							propertyDescriptors = propertyDescriptors + "\t\t\t" + "propertyDescriptor" + "[" + i + "]" + ".setValue(" + "\"" + "enumerationValues" + "\"" + ", " + "new Object[]" + System.getProperty("line.separator") + "\t\t\t\t" + "{" + System.getProperty("line.separator") + enumerationValues + System.getProperty("line.separator") + "\t\t\t\t" + "}" + ");" + System.getProperty("line.separator");

						} catch (Exception e) {
						}
					} 

					// Populate Hidden (if not null string)
					if (myIsmpPropertyTag[i].
							getPropertyHidden() !=
						"") {
						// The value is inserted raw and must be a Java boolean expression such as
						// true.
						propertyDescriptors = propertyDescriptors +
							"\t\t\t" +
							"propertyDescriptor" +
							"[" +
							i +
							"]" +
							".setHidden(" +
							myIsmpPropertyTag[i].
							getPropertyHidden() +
							");" +
							System.getProperty(
								"line.separator");
					} 

					// Populate Property Editor ClassName (if not null string)
					if (myIsmpPropertyTag[i].
							getPropertyEditorClass() !=
						"") {
						// The value is inserted raw and must be a Class expression such as
						// SomeEditor.class.
						propertyDescriptors = propertyDescriptors +
							"\t\t\t" +
							"propertyDescriptor" +
							"[" +
							i + "]" +
							".setPropertyEditorClass(" +
							myIsmpPropertyTag[i].getPropertyEditorClass() +
							");" +
							System.getProperty("line.separator");
					}

					// A blank line separates the property blocks.
					propertyDescriptors =
						propertyDescriptors + System.getProperty("line.separator");

					allPropertyDescriptors = allPropertyDescriptors + propertyDescriptors;

				} catch (Exception e) {
					// A failure skips only this property's block, but %NumberOfProperties% still
					// counts it.
					e.printStackTrace(System.err);
				}
			}

			// Replace Property Descriptors
			beanInfoFile = replaceAll(beanInfoFile, "%GeneratedPropertyDescriptors%", allPropertyDescriptors);

			// Write the BeanInformation File, only if there are ismpDetails,
			// ismpCategories and at least one ismpProperty specified in the JavaDoc

			if ((detailTag != null && categoryTag != null) && (myIsmpPropertyTag.length != 0)) {
				writeBeanInfoFile(beanInfoFile, destinationDir + File.separator + classDoc.name() + "BeanInfo.java");
			}
		} catch (Exception e) {
			// All failures end here, so the IOException declared by this method never reaches
			// start.
			e.printStackTrace(System.err);
		}
	}

	/*
	 * Get the BeanInfo-Template
	 * @return the template text, empty if it cannot be read
	 */
	public static String readBeanInfoTemplateFile() {
		String text = "";

		try {
			FileReader file = new FileReader(beanInfoTemplate);

			BufferedReader reader = new BufferedReader(file);

			// Reading stops when ready() reports false. A template that cannot be opened leaves
			// the text empty after printing an error, and an empty BeanInfo file is then written.
			while (reader != null && reader.ready()) {
				String line = reader.readLine();
				if (line != null) {
					// fill the string
					text = text + line + System.getProperty("line.separator");
				}
			}
			reader.close();

		} catch (Exception e) {
			System.err.println("Error reading or File Not found " + e.getMessage());
		}

		return text;
	}

	/*
	 * Writes the supplied text into the BeanInfo file.
	 */
	public static void writeBeanInfoFile(String propertyText, String fileName)
		throws IOException {
		File myFile = new File(fileName);
		if (myFile.exists())
			myFile.delete();
		PrintWriter out = new PrintWriter(new FileWriter(myFile));
		out.write(propertyText);
		out.close();

	}

	/*
	 * Writes the supplied text to the ismpRegistryList file
	 */
	public static void writeIsmpRegistryFile(String propertyText, String fileName)
		throws IOException {
		File myFile = new File(fileName);
		if (myFile.exists())
			myFile.delete();
		PrintWriter out = new PrintWriter(new FileWriter(myFile));
		out.write(propertyText);
		out.close();

	}

	/*
	 * Delete inner class <classname>BeanInfo.java files
	 */
	public static void deleteInnerClasses(ClassDoc classDoc, RootDoc root)
		throws IOException {
		try {

			ClassDoc[] innerClasses = classDoc.innerClasses();
			for (int ic = 0; ic < innerClasses.length; ic++) {
				// check if it exists, if so delete it
				File myFile =
					new File(destinationDir +
						File.separator +
						innerClasses[ic].name() +
						"BeanInfo.java");
				if (myFile.exists())
					myFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}

	}

	/*
	 * Get the ismpDetails value
	 * @return Tag
	 */
	private static Tag getIsmpDetailsTag(Tag[] tags) {
		Tag detailTag = null;
		for (int i = 0; i < tags.length; i++) {
			// Case is ignored, and the last matching tag wins.
			if (tags[i].kind().equalsIgnoreCase("@ismpDetails"))
				detailTag = tags[i];
		}
		return detailTag;
	}

	/**
	 * Get the @ismpCategories value
	 * @return Tag
	 */
	private static Tag getIsmpCategoriesTag(Tag[] tags) {
		Tag categoryTag = null;
		for (int i = 0; i < tags.length; i++) {
			if (tags[i].kind().equalsIgnoreCase("@ismpCategories"))
				categoryTag = tags[i];
		}
		return categoryTag;
	}

	/*
	 *  Convert the @ismpProperty tags into an array of our own IsmpPropertyTag instances.
	 */
	private static IsmpPropertyTag[] getIsmpPropertyTags(Tag[] tags) {
		IsmpPropertyTag[] myIsmpPropertyTag = new IsmpPropertyTag[tags.length];

		for (int y = 0; y < myIsmpPropertyTag.length; y++) {
			BeanInfoDoclet b = new BeanInfoDoclet();
			myIsmpPropertyTag[y] = b.new IsmpPropertyTag();
			myIsmpPropertyTag[y].parse(tags[y].text());
		}
		return myIsmpPropertyTag;
	}

	/*
	 * Read in and parse the various "-" options passed to the
	 * BeanInfoDoclet when javadoc is run.
	 */
	public static void readOptions(String[][] input) {

		// A repeated option overrides its earlier value.
		for (int x = 0; x < input.length; x++) {
			String[] single = input[x];

			// javadoc parameter indicating desired output directory
			if (single[0].equals("-d"))
				destinationDir = single[1];

			else if (single[0].equals("-beaninfotemplate"))
				beanInfoTemplate = single[1];

			else if (single[0].equals("-ismpregistrylist"))
				ismpRegistryListFile = single[1];

		}
	}

	/**
	 * The intent of this method is to set the flag for the options you need.  If
	 * you don't think the javadoc will complain, you don't have to do anything.  If
	 * you are at all unsure, set the expected number of parameters for the specified
	 * option in the return value.
	 *
	 * @return the number of arguments expected for this command-line option
	 */
	public static int optionLength(String option) {

		// Each of these options takes one value; 2 counts the option itself.
		if (option.equals("-d"))
			return 2;
		if (option.equals("-beaninfotemplate"))
			return 2;
		if (option.equals("-ismpregistrylist"))
			return 2;

		return 0;
	}

	/**
	 * Wrapper method used to replace RootDoc's printNotice(str).  This works
	 * from within Doclets.
	 */
	public static void printNotice(String str, RootDoc rd) {
		rd.printNotice(str);
	}

	/**
	 * Wrapper method used to replace RootDoc's printError(str).  This works
	 * from within Doclets.
	 */
	public static void printError(String str, RootDoc rd) {
		rd.printError(str);
	}

	/**
	 * Wrapper method used to replace RootDoc's printWarning(str).  This works
	 * from within Doclets.
	 */
	public static void printWarning(String str, RootDoc rd) {
		rd.printWarning(str);
	}

	/**
	 * Escapes backslashes and double quotes, for text placed inside a Java string literal.
	 */
	public static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Replaces the occurrences of token in text with newstring.
	 */
	public static String replaceAll(String text, String token, String newstring) {

		int tokenLen = token.length();

		// The token is matched literally, not as a regular expression. Example: "a%X%b" with "%X%"
		// and "1" gives "a1b".
		for (int tokenIndex = text.indexOf(token); tokenIndex != -1; tokenIndex = text.indexOf(token, tokenIndex + 1)) {
			StringBuffer newText;
			String before, after;
			int strEnd = tokenIndex + tokenLen;
			before = text.substring(0, tokenIndex);
			after = text.substring(strEnd, text.length());
			newText = new StringBuffer(before.length() + after.length() + newstring.length());
			newText.append(before).append(newstring).append(after);
			text = newText.toString();
		}
		return text;
	}

	/**
	 * Defines a inner class to process javadoc @ismpProperty tags.
	 */
	 class IsmpPropertyTag {
		private String propertyName;
		private String propertyText;
		private String propertyDisplayName;
		private String propertyShortDescription;
		private String propertyEnumerationValues;
		private String propertyHidden;
		private String propertyEditorClass;
		private String strDisplayName = "displayName";
		private String strShortDescription = "shortDescription";
		private String strEnumValues = "enumerationValues";
		private String strHidden = "hidden";
		private String strPropEditorClass =
			"propertyEditorClass";

		// Class constructor
		public IsmpPropertyTag() {
			setPropertyName(null);
			setPropertyText(null);
			setPropertyDisplayName(null);
			setPropertyShortDescription(null);
			setPropertyEnumerationValues(null);
			setPropertyHidden(null);
			setPropertyEditorClass(null);
		}

		/**
		* This methods parses the ismpProperty tag and sets the property name and its text
		**/
		public void parse(String input) {
			String pText = "";
			String pDisplayName = "";
			String pShortDescription = "";
			String pEnumerationValues = "";
			String pHidden = "";
			String pPropEditorClass = "";
			try {
				// The name is the first whitespace token. An empty tag throws here and the name
				// stays null. A name with no following text throws on the next line.
				setPropertyName(new StringTokenizer(input).nextToken());
				String propValue = input.substring(getPropertyName().length() + 1, input.length()).trim();

				//This gets all the Name/Value Pairs
				StringTokenizer myTokens = new StringTokenizer(propValue, System.getProperty("line.separator"));

				while (myTokens.hasMoreTokens()) {
					String nameValueStr = myTokens.nextToken().trim();
					if (nameValueStr.startsWith(strDisplayName)) { // displayname
						pDisplayName = nameValueStr.substring(strDisplayName.length() + 1, nameValueStr.length()).trim();
					} else if (nameValueStr.startsWith(strShortDescription)) { // shortDescription
						pShortDescription = nameValueStr.substring(strShortDescription.length() + 1, nameValueStr.length()).trim();
					} else if (nameValueStr.startsWith(strEnumValues)) { //enumerationvalues
						// Example: "enumerationValues Integer, Low, 1" followed by the line
						// "Integer, High, 2" yields two entries.
						pEnumerationValues = nameValueStr.substring(strEnumValues.length() + 1, nameValueStr.length()).trim();

						// all remaining lines belong to the enumeration values
						int enumCount = 0;
						// All remaining lines are taken as enumeration entries, so
						// enumerationValues must be the last key. A displayName or hidden line
						// after it becomes an entry.
						while (myTokens.countTokens() > 0) {
							pEnumerationValues = pEnumerationValues + System.getProperty("line.separator") + myTokens.nextToken().trim();
							enumCount++;
						}

					} else if (nameValueStr.startsWith(strHidden)) { //hidden
						pHidden = nameValueStr.substring(strHidden.length() + 1, nameValueStr.length()).trim();
					} else if (nameValueStr.startsWith(strPropEditorClass)) { //property editor class
						pPropEditorClass = nameValueStr.substring(strPropEditorClass.length() + 1, nameValueStr.length()).trim();
					} else //This is just normal text of the tag
						pText = pText + nameValueStr;
				}
			} catch (Exception e) {
			}

			setPropertyText(pText);
			setPropertyDisplayName(pDisplayName);
			setPropertyShortDescription(pShortDescription);
			setPropertyEnumerationValues(pEnumerationValues);
			setPropertyHidden(pHidden);
			setPropertyEditorClass(pPropEditorClass);
		}

		public String getPropertyName() {
			return propertyName;
		}
		public void setPropertyName(String propertyName) {
			this.propertyName = propertyName;
		}
		public String getPropertyText() {
			return propertyText;
		}
		public void setPropertyText(String propertyText) {
			this.propertyText = propertyText;
		}
		public String getPropertyDisplayName() {
			return propertyDisplayName;
		}
		public void setPropertyDisplayName(String propertyDisplayName) {
			this.propertyDisplayName = propertyDisplayName;
		}
		public String getPropertyShortDescription() {
			return propertyShortDescription;
		}
		public void setPropertyShortDescription(String propertyShortDescription) {
			this.propertyShortDescription = propertyShortDescription;
		}
		public String getPropertyEnumerationValues() {
			return propertyEnumerationValues;
		}
		public void setPropertyEnumerationValues(String propertyEnumerationValues) {
			this.propertyEnumerationValues = propertyEnumerationValues;
		}
		public String getPropertyHidden() {
			return propertyHidden;
		}
		public void setPropertyHidden(String propertyHidden) {
			this.propertyHidden = propertyHidden;
		}
		public String getPropertyEditorClass() {
			return propertyEditorClass;
		}
		public void setPropertyEditorClass(String propertyEditorClass) {
			this.propertyEditorClass = propertyEditorClass;
		}

	}

}
