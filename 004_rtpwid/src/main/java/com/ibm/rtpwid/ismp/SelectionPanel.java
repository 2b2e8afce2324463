/*
 * Shows one checkbox with a wrapped description below it, indented by nesting level. The panel
 * both emits selection events and reacts to them. Toggling the box sends code 1 (selected) or 0
 * (deselected) with its selectionID to the registered listeners. As a listener, it reacts to each
 * source according to the type stored by recordListenerType: '&' mirrors the source, '!' clears
 * the box when the source is selected, and '*' selects with any source but clears only when no '*'
 * source is still selected. AWT's Checkbox.setState fires no item event, so these reactions do not
 * cascade.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.SelectionPanelEvent;
import com.ibm.rtpwid.util.SelectionPanelListener;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizard.awt.InsetsPanel;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizardx.ui.ConsoleUIComponent;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Panel class that displays a labeled Checkbox with a description below it.
 */
public class SelectionPanel extends Panel implements ConsoleUIComponent, ItemListener, SelectionPanelListener {
	private String selectionID;
	private Checkbox cbox;
	/**
	 * Nesting level; each level adds 30 pixels of left inset.
	 */
	private int indents;
	private String selectionName;
	private String selectionDescription;
	/**
	 * Initial checkbox state, read only when createUI builds the checkbox.
	 */
	private boolean m_bSelected;
	private WizardServices wizardServices;

	/**
	 * Gets the selectionID
	 */
	public String getSelectionID() {
		return selectionID;
	}
	
	/**
	 * Sets the selectionID
	 */
	public void setSelectionID(String id) {
		selectionID = id;
	}
	
	/**
	 * Returns the state of the Checkbox
	 */
	public boolean getState() {
		// cbox exists only after createUI, so this method and setState need createUI to have run.
		return cbox.getState();
	}

	/**
	 * Sets the state of the Checkbox
	 */
	public void setState(boolean torf) {
		cbox.setState(torf);
	}

	/**
	 * Returns the Checkbox
	 */
	public Checkbox getCheckbox() {
		return cbox;
	}

	/**
	 * Gets the indents
	 */
	public int getIndents() {
		return indents;
	}

	/**
	 * Sets the indents
	 */
	public void setIndents(int i) {
		indents = i;
	}
	
	/**
	 * Gets the selectionName
	 */
	public String getSelectionName() {
		return selectionName;
	}

	/**
	 * Sets the selectionName
	 */
	public void setSelectionName(String s) {
		selectionName = s;
	}

	/**
	 * Gets the selectionDescription
	 */
	public String getSelectionDescription() {
		return selectionDescription;
	}

	/**
	 * Sets the selectionDescription
	 */
	public void setSelectionDescription(String s) {
		selectionDescription = s;
	}

	public SelectionPanel(WizardServices wService, String sID, boolean bSelected, int iIndents, String sName, String sDescription) {
		wizardServices = wService;
		selectionID = sID;
		m_bSelected = bSelected;
		indents = iIndents;
		setSelectionName(sName);
		setSelectionDescription(sDescription);
	}

	public void consoleInteraction() {
	}
	
	/**
	 * removeAll lets a repeated call replace the content instead of stacking it; each call makes a
	 * new checkbox, so its state returns to m_bSelected rather than the last user choice.
	 */
	protected Component createUI() {
		//
		// generate UI and return self
		//
		removeAll();
		InsetsPanel insetpanel = new InsetsPanel();
		// For example, indents 2 gives a 60-pixel left inset.
		insetpanel.setInsets(new Insets(0,indents*30,0,0));
		// Two rows in one column: the checkbox above, the description below.
		insetpanel.setLayout(new GridLayout(2,1));

		cbox = new Checkbox(getSelectionName(), m_bSelected);
		cbox.addItemListener(this);
		FlowLabel flowlabel = new FlowLabel();
		// The description goes through resolveString, so it may hold resource references; the name
		// is shown as given.
		flowlabel.setText(wizardServices.resolveString(getSelectionDescription()));		
		
		insetpanel.add(cbox);
		insetpanel.add(flowlabel);
		
		add(insetpanel);
		return this;
	}
	
	/**
	 * Set the focus to this component (if appropriate).
	 */
	public void setFocus()
	{
		if (cbox != null)
		{
			cbox.requestFocus();
		}
	}
	
	public void itemStateChanged(ItemEvent ie) {
		//
		// Forward checkbox changes to the selection listeners
		//
		SelectionPanelEvent spEvent = null;

		// The codes 1 and 0 are the ones fireEvent switches on.
		if (ie.getStateChange() == ItemEvent.SELECTED) {
			// generate 'selected' event
			spEvent = new SelectionPanelEvent(this, 1, getSelectionID());
			fireEvent(spEvent);
		}
		else if (ie.getStateChange() == ItemEvent.DESELECTED) {
			// generate 'deselected' event
			spEvent = new SelectionPanelEvent(this, 0, getSelectionID());
			fireEvent(spEvent);			
		}
	}

	protected Vector selectionListeners = new Vector();
	public void addSelectionListener(SelectionPanelListener spListener) {
		selectionListeners.addElement(spListener);
	}
	public void removeSelectionListener(SelectionPanelListener spListener) {
		selectionListeners.removeElement(spListener);
	}
    public void fireEvent(SelectionPanelEvent spEvent) {
		// Loops over a clone, so a listener may add or remove listeners during dispatch without
		// disturbing the loop.
		Vector list = (Vector)selectionListeners.clone();
		SelectionPanelListener tempListener = null;
		for (int i = 0; i < list.size(); i++) {
			tempListener = (SelectionPanelListener)list.elementAt(i);

			// Codes other than 0 and 1 reach no listener.
			switch (spEvent.getStateChange()) {
				case 1:
					tempListener.itemSelected(spEvent);
					break;
					
				case 0:
					tempListener.itemDeselected(spEvent);
					break;
			}
		}
    }


	// Methods for SelectionPanelListener interface
    protected Hashtable htListenees = new Hashtable();
    protected Hashtable htSubcomps = new Hashtable();
	/**
	 * Records how this panel reacts to events from the panel whose ID is sListenee; a second call
	 * for the same ID replaces the type. Only '*' sources are tracked in htSubcomps, seeded with
	 * the state passed in.
	 */
	public void recordListenerType(String sListenee, String sType, boolean bState) {
		htListenees.put(sListenee, sType);

		if (sType.equals("*")) {
			//
			// Store initial state of subcomp
			//
			htSubcomps.put(sListenee, new Boolean(bState));
		}
	}
	
	public void itemSelected(SelectionPanelEvent e) {
		// The type is looked up by the source ID, so each source that can reach this listener must
		// first be recorded by recordListenerType.
		String sType = (String)htListenees.get(e.getSelectionID());

		if (sType.equals("&")) {
			// Select && event
			setState(true);
		}
		else if (sType.equals("!")) {
			// Deselect !! event
			setState(false);
		}
		else if (sType.equals("*")) {
			//
			// Select events: select
			//
			setState(true);
			// Marks this source as selected, so a later deselection of another '*' source leaves
			// the checkbox on.
			htSubcomps.put(e.getSelectionID(), new Boolean(true));
		}
		else {
			// Error - unknown listener type
			MessageTrace.trace("SelectionPanel ERROR: Unknown listener type: " + sType);
		}
	}

	public void itemDeselected(SelectionPanelEvent e) {
		String sType = (String)htListenees.get(e.getSelectionID());

		if (sType.equals("&")) {
			// Deselect && event
			setState(false);
		}
		else if (sType.equals("!")) {
			// Deselect !! event: Do nothing
		}
		else if (sType.equals("*")) {
			//
			// Deselect events: Check other subcomps before deselecting
			//
			htSubcomps.put(e.getSelectionID(), new Boolean(false));

			// Example: '*' sources A and B are both selected; deselecting A leaves B true, so the
			// box stays on; deselecting B then leaves none, and the box clears.
			boolean bNoSubcompSelected = true;
			Enumeration eList = htSubcomps.keys();
			while (eList.hasMoreElements()) {
				String sTemp = (String)eList.nextElement();
				if (((Boolean)htSubcomps.get(sTemp)).booleanValue()) {
					bNoSubcompSelected = false;
					break;
				}
			}

			if (bNoSubcompSelected)
				setState(false);
		}
		else {
			// Error - unknown listener type
			MessageTrace.trace("SelectionPanel ERROR: Unknown listener type: " + sType);
		}
	}
}
