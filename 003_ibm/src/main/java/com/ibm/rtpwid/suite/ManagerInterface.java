package com.ibm.rtpwid.suite;

/**
 * Lets the install frame hide the manager's billboard and status windows while its own window,
 * such as PackageSelect, is in front.
 */
public interface ManagerInterface 
{
	static final String copyright="Licensed Materials - Property of Acme.  (C) Copyright Acme Holdings 1998, 2001.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Acme Holdings.";
	/**
	 * During the course of the install operation, the manager
	 * sets up all the dialogs it needs, billboard, status indic,
	 * cancel dialog etc.  It has windows popping up and finally
	 * finishes up by toggling a mainFrame.  The install frame "hangs"
	 * around behind the manager for the duration of the install operation.
	 * Things get confusing if you pop up the bb over the PackageSelect window
	 *
	 *  Pass in true to set visible
	 *
	 **/

	void showChildren(boolean bShow);
}
