package com.ibm.rtpwid.launcher;

import com.ibm.commerce.minimalitj.CPPWIN32;
import com.ibm.commerce.minimalitj.RegistryObject;
import com.ibm.rtpwid.splash.PlatformApi;
import com.ibm.rtpwid.util.AIXBrowser;
import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.BrowserLauncher;
import com.ibm.rtpwid.util.CommandProcessor;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.HPUXBrowser;
import com.ibm.rtpwid.util.JarResources;
import com.ibm.rtpwid.util.LINBrowser;
import com.ibm.rtpwid.util.LauncherUtils;
import com.ibm.rtpwid.util.ProcessEvent;
import com.ibm.rtpwid.util.ProcessLauncher;
import com.ibm.rtpwid.util.ProcessListener;
import com.ibm.rtpwid.util.SCOBrowser;
import com.ibm.rtpwid.util.SOLBrowser;
import com.ibm.rtpwid.util.StringOperator;
import com.ibm.rtpwid.util.WINBrowser;
import com.ibm.sns.svk.AccessEngine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Main launcher window offering the CD functions as buttons.
 */
public class Launcher extends JFrame {
	private static final String copyright = "Licensed Materials - Property of Example Corp.  " + //$NON-NLS-1$
											"(C) Copyright Example Corp. 2003.  All rights reserved.  " + //$NON-NLS-1$
											"US Government Users Restricted Rights - " + //$NON-NLS-1$
											"Use, duplication, or disclosure restricted by " + //$NON-NLS-1$
											"GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The bundles load when the class initializes. If either is missing, getBundle throws and the
	 * Launcher class cannot be used at all.
	 */
	private static ResourceBundle resStrings = ResourceBundle.getBundle("LauncherStrings");
	private static ResourceBundle resSettings = ResourceBundle.getBundle("LauncherSettings");
	/**
	 * This tag is compared with "WIN", "AIX", "SOL", "LIN", "SCO" and "HPUX". It is also appended
	 * to setting keys such as "InstallFunctionWIN", so those keys must use the same spelling.
	 */
	protected static String c_osName = DGYUtil.getLocalOSTag();
	
	private JarResources m_resjar = null;
	private boolean m_bFirstTime;
	
	// Windows Accessibility Field, if this is true it means
	// that the accessibility enabler is already installed
	// on the machine
	protected static boolean accessibilityEnabled = false;
	
	private JPanel ivjJFrameContentPane = null;
	private JPanel ivjLauncherPane = null;
	private JLabel ivjBannerLabel = null;
	private JLabel ivjBackgroundLabel = null;
	private JLabel ivjFooterLabel = null;
	private JPanel ivjButtonPanel = null;
	private JLabel ivjInstructionLabel = null;
	private GridLayout ivjButtonPanelGridLayout = null;
	private JButton ivjPrereqButton = null;
	private JButton ivjDocButton = null;
	private JButton ivjInstallButton = null;
	private JButton ivjConfigureButton = null;
	private JButton ivjWebButton = null;
	private JButton ivjRegisterButton = null;
	private JButton ivjExploreButton = null;
/**
 * Holds Listener Class
 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();	// Object holding the Listener information
/**
 * Variable that, if true, allows access to the PrereqButton.  If false, the button will be inaccessible.
 */
	public boolean m_bShowPrereqButton = false;
/**
 * Variable that, if true, allows access to the DocumentationButton.  If false, the button will be inaccessible.
 */
	public boolean m_bShowDocButton = false;
/**
 * Variable that, if true, allows access to the InstallButton.  If false, the button will be inaccessible.
 */
	public boolean m_bShowInstallButton = false;
/**
 * Variable that, if true, allows access to the ConfigureButton.  If false, the button will be inaccessible.
 */
	public boolean m_bShowConfigureButton = false;
/**
 * Variable that, if true, allows access to the WebButton.  If false, the button will be inaccessible.
 */
	public boolean m_bShowWebButton = false;
/**
 * Variable that, if true, allows access to the RegisterButton.  If false, the button will be inaccessible.
 */
	public boolean m_bShowRegisterButton = false;
/**
 * Variable that , if true, allows access to the ExploreButton.  If false, the button will be inaccessible.
 */
	public boolean m_bShowExploreButton = false;
/**
 * DocMenu Object used to run a documentation menu in Java mode
 */
	private DocMenu m_dm= null;
	private String[] inputArgs;
/**
 * Launcher constructor.
 */
public Launcher() {
		super();
		initialize();
}
/**
 * Launcher constructor.
 * @param title java.lang.String
 */
public Launcher(String title) {
		super(title);
		initialize();
}
/**
 * Initialize the frame and its components.
 */
private void initialize() {
	try {
		// The resource jar must exist before anything reads images from it. That covers the icon
		// on the next lines and every label built by getJFrameContentPane.
		m_resjar = new JarResources(getSetting("ResourceJarFile"));
		setName("Launcher"); //$NON-NLS-1$
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(getResourceString("WindowTitle"));
		setState(NORMAL);
		setIconImage(m_resjar.getImage(getSetting("IconImage")));
		// This is only the starting size, which main uses for centering. Once the frame is
		// visible, main resizes it to the 677x479 layout plus the window insets.
		setSize(687, 519);
		setResizable(false);
		m_bFirstTime = true;
		// Button visibility must be known before the panels are built
		determineFunctionSet();
		LauncherUtils.setSupportedLocales(getSetting("SupportedLocales"));
		setContentPane(getJFrameContentPane());
		// Listeners are attached only to buttons whose show flag is set, so this must run after
		// determineFunctionSet. It also relies on getJFrameContentPane having already created
		// those buttons.
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Show the about box centered over the Launcher frame.
 */
public void showAboutBox() {
	LauncherAboutBox aLauncherAboutBox = new LauncherAboutBox();										// The About Box object
	Dimension dialogSize = aLauncherAboutBox.getPreferredSize();										// The Dimension of the About Box

	// The dialog is centred over the frame. For example, a 700x500 frame at (100,50) and a 300x200
	// dialog give a dialog position of (300,200).
	Dimension frameSize = getSize();																	// The Dimension of the Launcher Frame
	Point loc = getLocation();																			// The Point of the Dimension of the Launcher Frame
	
	// Center the about box over the Launcher Frame
	aLauncherAboutBox.setLocation((frameSize.width - dialogSize.width) / 2 + loc.x, (frameSize.height - dialogSize.height) / 2 + loc.y );
	aLauncherAboutBox.setModal(true);
	aLauncherAboutBox.show();
}
/**
 * main method allows for running this as an application
 */
public static void main(String[] args) {
	try {
		// Use systems look and feel
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		Launcher aLauncher = new Launcher();	//The Launcher panel

		// Check to see if the screen size is less than the size of the Launcher
		// If it is, adjust the Launcher size
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();										// screen dimension of toolkit
		Dimension frameSize = aLauncher.getSize();	//Size of Launcher
		// The clamp only feeds the centering arithmetic below; it does not shrink the frame. For
		// example, on a 640x480 screen the 687x519 frame is treated as 640x480 and placed at
		// (0,0).
		if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;	
		aLauncher.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

		//****************************************************
		// Code below emulates the close on a frame close method 
		//****************************************************		
    	aLauncher.addWindowListener(new WindowAdapter() {
    	    // The frame uses DISPOSE_ON_CLOSE, so windowClosed fires after the close box disposes
    	    // it. The same happens after the dispose() calls in the launch listeners, so every
    	    // path out of the window ends the JVM.
    	    public void windowClosed(WindowEvent e) {
    	        // Exit the application when the launcher window is closed
        	    System.exit(0);
    	    }
    	});
    	
    	//****************************************************
		
		// Determine if windows accessibility enabler is installed
		if(c_osName.equals("WIN")) {
			// ability to initiate api calls available solely on windows
			try {
				CPPWIN32 cpp = new CPPWIN32();
				RegistryObject r = new RegistryObject();
				// HKEY_LOCAL_MACHINE
				r.setKeyRoot(-2147483646);
				r.setKeyName("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{4E381AF8-4B14-46C7-941E-8BA5FFA804CF}\\DisplayName");
				String aeName=(String)cpp.getRegKeyValue(r);
				// Any non-empty value of that uninstall entry switches the install button to the
				// accessible command. A null or empty value, or any failure reading the registry,
				// leaves the flag false.
				if ((aeName != null) && (!aeName.equals(""))) {
					// The key was found and we need to use the accessible version
					// of the install cmd
					accessibilityEnabled = true;
				}
			} catch (Throwable t) {
				// If an error occurs, assume that it is not installed
				t.printStackTrace();	
			}

			// If it was installed on the machine, start the AccessEngine
			if (accessibilityEnabled) {
				// If the registry call came back with a valid acccess engine name entry
				AccessEngine Pae = null;
				try {
					// start up the AccessEngine
					Pae = new AccessEngine();
					// Briefly show and dispose a temporary frame
					JFrame temp= new JFrame();
					temp.show();
					temp.hide();
					temp.dispose();
				} catch (Throwable t) {
					// If an error occurs, assume that it is not installed
					t.printStackTrace();	
					// If starting the engine fails, the flag is cleared so the install button
					// falls back to the normal command. The flag is static and set only here in
					// main, so a Launcher built any other way always uses the normal command.
					accessibilityEnabled = false;
				}
			}
		}

		aLauncher.setVisible(true);
		// Insets are only reliable once the frame is showing, so the final size is set after
		// setVisible. 677x479 is the sum of the fixed label bounds: a 99 px banner, the 305 px
		// middle row and a 75 px footer, with widths of 191 + 486.
		aLauncher.setSize(677 + aLauncher.getInsets().left + aLauncher.getInsets().right, 479 + aLauncher.getInsets().top + aLauncher.getInsets().bottom);
		aLauncher.repaint();

	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of Launcher"); //$NON-NLS-1$
		exception.printStackTrace(System.out);
	}
}
public void prereqButton_FocusGained(FocusEvent focusEvent) {
	getPrereqButton().setBackground(Color.white);
	getPrereqButton().setForeground(new Color(73, 83, 171));
	getInstructionLabel().setText(getResourceString("PrereqInstructions"));
	// Need to set electronic prereq list html text change
	if(isHtml(getResourceString("PrereqButtonText"))){
		getPrereqButton().setText(getResourceString("PrereqButtonText2"));
	}
}
public void prereqButton_FocusLost(FocusEvent focusEvent) {
	getPrereqButton().setBackground(new Color(73, 83, 171));
	getPrereqButton().setForeground(Color.white);
	// The focus-lost handlers always restore the primary text, whether or not the alternate was
	// shown.
	getPrereqButton().setText(getResourceString("PrereqButtonText"));
}
public void prereqButton_MouseEntered(MouseEvent mouseEvent) {
	// Hovering gives the same look as keyboard focus. The button takes focus and the focus-gained
	// styling is applied at once, then applied again when the real focus event arrives.
	getPrereqButton().requestFocus();
	prereqButton_FocusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}
public void prereqButton_MouseExited(MouseEvent mouseEvent) {
	// Leaving the button restores the unselected colours and text even if it still holds keyboard
	// focus.
	prereqButton_FocusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}
public void prereqButton_MouseClicked(MouseEvent mouseEvent) {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	String sFunction = getSetting("PrereqFunction");
	
	if (sFunction.startsWith("HTML")) {
		LauncherUtils.getCdRoot();
		
		// For example, on Windows "HTML docs\prereq.html" loses its 4-character prefix, has its
		// backslashes turned into "/", and is trimmed to "docs/prereq.html". Any value without the
		// "HTML" prefix does nothing.
		String sUrl = LauncherUtils.normalizeString(sFunction.substring(4));	// Skip "HTML", normalize spaces in string
		sUrl = LauncherUtils.replaceChar(sUrl, System.getProperty("file.separator"), "/");
		sUrl = sUrl.trim();
		LaunchBrowser(sUrl);
	} 
	setCursor(Cursor.getDefaultCursor());
}
public void docButton_FocusGained(java.awt.event.FocusEvent focusEvent) {
	getDocButton().setBackground(Color.white);
	getDocButton().setForeground(new Color(73, 83, 171));
	getInstructionLabel().setText(getResourceString("DocInstructions"));
	// Need to set electronic documentation list html text change
	if(isHtml(getResourceString("DocButtonText"))){
		getDocButton().setText(getResourceString("DocButtonText2"));
	}
}
public void docButton_FocusLost(java.awt.event.FocusEvent focusEvent) {
	getDocButton().setBackground(new Color(73, 83, 171));
	getDocButton().setForeground(Color.white);
	getDocButton().setText(getResourceString("DocButtonText"));
}
public void docButton_MouseEntered(MouseEvent mouseEvent) {
	getDocButton().requestFocus();
	docButton_FocusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}
public void docButton_MouseExited(MouseEvent mouseEvent) {
	docButton_FocusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}
/**
 * Mouse Clicked
 */
public void docButton_MouseClicked(MouseEvent mouseEvent){
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	String sFunction = getSetting("DocFunction");
	
	if (sFunction.startsWith("HTML")) {
		LauncherUtils.getCdRoot();
		
		String sUrl = LauncherUtils.normalizeString(sFunction.substring(4));	// Skip "HTML", normalize spaces in string
		sUrl = LauncherUtils.replaceChar(sUrl, System.getProperty("file.separator"), "/");
		sUrl = sUrl.trim();
		LaunchBrowser(sUrl);
	} else if (sFunction.startsWith("JAVA")) {
		// In JAVA mode, one documentation menu is reused while its window is showing. Once it is
		// no longer showing, a new DocMenu replaces the reference.
		if (m_dm != null && m_dm.frame.isShowing()) {
			// It has already been started, send it to front
		    m_dm.frame.toFront();
		} else {
			// Start the docmenu
		    m_dm= new DocMenu();
		}
	} 
	 
	setCursor(Cursor.getDefaultCursor());
}
public void installButton_FocusGained(FocusEvent focusEvent) {
	getInstallButton().setBackground(Color.white);
	getInstallButton().setForeground(new Color(73, 83, 171));
	getInstructionLabel().setText(getResourceString("InstallInstructions"));
	// Need to set electronic documentation list html text change
	if(isHtml(getResourceString("InstallButtonText"))){
		getInstallButton().setText(getResourceString("InstallButtonText2"));
	}
}
public void installButton_FocusLost(FocusEvent focusEvent) {
	getInstallButton().setBackground(new Color(73, 83, 171));
	getInstallButton().setForeground(Color.white);
	getInstallButton().setText(getResourceString("InstallButtonText"));
}
public void installButton_MouseEntered(MouseEvent mouseEvent) {
	getInstallButton().requestFocus();
	installButton_FocusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}
public void installButton_MouseExited(MouseEvent mouseEvent) {
	installButton_FocusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}
/**
 * Mouse Clicked
 */
public void installButton_MouseClicked(MouseEvent mouseEvent){
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	String sFunction = getSetting("InstallFunction");
	
	if (sFunction.startsWith("BATCH")) {
		// Prevent the install from being started twice
		getInstallButton().removeMouseListener(ivjEventHandler);
		getInstallButton().removeActionListener(ivjEventHandler);
		//Find correct command and arguments according to OS
		String sInstCmd = LauncherUtils.normalizeString(getSetting("InstallFunction" + c_osName));
		// If the accessibility engine is installed
		if(accessibilityEnabled){
			// The accessible command replaces the normal one only when its per-platform key, e.g.
			// "InstallFunctionAccessWIN", is non-empty.
			String accessCmd = LauncherUtils.normalizeString(getSetting("InstallFunctionAccess" + c_osName));
			// If there is an accessible version of the command available
			if (!accessCmd.equals("")){
				// use the accessible version of the command
				sInstCmd = accessCmd;
			}
		}
		
		// An empty command launches nothing and leaves the launcher open.
		if (!"".equals(sInstCmd)) {
			// On Windows, use the short form of the command
 			if (c_osName.equals("WIN")) {
				try {
					// get the 95 version of the long command
					CPPWIN32 cpp = new CPPWIN32();
					// The command is converted to its short form. If the conversion throws, the
					// long form is kept.
					sInstCmd = cpp.getShortName95(sInstCmd);
				} catch (Exception se) {
					// If shortening fails, continue with the original command
					se.printStackTrace();
				}
			// This runs only on the NT family, since 95/98/Me lack cmd, and only for Java versions
			// starting "1.2", "1.3" or "1.4". On any other version the command is passed through
			// unchanged. The command is then started minimized in the background.
			if(System.getProperty("os.name").indexOf("Windows 9") == -1 &&
			   System.getProperty("os.name").indexOf("Windows Me") == -1 &&
			   (System.getProperty("java.version").startsWith("1.2") ||
		       System.getProperty("java.version").startsWith("1.3") ||
			   System.getProperty("java.version").startsWith("1.4"))) {
				// start the command minimized and in the background
				sInstCmd = "cmd /c start /B /min " + sInstCmd;
			}
 		}
		CommandProcessor cp = new CommandProcessor(sInstCmd, false);
		cp.addProcessListener(new ProcessListener() {
			public void processLaunched(ProcessEvent pe) {
				// Have the launcher sleep for 20 seconds then exit
				try {
					// After a successful launch the launcher waits 20 s, then hides, disposes and
					// exits the JVM. processEnded and processFailed do nothing, so a failed launch
					// leaves the launcher open.
					Thread.sleep(20000);
				} catch (InterruptedException ie) {
				}
				setVisible(false);
				dispose();
				System.exit(0);
			}
			public void processEnded(ProcessEvent pe) {
				// intentionally left blank
			}
			public void processFailed(ProcessEvent pe) {
				// intentionally left blank
			}
		});
		cp.start();
 	}
	} else if (sFunction.startsWith("EXEC")) {
		// Prevent the install from being started twice
		getInstallButton().removeMouseListener(ivjEventHandler);
		getInstallButton().removeActionListener(ivjEventHandler);
		//Find correct command and arguments according to OS
		String sInstCmd = LauncherUtils.normalizeString(getSetting("InstallFunction" + c_osName));
		// If the accessibility engine is installed
		if(accessibilityEnabled){
			String accessCmd	= LauncherUtils.normalizeString(getSetting("InstallFunctionAccess" + c_osName));
			// If there is an accessible version of the command available
			if (!accessCmd.equals("")){
				// use the accessible version of the command
				sInstCmd = accessCmd;
			}
		}
		
		//Launch Installer
		System.out.println("Launching command: " + sInstCmd);
		CommandProcessor cp = new CommandProcessor(sInstCmd, false);
		cp.addProcessListener(new ProcessListener() {
			public void processLaunched(ProcessEvent pe) {
				// Have the launcher sleep for 20 seconds then exit
				try {
					Thread.sleep(20000);
				} catch (InterruptedException ie) {
				}
				setVisible(false);
				dispose();
				System.exit(0);
			}
			public void processEnded(ProcessEvent pe) {
				// intentionally left blank
			}
			public void processFailed(ProcessEvent pe) {
				// intentionally left blank
			}
		});
		cp.start();
	}
	setCursor(Cursor.getDefaultCursor());
}
/**
 * Method to determine if a string is html or not,
 * that is, whether it starts with the html tag.
 */
public boolean isHtml(String resourseString) {
	
	//if the string is long enough check it
	if (resourseString.length() >= 6 ){
		// The test is case sensitive and anchored at index 0. "<HTML>" or a leading space returns
		// false, and a null argument would throw. getResourceString never returns null, so the
		// callers here are not affected.
		String subStringText = resourseString.substring(0,6);
		String BegOfHtmlTag = "<html>";
		//if it starts with the tag it is html
		if(subStringText.equals(BegOfHtmlTag)){
			return true;
		}
		else{
			return false;
		}
	} else {
		//resource string is not long enough to be html
		return false;
	}
}
public void configureButton_FocusGained(FocusEvent focusEvent) {
	getConfigureButton().setBackground(Color.white);
	getConfigureButton().setForeground(new Color(73, 83, 171));
	getInstructionLabel().setText(getResourceString("ConfigureInstructions"));
	// Need to set electronic documentation list html text change
	if(isHtml(getResourceString("ConfigureButtonText"))){
		getConfigureButton().setText(getResourceString("ConfigureButtonText2"));
	}
}
public void configureButton_FocusLost(FocusEvent focusEvent) {
	getConfigureButton().setBackground(new Color(73, 83, 171));
	getConfigureButton().setForeground(Color.white);
	getConfigureButton().setText(getResourceString("ConfigureButtonText"));
}
public void configureButton_MouseEntered(MouseEvent mouseEvent) {
	getConfigureButton().requestFocus();
	configureButton_FocusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}
public void configureButton_MouseExited(MouseEvent mouseEvent) {
	configureButton_FocusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}
public void configureButton_MouseClicked(MouseEvent mouseEvent) {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	String sFunction = getSetting("ConfigureFunction");
	
	if (sFunction.startsWith("BATCH")) {
		//Find correct command and arguments according to OS
		String sConfigureCmd = LauncherUtils.normalizeString(getSetting("ConfigureFunction" + c_osName));
 		
		if (!"".equals(sConfigureCmd)) {
			// On Windows, use the short form of the command
 			if (c_osName.equals("WIN")) {
				try {
					// get the 95 version of the long command
					CPPWIN32 cpp = new CPPWIN32();
					sConfigureCmd = cpp.getShortName95(sConfigureCmd);
				} catch (Exception se) {
					// If shortening fails, continue with the original command
					se.printStackTrace();
				}
			if(System.getProperty("os.name").indexOf("Windows 9") == -1 &&
			   System.getProperty("os.name").indexOf("Windows Me") == -1 &&
			   (System.getProperty("java.version").startsWith("1.2") ||
		       System.getProperty("java.version").startsWith("1.3") ||
			   System.getProperty("java.version").startsWith("1.4"))) {
				// start the command minimized and in the background
				sConfigureCmd = "cmd /c start /B /min " + sConfigureCmd;
			}
		}
			CommandProcessor cp = new CommandProcessor(sConfigureCmd, false);
			cp.addProcessListener(new ProcessListener() {
				public void processLaunched(ProcessEvent pe) {
					// Have the launcher sleep for 20 seconds then exit
					try {
						Thread.sleep(20000);
					} catch (InterruptedException ie) {
					}
					setVisible(false);
					dispose();
					System.exit(0);
				}
				public void processEnded(ProcessEvent pe) {
					// intentionally left blank
				}
				public void processFailed(ProcessEvent pe) {
					// intentionally left blank
				}
			});
			// As with install, the launcher exits 20 s after a successful launch. An empty command
			// launches nothing.
			cp.start();
 		}
	}  else if (sFunction.startsWith("____")) {
		//Function has not been defined yet for this button
	}
	setCursor(Cursor.getDefaultCursor());
}
public void webButton_FocusGained(FocusEvent focusEvent) {
	getWebButton().setBackground(Color.white);
	getWebButton().setForeground(new Color(73, 83, 171));
	getInstructionLabel().setText(getResourceString("WebInstructions"));
	// Need to set electronic documentation list html text change
	if(isHtml(getResourceString("WebButtonText"))){
		getWebButton().setText(getResourceString("WebButtonText2"));
	}
}
public void webButton_FocusLost(FocusEvent focusEvent) {
	getWebButton().setBackground(new Color(73, 83, 171));
	getWebButton().setForeground(Color.white);
	getWebButton().setText(getResourceString("WebButtonText"));
}
public void webButton_MouseEntered(MouseEvent mouseEvent) {
	getWebButton().requestFocus();
	webButton_FocusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}
public void webButton_MouseExited(MouseEvent mouseEvent) {
	webButton_FocusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}
public void webButton_MouseClicked(MouseEvent mouseEvent) {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	String sWebCmd = getSetting("WebSite");
	// The WebSite setting goes to the browser as is. A missing setting passes "".
	LaunchBrowser(sWebCmd);
	setCursor(Cursor.getDefaultCursor());
}
public void registerButton_FocusGained(FocusEvent focusEvent) {
	getRegisterButton().setBackground(Color.white);
	getRegisterButton().setForeground(new Color(73, 83, 171));
	getInstructionLabel().setText(getResourceString("RegisterInstructions"));
	// Need to set electronic documentation list html text change
	if(isHtml(getResourceString("RegisterButtonText"))){
		getRegisterButton().setText(getResourceString("RegisterButtonText2"));
	}
}
public void registerButton_FocusLost(FocusEvent focusEvent) {
	getRegisterButton().setBackground(new Color(73, 83, 171));
	getRegisterButton().setForeground(Color.white);
	getRegisterButton().setText(getResourceString("RegisterButtonText"));
}
public void registerButton_MouseEntered(MouseEvent mouseEvent) {
	getRegisterButton().requestFocus();
	registerButton_FocusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}
public void registerButton_MouseExited(MouseEvent mouseEvent) {
	registerButton_FocusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}
public void registerButton_MouseClicked(MouseEvent mouseEvent) {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	String sFunction = getSetting("RegisterFunction");
	
	if (sFunction.startsWith("BATCH")) {
		//Find correct command and arguments according to OS
		String sRegisterCmd = LauncherUtils.normalizeString(getSetting("RegisterFunction" + c_osName));
		if (c_osName.equals("WIN")) {
			try {
				// get the 95 version of the long command
				CPPWIN32 cpp = new CPPWIN32();
				sRegisterCmd = cpp.getShortName95(sRegisterCmd);
			} catch (Exception se) {
				// If shortening fails, continue with the original command
				se.printStackTrace();
			}
			if(System.getProperty("os.name").indexOf("Windows 9") == -1 &&
			   System.getProperty("os.name").indexOf("Windows Me") == -1 &&
			   (System.getProperty("java.version").startsWith("1.2") ||
		       System.getProperty("java.version").startsWith("1.3") ||
			   System.getProperty("java.version").startsWith("1.4"))) {
				// start the command minimized and in the background
				sRegisterCmd = "cmd /c start /B /min " + sRegisterCmd;
			}
 		}
		// Unlike install, configure and explore, register does not close the launcher afterwards.
		ProcessLauncher proc = new ProcessLauncher();
		proc.runCommand(sRegisterCmd, false);
 	}
	setCursor(Cursor.getDefaultCursor());
}
public void exploreButton_FocusGained(FocusEvent focusEvent) {
	getExploreButton().setBackground(Color.white);
	getExploreButton().setForeground(new Color(73, 83, 171));
	getInstructionLabel().setText(getResourceString("ExploreInstructions"));
	// Need to set electronic documentation list html text change
	if(isHtml(getResourceString("ExploreButtonText"))){
		getExploreButton().setText(getResourceString("ExploreButtonText2"));
	}
}
public void exploreButton_FocusLost(FocusEvent focusEvent) {
	getExploreButton().setBackground(new Color(73, 83, 171));
	getExploreButton().setForeground(Color.white);
	getExploreButton().setText(getResourceString("ExploreButtonText"));
}
public void exploreButton_MouseEntered(MouseEvent mouseEvent) {
	getExploreButton().requestFocus();
	exploreButton_FocusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}
public void exploreButton_MouseExited(MouseEvent mouseEvent) {
	exploreButton_FocusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}
public void exploreButton_MouseClicked(MouseEvent mouseEvent) {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	String sFunction = getSetting("ExploreFunction");
	
	if (sFunction.startsWith("BATCH")) {
		//Find correct command and arguments according to OS
		String sExploreCmd = LauncherUtils.normalizeString(getSetting("ExploreFunction" + c_osName));
 		
		if (c_osName.equals("WIN")) {
			try {
				// get the 95 version of the long command
				CPPWIN32 cpp = new CPPWIN32();
				sExploreCmd= cpp.getShortName95(sExploreCmd);
			} catch (Exception se) {
				// If shortening fails, continue with the original command
				se.printStackTrace();
			}
			if(System.getProperty("os.name").indexOf("Windows 9") == -1 &&
			   System.getProperty("os.name").indexOf("Windows Me") == -1 &&
			   (System.getProperty("java.version").startsWith("1.2") ||
		       System.getProperty("java.version").startsWith("1.3") ||
			   System.getProperty("java.version").startsWith("1.4"))) {
				// start the command minimized and in the background
				sExploreCmd= "cmd /c start /B /min " + sExploreCmd;
			}
 		}
		CommandProcessor cp = new CommandProcessor(sExploreCmd, false);
		cp.addProcessListener(new ProcessListener() {
			public void processLaunched(ProcessEvent pe) {
				// Have the launcher sleep for 20 seconds then exit
				try {
					Thread.sleep(20000);
				} catch (InterruptedException ie) {
				}
				setVisible(false);
				dispose();
				System.exit(0);
			}
			public void processEnded(ProcessEvent pe) {
				// intentionally left blank
			}
			public void processFailed(ProcessEvent pe) {
				// intentionally left blank
			}
		});
		// The BATCH form runs the configured command and exits like install. Any other value opens
		// the CD root in the platform shell and keeps the launcher open.
		cp.start();
	} else {
 		
		// Create the platform API based on the OS
		PlatformApi osApi = null;															// The API for platform specific options
		try {
			// The platform class is found by name from the OS tag, e.g. "LINApi" in this package.
			// It must implement PlatformApi and have a public no-argument constructor. An unknown
			// tag only prints the message and does nothing.
			osApi = (PlatformApi)Class.forName("com.ibm.rtpwid.launcher." + c_osName + "Api").newInstance();
		} catch (Exception ignored) {														// If OS unkown, do nothing
			System.out.println("Error: Unsupported operating system!!");
		}
 		if (osApi != null) {																// If OS supported
 			String sExploreCmd = osApi.getShellCmdExplore();								// Get the shell command
 			
 			// Open the CD Location with the platform shell
 			String sCDRoot = LauncherUtils.getCdRoot(); 
 			ProcessLauncher proc = new ProcessLauncher();
 			// The shell command and the CD root are joined with a single space. A root containing
 			// spaces is passed unquoted.
 			proc.runCommand(sExploreCmd + " " + sCDRoot, false);
 		}
 	}
	setCursor(Cursor.getDefaultCursor());
}
/**
 * Return the BackgroundLabel property value.
 * @return javax.swing.JLabel
 */

private JLabel getBackgroundLabel() {
	if (ivjBackgroundLabel == null) {
		try {
			ivjBackgroundLabel = new JLabel();
			ivjBackgroundLabel.setName("BackgroundLabel"); //$NON-NLS-1$
			ivjBackgroundLabel.setIcon(new ImageIcon(m_resjar.getImage(getSetting("BackgroundImage"))));  //$NON-NLS-1$
			ivjBackgroundLabel.setText(""); //$NON-NLS-1$
			ivjBackgroundLabel.setBackground(Color.white);
			// The background fills the 486x305 area to the right of the 191 px button panel.
			ivjBackgroundLabel.setBounds(191, 99, 486, 305);
			ivjBackgroundLabel.setForeground(Color.black);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBackgroundLabel;
}
/**
 * Return the BannerLabel property value.
 * @return javax.swing.JLabel
 */

private JLabel getBannerLabel() {
	if (ivjBannerLabel == null) {
		try {
			ivjBannerLabel = new JLabel();
			ivjBannerLabel.setName("BannerLabel"); //$NON-NLS-1$
			try{
				// A missing locale image is detected only through the NullPointerException that
				// ImageIcon raises for a null image. The default banner setting is then used.
				ivjBannerLabel.setIcon(new ImageIcon(m_resjar.getImage(LauncherUtils.getCorrectLocaleDir() +"/"+ "banner.jpg")));
			} catch (NullPointerException npe){	
			// if locale banner is not found, use default one.
				ivjBannerLabel.setIcon(new ImageIcon(m_resjar.getImage(getSetting("DefaultBannerImage"))));  //$NON-NLS-1$
			}
			ivjBannerLabel.setText(""); //$NON-NLS-1$
			ivjBannerLabel.setBounds(0, 0, 677, 99);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBannerLabel;
}
/**
 * Return the ButtonPanel property value.
 * @return javax.swing.JPanel
 */

private JPanel getButtonPanel() {
	if (ivjButtonPanel == null) {
		try {
			ivjButtonPanel = new JPanel();
			ivjButtonPanel.setName("ButtonPanel"); //$NON-NLS-1$
			ivjButtonPanel.setLayout(getButtonPanelGridLayout());
			ivjButtonPanel.setBackground(new Color(73, 83, 171));
			ivjButtonPanel.setBounds(0, 99, 191, 305);
			ivjButtonPanel.setForeground(Color.white);

			//Add proper buttons according to state
			if (m_bShowPrereqButton) { getButtonPanel().add(getPrereqButton(), getPrereqButton().getName()); }
			if (m_bShowDocButton) { getButtonPanel().add(getDocButton(), getDocButton().getName()); }
			if (m_bShowInstallButton) { getButtonPanel().add(getInstallButton(), getInstallButton().getName()); }
			if (m_bShowConfigureButton) { getButtonPanel().add(getConfigureButton(), getConfigureButton().getName()); }
			if (m_bShowWebButton) { getButtonPanel().add(getWebButton(), getWebButton().getName()); }
			if (m_bShowRegisterButton) { getButtonPanel().add(getRegisterButton(), getRegisterButton().getName()); }
			if (m_bShowExploreButton) { getButtonPanel().add(getExploreButton(), getExploreButton().getName()); }
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonPanel;
}
/**
 * Return the ButtonPanelGridLayout property value.
 * @return java.awt.GridLayout
 */

private GridLayout getButtonPanelGridLayout() {
	// A new layout is built on each call. This local hides the field of the same name, which is
	// never assigned.
	GridLayout ivjButtonPanelGridLayout = null;
	try {
		// Zero rows with one column gives a single column with as many rows as there are shown
		// buttons. The 305 px panel height is split evenly among them in the order added below.
		ivjButtonPanelGridLayout = new GridLayout(0, 1);
		ivjButtonPanelGridLayout.setVgap(1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjButtonPanelGridLayout;
}
/**
 * Return the DocButton property value.
 * @return javax.swing.JButton
 */

private JButton getDocButton() {
	if (ivjDocButton == null) {
		try {
			ivjDocButton = new JButton();
			ivjDocButton.setName("DocButton"); //$NON-NLS-1$
			ivjDocButton.setToolTipText(getResourceString("DocButtonTip")); //$NON-NLS-1$
			// A missing mnemonic entry gives "", so charAt(0) throws. The catch below then only
			// logs, and the rest of this button's setup (text, colours, border) is skipped. The
			// same applies to every button getter.
			ivjDocButton.setMnemonic(getResourceString("DocButtonMnemonic").charAt(0)); //$NON-NLS-1$
			ivjDocButton.setText(getResourceString("DocButtonText")); //$NON-NLS-1$
			ivjDocButton.getAccessibleContext().setAccessibleName(getResourceString("DocButtonText")); //$NON-NLS-1$
			ivjDocButton.getAccessibleContext().setAccessibleDescription(stripHTML(getResourceString("DocInstructions"))); //$NON-NLS-1$
			ivjDocButton.setBackground(new Color(73, 83, 171));
			ivjDocButton.setForeground(Color.white);
			ivjDocButton.setBorderPainted(false);
			ivjDocButton.setContentAreaFilled(true);
			ivjDocButton.setRolloverEnabled(true);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDocButton;
}
/**
 * Return the ExploreButton property value.
 * @return javax.swing.JButton
 */

private JButton getExploreButton() {
	if (ivjExploreButton == null) {
		try {
			ivjExploreButton = new JButton();
			ivjExploreButton.setName("ExploreButton"); //$NON-NLS-1$
			ivjExploreButton.setToolTipText(getResourceString("ExploreButtonTip")); //$NON-NLS-1$
			ivjExploreButton.setMnemonic(getResourceString("ExploreButtonMnemonic").charAt(0)); //$NON-NLS-1$
			ivjExploreButton.setText(getResourceString("ExploreButtonText")); //$NON-NLS-1$
			ivjExploreButton.getAccessibleContext().setAccessibleName(getResourceString("ExploreButtonText")); //$NON-NLS-1$
			ivjExploreButton.getAccessibleContext().setAccessibleDescription(stripHTML(getResourceString("ExploreInstructions"))); //$NON-NLS-1$
			ivjExploreButton.setBackground(new Color(73, 83, 171));
			ivjExploreButton.setForeground(Color.white);
			ivjExploreButton.setBorderPainted(false);
			ivjExploreButton.setContentAreaFilled(true);
			ivjExploreButton.setRolloverEnabled(true);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjExploreButton;
}
/**
 * Return the FooterLabel property value.
 * @return javax.swing.JLabel
 */

private JLabel getFooterLabel() {
	if (ivjFooterLabel == null) {
		try {
			ivjFooterLabel = new JLabel();
			ivjFooterLabel.setName("FooterLabel"); //$NON-NLS-1$
			try{
				ivjFooterLabel.setIcon(new ImageIcon(m_resjar.getImage(LauncherUtils.getCorrectLocaleDir() +"/"+ "footer.jpg")));  //$NON-NLS-1$
			} catch (NullPointerException npe){
				// if locale footer is not found, use default one.
				ivjFooterLabel.setIcon(new ImageIcon(m_resjar.getImage(getSetting("DefaultFooterImage"))));
			}
			
			ivjFooterLabel.setText(""); //$NON-NLS-1$
			ivjFooterLabel.setBounds(0, 404, 677, 75);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFooterLabel;
}
/**
 * Return the InstallButton property value.
 * @return javax.swing.JButton
 */

private JButton getInstallButton() {
	if (ivjInstallButton == null) {
		try {
			ivjInstallButton = new JButton();
			ivjInstallButton.setName("InstallButton"); //$NON-NLS-1$
			ivjInstallButton.setToolTipText(getResourceString("InstallButtonTip")); //$NON-NLS-1$
			ivjInstallButton.setMnemonic(getResourceString("InstallButtonMnemonic").charAt(0)); //$NON-NLS-1$
			ivjInstallButton.setText(getResourceString("InstallButtonText")); //$NON-NLS-1$
			ivjInstallButton.getAccessibleContext().setAccessibleName(getResourceString("InstallButtonText")); //$NON-NLS-1$
			ivjInstallButton.getAccessibleContext().setAccessibleDescription(stripHTML(getResourceString("InstallInstructions"))); //$NON-NLS-1$
			ivjInstallButton.setBackground(new Color(73, 83, 171));
			ivjInstallButton.setForeground(Color.white);
			ivjInstallButton.setBorderPainted(false);
			ivjInstallButton.setContentAreaFilled(true);
			ivjInstallButton.setRolloverEnabled(true);
 		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjInstallButton;
}
/**
 * Return the ConfigureButton property value.
 * @return javax.swing.JButton
 */

private JButton getConfigureButton() {
	if (ivjConfigureButton == null) {
		try {
			ivjConfigureButton = new JButton();
			ivjConfigureButton.setName("ConfigureButton"); //$NON-NLS-1$
			ivjConfigureButton.setToolTipText(getResourceString("ConfigureButtonTip")); //$NON-NLS-1$
			ivjConfigureButton.setMnemonic(getResourceString("ConfigureButtonMnemonic").charAt(0)); //$NON-NLS-1$
			ivjConfigureButton.setText(getResourceString("ConfigureButtonText")); //$NON-NLS-1$
			ivjConfigureButton.getAccessibleContext().setAccessibleName(getResourceString("ConfigureButtonText")); //$NON-NLS-1$
			ivjConfigureButton.getAccessibleContext().setAccessibleDescription(stripHTML(getResourceString("ConfigureInstructions"))); //$NON-NLS-1$
			ivjConfigureButton.setBackground(new Color(73, 83, 171));
			ivjConfigureButton.setForeground(Color.white);
			ivjConfigureButton.setBorderPainted(false);
			ivjConfigureButton.setContentAreaFilled(true);
			ivjConfigureButton.setRolloverEnabled(true);
 		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjConfigureButton;
}
/**
 * Return the InstructionLabel property value.
 * @return javax.swing.JLabel
 */

private JLabel getInstructionLabel() {
	if (ivjInstructionLabel == null) {
		try {
			ivjInstructionLabel = new JLabel();
			ivjInstructionLabel.setName("InstructionLabel"); //$NON-NLS-1$
			ivjInstructionLabel.setAlignmentY(0.0F);
			ivjInstructionLabel.setVerticalAlignment(JLabel.TOP);
			ivjInstructionLabel.setText(getResourceString("WelcomeMessage")); //$NON-NLS-1$
			ivjInstructionLabel.setBackground(Color.white);
			ivjInstructionLabel.setForeground(Color.black);
			ivjInstructionLabel.setBounds(199, 159, 469, 245);
			ivjInstructionLabel.setRequestFocusEnabled(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjInstructionLabel;
}
/**
 * Return the JFrameContentPane property value.
 * @return javax.swing.JPanel
 */

private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane"); //$NON-NLS-1$
			ivjJFrameContentPane.setLayout(new BorderLayout());
			// The nested getJFrameContentPane call does not recurse because the field was assigned
			// just above. The same holds for the getLauncherPane and getButtonPanel calls inside
			// their own getters.
			getJFrameContentPane().add(getLauncherPane(), "Center"); //$NON-NLS-1$
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * Return the LauncherPane property value.
 * @return javax.swing.JPanel
 */

private JPanel getLauncherPane() {
	if (ivjLauncherPane == null) {
		try {
			ivjLauncherPane = new JPanel();
			ivjLauncherPane.setName("LauncherPane"); //$NON-NLS-1$
			// With a null layout every child is placed by the setBounds calls in its getter. Those
			// bounds tile the 677x479 area: banner at y 0 to 99, button panel and background at y
			// 99 to 404, footer at y 404 to 479.
			ivjLauncherPane.setLayout(null);
			getLauncherPane().add(getBannerLabel(), getBannerLabel().getName());
			// Swing paints the child at index 0 on top. Adding the instruction label before the
			// background label keeps its text drawn over the background image that shares its
			// area.
			getLauncherPane().add(getInstructionLabel(), getInstructionLabel().getName());
			getLauncherPane().add(getBackgroundLabel(), getBackgroundLabel().getName());
			getLauncherPane().add(getFooterLabel(), getFooterLabel().getName());
			getLauncherPane().add(getButtonPanel(), getButtonPanel().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLauncherPane;
}
/**
 * Return the PrereqButton property value.
 * @return javax.swing.JButton
 */

private JButton getPrereqButton() {
	if (ivjPrereqButton == null) {
		try {
			ivjPrereqButton = new JButton();
			ivjPrereqButton.setName("PrereqButton"); //$NON-NLS-1$
			ivjPrereqButton.setToolTipText(getResourceString("PrereqButtonTip")); //$NON-NLS-1$
			ivjPrereqButton.setMnemonic(getResourceString("PrereqButtonMnemonic").charAt(0)); //$NON-NLS-1$
			ivjPrereqButton.setText(getResourceString("PrereqButtonText")); //$NON-NLS-1$
			ivjPrereqButton.getAccessibleContext().setAccessibleName(getResourceString("PrereqButtonText")); //$NON-NLS-1$
			ivjPrereqButton.getAccessibleContext().setAccessibleDescription(stripHTML(getResourceString("PrereqInstructions"))); //$NON-NLS-1$
			ivjPrereqButton.setBackground(new Color(73, 83, 171));
			ivjPrereqButton.setForeground(Color.white);
			ivjPrereqButton.setBorderPainted(false);
			ivjPrereqButton.setContentAreaFilled(true);
			ivjPrereqButton.setRolloverEnabled(true);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPrereqButton;
}
/**
 * Return the RegisterButton property value.
 * @return javax.swing.JButton
 */

private JButton getRegisterButton() {
	if (ivjRegisterButton == null) {
		try {
			ivjRegisterButton = new JButton();
			ivjRegisterButton.setName("RegisterButton"); //$NON-NLS-1$
			ivjRegisterButton.setToolTipText(getResourceString("RegisterButtonTip")); //$NON-NLS-1$
			ivjRegisterButton.setMnemonic(getResourceString("RegisterButtonMnemonic").charAt(0)); //$NON-NLS-1$
			ivjRegisterButton.setText(getResourceString("RegisterButtonText")); //$NON-NLS-1$
			ivjRegisterButton.getAccessibleContext().setAccessibleName(getResourceString("RegisterButtonText")); //$NON-NLS-1$
			ivjRegisterButton.getAccessibleContext().setAccessibleDescription(stripHTML(getResourceString("RegisterInstructions"))); //$NON-NLS-1$
			ivjRegisterButton.setBackground(new Color(73, 83, 171));
			ivjRegisterButton.setForeground(Color.white);
			ivjRegisterButton.setBorderPainted(false);
			ivjRegisterButton.setContentAreaFilled(true);
			ivjRegisterButton.setRolloverEnabled(true);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRegisterButton;
}
/**
 * Return the WebButton property value.
 * @return javax.swing.JButton
 */

private JButton getWebButton() {
	if (ivjWebButton == null) {
		try {
			ivjWebButton = new JButton();
			ivjWebButton.setName("WebButton"); //$NON-NLS-1$
			ivjWebButton.setToolTipText(getResourceString("WebButtonTip")); //$NON-NLS-1$
			ivjWebButton.setMnemonic(getResourceString("WebButtonMnemonic").charAt(0)); //$NON-NLS-1$
			ivjWebButton.setText(getResourceString("WebButtonText")); //$NON-NLS-1$
			ivjWebButton.getAccessibleContext().setAccessibleName(getResourceString("WebButtonText")); //$NON-NLS-1$
			ivjWebButton.getAccessibleContext().setAccessibleDescription(stripHTML(getResourceString("WebInstructions"))); //$NON-NLS-1$
			ivjWebButton.setBackground(new Color(73, 83, 171));
			ivjWebButton.setForeground(Color.white);
			ivjWebButton.setBorderPainted(false);
			ivjWebButton.setContentAreaFilled(true);
 			ivjWebButton.setRolloverEnabled(true);
       		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWebButton;
}
/**
 * Determine the functionality set of the CD
 */
private void determineFunctionSet() {

	// List of buttons to check
	String[] saButtons = {"Prereq", "Doc", "Install", "Configure", "Web", "Register", "Explore" };
	String sShow = "";	// Variable holding the button state

	for (int i = 0; i < saButtons.length; i++) {
		// Get setting for show button
		sShow = getSetting(saButtons[i] + "Button");

 		// If it has an OS specified button
		if (sShow.equalsIgnoreCase("OS")) {
			// A value of "OS" defers to a per-platform key. For example, "PrereqButton=OS" on a
			// machine whose tag is "LIN" reads "PrereqButtonLIN" instead.
			sShow = getSetting(saButtons[i] + "Button" + c_osName);
		}

		// Set the matching m_bShow...Button field from the setting
		try {
			// The field is found by name through reflection, so each entry in saButtons must match
			// a public field "m_bShow" + entry + "Button" exactly. getField only sees public
			// fields, so making one private or renaming it raises an exception here that
			// handleException only logs. That button then keeps its default of false and stays
			// hidden.
			Field buttonField = this.getClass().getField("m_bShow" + saButtons[i] + "Button");
			// Only "TRUE", in any case, shows the button. A missing key comes back as "" and hides
			// it, as does any other value, including an unresolved "OS".
			if (sShow.equalsIgnoreCase("TRUE")) {
				buttonField.setBoolean(this, true);
			} else {
				buttonField.setBoolean(this, false);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Find the correct browser command, and pass it back up.<p>
 * If none is found, an error dialog is shown and an empty string returned.<p>
 * 
 */
private String getBrowserCmd() {
	// Any OS tag outside the listed six leaves the browser null, which leads to the error dialog.
	Browser browser = null;				// Variable holding the Browser GUI
	String sBrowseCmd = null;			// Variable holding the Browser Command
	
	if (c_osName.equals("AIX")) {
		browser = new AIXBrowser();	
	} else if (c_osName.equals("SOL")) {
		browser = new SOLBrowser();
	} else if (c_osName.equals("LIN")) {
		browser = new LINBrowser();
	} else if (c_osName.equals("SCO")) {
		browser = new SCOBrowser();
	} else if (c_osName.equals("HPUX")) {
		browser = new HPUXBrowser();
	} else if (c_osName.equals("WIN")) {
		browser = new WINBrowser();
	}

	// For supported local operations systems
	if (browser != null) {
		// Get command
		sBrowseCmd = browser.getBrowserCommand();
	}

	// If valid command return it
	if (sBrowseCmd != null) {
		// Return Browser Options selected
		return sBrowseCmd;
	}
	
	// No browser command was found, show an error dialog
	
	//The ok button
	Object[] ok = { getResourceString("okButton") };
	
	//The title for the partial message
	String sTitle = getResourceString("errorTitle");							 //$NON-NLS-1$
	// The "<html>" prefix makes JOptionPane render the message as HTML, so a long text wraps to
	// the dialog width.
	String sMessage = "<html> <p>" + getResourceString("browserError"); 	//$NON-NLS-1$
	JOptionPane jop = new JOptionPane(sMessage,
			   JOptionPane.ERROR_MESSAGE,
			   JOptionPane.YES_NO_OPTION,
			   null, 
			   ok,
			   ok[0]);	
	// The dialog is modal, so this blocks until OK is pressed. It is sized at half the frame's
	// width and a third of its height: a 700x500 frame gives 350x166.
	JDialog dialog = jop.createDialog(this, sTitle);
	dialog.setSize(this.getSize().width/2, this.getSize().height/3);
	dialog.setLocationRelativeTo(this);
	dialog.setVisible(true);
	// Callers get "" rather than null when the OS tag is unknown or the browser returns no
	// command. The error dialog has already been shown.
	return "";
}

/**
 * Launch the Browser.
 * 
 */
private void LaunchBrowser(String sUrl) {
	try {
		// Find appropriate browser existing on system and launch browser to specified url 
		BrowserLauncher.openURL(sUrl);
	} catch (Exception e) {
		// Any exception from opening the URL is reported with the same modal error dialog that
		// getBrowserCmd uses. The click handler then continues as normal.
		System.err.println ("Exception : " + e.getMessage());					//$NON-NLS-1$
		e.printStackTrace();
		
		//The ok button
		Object[] ok = { getResourceString("okButton") };
		
		//The title for the partial message
		String sTitle = getResourceString("errorTitle");							 //$NON-NLS-1$
		String sMessage = "<html> <p>" + getResourceString("browserError"); 	//$NON-NLS-1$
		JOptionPane jop = new JOptionPane(sMessage,
				   JOptionPane.ERROR_MESSAGE,
				   JOptionPane.YES_NO_OPTION,
				   null, 
				   ok,
				   ok[0]);	
		JDialog dialog = jop.createDialog(this, sTitle);
		dialog.setSize(this.getSize().width/2, this.getSize().height/3);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------"); //$NON-NLS-1$
	exception.printStackTrace(System.out);
}
/**
 * Returns a localized version of the requested string.
 * @return String Localized version of string, or empty string if the
 *		   requested resource string could not be retrieved.
 * @param sTag String Name of resource string to return.
 */
protected String getResourceString(String sTag) {
	String str;
	
	try {
		// This never returns null; a missing key gives "". Callers rely on that for startsWith,
		// equals and charAt without null checks.
		str = resStrings.getString(sTag);
	} catch (MissingResourceException mre) {
		str = ""; //$NON-NLS-1$
	} catch (NullPointerException npe) {
		System.err.println("Resource bundle not loaded."); //$NON-NLS-1$
		str = ""; //$NON-NLS-1$
	}
	
	return str;
}
/**
 * Returns the setting as found within the settings properties file.
 * @return String Requests setting in the resource settings file, or
 *		   empty string if the requested setting string could not be retrieved.
 * @param sTag String Name of setting string to return.
 */
protected String getSetting(String sTag) {
	String str;
	
	try {
		str = resSettings.getString(sTag);
	} catch (MissingResourceException mre) {
		str = ""; //$NON-NLS-1$
	} catch (NullPointerException npe) {
		System.err.println("Resource bundle not loaded."); //$NON-NLS-1$
		str = ""; //$NON-NLS-1$
	}
	return str;
}
/**
 * Return a new string that is <code>message</code> with stripped html tags.
 *
 * @param message The message to strip html tags from.
 *
 * @exception NullPointerException
 */
protected String stripHTML(String message) {
	StringBuffer returnMessage = new StringBuffer(message);

	int startPosition = message.indexOf("<"), endPosition = message.indexOf(">"); //$NON-NLS-1$ //$NON-NLS-2$

	// Each pass removes text from the first "<" through the first ">". A "<" with no later ">"
	// ends the loop and is kept. A ">" that comes before the first "<" makes delete throw, because
	// start then exceeds end. For example, "<html><b>Install</b>" becomes "Install".
	while (startPosition != -1 && endPosition != -1) {
		returnMessage.delete(startPosition, endPosition+1);
		startPosition = returnMessage.toString().indexOf("<"); //$NON-NLS-1$
		endPosition = returnMessage.toString().indexOf(">"); //$NON-NLS-1$
	}
	// Entities other than "&nbsp;" are left in the returned text.
	String ret = returnMessage.toString();
	// Add a String opetator to remove the tokens
	StringOperator so = new StringOperator();
	// Remove the tokens from the remaining string
	return so.replaceToken(ret, "&nbsp;", "");
}
/**
 * Initializes connections.
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws Exception {
	if (m_bShowPrereqButton) { 
		getPrereqButton().addFocusListener(ivjEventHandler);
		getPrereqButton().addMouseListener(ivjEventHandler);
		getPrereqButton().addActionListener(ivjEventHandler);
	}
	if (m_bShowDocButton) {
		getDocButton().addFocusListener(ivjEventHandler);
		getDocButton().addMouseListener(ivjEventHandler);
		getDocButton().addActionListener(ivjEventHandler);
	}
	if (m_bShowInstallButton) {
		getInstallButton().addFocusListener(ivjEventHandler);
		getInstallButton().addMouseListener(ivjEventHandler);
		getInstallButton().addActionListener(ivjEventHandler);
		 
	}
	if (m_bShowConfigureButton) {
		getConfigureButton().addFocusListener(ivjEventHandler);
		getConfigureButton().addMouseListener(ivjEventHandler);
		getConfigureButton().addActionListener(ivjEventHandler);
 	}
	if (m_bShowWebButton) { 
		getWebButton().addFocusListener(ivjEventHandler);
		getWebButton().addMouseListener(ivjEventHandler);
		getWebButton().addActionListener(ivjEventHandler);
	}
	if (m_bShowRegisterButton) { 
		getRegisterButton().addFocusListener(ivjEventHandler);
		getRegisterButton().addMouseListener(ivjEventHandler);
		getRegisterButton().addActionListener(ivjEventHandler); 		
	}
	if (m_bShowExploreButton) { 
		getExploreButton().addFocusListener(ivjEventHandler);
		getExploreButton().addMouseListener(ivjEventHandler);
		getExploreButton().addActionListener(ivjEventHandler);
	}
}
/**
 * Event Handler Class
 */
class IvjEventHandler implements FocusListener, MouseListener, ActionListener {
		public void focusGained(FocusEvent e) {
			// The first focus event after startup, usually the initial focus on the first button,
			// shows the welcome text. The button's highlight and instructions are not applied for
			// that event.
			if (m_bFirstTime){
				getInstructionLabel().setText(getResourceString("WelcomeMessage"));
				m_bFirstTime = false;		
			} else {
				Component eSource = (Component)e.getSource(); 
				if (m_bShowDocButton && (eSource == getDocButton ())) { docButton_FocusGained(e); }
				else if (m_bShowPrereqButton && (eSource == getPrereqButton ())) { prereqButton_FocusGained(e); }
				else if (m_bShowInstallButton && (eSource == getInstallButton ())) { installButton_FocusGained(e); }
				else if (m_bShowConfigureButton && (eSource == getConfigureButton ())) { configureButton_FocusGained(e); }
				else if (m_bShowWebButton && (eSource == getWebButton ())) { webButton_FocusGained(e); }
				else if (m_bShowRegisterButton && (eSource == getRegisterButton ())) { registerButton_FocusGained(e); }
				else if (m_bShowExploreButton && (eSource == getExploreButton ())) { exploreButton_FocusGained(e); }
			}
		}
		public void focusLost(FocusEvent e) {
			Component eSource = (Component)e.getSource(); 
			if (m_bShowPrereqButton && (eSource == getPrereqButton ())) { prereqButton_FocusLost(e); }
			else if (m_bShowDocButton && (eSource == getDocButton ())) { docButton_FocusLost(e); } 
			else if (m_bShowInstallButton && (eSource == getInstallButton ())) { installButton_FocusLost(e); }
			else if (m_bShowConfigureButton && (eSource == getConfigureButton ())) { configureButton_FocusLost(e); }
			else if (m_bShowWebButton && (eSource == getWebButton ())) { webButton_FocusLost(e); }
			else if (m_bShowRegisterButton && (eSource == getRegisterButton ())) { registerButton_FocusLost(e); }
			else if (m_bShowExploreButton && (eSource == getExploreButton ())) { exploreButton_FocusLost(e); }
		}
		
		/**
		 * Clicks are not handled here. A button click and its mnemonic both arrive through
		 * actionPerformed, which routes them to the matching *_MouseClicked handler.
		 */
		public void mouseClicked(MouseEvent e) { }
		public void mouseEntered(MouseEvent e) {
			Component eSource = (Component)e.getSource(); 
			if (m_bShowPrereqButton && (eSource == getPrereqButton ())) { prereqButton_MouseEntered(e); }
			else if (m_bShowDocButton && (eSource == getDocButton ())) { docButton_MouseEntered(e); }
			else if (m_bShowInstallButton && (eSource == getInstallButton ())) { installButton_MouseEntered(e); }
			else if (m_bShowConfigureButton && (eSource == getConfigureButton ())) { configureButton_MouseEntered(e); }
			else if (m_bShowWebButton && (eSource == getWebButton ())) { webButton_MouseEntered(e); }
			else if (m_bShowRegisterButton && (eSource == getRegisterButton ())) { registerButton_MouseEntered(e); }
			else if (m_bShowExploreButton && (eSource == getExploreButton ())) { exploreButton_MouseEntered(e); }
		}
		public void mouseExited(MouseEvent e) {
			Component eSource = (Component)e.getSource();
			if (m_bShowPrereqButton && (eSource == getPrereqButton ())) { prereqButton_MouseExited(e); }
			else if (m_bShowDocButton && (eSource == getDocButton ())) { docButton_MouseExited(e); }
			else if (m_bShowInstallButton && (eSource == getInstallButton ())) { installButton_MouseExited(e); }
			else if (m_bShowConfigureButton && (eSource == getConfigureButton ())) { configureButton_MouseExited(e); }
			else if (m_bShowWebButton && (eSource == getWebButton ())) { webButton_MouseExited(e); }
			else if (m_bShowRegisterButton && (eSource == getRegisterButton ())) { registerButton_MouseExited(e); }
			else if (m_bShowExploreButton && (eSource == getExploreButton ())) { exploreButton_MouseExited(e); }
		}
		public void mousePressed(MouseEvent e) { }
		public void mouseReleased(MouseEvent e) { }
		
		public void actionPerformed(ActionEvent e) {
			//Mnemonic Gets fired using this method
			connEtoM1(e);
		}
	};
/**
 * connEtoM1:  dispatches a button action to the matching MouseClicked handler.
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM1(ActionEvent arg1) {
	try {
		Component actionSource = (Component)arg1.getSource();

		// A mouse event is made up only so the shared *_MouseClicked handlers can be called. Its
		// coordinates are the button's position within its parent, and none of the handlers reads
		// them.
		MouseEvent mev1 = 
			new MouseEvent(
				actionSource,
				MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(),
				arg1.getModifiers(),
				actionSource.getLocation().x,
				actionSource.getLocation().y,
				1,
				false);
		// Each show flag is tested first, so && short-circuits before the getter runs. That keeps
		// a hidden button from being created just for the comparison.
		if (m_bShowPrereqButton && (actionSource == getPrereqButton ())) { prereqButton_MouseClicked(mev1); }
		else if (m_bShowDocButton && (actionSource == getDocButton ())) { docButton_MouseClicked(mev1); }
		else if (m_bShowInstallButton && (actionSource == getInstallButton ())) { installButton_MouseClicked(mev1); }
		else if (m_bShowConfigureButton && (actionSource == getConfigureButton ())) { configureButton_MouseClicked(mev1); }
		else if (m_bShowWebButton && (actionSource == getWebButton ())) { webButton_MouseClicked(mev1); }
		else if (m_bShowRegisterButton && (actionSource == getRegisterButton ())) { registerButton_MouseClicked(mev1); }
		else if (m_bShowExploreButton && (actionSource == getExploreButton ())) { exploreButton_MouseClicked(mev1); }
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
}
