/*
 * Base for suite install and uninstall managers. The constructor reads the mode, properties, frame
 * and task stack from the suite, and unless the run is silent it opens a status dialog over the
 * background frame. Subclasses get per-product results through the StatusListener callbacks;
 * statusFailed turns a failure into the flags m_bFinished, m_bCompleteSuccess, m_yProductResult
 * and m_bUserCanceled, which decide whether to retry, skip or stop. start runs run on its own
 * thread to cycle billboard images, and stop ends it. checkVolume finds the media for each
 * product, and show tracks one dialog at a time.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.status.MessageWindow;
import com.ibm.rtpwid.status.StatusEvent;
import com.ibm.rtpwid.status.StatusIndicator;
import com.ibm.rtpwid.status.StatusListener;
import com.ibm.rtpwid.util.Billboard;
import com.ibm.rtpwid.util.JarResources;
import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.OSUtil;
import com.ibm.rtpwid.util.RtpwidUtils;
import com.ibm.rtpwid.util.StringTools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.Stack;

import unnamed.InstallProperties;
import unnamed.MainFrame;
import unnamed.OkCancel;
import unnamed.TEXT;
import unnamed.TwoButtonDialog;
import unnamed.YesNo;

/**
 * The class is its own MouseListener for the cancel button; only mouseReleased does anything.
 */
public abstract class Manager implements Runnable, StatusListener, MouseListener, ManagerInterface {
   static final String copyright="Licensed Materials - Property of Acme.  (C) Copyright Acme Holdings 1998, 2001.  All rights reserved.  US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Acme Holdings.";
	String ls = System.getProperty("line.separator");
	String fs = System.getProperty("file.separator");
	protected String m_sSuiteName;
	protected String m_sPkgName;
	protected boolean m_bInstallOnly = false;
	/**
	 * Holds the billboard images named imbbN plus an extension, which run reads.
	 */
	JarResources m_resjar=new JarResources("IMResrc.jar");
	/**
	 * Prefix for the TEXT keys of dialog titles and messages, such as .Silent.message and
	 * .Cancel.message; this class never assigns it, so it must be set before those dialogs appear.
	 */
	protected String m_sResPrefix;
	protected InstallProperties m_installp;
	protected IMSuite m_InstallSuite;
	protected MainFrame m_backgroundFrame;
	/**
	 * Volume number that the media at m_sVolPath is taken to hold; checkVolume sets it to -1 when
	 * the media check fails.
	 */
	protected int m_iCurrentVolume=1;
	public String m_sVolPath;
	protected Thread m_runner;
	Billboard m_bb = null;
	protected Stack m_stackTasks;
	protected StatusIndicator m_statusIndicator;
	protected boolean m_bFinished = false;
	protected boolean m_bCompleteSuccess = true;
	/**
	 * Outcome of the last failed product: -1 means retry and 1 means skip; only statusFailed
	 * writes it.
	 */
	protected byte m_yProductResult;
	/**
	 * Nothing in this class changes it, and when it is false the cancel button is never offered.
	 */
	protected boolean m_bCallSilent = true;
	protected boolean m_bRunSilent = false;
	protected boolean m_bUserCanceled = false;
	protected boolean m_bRetry = false;
	/**
	 * Shown after the user confirms a cancel.
	 */
	protected MessageWindow m_windowPleaseWait = null;
	
	String m_sOsName = OSUtil.getOS3LetterName();

	int m_iInstall = IMSuite.UNINSTALL; // 1=install, otherwise uninstall

	public boolean getInstallOnly() {
		return m_bInstallOnly;
	}

	public void setInstallOnly(boolean bInstallOnly) {
		m_bInstallOnly = bInstallOnly;
	}

	/**
	 * Reads every setting from the suite before building any window, because the cancel choice and
	 * the volume path depend on them. Example: AutomateInstalls "true" with three tasks shows
	 * cancel, and the same with one task hides it.
	 */
	public Manager(Stack taskStack, String sBanner, 
					String[] asDisplayList, 
					IMSuite suite) 
	{

		boolean bShowCancel=true;
		MessageTrace2.LogTraceData(5L, this, "InstallManager", "");
		m_InstallSuite = suite;
		m_bRunSilent=m_InstallSuite.getInstallSilent();
		m_installp = m_InstallSuite.getInstallProperties();
		m_backgroundFrame = (MainFrame) m_InstallSuite.getInstallFrame();
		m_iInstall=m_InstallSuite.getInstallType();

		m_stackTasks = taskStack;
		
		setInstallOnly(m_InstallSuite.getInstallOnly());

		m_sSuiteName = m_installp.get("SuiteKey");
		m_sPkgName = m_installp.get("PackageName");
		// No cancel button unless installs are automated
		String sAutomate = m_installp.get("AutomateInstalls");
		// AutomateInstalls must be present, since equalsIgnoreCase is called on the returned
		// value.
		if(sAutomate.equalsIgnoreCase("false"))
		{
			bShowCancel = false;
		}

		// No cancel button when not calling silently or with a single task
		if(!m_bCallSilent)
		{
			bShowCancel = false;
		}  
		else
		if (taskStack.size() == 1)
		{
			bShowCancel = false;
		}

		m_sVolPath = m_installp.get("Volume1Location");
		// A missing or empty Volume1Location falls back to the install root.
		if ((m_sVolPath == null) || (m_sVolPath.equals(""))){
			m_sVolPath = WIDtools.getInstallRoot();
		}
		if(!m_bRunSilent) {
			m_statusIndicator = new StatusIndicator(sBanner, asDisplayList,  bShowCancel,m_backgroundFrame);

		// On small Windows screens with CJK languages the dialog is placed near the top of the frame
		int iScreenHeight = (Toolkit.getDefaultToolkit().getScreenSize()).height;
		// The dialog is centred horizontally: a frame at x=100 with width 800 and a dialog of
		// width 400 gives x=100+(800-400)/2=300. For zh, ja or ko on Windows with a screen height
		// of 600 or less it sits 10 pixels below the top inset instead of a quarter of the way
		// down.
		String sLang = java.util.Locale.getDefault().getLanguage();
		if(	(sLang.equals("zh") || sLang.equals("ja") || sLang.equals("ko")) &&  (System.getProperty("os.name").indexOf("Win") != -1) && (iScreenHeight <= 600) ){
			//position of the status indicator dialog is located at 1/2 width, 10 pixel from the top of the background frame
			m_statusIndicator.setLocation((m_backgroundFrame.getSize().width-m_statusIndicator.getSize().width)/2+m_backgroundFrame.getLocation().x, m_backgroundFrame.getLocation().y + (m_backgroundFrame.getInsets()).top + 10);
		}else {
			//default: position of the status indicator dialog is located at 1/2 width, 1/4 height of background frame
			m_statusIndicator.setLocation((m_backgroundFrame.getSize().width-m_statusIndicator.getSize().width)/2+m_backgroundFrame.getLocation().x, (m_backgroundFrame.getSize().height-m_statusIndicator.getSize().height)/4+m_backgroundFrame.getLocation().y);
		}
			m_statusIndicator.setVisible(true);
			
			if(bShowCancel)
			{
				// Releasing the cancel button leads to mouseReleased below.
				m_statusIndicator.cancelButton.addMouseListener(this);
			}
		}

		MessageTrace2.LogTraceData(MessageTrace2.TYPE_EXIT, 
					this,
					"Manager constructor",
					new StringBuffer().append("RunSilent=").append(m_bRunSilent).toString());
	}
	
	public boolean getUserCanceled() {
		return m_bUserCanceled;
		}


	/**
	 * startTask, installUnInstall and processNext are hooks that do nothing here; subclasses
	 * override them.
	 */
	public boolean startTask() {
		return false;
	}
	public boolean installUnInstall() {
		return false;
	}
	protected void processNext() {
	}

			
	public void statusInProgress(StatusEvent se) {
	}
	abstract public void statusComplete(StatusEvent se);



	/**
	 * Turns one product failure into run flags. A cancel or abort stops the run. An install
	 * failure asks Retry against Quit or Continue, or decides without asking when silent. An
	 * uninstall failure only marks the product as skipped.
	 */
	public void statusFailed(StatusEvent se) 
	{
   	    final String methodName = "statusFailed";
		MessageTrace2.LogData(5L, 
							  this, 
							  "statusFailed", 
							  true, 
							  "INS0001E", 
							  "Install Failed: se.getTaskName=" + se.getTaskName(),
							  false);

		// The event source must be a Product; any other type throws ClassCastException here.
		Product prodCurrent = (Product)se.getSource();
		if (prodCurrent == null)
		{
			String sMessage = "The Failed product object is null...";
			MessageTrace2.LogData(4L, 
								  this, 
								  methodName, 
								  true, 
								  "INS0001E", 
								  sMessage,
								  false);
			return;
		}
			
		// An aborted product counts as a user cancel, and AbortInstall is written into the shared
		// properties.
		if (prodCurrent.isAborted())
		{
			m_bUserCanceled = true;
			m_installp.put("AbortInstall", "true");
		}
		if (m_bUserCanceled)
		{
			m_bCompleteSuccess = false;
			m_bFinished = true;
		} 
		else
		if (m_iInstall == IMSuite.INSTALL) 
		{ // Install
			System.out.println("Manager - Getting quit on failure...");
			// This flag picks the dialog text and decides whether declining ends the run or only
			// skips the product.
			boolean bQuitNow = prodCurrent.getIsQuitOnFailure();
			System.out.println("Manager quit on failure = " + bQuitNow);
			if(!m_bRunSilent)
			{
				try {
					// Ends the billboard thread and disposes its window before the modal dialog
					// opens.
					if (m_bb != null) {
						stop();
						m_bb = null;
					}
					
					String sErrMsg;
					String sButton1;
					String sButton2;

					if (bQuitNow)
					{
						sErrMsg = TEXT.get(m_sResPrefix + ".Silent.message2");
						sButton1 = TEXT.get("Retry");
						sButton2 = TEXT.get("Quit");
					} 
					else
					{
						sErrMsg  = TEXT.get(m_sResPrefix+".Silent.message");
						sButton1 = TEXT.get("Retry");
						sButton2 = TEXT.get("Continue");
					}
					// Empty translations fall back to the Yes and No labels.
					if( sButton1.equals("") ) sButton1 = TEXT.get("Yes");
					if( sButton2.equals("") ) sButton2 = TEXT.get("No");			

					TwoButtonDialog dlg = new TwoButtonDialog(m_backgroundFrame,sButton1,sButton2,true);
					
					dlg.setTitle(TEXT.get(m_sResPrefix+".Silent.windowTitle"));
					dlg.setMessage(StringTools.format(sErrMsg,se.getTaskName()));
					dlg.toFront();
					show(dlg);				
					// OK, the first button, means Retry, so the product is attempted again.
					if(dlg.getResult().equals("OK")) // Retry
					{
						m_yProductResult = -1; // Retry Product
					} 
					else
					{
						// Declining with quit-on-failure ends the run. Otherwise the product is
						// skipped and the run goes on, marked unsuccessful, and the status window
						// gets the event as complete.
						if (bQuitNow)
						{
							m_bCompleteSuccess = false;
							m_bFinished = true;
						} 
						else
						{
							m_yProductResult = 1; // Skip product
							m_bCompleteSuccess = false;
							m_bFinished = false;
							if(m_statusIndicator != null)
							{
								m_statusIndicator.statusComplete(se);
							}
						} 
					}
				}
				catch (Exception e)
				{
					// Any exception while building or showing the dialog ends the run as
					// unsuccessful.
					m_bCompleteSuccess = false;
					m_bFinished = true;
				}
			} // !RunSilent
			else
			if (bQuitNow)
			{
				// Silent runs never retry: quit-on-failure ends the run, and otherwise the product
				// is skipped.
				m_bCompleteSuccess = false;
				m_bFinished = true;
			}
			else
			{
				m_yProductResult = 1; // Skip product
				m_bCompleteSuccess = false;
				m_bFinished = false;
			}
			
		} 
		else { // Uninstall
			// An uninstall failure only skips the product; m_bFinished and m_bCompleteSuccess are
			// left as they were.
			m_yProductResult = 1; // Skip product
		}
		
		MessageTrace2.LogTraceData(MessageTrace2.TYPE_EXIT, 
					this,
					"statusFailed",
					new StringBuffer().append("m_bFinished=").append(m_bFinished).toString());
	}
	public void mousePressed(MouseEvent event) {
	}

	/**
	 * Asks the user to confirm the cancel. YES sets m_bUserCanceled, disposes the billboard and
	 * status windows, and shows a wait window at the fixed spot 300,300; the work itself is not
	 * stopped here. In silent mode the run is ended at once with no prompt.
	 */
	public void mouseReleased(MouseEvent event) {
		MessageTrace2.LogTraceData(5,this, "mouseReleased", "");
		if(!m_bRunSilent)
		{
			YesNo dlg = new YesNo (m_backgroundFrame,true);
			dlg.setTitle(TEXT.get(m_sResPrefix+".Cancel.windowTitle"));
			String sMsg = TEXT.get(m_sResPrefix + ".Cancel.message");
			  dlg.setMessage(StringTools.format (sMsg,TEXT.get("ProductName")));
			show( dlg);
			
			if(dlg.getResult().equals("YES")) { // Quit
				m_bUserCanceled = true;
				if (m_bb != null) {
					m_backgroundFrame.removeWindowListener(m_bb);
					stop();
					m_bb = null;
				}
				
				if (m_statusIndicator != null) {
					m_backgroundFrame.removeWindowListener(m_statusIndicator);
					m_statusIndicator.setVisible(false);
					m_statusIndicator.dispose();
					m_statusIndicator = null;
				}
				
				m_windowPleaseWait =
					new MessageWindow(
						TEXT.get(m_sResPrefix + ".Wait"),
						m_backgroundFrame);
		
				m_windowPleaseWait.setLocation(300,300);
				m_windowPleaseWait.setVisible(true);
			}
		} else {
			m_bCompleteSuccess = false;
			m_bFinished = true;
		}
		MessageTrace2.LogTraceData(6,this, "mouseReleased", "");
	}
	
	public void mouseEntered(MouseEvent event) {
	}
	public void mouseExited(MouseEvent event) {
	}
	public void mouseClicked(MouseEvent event) {
	}

        /**
         * Creates the thread only when m_runner is null, so repeated calls start one billboard
         * loop until stop clears it.
         */
        public void start() {
                if (m_runner == null) {
                        //creating a thread for current object
                        m_runner = new Thread(this);
                        //executes run()
                        m_runner.start();
                }
        }

        /**
         * Disposes the billboard only while the thread is alive, then always clears m_runner so
         * start can make a new thread; callers here also set m_bb to null afterwards.
         */
        public void stop(){
                if ((m_runner != null) && (m_runner.isAlive())) {
                        if(m_bb != null) { 
                                m_bb.setVisible(false);
                                m_bb.dispose();
                        }
                        m_runner.stop();
                }
                m_runner = null;
        }

	/**
	 * Loops forever, so only stop ends it.
	 */
	public void run() 
	{
		MessageTrace2.LogTraceData(5,this, "run", "");
		boolean bLocalizedJpg = false;
		String sJpgExt = ".jpg";
		
		String sMsg = TEXT.get("Billboard.message1");
		// Without billboard messages the images carry localized file names
		if (sMsg.equals("")) {
			bLocalizedJpg = true; 
			sJpgExt = "_" + RtpwidUtils.getCorrectLocaleDir(2)+ ".jpg";
		}
		int iCurrent = 1;
		int iMax = 1;
	
		// Count the number of Billboard images and find the max
		Image bbImage = m_resjar.getImage("imbb"+iCurrent+sJpgExt);
		
		// Counts consecutive images from imbb1: if imbb1 to imbb3 exist and imbb4 does not, iMax
		// is 3; with no images iMax stays 1.
		while(bbImage != null){
			iMax = iCurrent;
			iCurrent++;
			bbImage = m_resjar.getImage("imbb"+iCurrent+sJpgExt);
		}
		
		String bbMessage = "";
		bbImage = m_resjar.getImage("imbb1"+sJpgExt);
		
		if (!bLocalizedJpg) {
			// Show the first Information Image while initializing
			bbMessage = TEXT.get("Billboard.message1"); 
			m_bb = new Billboard(bbMessage,bbImage,m_backgroundFrame);
		} else {
			m_bb = new Billboard(bbImage,m_backgroundFrame);
		}
		iCurrent = 1;
		
		// On small Windows screens with CJK languages the billboard is kept inside the frame insets
		int iScreenHeight = (java.awt.Toolkit.getDefaultToolkit().getScreenSize()).height;
		String sLang = java.util.Locale.getDefault().getLanguage();
		if(	(sLang.equals("zh") || sLang.equals("ja") || sLang.equals("ko")) &&  (System.getProperty("os.name").indexOf("Win") != -1) && (iScreenHeight <= 600) ){
			// The billboard is centred at the bottom of the frame, 30 pixels above its edge, or 10
			// pixels above the bottom inset for CJK languages on small Windows screens.
			m_bb.setLocation((m_backgroundFrame.getSize().width-m_bb.getSize().width)/2+m_backgroundFrame.getLocation().x, m_backgroundFrame.getSize().height-m_bb.getSize().height+m_backgroundFrame.getLocation().y - (m_backgroundFrame.getInsets()).bottom - 10);
			
		}else{
			m_bb.setLocation((m_backgroundFrame.getSize().width-m_bb.getSize().width)/2+m_backgroundFrame.getLocation().x, m_backgroundFrame.getSize().height-m_bb.getSize().height-30+m_backgroundFrame.getLocation().y);
		}


	
		m_bb.setVisible(true);
		if(m_statusIndicator != null)
		{
			// Shows the status window again after the billboard appears.
			m_statusIndicator.setVisible(true);
		}
		
		while (true) {
			try {
				// Each image stays for 30 seconds; an interrupt only moves to the next image
				// early.
				Thread.sleep(30000);
			}
			catch (InterruptedException e){
			}
			iCurrent++;
			// Wraps around: with iMax 3 the images go 1, 2, 3, 1.
			if (iCurrent > iMax) iCurrent = 1;
			
			// Do not get messages if image needs special localized file names.
			// Otherwise get a message for each image
			if (!bLocalizedJpg) bbMessage = TEXT.get("Billboard.message"+Integer.toString(iCurrent));
			bbImage = m_resjar.getImage("imbb"+Integer.toString(iCurrent)+sJpgExt);
			m_bb.updateImage(bbMessage,bbImage);
			m_bb.repaint();
		}
	}

	 /**
	  * Returns the VolumePath for the volume the product needs.<br>
	  *   If the current volume is not the required one, the volume is searched for
	  *   and "volume_not_found" is returned when it cannot be found.
	  */
	protected String checkVolume(Product nextProduct){
	    String sReturn;
            MessageTrace2.LogTraceData(MessageTrace2.TYPE_ENTRY, this, "checkVolume() for product: " + nextProduct.getsDisplayName() , "");
            sReturn=m_sVolPath; 
	    int iRequiredVolume=nextProduct.getVolumeNumber();   
            // If the media at m_sVolPath fails the check for m_iCurrentVolume, the value -1 makes
            // the compare below fail for any positive volume number, which forces a search.
            if(!m_InstallSuite.isVolumeCorrect(  m_sVolPath, m_iCurrentVolume) ) {      
                 MessageTrace2.LogTraceData(1, this, "The current volume is not the correct volume for product: " + nextProduct.getsDisplayName(), "Current Volume= " + m_iCurrentVolume );
                 m_iCurrentVolume=-1;
	    }         

	    if(iRequiredVolume!=m_iCurrentVolume) {
		    VolumeFinder volcheck=new VolumeFinder(m_InstallSuite, m_installp, m_backgroundFrame);
		// Remove Billboard message so request for new volume is immediately visible
		    if (m_bb != null)  { m_bb.setVisible(false);} 
		    String sVolPath=volcheck.findNewVolume(m_bRunSilent, iRequiredVolume, m_sVolPath);
		    if (m_bb != null) { m_bb.setVisible(true);}
		    // Compared by reference with the NOTFOUND constant. On success the found media becomes
		    // the current volume for the products that follow.
		    if(sVolPath!=VolumeFinder.NOTFOUND) {
			 m_iCurrentVolume=iRequiredVolume;
			 m_sVolPath=sVolPath;
			 System.out.println("New volume is: " + sVolPath + ".");       
			 sReturn= sVolPath;
		    }else{
				MessageTrace2.LogTraceData(MessageTrace2.TYPE_ERR, this, "Could not find a volume for product: " + nextProduct.getsDisplayName(), "Required Volume= " + iRequiredVolume);
				// m_sVolPath keeps its old value when no volume is found.
				sReturn=VolumeFinder.NOTFOUND;
		    }
	    } else { //return correct path
	    	sReturn=m_sVolPath;
		}

            MessageTrace2.LogTraceData(MessageTrace2.TYPE_EXIT, this, "checkVolume() for product: " + nextProduct.getsDisplayName() , sReturn);
	    return sReturn;
	}
		
	/**
	 * Takes this manager and its status window off the suite's products once the run is over, so
	 * that a later flow over the same products does not call them.
	 */
	protected void removeStatusListeners() {
		// Reads the suite's product list on every pass; m_statusIndicator is null in silent runs
		// and is passed as it is.
		for (int i = 0; i < m_InstallSuite.getProducts().size(); i++) {
			Product product = (Product)m_InstallSuite.getProducts().elementAt(i);
			product.removeStatusListener(this);
			product.removeStatusListener(m_statusIndicator);
		}
	}

	/**
	 * Hides or shows the billboard and the status window together, skipping whichever is null.
	 */
	public void showChildren(boolean bShow) {
		if (m_bb != null) m_bb.setVisible(bShow); 
		if (m_statusIndicator != null) m_statusIndicator.setVisible(bShow);
	}

	/**
	 * The last dialog passed to show; it is hidden when the next one is shown.
	 */
	Dialog dl = null;
	/**
	 * Packs and shows d. When d is modal, setVisible returns only after it closes, so callers can
	 * read its result right after. Passing null only hides the previous dialog and clears dl.
	 */
	public void show(Dialog d) {
		if (d != null) {
			d.pack();
			try {
				// Any exception from the pause or from showing the dialog is ignored.
				Thread.sleep(10);
				d.setVisible(true);
			}
			catch (Exception e){} 
		}
		if (dl != null) dl.setVisible(false);
		dl = d;
	}
}
