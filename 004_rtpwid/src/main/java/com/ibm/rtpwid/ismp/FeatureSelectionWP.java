package com.ibm.rtpwid.ismp;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.InsetsPanel;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

// =====================================================================
// class FeatureSelectionWP
//
// Displays a panel of selectable features. (Subcomponents)
// =====================================================================
public class FeatureSelectionWP extends ExtendedWizardPanel {
	final static String copyright = "\n\n(C) Copyright Example Corp. 2002.\n\n";
	
	// caption text
	private String caption = "";
	public String getCaption() { return caption; }
	public void setCaption(String sText) { caption = sText; }

	// list of features to display
	private String[] features = new String[0];
	public String[] getFeatures() { return features; }
	public void setFeatures(String[] val) {features = val; }
	
	// working variables
	private TextDisplayComponent captionComp = null;
	private InsetsPanel choicesPane = new InsetsPanel(
			new Insets(0,0,0,0));
	
	private int m_iIndent = 0;
	private boolean m_bSelected = true;
	
	public WizardUI getUI() {
		return getWizard().getUI();
	}

	/**
	 * Creates the panel's user interface. The method calls
	 * super.createUI(WizardBeanEvent) first.
	 *
	 * @param wbevent the event containing information about the request
	 *        to display the panel
	 */
	protected void createUI(WizardBeanEvent wbevent) {
	    // pass to superclass
	    super.createUI(wbevent);

	    // create ui for intro component
	    captionComp.createComponentUI();
	}

	/**
	 * Initializes information for the panel. The method calls
     * super.initialize() to allow the superclass to initialize
     * information first.
	 */
	public void initialize() {
	    // call super class
	    super.initialize();

	    // GUI LAYOUT STUFF
	    // get content pane
	    Container		contentPane = getContentPane();
	    // Column layout with a gap of 10 between rows; caption, spacer and scroll pane stack top
	    // to bottom.
	    contentPane.setLayout(new ColumnLayout(10));
	    
	    // description
	    captionComp = new TextDisplayComponent(
	    		resolveString(caption), true);
	    contentPane.add(captionComp,
				new ColumnConstraints(1, 1));
		
	    //add space between
	    if(!isConsoleInteraction()) // GUI
	    	contentPane.add(Spacing.createVerticalSpacing(10));
	    
	    // Scrollbars appear only when the feature list outgrows the space given by the 4-row
	    // constraint below.
	    ScrollPane scrpane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED); 
	    choicesPane.setLayout(new ColumnLayout());
	    scrpane.add(choicesPane);
	    contentPane.add(scrpane,
	    		new ColumnConstraints(1, 4));
	    
	    String sFeatureID, sName, sDesc;
	    
	    
	    // One SelectionPanel per entry, in list order. Each parseItem call updates m_iIndent and
	    // m_bSelected, which are passed straight into the panel.
	    for(int i = 0; i < features.length; i++)
	    {
	    	sFeatureID = parseItem(features[i]);
	    	// Display name and description come from product bean properties, e.g. ID "featA"
	    	// resolves "$P(featA.displayName)".
	    	sName = resolveString("$P(" + sFeatureID + ".displayName)");
	    	sDesc = resolveString("$P(" + sFeatureID + ".description)");
	    	
	    	// create the SelectionPanel instance.
	    	SelectionPanel sp = new SelectionPanel(getWizard().getServices(), sFeatureID,
	    			m_bSelected, m_iIndent, sName, sDesc);
	    	
	    	choicesPane.add(sp.createUI());
	    }
	    
	    // Now set up the listener relationships between the
	    // selections, as given in the features list.
	    createRelationships();

	}

	/**
	 * Called by the wizard to determine the <code>WizardPanel</code>'s success.
	 * Stores the selected states through the <code>ProductService</code>.
	 */
	public boolean queryExit(WizardBeanEvent event) {
		if(getUI() instanceof AWTWizardUI)
			((AWTWizardUI)getUI()).setWaitCursor();

		//validate
		if(!inputVerified()) {
			trace("err", "Input not verified");
			//throw error msg
			try {
				getWizard().getServices().displayUserMessage(resolveString(getTitle()),
				"Error processing input. Please reenter.",
				4);
			} catch (ServiceException e) {
				trace("wrn", "Exception displaying message: " + e);
			}
			return false;
		}

		return true;
	}

	/**
	 * Checks the user's input, and sends it to the product service if
	 * necessary.
	 */
	private boolean inputVerified() {
		// Starts true and only ever turns false, so one failure fails the whole check while the
		// remaining panels are still written.
		boolean bRC = true;
		String sID = "";
		boolean bChosen = true;
		
		ProductService prodService = null;
		try {
			prodService = (ProductService) getService("productService");
		}
		catch(ServiceException se) {
			trace("err", se.getMessage());
			bRC = false;
		}
		
		// Check each entry in the choices pane to see
		// if its selected.
		Component[] selections = choicesPane.getComponents();
		// Non-SelectionPanel children are skipped. Every panel's state is written, not only the
		// changed ones.
		for(int i = 0; i < selections.length; i++)
		{
			if(selections[i] instanceof SelectionPanel)
			{
				sID = ((SelectionPanel)selections[i]).getSelectionID();
				bChosen = ((SelectionPanel)selections[i]).getState();
				
				try
				{
					if(prodService != null)
					{
						// Sets the "active" property of bean sID in /product.xml to the checkbox
						// state.
						prodService.setProductBeanProperty(
								"/product.xml", sID, "active", new Boolean(bChosen) );
					}
					else
					{
						trace("err", "ProductService is null when setting active state.");
					}
				}
				catch(ServiceException se)
				{
					trace("err", se.getMessage() );
					bRC = false;
				}
			}
		}
		
		return bRC;
	}

	/**
	 * Strip out the leading ">" (indenters), selection state characters
	 * (+ and -), and listener bracket items ([foo.bar...]) from
	 * the original string and return the selection feature ID.
	 * 
	 * @param sItem - original string
	 */
	private String parseItem(String sItem)
	{
		// The indent is reset on every call. m_bSelected is not: an item with no + or - suffix
		// keeps the previous item's state, and the first item defaults to selected.
		m_iIndent = 0;
		
		// removing indent indicators and count them.
		while(sItem.startsWith(">"))
		{
			m_iIndent++;
			sItem = sItem.substring(1);
		}
		
		// remove the listeners... detected by a "["
		int iIndex = sItem.indexOf("[");
		if( iIndex != -1 )
			sItem = sItem.substring(0,iIndex);
		
		// get the state
		if(sItem.endsWith("+"))
		{
			m_bSelected = true; // selected
			sItem = sItem.substring(0,sItem.length()-1);
		}
		else if(sItem.endsWith("-"))
		{
			m_bSelected = false; // not selected
			sItem = sItem.substring(0,sItem.length()-1);
		}
		
		
		return sItem;
	}
	
	/**
	 * Parse through the features list and set up listeners
	 * and selectors for each SID.
	 */
	private void createRelationships()
	{
		String sID = "";
		// Panels appear here in the order features was read, but matching is by ID. With duplicate
		// IDs the last match wins.
		Component[] caSelections = choicesPane.getComponents();
		
		for( int i = 0; i < features.length; i++ )
		{
			// Figure out the listeners and the selectee.
			String[] saListenerIDs = getListeners(features[i]);
			for(int j = 0; j < saListenerIDs.length; j++ )
			{
				SelectionPanel spListener = null;
				SelectionPanel spListenee = null;
				
				// Find the listener and listenee
				for(int k = 0; k < caSelections.length; k++ )
				{
					if(caSelections[k] instanceof SelectionPanel)
					{
						sID = ((SelectionPanel)caSelections[k]).getSelectionID();
						// parseItem is called again here only to recover the ID. It also
						// overwrites m_iIndent and m_bSelected as a side effect.
						if(sID.equals(parseItem(features[i])))
							spListenee = (SelectionPanel) caSelections[k];
						else if(sID.equals(saListenerIDs[j].substring(1)))
							spListener = (SelectionPanel) caSelections[k];
					}
				}
				
				// Now set up the listener relationship if we have everything we need.
				// Regardless of what happens, we will keep looking for the next
				// listener item.
				if( spListener == null || spListenee == null )
					continue;
				
				spListenee.addSelectionListener(spListener);
				// The listener records the listenee's state at wiring time, as set by the initial
				// +/- markers.
				spListener.recordListenerType(spListenee.getSelectionID(),
						saListenerIDs[j].substring(0,1), spListenee.getState());
			}
		}
		
	}
	
	/**
	 * getListeners will parse the given feature string for all occurrences
	 * of brackets, including the one-character type indicator immediately
	 * following the left bracket.  If none are found return an empty array.
	 */
	private String[] getListeners(String sFeature)
	{
		//First build a temporary vector to story the
		// items we find.
		Vector vList = new Vector();
		int iEnd = 0;
		
		try
		{
			boolean done = false;
			while(!done)
			{
				// Find the beginning of the list
				int iStart = sFeature.indexOf("[");
				
				if(iStart >= 0)
				{
					// Find the end of the list
					// NOTE: if we find a ']' without a preceeding '['
					//       we will miss it... not catching this.
					iEnd = sFeature.substring(iStart).indexOf("]");
					if(iEnd >= 0)
					{
						// Saving starting after the '[', but including
						// the type indicator, up to but not including
						// the ']'
						vList.addElement(sFeature.substring(iStart+1,iStart+iEnd));
					}
					else
						trace("err", "Malformed listener list for " + sFeature);
				}
				else
				{
					done = true;
				}
				
				// Cutting at iStart+iEnd leaves the string starting at the "]" just found.
				// Example: "a[xb][yc]" yields "xb", continues on "][yc]", yields "yc", then stops
				// at "]".
				if(!done && iEnd >= 0)
					// Jump the string past what we just found and check again.
					sFeature = sFeature.substring(iStart + iEnd);
				else
					done = true;
			}
		}
		catch(StringIndexOutOfBoundsException se)
		{
			trace("err", "ERROR parsing item listeners for: " + sFeature);
		}
		
		// Now create the array and copy the elements from
		//  the Vector
		String[] saReturn = new String[vList.size()];
		// idx only advances on a successful cast. If a cast ever failed, the trailing slots would
		// stay null.
		int idx = 0;
		for( Enumeration e = vList.elements(); e.hasMoreElements(); )
		{
			// Just to be on the safe side, put this in a try/catch
			// to check for ClassCastException
			try
			{
				saReturn[idx] = (String) e.nextElement();
				idx++;
			}
			catch(ClassCastException cce)
			{
				// Error casting?  We shouldn't get this error if
				// someone was adding objects into the list along
				// the way we have done.
				trace("err", "ERROR casting to string: " + cce);
			}
		}
			
		return saReturn;
	}
	
	/**
	 * trace - wrapper for the built-in logEvent to make it easier
	 * to use quick strings without needing to provide a source
	 * class.
	 */
	private void trace(String sType, String sMsg)
	{
    	logEvent(this, sType, sMsg);
	}
	
	// Provide the options file template entries, one for each feature.
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType)
	{
		OptionsTemplateEntry[] inputOptions;

		// Create the entries for each feature we control.
		inputOptions = new OptionsTemplateEntry[features.length];
		// The caption is resolved once and shared by every entry's description.
		String sPanelCaption = resolveString(caption);
		String sFeatureID, sDesc, sName, option;
		String optVal = "";
		
		for(int i = 0; i < features.length; i++)
		{
			sFeatureID = parseItem(features[i]);
			sName = resolveString("$P(" + sFeatureID + ".displayName)");
	    	sDesc = resolveString("$P(" + sFeatureID + ".description)");
	    	
	    	// For a template file use the template value, else the current state.
	    	if(valueType == 1)
	    		optVal = getOptionsFileTemplateValueStr();
	    	else
	    		optVal = resolveString("$P(" + sFeatureID + ".active)");
	    	
    		// Produces e.g. -P featA.active="true", matching the bean property set in
    		// inputVerified.
    		option = "-P " + sFeatureID + ".active" + "=" + "\"" + optVal + "\"";
    		
			inputOptions[i] = new OptionsTemplateEntry(
					"(" + getBeanId() + ")" + " Selectable Feature: " + sName,
					sPanelCaption + "<br/>  - " + sDesc
					+ "<br/>Set this option to \"true\""
					+ " to select this feature for installation.",
					option);
		}
		
		return inputOptions;
	}
	
	/** Overridden method to add our jars into the installer.
	 **/
	public void build(WizardBuilderSupport support)
	{
		super.build(support);

		try
		{
			// Bundles insttk.jar into the installer. On failure the error is printed and the build
			// stops.
			support.putArchive("insttk.jar", new AllArchiveFilter());
		}
		catch (IOException ioe)
		{
			System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}
		
}
