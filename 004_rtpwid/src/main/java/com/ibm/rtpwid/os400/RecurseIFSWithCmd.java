package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileFilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/** Recurse a given directory name and all subordinate directories, hereon referred to as the
* directoryTree, while issuing a command of a given template structure at each directory node.
<p> During class invocation a particular COMMAND may be targeted for execution at each directory
* node. The format must be a single 'MessageFormat' string. As a 'param placeholder for the object name, use
* '{0}' at the desired spot in the string. '{1}' maps to the node name length.
* Refer to java.text.MessageFormat for a list of possible values this can take. Examples:
* <p>  ''{0}/*.java'', Do a COMMAND at each directory node that inludes all .java object in the dir
* <p>  ''{0}'', Do a COMMAND for each directory node in turn
* <p> Also, See the helpMsg for more info on this class.
 */
public class RecurseIFSWithCmd
{
    private static final String COPYRIGHT =
        "Copyright:  Licensed Materials - Property of IBM (C) Copyright IBM Corp. 1999, 2001 All rights reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    //*****************************************
    //instance data 
    //*****************************************
    private AS400 as400 = null;
    private String rootDir = null;
    public String cmdTemplate = null;
    public String filterIncludeOnly = null;
    public String filterExcludeAll = null;    
    public String[] okErrorIDs = null;
    public boolean confirm = true;

    //*****************************************
    //constructors 
    //*****************************************
    public RecurseIFSWithCmd(AS400 _as400)
    {
        // Both directory listing and command calls use this connection.
        as400 = _as400;
    }

    //*****************************************
    public RecurseIFSWithCmd(AS400 _as400, String _rootDir)
    {
        this(_as400);
        setRootDir(_rootDir);
    }

    //*****************************************
    public RecurseIFSWithCmd(AS400 _as400, String _rootDir, String _cmdTemplate)
    {
        this(_as400, _rootDir);
        // The template is copied, so a null template throws NullPointerException here.
        cmdTemplate = new String(_cmdTemplate);
    }

    
    //****************************************************************
    private static void help()
    //****************************************************************
    {
        System.out.println(
              "Help: java RecurseIFSWithCmd root_sub_directory_name  [command_template]\n"
            + "                                                               [-i string] [-x string] [-e string] [-c -q] \n"
            + "    Function: Begin at root subdirectory name and recurse through all\n" 
            + "            qualifying subdirs while applying the given command at\n"
            + "            each subdir node.\n"
            + "    root_sub_directory_name: \n"
            + "            required parm, enclose in quotes if name contains blanks. Only absolute names, those begining\n" 
            + "            from the IFS root '/', are allowed.\n"
            + "       Optional parms:\n"
            + "               command_template:\n"
            + "                       AS/400 command to run at each directory node. Enter the command complete except for\n" 
            + "                       the IFS path or object name. In its place, use ''{0}'', to be substitued for the current\n" 
            + "                       directory node name when the command is issued. The two single quotes are significant.\n" 
            + "                       they cause the IFS path name to be quoted with one set of single quotes when the command is issued.\n" 
            + "                       Substitution token {1, number} may be used for the node name length. See JDK class\n" 
            + "                       java.text.Format for more number formatting options. Tip: Most AS/400 IFS commands\n" 
            + "                       take '*' as a wild card value in an object name. Use this to apply a command to all objects\n" 
            + "                       in a directory (at a node), so template is ''{0}/*'' in this case, or another variation could be\n" 
            + "                       ''{0}/*.jar'' for example. If no command_template is given, then only a list of directory node names\n" 
            + "                       is produced to std_out.\n" 
            + "    Switches:\n"
            + "                    -i              arg that follows is an inclusive string used to filter node names.\n"
            + "                                    Only node names containing this string (case ignored) will pass to command.\n"
            + "                                    Default is include all nodes subordinate to the root name.\n"
            + "                    -x      arg that follows is an exclusive string used to filter node names. Default is null string.\n"
            + "                                    All node names containing this string (case ignored) will NOT pass to command.\n"
            + "                    -e      arg that follows is a string of one or more AS/400 message ids that are ok to receive\n"
            + "                                    and ignore when issuing the command. Any message ids received not of this list will\n"
            + "                                    cause the node processing to end. When providing multiple message ids, use blank to\n"
            + "                                    delimit and enclose the entire string in quotes. Default is null string."
            + "                    -c      don't confirm before delete\n"
            + "                    -q      quiet mode, however errors are always reported,\n"
            );
        // help() always ends the process with exit code 1, so parsing never continues after it.
        System.exit(1);         
    }

    //****************************************************************
    public boolean execute() throws Exception
    //****************************************************************
    {
        //set a filter 
        IFSFileFilter filter = new IFSFileFilter()
        {
            // The exclude string is captured when execute starts; changing the field later does
            // not affect this run.
            final String finalFilterExcludeAll = filterExcludeAll;
            public boolean accept(IFSFile path)
            {
                try
                {
                    if(finalFilterExcludeAll != null)
                    {
						// Exclusion is a case-insensitive substring test on the entry's own name,
						// not its path. An excluded directory is never listed, so its whole
						// subtree is skipped; files are rejected, so only directories are
						// recursed.
						if( path.getName().toUpperCase().indexOf(finalFilterExcludeAll.toUpperCase() ) == -1 )		//exclude string not found
						{
                        		return path.isDirectory();	//return as a file filter
						}
						else
						{
							return false;		//excluded
						}
                    }
                    else
                    {
                        return path.isDirectory();  //return as a file filter
                    }
                }
                catch (IOException e)
                {
 					// A listing error rejects the entry, dropping that subtree from the run.
 					e.printStackTrace();
                    return false;
                }
            }
        }; //end IFSFileFilter
        
        // A capacity increment of 0 means the Vector doubles its size when it fills.
        Vector dirTree = new Vector(200,0);
        
        String msg = "acc: Recurse '" + rootDir + "' and all its subdirectories";
        if(filterExcludeAll != null)
            msg = msg + "\n  filtering with ExcludeAll filter '" + filterExcludeAll + "'";
        if(filterIncludeOnly != null)
            msg = msg + "\n  filtering with IncludeOnly filter '" + filterIncludeOnly + "'";
        if(cmdTemplate != null)
            msg = msg + "\n  while running command '" + cmdTemplate + "' at each result node.";
        MsgLog.qtPrintln(msg);

        if (confirm)
        {
            BufferedReader kb = new BufferedReader(new InputStreamReader(System.in));
            if(MsgLog.getLogName() != MsgLog.DEFAULT_LOG_NAME)  //if logging to a file, also echo the message to the console
                System.out.println(msg);
            System.out.println(">>acc: Are you sure ? Y/N");
            String resp = kb.readLine();
            // A reply starting with N or n, or the end of input, cancels; any other reply, including
            // an empty line, proceeds.
            if(resp == null || resp.toUpperCase().startsWith("N"))
                return true;
        }
                
        MsgLog.qtPrintln("acc: Scanning for the directory tree from node " + rootDir + ", please wait...");
        // The root is added first and children follow their parent depth-first, so every directory
        // precedes its subdirectories.
        listDir(dirTree, rootDir, filter);
        
        if (filterIncludeOnly != null)
        {
            for (int i = 0; i < dirTree.size(); i++)
            {
				// The include test runs on the full path, so a match in any ancestor name keeps
				// all its descendants; the root itself can be filtered out.
				if( ((String)dirTree.elementAt(i)).toUpperCase().indexOf(filterIncludeOnly.toUpperCase()) == -1 )		//include string not found	
                {
                    dirTree.removeElementAt(i);
                    // The next element shifts into slot i, so i is stepped back to test it.
                    i--;    //compensate for the removed element
                }
            }
        }
        
        MsgLog.qtPrintln("acc: About to operate on directory tree with " + dirTree.size() + " nodes...");
        for (int i = 0; i < dirTree.size(); i++)
        {
            // The printed index is the order in which commands will run.
            MsgLog.qtPrintln("  " + i + ": " + (String)dirTree.elementAt(i));
        }
      
        if(cmdTemplate != null)
        {
            if(runCmdInTree( dirTree ))
            {
                MsgLog.qtPrintln("acc: Processing of Dir tree completed normally.");
                return true;
            }
            else
            {
                MsgLog.qtPrintln("acc: Processing of Dir tree ended prematurely due to errors.");
                return false;
            }
        }
        else
        {
            MsgLog.qtPrintln("acc: Processing of Dir tree completed normally.");
            return true;
        }
    }
    

    //****************************************************************
    public String getRootDir()
    //****************************************************************
    {
        return rootDir;
    }
    
    //****************************************************************
    private void listDir(Vector subDirTree, String parentNode, IFSFileFilter filter) throws Exception
    //****************************************************************
    {
        // Listing happens before the parent is added; if it throws, the exception ends the whole
        // execute run. A null list is treated as having no children.
        String[] childNodeList = (new IFSFile(as400, parentNode)).list(filter);
        
        subDirTree.addElement(parentNode);          //add parentnode to master tree vector
        if(childNodeList != null)
        {
            for (int i=0; i<childNodeList.length; i++)
            {           
                // rootDir carries no trailing slash, so child paths get exactly one separator.
                String aNode = new String(parentNode + "/" + childNodeList[i]);
                listDir(subDirTree, aNode, filter);
            }
        }
    } 
    
    //****************************************************************
    public static void main(String[] args)
    //****************************************************************
    {
        AS400 sys = new AS400();
        try
        {
            sys.setMustUseSockets(true);	//force use of only socket connections, as opposed to a new job on system
            sys.setThreadUsed(false);    	//no separate threads for IO
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        RecurseIFSWithCmd recur = new RecurseIFSWithCmd(sys);
        
        boolean quiet = false;
        int exitcode = 0;

        // Switches may appear anywhere. The first other argument is the root directory, the second
        // is the command template, and a third shows help and exits.
        for(int i=0; i<args.length; i++)
        {
            if(args[i].equalsIgnoreCase("-q"))
            {
                quiet = true;
            }
            else if(args[i].equalsIgnoreCase("-c"))
            {
                recur.confirm = false;
            }
            else if(args[i].equalsIgnoreCase("-i"))
            {
                // A switch that needs a value but is last on the line shows help and exits.
                if((++i) >= args.length)
                    help();
                recur.filterIncludeOnly = new String(args[i]);
            }
            else if(args[i].equalsIgnoreCase("-x"))
            {
                if((++i) >= args.length)
                    help();
                recur.filterExcludeAll = new String(args[i]);
            }
            else if(args[i].equalsIgnoreCase("-e"))
            {
                if((++i) >= args.length)
                    help();
                // Blank-delimited IDs; "ABC0001 ABC0002" gives two entries. A blank-only string
                // leaves okErrorIDs null.
                StringTokenizer st = new StringTokenizer(args[i]);
                int ids = st.countTokens(); //one token per message id in single string
                if(ids != 0)
                {
                    recur.okErrorIDs = new String[ids]; 
                    for(int k=0; st.hasMoreTokens(); k++)
                    {
                        recur.okErrorIDs[k] = st.nextToken();
                    }
                }
            }
            else if(recur.getRootDir() == null)
            {
                // An invalid root throws IllegalArgumentException here, before MsgLog.init and
                // outside the try below.
                recur.setRootDir(args[i]);
            }
            else if(recur.cmdTemplate == null)
            {
                recur.cmdTemplate = new String(args[i]);
            }
            else
            {
                help();
            }
        }

        if(recur.getRootDir() == null)
            help();

        try
        {
            // Only quiet is set here; the log stays on stdout.
            MsgLog.init(quiet);
            // Exit code 1 comes from a false result or from an exception escaping.
            if(!recur.execute())
                exitcode = 1;
        }
        catch(Exception e)
        {
            e.printStackTrace(MsgLog.out);
            exitcode = 1;
        }
        finally
        {
            // The finally block runs before System.exit, so the log is closed and services
            // disconnected on both paths.
            MsgLog.dispose();
            sys.disconnectAllServices();
        }
        System.exit(exitcode);
    }

    
    
    //****************************************************************
    protected boolean runCmdInTree(Vector dirTree) throws Exception
    //****************************************************************
    {
        
        // One command-call object is reused for every node.
        AccCmdCall aCmd = new AccCmdCall(new CommandCall(as400), AccCmdCall.LOG_IF_NO_COMPARE);
            
        for (int i = 0; i < dirTree.size(); i++)
        {
            //{0} is the node name, {1} its length
            Object aNode[] =   
            {
                (String)dirTree.elementAt(i),
                new Integer(((String)dirTree.elementAt(i)).length())
            };
            String cmdTxt = MessageFormat.format(cmdTemplate, aNode);
            
            aCmd.runCmd(cmdTxt, okErrorIDs);
            // A result of -1 stops the remaining nodes; commands already run on earlier nodes are
            // not undone.
            if(aCmd.cmdResult == AccCmdCall.ERROR)
                return false;   //abort the for loop with false
        }
        return true;
    }
   

    //****************************************
    public void setRootDir( String path ) throws IllegalArgumentException
    //****************************************
    {
        // Only these exact paths are refused, compared ignoring case after normalisation; their
        // subdirectories are accepted.
        final String[] disallowedDirs = { "/", "/qibm", "/qibm/proddata", "/qibm/userdata" };
        
        //**********************************
        boolean disallow = false;
        
        //ensure path is trimmed, backslashes replaced with forward slash
        rootDir = path.trim();
        // Trimming, slash conversion and trailing-slash removal turn " \home\a\ " into "/home/a";
        // a lone "/" is kept and then refused.
        rootDir = rootDir.replace('\\', '/');       //use only forward slash
        
        //remove trailing '/' unless path is only one char
        if (rootDir.endsWith("/") && rootDir.length() > 1)
            rootDir = rootDir.substring(0, rootDir.length() - 1);
        
        //ensure path starts from root, not relative to ..
        if( rootDir.startsWith("/") == false )
            throw new IllegalArgumentException("Root subdirectory name must be absolute from IFS root, not relative to current directory");
            
        //ensure modifications to the entire directory nexus are not allowed
        for (int i = 0; i < disallowedDirs.length; i++)
        {
            String s = disallowedDirs[i];
            
            if (s.endsWith("*"))    //entry disallows all subdirs also
            {
                s = s.substring(0, s.length() - 1);    //chop of the '*'
                if (rootDir.toUpperCase().indexOf(s.toUpperCase()) == 0)  //must match from nexus root
                {
                    disallow = true;
                    break;
                }
            }
            else
            {
                if (rootDir.equalsIgnoreCase(s))
                {
                    disallow = true;
                    break;
                }
            }
        }
        
        if( disallow )
            throw new IllegalArgumentException("Root subdirectory name cannot be " + rootDir);
    }
}
