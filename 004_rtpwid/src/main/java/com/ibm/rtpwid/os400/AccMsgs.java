/*
 * Provides localized message text from a set of resource bundles held by one lazily created
 * instance, with the default bundle loaded first and others appended on request. Bundles and their
 * names sit in two parallel vectors, and key lookups search them in load order. The static genMsg
 * overloads create the instance if needed, fetch the text, replace null arguments with the word
 * null and format with MessageFormat. Extra bundles must be added through getAccMsgs(name) before
 * any lookup that needs their keys. A main method exposes the same lookup and a sorted key listing
 * from the command line.
 */
package com.ibm.rtpwid.os400;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

public class AccMsgs {

    // Convenience Class to provide access to message text in resource bundles.
    // the message symbolic names defined in this class must match those defined in the DEFAULT_RESOURCE
    // resource bundle itself
    // load any additional resource bundles names as required at run time before using them.
    // only one instance of this class is actually made.
    private Vector loadedRscBundles = null;

    /**
     * Kept parallel to loadedRscBundles, so index i names the bundle at index i. Lookups scan in
     * this order, so the default bundle at index 0 wins whenever two bundles share a key.
     */
    private Vector loadedRscNames = null;

    /**
     * The single instance, built on the first getAccMsgs call. The static methods read it
     * directly, which is why each of them calls getAccMsgs first.
     */
    private static AccMsgs messages = null;

    /**
     * Stands in for null substitution arguments so the formatted text shows the word null in that
     * position.
     */
    private static final String nullString = "null";

    /**
     * Base name passed to ResourceBundle.getBundle, which picks the variant for the JVM default
     * locale. list() also compares against it to choose which bundle to print.
     */
    protected static final String DEFAULT_RESOURCE = "com/ibm/SWGAcc/AccInstUtilsTextBundle";

    /***********************************************************
     ** message keys
     ************************************************************/

    public static final String ACC_COPYRIGHT = "Copyright:  Licensed Materials - Property of IBM (C) Copyright IBM Corp. 1999, 2001 All rights reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Each key constant's value equals its own name and must exist in a loaded bundle; otherwise
     * getNLSMsg returns the key wrapped in "** " markers instead of text.
     */
    public static final String ACC_INSTALLING = "ACC_INSTALLING";

    public static final String ACC_NOTE_MINUTES = "ACC_NOTE_MINUTES";

    public static final String ACC_COPY_SAVF = "ACC_COPY_SAVF";

    public static final String ACC_COPY_TO_ISERIES = "ACC_COPY_TO_ISERIES";

    public static final String ACC_RESTORE = "ACC_RESTORE";

    public static final String ACC_WAS_INST_MISSING = "ACC_WAS_INST_MISSING";

    public static final String ACC_WAS_CONFIG_MISSING = "ACC_WAS_CONFIG_MISSING";

    public static final String ACC_PROD_MISSING = "ACC_PROD_MISSING";

    public static final String ACC_PROD_NOT_RUNNING = "ACC_PROD_NOT_RUNNING";

    public static final String ACC_PROD_VER_NOT_FOUND = "ACC_PROD_VER_NOT_FOUND";

    public static final String ACC_PROD_VER_NOT_SUPPORTED = "ACC_PROD_VER_NOT_SUPPORTED";

    public static final String ACC_PROD_NOT_FOUND = "ACC_PROD_NOT_FOUND";

    public static final String ACC_INST_OK = "ACC_INST_OK";

    public static final String ACC_INST_FAILED = "ACC_INST_FAILED";

    public static final String ACC_INST_CANCELLED = "ACC_INST_CANCELLED";

    public static final String ACC_CFG_OK = "ACC_CFG_OK";

    public static final String ACC_CFG_FAILED = "ACC_CFG_FAILED";

    public static final String ACC_CFG_CANCELLED = "ACC_CFG_CANCELLED";

    public static final String ACC_LOG_HERE = "ACC_LOG_HERE";

    public static final String ACC_CONNECT_FAILED = "ACC_CONNECT_FAILED";

    /* HP installer text  */

    public static final String HP_CONFIG_WITH_PRODUCT = "HP_CONFIG_WITH_PRODUCT";

    public static final String HP_PRODUCT_HP = "HP_PRODUCT_HP";

    public static final String HP_PRODUCT_IWA = "HP_PRODUCT_IWA";

    public static final String HP_PRODUCT_WAS = "HP_PRODUCT_WAS";

    public static final String HP_PRODUCT_WASADV = "HP_PRODUCT_WASADV";

    public static final String HP_PRODUCT_WASAES = "HP_PRODUCT_WASAES";

    public static final String HP_RERUN_CONFIG = "HP_RERUN_CONFIG";

    public static final String HP_HTTP_NOT_FOUND = "HP_HTTP_NOT_FOUND";

    public static final String HP_FYI = "HP_FYI";

    public static final String HP_LANG_NOT_SUPPORTED = "HP_LANG_NOT_SUPPORTED";

    public static final String HP_CANT_CONFIG = "HP_CANT_CONFIG";

    public static final String HP_JSP_NOT_SUPPORTED = "HP_JSP_NOT_SUPPORTED";

    public static final String HP_JSP_NOT_SUPPORTED_IN_WAS = "HP_JSP_NOT_SUPPORTED_IN_WAS";

    public static final String HP_SYNTAX_CMD = "HP_SYNTAX_CMD";

    public static final String HP_SYNTAX_CFG1 = "HP_SYNTAX_CFG1";

    public static final String HP_SYNTAX_CFG2 = "HP_SYNTAX_CFG2";

    public static final String HP_SYNTAX_INS = "HP_SYNTAX_INS";

    public static final String HP_SYNTAX_CFL = "HP_SYNTAX_CFL";

    public static final String HP_SYNTAX_WAS = "HP_SYNTAX_WAS";

    public static final String HP_SYNTAX_IWA = "HP_SYNTAX_IWA";

    public static final String HP_SYNTAX_LIC = "HP_SYNTAX_LIC";

    public static final String HP_SYNTAX_SIL = "HP_SYNTAX_SIL";

    public static final String HP_SYNTAX_LNG = "HP_SYNTAX_LNG";

    public static final String HP_PREV_IWA = "HP_PREV_IWA";

    public static final String HP_PREV_NOT_IWA = "HP_PREV_NOT_IWA";

    public static final String HP_USE_FORCE = "HP_USE_FORCE";

    /**
     *  create the single instance, loading the default bundle
     */
    private AccMsgs() {
        super();// only one allowed - initial load is just the default bundle
        loadedRscBundles = new Vector();
        loadedRscNames = new Vector();
        // getBundle throws MissingResourceException if the default bundle cannot be found. The
        // constructor then fails, and so does every genMsg call that triggers it.
        loadedRscBundles.addElement(ResourceBundle.getBundle(DEFAULT_RESOURCE));
        loadedRscNames.addElement(DEFAULT_RESOURCE);
    }

    /**
     *  return reference to the global singleton class
     */
    public static AccMsgs getAccMsgs() {
        // The first call creates the instance and later calls return that same object, so bundles
        // added by any caller stay visible to all.
        if (messages == null)
            messages = new AccMsgs();

        return messages;
    }

    /**
     *  get AccMsg object and add the specifed resource bundle to the set of loaded bundles
     */
    public static AccMsgs getAccMsgs(String resourceName) {
        getAccMsgs();// get the single instance object
        // Duplicate names return early without reloading. A null name never matches here and then
        // reaches getBundle, which throws NullPointerException.
        for (int i = 0; i < messages.loadedRscNames.size(); i++)
            if (((String) messages.loadedRscNames.elementAt(i)).equals(resourceName))
                return messages;// already loaded

        // load the resource bundle and add it to the set of resource bundles to search.
        messages.loadedRscBundles.addElement(ResourceBundle.getBundle(resourceName));
        // The name is added only after getBundle succeeds, so a failed load leaves both vectors
        // unchanged and still aligned.
        messages.loadedRscNames.addElement(resourceName);
        return messages;
    }

    // generate msg func's with no or few substitution variables easiest to use

    public static String genMsg(String message_name) {
        getAccMsgs();
        // Without arguments the text is returned unformatted, so any quotes or braces appear
        // exactly as stored in the bundle.
        return messages.getNLSMsg(message_name);
    }

    public static String genMsg(String message_name, String[] args) {
        getAccMsgs();
        // protectArgs rewrites the caller's array in place, so any nulls in the caller's array
        // become "null" after this call. A null array itself throws NullPointerException there.
        messages.protectArgs(args);
        // MessageFormat fills {0}, {1} and so on by position. For example, the text "Copy {0} to
        // {1}" with arguments {"A", null} becomes "Copy A to null". A placeholder with no matching
        // argument is left as written, such as "{1}".
        return MessageFormat.format(messages.getNLSMsg(message_name), args);
    }

    public static String genMsg(String message_name, String arg0) {
        getAccMsgs();
        // Wraps the single argument in a fresh array so the same protect-and-format path as the
        // array overload applies.
        String args[] = { arg0 };
        messages.protectArgs(args);
        return MessageFormat.format(messages.getNLSMsg(message_name), args);
    }

    public static String genMsg(String message_name, String arg0, String arg1) {
        getAccMsgs();
        String args[] = { arg0, arg1 };
        messages.protectArgs(args);
        return MessageFormat.format(messages.getNLSMsg(message_name), args);
    }

    public static String genMsg(String message_name, String arg0, String arg1, String arg2) {
        getAccMsgs();
        String args[] = { arg0, arg1, arg2 };
        messages.protectArgs(args);
        return MessageFormat.format(messages.getNLSMsg(message_name), args);
    }

    public static String genMsg(String message_name, String arg0, String arg1, String arg2, String arg3) {
        getAccMsgs();
        String args[] = { arg0, arg1, arg2, arg3 };
        messages.protectArgs(args);
        return MessageFormat.format(messages.getNLSMsg(message_name), args);
    }

    public static String genMsg(String message_name, String arg0, String arg1, String arg2, String arg3, String arg4) {
        getAccMsgs();
        String args[] = { arg0, arg1, arg2, arg3, arg4 };
        messages.protectArgs(args);
        return MessageFormat.format(messages.getNLSMsg(message_name), args);
    }

    // look the key up in each loaded bundle in turn, used to build text

    public String getNLSMsg(String key) {
        // The loop has no condition and ends only by returning. Each MissingResourceException
        // moves on to the next bundle. For example, with two bundles and the key only in the
        // second, i=0 throws, 0+1<2 continues, and i=1 returns the text.
        for (int i = 0;; i++)
            try {
                ResourceBundle bundle = (ResourceBundle) loadedRscBundles.elementAt(i);
                return bundle.getString(key);
            } catch (MissingResourceException e) {
                if (i + 1 < loadedRscBundles.size())
                    continue;
                // After the last bundle misses, the key is logged through MsgLog instead of
                // thrown, and callers get printable "** KEY **" text.
                MsgLog.qtPrintln("Missing resource " + key);
                return "** " + key + " **";
            }
    }

    //*************************************************************
    //   print help with the command syntax, then exit.
    //*************************************************************

    public static void help() {
        System.out.println("Help: java AccMsgs [-r resource_bundle_name [-r ...]] [-l] [-k key_name] \n"
            + "          [-s positional_substitution_text [-s ...]] \n"
            + "          [-sk positional_substitution_text_key_name [-sk ...]] \n"
            + "  Retrieve keyed message text from resource bundle, format with substitution \n"
            + "  text, then print to stdout. Default resource bundle is the AccInstUtilsTextBundle.\n"
            + "  The JVM locale specific resource bundle is used. \n"
            + "  Switches and options:\n"
            + "          -r      String, names one additional resource bundles to load and search.\n"
            + "                  Multiple -r options may be used to load multiple resource bundles. \n"
            + "          -l      list all keys in all loaded resource bundles.\n"
            + "          -k      String, names a key in one of the loaded resource bundles, \n"
            + "                  the text of this key is retrieved and formatted. \n"
            + "          -s      String, substitution text for the message. \n"
            + "                  Multiple -s options may be used. The first substitutes {0}, the \n"
            + "                  second {1}, and so on in the message text. \n"
            + "          -sk     String, names a key in one of the loaded resource bundles \n"
            + "                  where text is retrieved and used as substitution text for text of -k message. \n"
            + "                  Use -r in arg list before this option if necessary to locate this key. \n");
        // Exit status 1 marks bad usage. Every unknown option, missing option value, or missing -k
        // without -l ends here.
        System.exit(1);

    }

    //*************************************************************
    //   Main, displays help on an unknown or incomplete option,
    //   else lists all loaded bundles or prints the formatted
    //   message for the given key.
    //*************************************************************

    public static void main(String[] args) {
        // Options are read left to right with their side effects applied at once, so argument
        // order matters.
        boolean list = false;
        String primaryKey = null;
        Vector vSubstitutionText = new Vector(10, 0);
        String[] aSubstitutionText = null;

        // Each option that takes a value advances i past that value. When the value is missing, i
        // reaches args.length and help() exits.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-r")) // resourcename
            {
                i++;
                if (i >= args.length)
                    help();
                // The bundle is loaded immediately, so it is searched by any later -sk lookup, but
                // not by one that appears earlier on the command line.
                getAccMsgs(args[i]);
            } else if (args[i].equalsIgnoreCase("-l")) // list
                list = true;
            else if (args[i].equalsIgnoreCase("-k")) // key name
            {
                i++;
                if (i >= args.length)
                    help();
                primaryKey = args[i];
            } else if (args[i].equalsIgnoreCase("-s")) // substitution text
            {
                i++;
                if (i >= args.length)
                    help();
                // Substitution texts keep their command-line order, so the first -s or -sk fills
                // {0}, the next fills {1}, and so on.
                vSubstitutionText.addElement(args[i]);
            } else if (args[i].equalsIgnoreCase("-sk")) // subst text a keyed message
            {
                i++;
                if (i >= args.length)
                    help();
                // The -sk key is resolved at parse time against the bundles loaded so far. An
                // unknown key becomes the "** key **" marker text, not an error.
                vSubstitutionText.addElement(genMsg(args[i]));
            } else {
                help();
            }
        }

        // -l takes precedence: when it is present, any -k key and substitution texts are ignored
        // and every loaded bundle is listed instead.
        if (list) // print all keys & contents of all loaded resource bundles, in sorted order.
        {
            getAccMsgs();
            for (int bundleIndex = 0; bundleIndex < messages.loadedRscNames.size(); bundleIndex++) {
                // A new TreeSet for each bundle sorts that bundle's keys in natural String order
                // and drops repeats.
                TreeSet sortedKeys = new TreeSet();// sorted set of keys
                System.out.println("\n>>** " + (String) messages.loadedRscNames.elementAt(bundleIndex));
                ResourceBundle bundle = (ResourceBundle) messages.loadedRscBundles.elementAt(bundleIndex);
                Enumeration keys = bundle.getKeys();
                while (keys.hasMoreElements()) // iterate and save keys in sorted order
                {
                    String curKey = (String) keys.nextElement();
                    sortedKeys.add(curKey);
                }
                Object[] sortedKeyArray = sortedKeys.toArray();// generate a sorted key array
                for (int j = 0; j < sortedKeyArray.length; j++) {
                    String key = (String) sortedKeyArray[j];
                    String keyValue = bundle.getString(key);
                    System.out.println(key + ":\n" + keyValue);
                }
            }

        } else if (primaryKey == null) {
            // Without -l or -k there is nothing to print, so usage is shown and the program exits
            // with status 1.
            help();
        } else if (vSubstitutionText.size() != 0) {
            // Substitution texts are copied into an array so the array overload of genMsg can
            // protect and format them.
            aSubstitutionText = new String[vSubstitutionText.size()];
            vSubstitutionText.copyInto(aSubstitutionText);
            System.out.println(genMsg(primaryKey, aSubstitutionText));
        } else {
            System.out.println(genMsg(primaryKey));
        }
        // Exits with status 0 after listing or printing a message.
        System.exit(0);
    }

    //*************************************************************
    //  list the contents of the default Resource Bundle
    //*************************************************************

    public static void list() {
        // Unlike main's -l option, this prints only the default bundle, and it writes through
        // MsgLog.consolePrintln rather than System.out.
        getAccMsgs();
        for (int i = 0; i < messages.loadedRscNames.size(); i++) {
            String name = (String) messages.loadedRscNames.elementAt(i);
            // Names are deduplicated when bundles are loaded, so at most one entry matches and the
            // default bundle is printed at most once.
            if (name.equals(DEFAULT_RESOURCE)) {
                TreeSet sortedKeys = new TreeSet();
                System.out.println("\n>>** " + (String) messages.loadedRscNames.elementAt(i));
                ResourceBundle bundle = (ResourceBundle) messages.loadedRscBundles.elementAt(i);
                Enumeration keys = bundle.getKeys();
                while (keys.hasMoreElements()) {
                    String curKey = (String) keys.nextElement();
                    sortedKeys.add(curKey);
                }
                Object[] sortedKeyArray = sortedKeys.toArray();
                for (int j = 0; j < sortedKeyArray.length; j++) {
                    String key = (String) sortedKeyArray[j];
                    String keyValue = bundle.getString(key);
                    MsgLog.consolePrintln(key + ":\n" + keyValue);
                }
            }
        }
    }

    // fix special case of null when substituting text; 

    private void protectArgs(String[] args) {
        // Replaces null entries in place. The array's length and non-null entries are left as they
        // are.
        for (int i = 0; i < args.length; i++)
            if (args[i] == null)
                args[i] = nullString;
    }

} // end of class AccMsgs
