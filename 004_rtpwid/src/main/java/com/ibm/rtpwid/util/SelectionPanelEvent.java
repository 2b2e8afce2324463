package com.ibm.rtpwid.util;

import java.util.EventObject;

/**
 * Sent by a selection panel when its check box is selected (state change 1) or deselected (0).
 */
public class SelectionPanelEvent extends EventObject {
	private int stateChange;
	private String selectionID;

	public SelectionPanelEvent(Object source, int stateChange, String selectionID) {
		super(source);
		this.stateChange = stateChange;
		this.selectionID = selectionID;
	}

	/** 1 when selected, 0 when deselected */
	public int getStateChange() {
		return stateChange;
	}

	/** The selection ID of the panel that changed */
	public String getSelectionID() {
		return selectionID;
	}
}
