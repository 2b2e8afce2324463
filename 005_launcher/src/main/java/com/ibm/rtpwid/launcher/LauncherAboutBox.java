package com.ibm.rtpwid.launcher;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The launcher's about box: title, version and copyright from LauncherStrings, and an OK button
 * that closes it.
 */
public class LauncherAboutBox extends JDialog {

	public LauncherAboutBox() {
		super();
		// getBundle throws MissingResourceException when LauncherStrings cannot be found, and
		// getString does the same for any missing key, so the constructor fails rather than
		// building a dialog with blank labels.
		ResourceBundle res = ResourceBundle.getBundle("LauncherStrings");
		setName("LauncherAboutBox");
		setTitle(res.getString("AboutTitle"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel textPanel = new JPanel(new BorderLayout(0, 8));
		textPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		textPanel.add(new JLabel(res.getString("WindowTitle")), BorderLayout.NORTH);
		textPanel.add(new JLabel(res.getString("AboutVersion")), BorderLayout.CENTER);
		textPanel.add(new JLabel(res.getString("AboutCopyright")), BorderLayout.SOUTH);
		JButton okButton = new JButton(res.getString("okButton"));
		okButton.setName("OkButton");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		getContentPane().add(textPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// As the root pane's default button, OK is pressed by Enter, so the dialog can be closed
		// from the keyboard.
		getRootPane().setDefaultButton(okButton);
		// pack must come after every component is added: it sizes the dialog to their preferred
		// sizes, and an earlier call would leave it too small.
		pack();
	}
}
