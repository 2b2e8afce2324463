package com.ibm.rtpwid.ismp.wizard.panels;

import com.ibm.rtpwid.ismp.EclipsePreReqWA;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

/**
 * This Panel retrieves the WebSphere Studio installation directory, and
 * additional information from the user, through a user interface or an options
 * file.
 * 
 */
public class EclipsePanel extends ExtendedWizardPanel implements ItemListener {

	static final String copyright = "\n\n" + "(C) Copyright IBM Corp. 2003."
			+ "\n\n";

	// BEGIN INSTANCE VARIABLES SECTION
	private transient FlowLabel fl;

	private List asListBox;

	private transient FlowLabel lErrMsg; // For error messages on the panel

	// END INSTANCE VARIABLES SECTION

	// BEGIN OTHER VARIABLES SECTION

	private transient AWTWizardUI ui;

	/**
	 * The name and path arrays run in parallel: List[i] is shown in the list box and Path[i] is
	 * its install directory.
	 */
	private String[] List4x;

	private String[] List5x;

	private String[] Path5x;

	private String[] Path4x;

	private String[] List;

	private String[] Path;

	/**
	 * These are static, so every instance of this panel shares one selection and one path.
	 */
	private static String eclipse; //WebSphere Studio product selected

	private static String eclipsePath; //Path of the selected WebSphere Studio product

	private String infoText = ""; // Description of the panel

	private String targetBeanID = ""; // InstallShield Bean ID

	private String prereqBeanID = ""; // Bean to be updated with setSEclipseInstalled(false)

	// END OTHER VARIABLES SECTION

	// BEGIN PROPERTY ACCESSOR METHODS SECTION

	/**
	 * @return the description of the panel.
	 */
	public String getInfoText() {
		return infoText;
	}

	/**
	 * Sets the description of the panel.
	 */
	public void setInfoText(String sText) {
		infoText = sText;
	}

	/**
	 * @return the path of the selected WebSphere Studio product.
	 */
	public String getEclipsePath() {
		return eclipsePath;
	}

	/**
	 * Sets the path of the selected WebSphere Studio product.
	 */
	public void setEclipsePath(String path) {
		eclipsePath = path;
	}

	public String getEclipse() {
		return eclipse;
	}

	public void setEclipse(String eclipseChoice) {
		eclipse = eclipseChoice;
	}

	/**
	 * @return the target InstallShield bean which will be passed.
	 */
	public String getTargetBeanID() {
		return targetBeanID;
	}

	/**
	 * Sets the target InstallShield bean which will be passed.
	 */
	public void setTargetBeanID(String newBeanID) {
		targetBeanID = newBeanID;
	}

	/**
	 * @return the prerequisite bean which is reset when validation fails.
	 */
	public String getPrereqBeanID() {
		return prereqBeanID;
	}

	/**
	 * Sets the prerequisite bean which is reset when validation fails.
	 */
	public void setPrereqBeanID(String newBeanID) {
		prereqBeanID = newBeanID;
	}

	/**
	 * Get the WizardUI
	 */
	public WizardUI getUI() {
		return getWizard().getUI();
	}//end-getUI()

	// END PROPERTY ACCESSOR METHODS SECTION

	// BEGIN LIFECYCLE METHODS SECTION

	/**
	 * Build the UI panel.
	 */
	protected void createUI(WizardBeanEvent evt) {
		// Create the List for the Editions of WebSphere Studio
		createList();
		// This cast requires the AWT wizard UI.
		ui = (AWTWizardUI) getWizard().getUI();

		// Panel Setup Begin
		Container con = getContentPane(); //Container for the panel
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		// If in GUI mode, create border layout
		if (evt.getUserInterface() != null) //if GUI mode
			con.setLayout(new BorderLayout());

		// Create storage space for the input directory flow area
		Panel pInput = new Panel();

		pInput.setLayout(gbl);
		// The insets are applied only after the description label is added, so they pad just the
		// list and the error label.
		Insets is = new Insets(0, 25, 0, 25); //insets for the gbc

		gbc.weighty = 1;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;

		// Build the label showing the description of the panel
		String EclipseInitial = resolveString(infoText);
		fl = new FlowLabel(EclipseInitial);
		fl.setHgap(5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		pInput.add(fl, gbc);

		// Place the List for WebSphere Studio Editions onto the Panel
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The list shows five rows and allows a single selection.
		asListBox = new List(5, false);
		asListBox.addItemListener(this);

		//Set the gbc for this object to the Insets set above
		gbc.insets = is;

		//Place on row 1 under the Flow field
		gbc.gridy = 1;
		pInput.add(asListBox, gbc);

		// Build an error flow which will tell the user that no product
		// was found
		lErrMsg = new FlowLabel("\n\n\n\n\n");
		lErrMsg.setHgap(5);
		gbc.gridy = 2;
		pInput.add(lErrMsg, gbc); //Row 2

		// If GUI mode, add contents to the screen
		if (evt.getUserInterface() != null) //if GUI mode
			con.add(pInput, BorderLayout.NORTH);

	} // end-createUI()

	// Define the installed WebSphere Studio 4.x and 5.x products
	public void createList() {

		//if we find both WebSphere Studio 4.x and
		//5.x load both lists
		if (EclipsePreReqWA.getBase4xInstalled()
				&& EclipsePreReqWA.getBase5xInstalled()) {
			// The 4.x entries come first and the 5.x entries follow, so each index lines up with
			// its path. Each path array must be as long as its name array.
			List4x = EclipsePreReqWA.getProductList4x();
			List5x = EclipsePreReqWA.getProductList5x();
			Path4x = EclipsePreReqWA.getProductPath4x();
			Path5x = EclipsePreReqWA.getProductPath5x();

			// For example, two 4.x and three 5.x products give arrays of five, with the 5.x
			// entries at indices 2 to 4.
			List = new String[List4x.length + List5x.length];
			Path = new String[Path4x.length + Path5x.length];
			for (int i = 0; i < List4x.length; i++) {
				List[i] = List4x[i];
				Path[i] = Path4x[i];
			}
			int k = 0;
			int start = List4x.length;
			for (int i = start; i < List.length; i++) {
				List[i] = List5x[k];
				Path[i] = Path5x[k];
				k++;
			}
			MessageTrace
					.trace("EclipsePanel  MSG WebSphere Studio Version 4.x and 5.x were found");
		} else if (EclipsePreReqWA.getBase4xInstalled()
				&& !EclipsePreReqWA.getBase5xInstalled()) {
			// When neither version is installed, List and Path keep whatever they held before.
			List = EclipsePreReqWA.getProductList4x();
			Path = EclipsePreReqWA.getProductPath4x();
			MessageTrace
					.trace("EclipsePanel  MSG WebSphere Studio Version 4.x found");
		} else if (EclipsePreReqWA.getBase5xInstalled()
				&& !EclipsePreReqWA.getBase4xInstalled())
		{
			List = EclipsePreReqWA.getProductList5x();
			Path = EclipsePreReqWA.getProductPath5x();
			MessageTrace
					.trace("EclipsePanel  MSG WebSphere Studio Version 5.x found");
		}
	}

	/**
	 * Initializes the panel.
	 */
	public void initialize() {
		super.initialize();
	}

	/**
	 * Fills the list box with the products found when the panel is entered.
	 */
	public boolean entered(WizardBeanEvent evt) {
		//Create the list
		createList();
		// With no IDE found the prerequisite check gives no list, which counts as an empty one.
		if (List == null) { List = new String[0]; Path = new String[0]; }

		// Supply list of editions to the Panel
		if (List.length == 0) {
			// With an empty list, GUI mode shows the message and disables Next. Silent mode goes
			// on without a message.
			if (evt.getUserInterface() != null) {
				lErrMsg.setForeground(Color.red);
				lErrMsg.setText(resolveString("EclipsePanelNoASDefined"));
				ui.getNavigationController().next().setEnabled(false);
				MessageTrace
						.trace("EclipsePanel  ERRORList of Products was empty");
				return true;
			}
			//no default so just return true 
			else
				return true;
		}

		// Set default of First WebSphere Studio Product to 0 position
		asListBox.removeAll();

		for (int i = 0; i < List.length; i++) {
			//Adds each item to the List Box select one to show on panel
			asListBox.add(List[i], i);
		}
		//select first item as default
		asListBox.select(0);
		return true;
	}// end-entered(WizardBeanEvent)

	/**
	 * Enables the Next button when an item of the list is selected.
	 */
	public void itemStateChanged(ItemEvent e) {
		asListBox.getSelectedIndex();

		// Any selection change enables Next again, undoing the disable done in entered.
		ui.getNavigationController().next().setEnabled(true);
	}

	/**
	 * The method for setting the product to be used as the basis for the plug-in
	 * install.
	 */
	public boolean queryExit(WizardBeanEvent evt) {

		AWTWizardUI ui = (AWTWizardUI) getUI();
		ui.setWaitCursor();

		// Get the selected product
		int selectedEclipse = asListBox.getSelectedIndex();
		if (selectedEclipse < 0)
			return true;
		//Get the path selected
		setEclipsePath(Path[selectedEclipse]);
		setEclipse(List[selectedEclipse]);
		new File(eclipsePath + "plugins");
		// The panel always exits with true. A failed check only resets the install flag on the
		// prerequisite bean.
		if (validateData()){
			setLocation();
		}	
		else {
			//If not exists then reset flag of install Eclipse
			EclipsePreReqWA eclps = (EclipsePreReqWA)getWizardTree().getBean(
				getPrereqBeanID());
			eclps.setSEclipseInstalled("false");
			logEvent(this,"dbg", "WebSphere Studio Path entered could not be validated.");
		}
		return true;
	} // end queryExit()

	//END LIFECYCLE METHODS SECTION

	// BEGIN METHODS SECTION

	private void setLocation(){ 

		//Set the WebSphere Studio Install Location in the target bean of /product.xml
		try {

			logEvent(this, "dbg", "EclipsePanel targetBeanID = " + targetBeanID );  
			logEvent(this,"dbg", "EclipsePanel WebSphere Studio Selected was " + eclipse );		
			logEvent(this,"dbg", "EclipsePanel WebSphere Studio Path is " + eclipsePath );
				 
			ProductService prodService = (ProductService) getService("productService");			
			// This is the value that the options file entry below writes as
			// targetBeanID.installLocation.
			prodService.setProductBeanProperty("/product.xml", targetBeanID, "installLocation", eclipsePath); 
				
		} catch (ServiceException se) {
			logEvent(this,
				"Error setting installLocation for bean: " + targetBeanID, se);
			MessageTrace.traceException(se);
		}
	}
	
	/**
	 * Type 1 writes the template placeholder, and any other type records the current path. For
	 * example: -P bean.installLocation="C:\WSAD\"
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int requestedType) {
		//Create object for return value
		OptionsTemplateEntry[] inputOptions = new OptionsTemplateEntry[1];

		//Quote placed around the option value
		final String doubleQuote = "\"";

		String optVal = "";

		// Template value for type 1, otherwise the current path
		if (requestedType == 1) 
			optVal = getOptionsFileTemplateValueStr();
		else
			optVal = getEclipsePath();

		//Create the options string
		String option =
			"-P "
				+ getTargetBeanID()
				+ ".installLocation"
				+ "="
				+ doubleQuote
				+ optVal
				+ doubleQuote;

		//Add the entry to the value structure
		inputOptions[0] =
			new OptionsTemplateEntry(
				"WebSphere Studio Directory",
				resolveString(infoText)
					+ "<br/>Enter the fully qualified directory name where WebSphere Studio is installed.",
				option);

		//Return this object
		return inputOptions;
	} // end of getOptionsTemplateEntries(int requestedType)

	/**
	 * Checks that the selected path contains a plugins directory.
	 */
	private boolean validateData() {

		boolean bRC = false;
        //default to false
		try {
			// Verify that the plugins  directory exists
			File fPluginsDir = new File(getEclipsePath(), "plugins");
			if (fPluginsDir.exists()) {bRC = true;}
		} catch(Exception ex){
			MessageTrace.traceException(ex);			
		}
		return (bRC);
		
	}//end-validateData()

	/**
	 * Delegates the build support to the superclass.
	 */ 
	public void build(WizardBuilderSupport bs) {
		super.build(bs);
	}

	// END METHODS SECTION

} // End-Class
