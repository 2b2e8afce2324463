package com.ibm.rtpwid.ismp;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.DirectoryInputComponent;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Container;
import java.io.File;

        /**
         * Panel that lets the user enter the Eclipse directory, stores it
         * as the target bean's installLocation and tells the prereq bean
         * whether a plugins directory was found there.
         */

public class EclipseErrorWP extends ExtendedWizardPanel {

	static final String copyright = "\n\n(C) Copyright Acme Inc. 2002.\n\n";


        // data display component
		private String infoText = "";
		private String pathText = "";

		private String targetBeanID = "";
		private String prereqBeanID = "";

		/**
		 * Placeholder only; initialize replaces it with the resolved default path.
		 */
		private String sDirPath  =" ";
	
        private TextDisplayComponent infoComp = null;
        // path display and input component
        private DirectoryInputComponent pathComp = null;

		private LogService logServ = null;
		private SystemUtilService suservice = null;
		/**
		 * The platform separator, used both to build the default path and to terminate the entered
		 * path.
		 */
		private String fsc = System.getProperty("file.separator");

        /**
         * Get the informational text.
         * 
         * @return infoText
         */
        public String getInfoText(){
                return infoText; 
        }
        /**
         * Set the informational text for the install path information
         * 
         * @param message
         */
        public void setInfoText( String message ){
                infoText = message; 
        }
        /**
         * getPathText
         * 
         * @return pathText
         */
        public String getPathText(){
                return pathText; 
        }
        /**
         * Set the informational text for the install path information
         * 
         * @param sText
         */
        public void setPathText( String sText ){
                pathText = sText; 
        }


	public String getTargetBeanID() {

		return this.targetBeanID;
	}

	public void setTargetBeanID(String newBeanID) {
		this.targetBeanID=newBeanID; 
	}

	public String getPrereqBeanID() {

		return this.prereqBeanID;
	}

	public void setPrereqBeanID(String newBeanID) {
		this.prereqBeanID=newBeanID; 
	}// public String getPrereqBeanID()

        /**
         * Get the WizardUI object for the panel. This method
         * is used by the internal architecture of the wizard,
         * and is not generally used in panel code. 
         *
         * @return the wizard's UI
         */
        public WizardUI getUI(){
		return getWizard().getUI();
        }


        /**
         * Called by the framework before a wizard panel is displayed. This
         * method can be called more than once on a wizard panel, so
         * implementations of this method should take care to only add UI the first time
         * the method is called. 
         *
         * @param event WizardBeanEvent
         */
        public void createUI( WizardBeanEvent event ){
                // Call the base class
		super.createUI( event );
                // infoComp and pathComp are created in initialize. That method must run before
                // this one, or these calls throw NullPointerException.
                infoComp.createComponentUI();
		logEvent(this,"dbg","Enter createUI method");
		try {
			// path input component
			FileService fs = (FileService)getService("fileService");
			// If the file service cannot be obtained, the error is logged and the component is
			// still created without it.
			pathComp.setFileService(fs);
		} catch ( ServiceException e ) {
			logEvent(this,"err", "Error creating FileService object.");
			logEvent(this,"err", e);
		} //catch
		// create
                pathComp.createComponentUI();
		logEvent(this,"dbg","Exit createUI method");
        }// public void createUI( WizardBeanEvent event )

        /**
         * Called by the framework when the wizard
         * is initialized. 
         *
         */
        public void initialize(){
		
		super.initialize();
		
		logEvent(this,"dbg","Enter initialize method");
                // Get the content pane of the panel
                Container contentPane = getContentPane();
                // Use a ColumnLayout layout for the content pane of the panel                
		contentPane.setLayout( new ColumnLayout(10) );

                // create the data display component, it will just be a text display component
                infoComp = new TextDisplayComponent( resolveString(infoText), true);
		// default path under the install directory
		sDirPath=resolveString("$D(install)"+fsc+"Acme"+fsc+"Application Developer");

                // create the make toplevel directory component
                pathComp = new DirectoryInputComponent();
                pathComp.setDirectoryName(sDirPath);
		
                // add the message and path editor to the content pane
                contentPane.add( infoComp, new ColumnConstraints(1, 1) );

		// The spacer is added only in GUI mode; console interaction gets no blank gap.
		if (!isConsoleInteraction()) {
			contentPane.add( Spacing.createVerticalSpacing(20) );
		}
		
                contentPane.add( pathComp, ColumnConstraints.createHorizontalFill() );
                // add the content pane to the panel
                getPane().add(contentPane, "Center");
		logEvent(this,"dbg","Exit initialize method");
        }// public void initialize()


        /**
         * Called by the framework when the user is exiting the panel. 
         * 
         * @param event WizardBeanEvent
         * @return boolean
         */
        public boolean queryExit(WizardBeanEvent event){

		AWTWizardUI ui = (AWTWizardUI)getUI();
		ui.setWaitCursor();
		
		boolean brc=true;			

		logEvent(this, "dbg", "Enter queryExit method");
                // if the input is valid, allow the panel to be exited

                if ( inputVerified(event) ){
			brc=true;
                } else {
			try {
				logEvent(this, "wrn", "Eclipse doesn't exist, display message to reenter path");
				getWizard().getServices().displayUserMessage(resolveString(getTitle()), "The path entered was not valid", 4);
			} catch (Exception e) {
				logEvent(this, "err", "Unable to display message");
				logEvent(this, "err", e);
			} // catch
			brc=false;
		}// if ( inputVerified(event) ) {
		logEvent(this, "dbg", "Exit queryExit method, returning: "+brc);
		return brc;				 

        }// public boolean queryExit(WizardBeanEvent event){

        /**
         * Validates the input on the panel. 
         *
         * @return boolean
         */
        private boolean inputVerified(WizardBeanEvent event){
		logEvent(this, "dbg", "Enter inputVerified method");
                // Stays true on both branches below. A missing plugins directory is reported to
                // the prereq bean instead of rejecting the panel.
                boolean bRC = true;
		// directory entered by the user
		String sPath="";

		sPath = pathComp.getDirectoryName();


		// The path is given a trailing separator so "plugins" can be appended directly. For
		// example, C:\eclipse becomes C:\eclipse\, and C:\eclipse\plugins is checked.
		if(!sPath.endsWith(fsc)) {
			sPath = sPath + fsc;
		}/*if(!sPath.endsWith(fsc))*/

		try{
			ProductService prodService = (ProductService)getService("productService");
			// installLocation is stored before the plugins check, so even a path without plugins
			// is saved. A ServiceException is only printed, and the check still runs.
			prodService.setProductBeanProperty("/product.xml",targetBeanID,"installLocation",sPath);
		}
		catch(ServiceException se)
		{
			System.out.println(se.getMessage());
			se.printStackTrace();
		}

		logEvent(this, "dbg", "InstallLocation with file sep is " + sPath);
		// The bean with prereqBeanID must be an EclipsePreReqWA, or this cast throws
		// ClassCastException.
		EclipsePreReqWA eclps2 = (EclipsePreReqWA) getWizardTree().getBean(prereqBeanID);

		//check if something is there
		File fPluginsDir = new File(sPath + "plugins");
		if (fPluginsDir.exists()) {
			// The flag is passed as the string "true" or "false", not as a boolean.
			eclps2.setSEclipseInstalled("true");
			bRC=true;
			logEvent(this, "dbg", "Path valid "+sPath);
		} 		
		else {
			eclps2.setSEclipseInstalled("false");
		}// else
                return bRC;
        }//private boolean inputVerified()

        /**
         * Called by the framework after the wizard action tree executes.
         * 
         * @param event WizardBeanEvent
         */
        public void execute(WizardBeanEvent event){
                super.execute(event);
        }// public void execute(WizardBeanEvent event)


}// public class EclipseErrorWP extends ExtendedWizardPanel {
