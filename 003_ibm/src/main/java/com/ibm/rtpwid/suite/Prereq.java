/*
 * Base for prerequisite checks. Subclasses fill in the key, the display name and the installable
 * flag, and implement addSatisfier and isInstalled; isConfigured defaults to false and prepUpgrade
 * does nothing. The install directory starts as the install root. Properties are attached later
 * through setInstallProperties, so m_installp stays null until that call.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;

import unnamed.InstallProperties;

public abstract class Prereq {
   static final String copyright="\n\n(C) Copyright Acme Holdings 2001.\n(C) Copyright Globex Works Ltd., an Acme company 2001.\n\n";

	protected String sKey;
	protected String sDisplayName;
	protected boolean bInstallable;
	protected String sInstDir;
	protected InstallProperties m_installp = null;

	protected String fs = System.getProperty("file.separator");

	public Prereq(){
		MessageTrace2.LogTraceData(5L, this, "Prereq", "");
		// Initially the Installation Directory is set to the install root.
		sInstDir = WIDtools.getInstallRoot();
		MessageTrace2.LogTraceData(MessageTrace2.TYPE_EXIT, this, "Prereq", "");
	}
	
	public String getsKey() {
		return sKey;
	}

	public String getsDisplayName(){
		return sDisplayName;
	}

	public boolean getbInstallable(){
		return bInstallable;
	}

	/**
	 * Labels itself "Product" even though the object is a prerequisite.
	 */
	public String toString(){
		return "Product:\n  key=" + sKey + ", " +
				   "displayName=" + sDisplayName + ", " +
				   "installable=" + bInstallable;
	}

	/**
	* Sets any development ( configuration after install) properties that would 
	* otherwise make a ProductUpgrade desirable.
	*/
	public void prepUpgrade(InstallProperties installp){ }
	
	/**
	 * Subclasses must say what goes into installp; this base class gives no behaviour.
	 */
	public abstract void addSatisfier(InstallProperties installp);
	public abstract boolean isInstalled();
	public boolean isConfigured() { return false; }

	public void setInstallProperties(InstallProperties installp){
		m_installp = installp;
	}

}
