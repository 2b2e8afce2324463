package com.ibm.rtpwid.launcher;

import com.ibm.rtpwid.util.BrowserLauncher;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The Java document menu: a window with one button for each document named in the DocMenu
 * bundle. A button opens its page in the browser. The window shows as soon as it is built.
 */
public class DocMenu {

	private static ResourceBundle resDocs = ResourceBundle.getBundle("DocMenu");

	/** The menu window; callers bring it to front while it is showing. */
	public JFrame frame;

	/**
	 * Builds and shows the menu. The bundle's "Documents" lists the document tags; each tag has
	 * a "<tag>.label" for its button and a "<tag>.page" handed to the browser.
	 */
	public DocMenu() {
		frame = new JFrame(getString("Title"));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		StringTokenizer st = new StringTokenizer(getString("Documents"), ", ");
		while (st.hasMoreTokens()) {
			String sTag = st.nextToken();
			final String sPage = getString(sTag + ".page");
			JButton button = new JButton(getString(sTag + ".label"));
			button.setName(sTag);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					openPage(sPage);
				}
			});
			panel.add(button);
		}
		frame.setContentPane(panel);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Opens the page in the browser, or shows an error message when that fails.
	 */
	private void openPage(String sPage) {
		try {
			BrowserLauncher.openURL(sPage);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(frame, getString("browserError"), getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Returns the bundle's string, or "" for a missing key.
	 */
	private String getString(String sTag) {
		try {
			return resDocs.getString(sTag);
		} catch (MissingResourceException mre) {
			return "";
		}
	}
}
