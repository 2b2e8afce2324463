package com.ibm.rtpwid.util;

import java.util.EventListener;

/**
 * Listens to the selection changes of a selection panel.
 */
public interface SelectionPanelListener extends EventListener {
	void itemSelected(SelectionPanelEvent e);

	void itemDeselected(SelectionPanelEvent e);
}
