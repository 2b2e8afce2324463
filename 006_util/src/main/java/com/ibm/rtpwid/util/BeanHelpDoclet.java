package com.ibm.rtpwid.util;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * The BeanHelp doclet writes files containing the descriptions of the bean and its properties.
 * <br>
 * <b>Javadoc tags Used</b>
 * <p>
 * <br>
 * Bean Related
 * <li>&#064;ismpDescription - Bean's documentation for the Help (can be html). Only classes with this tag get help files</li>
 * <li>&#064;ismpProperty (name) (text) - multiple tags allowed. Each tag produces a help file for the property (name).
 * The following lines are recognised and not written into the help text:<br>
 *  <li> &emsp; displayName  (text)</li>
 *  <li> &emsp; hidden  (text)</li>
 * &nbsp;  </p>
 *
 * The following option is used:
 * <li>-d			 Destination directory</li>
 *
 * <p>
 * Javadoc usage<br>
 * To generate Bean Help files<br>
 * &nbsp;<font face="Courier New, Courier">javadoc -d output-directory -docletpath path-to-here -doclet com.ibm.rtpwid.util.BeanHelpDoclet classes</font>
 * </p>
 *
 */
public class BeanHelpDoclet {

	/**
	 * Process the Javadoc classes.
	 */
	public static boolean start(RootDoc root) {
		// Doclet entry point. Every class with an @ismpDescription tag gets <Name>.htm, plus
		// <Name>_<property>.htm for each @ismpProperty tag. Write failures are reported and
		// skipped, and the method still returns true.
		ClassDoc[] classes = root.classes();
		// The current directory when -d is not given.
		String writeDirectory = readOptions(root.options());

		for (int i = 0; i < classes.length; i++) {

			Tag descriptionTag = getIsmpDescriptionTag(classes[i].tags());

			if (descriptionTag != null) {
				try {
					// Files are named by the simple class name, so classes with the same simple
					// name in different packages write the same file, and the last one wins.
					printNotice("Creating BeanHelp: " + writeDirectory + File.separator + classes[i].name() + ".htm", root);
					writeBeanHelpFile(descriptionTag.text(), writeDirectory + File.separator + classes[i].name() + ".htm");
				} catch (IOException io) {
					printError("Cannot write BeanHelp file " + classes[i].name() + ".htm", root);
					System.err.println("Cannot write BeanHelp file " + classes[i].name() + ".htm");
					io.printStackTrace(System.err);
				}

				// Retrieve the ismpProperty tags.
				IsmpPropertyTag[] myIsmpPropertyTag = getIsmpPropertyTags(classes[i].tags("ismpProperty"));

				// Property files are only produced for classes that also carry a description tag.
				// A failed write for one property does not stop the others.
				for (int x = 0; x < myIsmpPropertyTag.length; x++) {
					if (myIsmpPropertyTag[x].getPropertyName() == null) {
						printWarning("Empty @ismpProperty tag in " + classes[i].name(), root);
						continue;
					}
					try {
						printNotice("Creating BeanHelp: " + classes[i].name() + "_" + myIsmpPropertyTag[x].getPropertyName() + ".htm", root);
						writeBeanHelpFile(myIsmpPropertyTag[x].getPropertyText(), writeDirectory + File.separator + classes[i].name() + "_" + myIsmpPropertyTag[x].getPropertyName() + ".htm");
					} catch (IOException e) {
						printError("Cannot write BeanHelp file " + classes[i].name() + "_" + myIsmpPropertyTag[x].getPropertyName() + ".htm", root);
						System.err.println("Cannot write BeanHelp file " + classes[i].name() + "_" + myIsmpPropertyTag[x].getPropertyName() + ".htm");
						e.printStackTrace(System.err);
					}
				}
			}
		}
		return true;
	}

	/*
	 * Get the ismpDescription value
	 * @return Tag
	 */
	private static Tag getIsmpDescriptionTag(Tag[] tags) {
		Tag descriptionTag = null;
		for (int i = 0; i < tags.length; i++) {
			// kind() includes the leading "@" and case is ignored. If the tag appears more than
			// once, the last one wins.
			if (tags[i].kind().equalsIgnoreCase("@ismpDescription"))
				descriptionTag = tags[i];
		}
		return descriptionTag;
	}

	/*
	 * Writes the supplied text to a file.
	 */
	private static void writeBeanHelpFile(String propertyText, String fileName)
		throws IOException {
		File myFile = new File(fileName);
		// The text is written exactly as given, with no HTML wrapping added.
		if (myFile.exists())
			myFile.delete();
		PrintWriter out = new PrintWriter(new FileWriter(myFile));
		out.write(propertyText);
		out.close();
	}

	/*
	 *  Convert the @ismpProperty tags into a array of our own IsmpPropertyTag instances.
	 */
	private static IsmpPropertyTag[] getIsmpPropertyTags(Tag[] tags) {
		IsmpPropertyTag[] myIsmpPropertyTag = new IsmpPropertyTag[tags.length];

		for (int y = 0; y < myIsmpPropertyTag.length; y++) {
			// IsmpPropertyTag is a non-static inner class, so each instance needs an enclosing
			// BeanHelpDoclet.
			BeanHelpDoclet b = new BeanHelpDoclet();
			myIsmpPropertyTag[y] = b.new IsmpPropertyTag();
			myIsmpPropertyTag[y].parse(tags[y].text());
		}
		return myIsmpPropertyTag;
	}

	/*
	 * Read in and parse the various "-" options passed to the
	 * BeanHelpDoclet when javadoc is run.
	 */
	private static String readOptions(String[][] input) {

		String writeDirectory = ".";

		// Each entry holds an option followed by its values, sized by optionLength. A repeated -d
		// overrides the earlier one.
		for (int x = 0; x < input.length; x++) {
			String[] single = input[x];

			// javadoc parameter indicating desired output directory
			if (single[0].equals("-d"))
				writeDirectory = single[1];
		}
		return writeDirectory;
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

		// 2 counts the option plus its one value. Returning 0 tells javadoc the option is not
		// known to this doclet.
		if (option.equals("-d"))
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
	 * Defines a inner class to process javadoc @ismpProperty tags.
	 */
	 class IsmpPropertyTag {
		private String propertyName;
		private String propertyText;
		private String propertyDisplayName;
		private String propertyHidden;
		private String strDisplayName = "displayName";
		private String strHidden = "hidden";

		// Class constructor
		public IsmpPropertyTag() {
			setPropertyName(null);
			setPropertyText(null);
			setPropertyDisplayName(null);
			setPropertyHidden(null);
		}

		/**
		* This methods parses the ismpProperty tag and sets the property name and its text
		**/
		public void parse(String input) {
			String pText = "";
			String pDisplayName = "";
			String pHidden = "";
			try {
				// The name is the first whitespace-delimited token. Example: "port The
				// port.\nhidden true" gives name "port", text "The port.\n" and hidden "true". An
				// empty tag throws here, and the name stays null.
				setPropertyName(new StringTokenizer(input).nextToken());
				// A tag holding only the name throws here because of the +1, and its text stays
				// empty.
				String propValue = input.substring(getPropertyName().length() + 1, input.length()).trim();

				//This gets all the Name/Value Pairs
				StringTokenizer myTokens = new StringTokenizer(propValue, System.getProperty("line.separator"));

				while (myTokens.hasMoreTokens()) {
					String nameValueStr = myTokens.nextToken().trim();
					// This is a prefix match, so any line starting with "displayName" or "hidden"
					// is taken as that key. The value is what follows the key plus one character.
					if (nameValueStr.startsWith(strDisplayName)) { // displayname
						pDisplayName = nameValueStr.substring(Math.min(strDisplayName.length() + 1, nameValueStr.length()), nameValueStr.length()).trim();
					} else if (nameValueStr.startsWith(strHidden)) { //hidden
						pHidden = nameValueStr.substring(Math.min(strHidden.length() + 1, nameValueStr.length()), nameValueStr.length()).trim();
					} else //This is just normal text of the tag
						pText = pText + nameValueStr + System.getProperty("line.separator");
				}
			} catch (Exception e) {
			}

			// Values parsed before an exception are kept. Fields never seen become empty strings,
			// not null.
			setPropertyText(pText);
			setPropertyDisplayName(pDisplayName);
			setPropertyHidden(pHidden);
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

		public String getPropertyHidden() {
			return propertyHidden;
		}

		public void setPropertyHidden(String propertyHidden) {
			this.propertyHidden = propertyHidden;
		}

	}
}
