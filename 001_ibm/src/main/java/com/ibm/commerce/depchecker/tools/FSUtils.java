package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * File System related utility functions.
 */
public class FSUtils
{
    private static final String COPYRIGHT = " Licensed Materials - Property of IBM (c) Copyright IBM Corporation 1997, 2002." +
                                            "  All Rights Reserved. " +
                                            "  US Government Users Restricted Rights - Use, duplication or " +
                                            " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * get the file separator char. /AS400: '/' Windows: '\'
     * 
     * @return the file separator char.
     */
    public static char getSeparatorChar()
    {
        // OS/400 always gets '/' whatever File.separatorChar holds.
        return Platform.isOs400() ? '/' : File.separatorChar;
    }

    /**
     * get the file separator as a string. /AS400: '/' Windows: '\'
     * 
     * @return the file separator.
     */
    public static String getSeparator()
    {
        return String.valueOf(getSeparatorChar());
    }

    /**
     * The value is equivalent of what System.getProperty("line.separator") would return.
     */
    public static final String LINESEP = System.getProperty("line.separator");

    /**
     * Make sure that the directory ends with a slash. /AS400: '/' Windows: '\'
     * 
     * @param dir
     *            The directory
     * @return String The directory that ends with a slash
     */
    public static String endWithSlash(String dir)
    {
        String out = StringUtils.safeString(dir);
        if (!endsWithFilesep(out))
        {
                out = out + getSeparator();
        }       
        return out;
    }

    /**
     * Make sure that the directory does not end with a slash. /AS400: '/' Windows: '\'
     * 
     * @param dir
     *            The directory
     * @return String The directory that does not end with a slash
     */
    public static String doNotEndWithSlash(String dir)
    {
        String out = StringUtils.safeString(dir);
        // Strips every trailing separator, not just one. For example, "C:\tmp\\" gives "C:\tmp". A
        // lone "/" on Unix becomes "".
        while(endsWithFilesep(out))
        	out = out.substring(0,out.length()-1);
        
        return out;
    }
    
    /**
     * determined if the string passed in ends with a file separator
     * 
     * @return boolean - true if ends with file separator
     */
    public static boolean endsWithFilesep(String dir)
    {
    	// On Windows a trailing '/' counts as well as '\'.
    	if( Platform.isWindows() ){
    		return (dir.endsWith(getSeparator()) || dir.endsWith("/"));
    	}else{
    		return dir.endsWith(getSeparator());
    	}
    }

    /**
     * convert the dir into the standard file directory format with file separator at the end and file separator matched to the current OS
     */
    public static String formCorrectDirectory(String dir) {
        // Empty input stays empty instead of becoming a lone separator, which would name the root.
        if( dir.length()==0 ) return "";
        dir = formCorrectFile(dir);
        if (dir.endsWith(getSeparator())) {
            return dir;
        } else {
            return dir + getSeparator();
        }
    }

    /**
     * make a file name with correct character. Convert \ or / into the platform file separator
     */
    public static String formCorrectFile(String file) {
        // Only the character that is not the platform separator is replaced. On Unix, "a\b/c"
        // gives "a/b/c". On Windows it gives "a\b\c".
        char sepChar = getSeparatorChar();
        if (sepChar != '/') {
            file = file.replace('/', sepChar);
        }
        if (sepChar != '\\') {
            file = file.replace('\\', sepChar);
        }
        return file;        
    }

    /**
     * Convert '\' to '\\' (e.g. for java compile)
     *
     * @param directoryPath
     * @return String
     */
    public static String doubleSlash( String directoryPath )
    {
        // Null passes through unchanged.
        if(directoryPath == null) { return null; }
        
        StringBuffer buf = new StringBuffer();
        int i = 0;
        int lastIdx = 0;
        int len = directoryPath.length();
        int searchStart = 0;
        String slash = "\\";

        // Each backslash is written twice. For example, "C:\dir\f" gives "C:\\dir\\f". When the
        // tail is appended, searchStart equals lastIdx. A trailing backslash ends the loop with
        // i == len, so there is no empty tail.
        while(i < len)
        {
            searchStart = i;
            i = directoryPath.indexOf( slash, i );

            if(i < 0)
            {
                buf.append(directoryPath.substring(searchStart, len));
                break;
            }

            buf.append(directoryPath.substring(lastIdx, i)).append(slash).append(slash);
            i += slash.length();
            lastIdx = i;
        }
        return buf.toString();
    }

    /**
     * determine if the directory name is valid. For WIN32: a-z,A-Z,0-9,: ,_,-, / , \ , .
     */
    public static boolean isValidDirectoryName(String dir) {
        String valid = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_0123456789\\/.-";
        if (Platform.isWindows()) {
            // Colon and space are allowed only on Windows.
            valid = valid + ": ";
        }
        return isValidDirectoryName(dir, valid);
    }

    /**
     * Determine if the directory name consists only of characters from the given valid character string.
     */
    public static boolean isValidDirectoryName(String dir, String valid) {

        boolean isValid = true;
        // An empty name passes, because the loop never runs.
        for (int i = 0; i < dir.length(); i++) {
            if (valid.indexOf(dir.charAt(i)) < 0) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * checks if the given file exists.
     * 
     * @param file
     *            the file to check
     * @return a string holding either "true" or "false"
     */
    public static String fileExists(String file) {
        // Returns "true" for directories as well as files.
        File theFile = new File(file);
        if (theFile.exists()) {
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * read the contents of a file. Returns the contents of a file. If the file cannot be read this method returns an empty string.
     * We don't raise an exception.
     *
     * @param filepath
     *            the file to read
     * @return the contents of the given file
     */
    public static String readFile(String filepath) {
        StringBuffer contents = new StringBuffer();
        BufferedReader buff = null;
        try {
            buff = new BufferedReader(new FileReader(filepath));
            // Every line, including the last, gets LINESEP appended. Line endings come out in the
            // platform form, and a final newline is added even if the file had none.
            while (buff.ready()) {
                contents.append(buff.readLine()).append( LINESEP );
            }
        } catch (IOException ioe) {
            // Any read error discards the partial content and gives "".
            return "";
        } finally {
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException ignored) {
                }
            }
        }
        return contents.toString();
    }

    /**
     * finds a file within a directory structure
     * 
     * @param dir -
     *            the top of the directory tree to search through
     * @param file -
     *            the file to find
     * @return the complete file path, or an empty string if not found
     */
    public static String find(String dir, String file)
    {
        File found = searchFile(new File(dir), file);
        if(found != null) {
            return found.getAbsolutePath();
        } else {
            return "";            
        }
    }

    /**
     * searches the directory tree below dir for the first file accepted by a FinderFilter for the given name.
     * 
     * @param dir -
     *            the directory in which to start searching from
     * @param file -
     *            the file to match
     * @return the first file matched, otherwise null
     */
    public static File searchFile(File dir, String file)
    {
        File thefile = null;
        // listFiles returns null when dir is not a readable directory, which also ends the
        // recursion.
        File[] found = dir.listFiles(new FinderFilter(file));
        if(found == null) {
            return null;
        }
        for (int i = 0; i < found.length; i++) {
            // The search is depth-first. A subdirectory with no match yields null, and the loop
            // moves on to the next entry.
            if (found[i].isDirectory()) {
                thefile = searchFile(found[i],file);
            } else {
                thefile = found[i];
            }
            if (thefile != null) {
                break;
            }
            
        }
        return thefile;
    }

    /**
     * get the directory name of the given file name
     * 
     * @param filepath
     *                Full File Path
     */
    public static String dirname(String filepath) {
        String FILESEP = getSeparator();
        String file = formCorrectFile(filepath);

        // Drops one trailing separator so that a directory path gives its parent. For example,
        // "/opt/app/lib/" gives "/opt/app".
        if (file.endsWith(FILESEP)) { // remove the ending file separator
            file = file.substring(0, file.length() - 1);
        }

        int idx = file.lastIndexOf(FILESEP); // find the last file separator
        if (idx >= 0) { // result OK.
            file = file.substring(0, idx);
        }

        // A path like "/opt" has been cut to "" by this point, so adding a separator gives "/".
        if (file.lastIndexOf(FILESEP) < 0) { // no file separators
            // meaning the filepath only contains the filename.
            file = file + FILESEP; // add a file separator to the end
        }
        return file;
    }

    /**
     * get the filename from the given filepath
     * 
     * @param filepath
     *                Full or relative file path
     * @return result return filename
     */
    public static String filename(String filepath) {
        String file = formCorrectFile(filepath);
        try {
            File f1 = new File(file);
            return f1.getName();
        } catch (Exception e) {
            // on error, keep going with the original filepath string
        }
        // On error, returns the caller's string without separator conversion.
        return filepath;
    }
}
