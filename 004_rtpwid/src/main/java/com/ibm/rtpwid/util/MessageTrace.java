package com.ibm.rtpwid.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class provides for sending messages (Strings) to the text output
 * panel of the installer while it's running (as opposed to the installed
 * product's output panel) for developer traceabitity.
 */

public class MessageTrace {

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
