/*
 * Shows a wizard panel that asks for an application server userid and password, checks them
 * against the server's sas.server.props file, and tries a security login with them. createUI first
 * resolves the localized texts through initializeWizardBean, then builds the two fields and
 * attaches TextHandler and KeyHandler. These handlers keep Next enabled only while the userid is
 * non-blank and let Enter advance. queryExit copies the field text into loginUserid and
 * loginPassword and runs validateData and then doLogin, asking the user by dialog when either
 * fails. execute repeats both checks with the stored values and only logs failures. build packs
 * the listed archives into the installer.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.ws.security.util.LoginHelper;
import com.ibm.ws.security.util.PasswordUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

public class SecurityPanelWP extends ExtendedWizardPanel 
{
	/**
	 * Localized texts filled by initializeWizardBean; createUI reads them while building the
	 * panel, so that method runs first.
	 */
	private transient String itsSecurityPanelInitial = null;
	private transient String itsLoginPanelMissingValues = null;
	private transient String itsLoginPanelMissingDialog = null;
	private transient String itsLoginPanelMissingTitle = null;
	private transient String itsLoginPanelErrorButton = null;
	private transient FlowLabel itsTextDisplay = null;
	private transient boolean itsSecurityEnabled = false;
	/**
	 * Starts as an empty string rather than null, so the trim check in createUI and the initial
	 * field text work before any value is set; queryExit later overwrites it with the field text.
	 */
	private transient String loginUserid = "";
	private transient String itsPrincipalName = "";
	public void setLoginUserid(String _loginUserid)
	{
		loginUserid = _loginUserid;
	}
	public String getLoginUserid()
	{
		return loginUserid;
	}
	/**
	 * Kept as typed; validateData compares it with the decoded stored password and doLogin passes
	 * it to LoginHelper.
	 */
	private transient String loginPassword = "";
	public void setLoginPassword(String _loginPassword)
	{
		loginPassword = _loginPassword;
	}
	public String getLoginPassword()
	{
		return loginPassword;
	}

	private transient String itsAdminServerHostString = null;
	private transient String itsAdminServerPortString = null;
	private transient String itsLoginUseridString = null;
	private transient String itsLoginPasswordString = null;
	private transient String itsAdminServerHeader = null;
	private transient String itsSecurityServerHeader = null;

	/**
	 * Set in createUI; TextHandler and KeyHandler, attached only after it is set, use it to toggle
	 * Next and to advance.
	 */
	private transient AWTWizardUI ui;
	private transient TextField loginUseridTextField = null;
	private transient TextField loginPasswordTextField = null;
	private transient TextHandler textHandler = null;
	private transient KeyHandler keyHandler = null;
	 
	public WizardUI getUI()
	{
		return (getWizard().getUI());
	}	
		
	/**
	 * Builds an intro label spanning the full width, then one row each for userid and password,
	 * with a right-aligned label and a 16-column field; the fields start from loginUserid and
	 * loginPassword, so revisiting the panel shows earlier entries.
	 */
	protected void createUI(WizardBeanEvent event) 
	{
		// Resolve necessary strings
		initializeWizardBean(event);
		
		// The cast requires the AWT wizard UI, whose navigation controller supplies the Next, Back
		// and Cancel buttons used below.
		ui = (AWTWizardUI)getWizard().getUI();
		
		// Next starts enabled only when the userid is already non-blank. TextHandler then follows
		// the userid field.
		ui.getNavigationController().next().setEnabled(loginUserid != null && !loginUserid.trim().equals(""));
		ui.getNavigationController().back().setEnabled(true);
		ui.getNavigationController().cancel().setEnabled(true);

		// Set up the layout manager
		GridBagLayout aGridBagLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		getContentPane().setLayout(aGridBagLayout);
		
		// Display the text
		itsTextDisplay = new FlowLabel(itsSecurityPanelInitial);
		// With weightx 1.0 and REMAINDER, the intro text fills its own row and takes the spare
		// width.
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		aGridBagLayout.setConstraints(itsTextDisplay, gbc);
		getContentPane().add(itsTextDisplay);
		
		// Column width shared by both text fields.
		int aColumnWidth = 16;

		// One handler of each kind serves both fields; each handler rechecks the whole panel on
		// every event instead of tracking which field changed.
		textHandler = new TextHandler(this);
		keyHandler = new KeyHandler(this);
		// The userid label text already carries leading spaces from initializeWizardBean; the
		// appended space separates it from its field.
		Label loginUseridLabel = new Label(itsLoginUseridString + " ", Label.RIGHT);
		loginUseridTextField = new TextField(loginUserid, aColumnWidth);
		loginUseridTextField.setBackground(Color.white);
		loginUseridTextField.setForeground(Color.black);
		loginUseridTextField.addTextListener(textHandler);
		loginUseridTextField.addKeyListener(keyHandler);
		Label loginPasswordLabel = new Label(itsLoginPasswordString + " ", Label.RIGHT);
		loginPasswordTextField = new TextField(loginPassword, aColumnWidth);
		loginPasswordTextField.setBackground(Color.white);
		loginPasswordTextField.setForeground(Color.black);
		// Shows '*' for each typed character; getText still returns the real text, which queryExit
		// reads.
		loginPasswordTextField.setEchoChar('*');
		loginPasswordTextField.addTextListener(textHandler);
		loginPasswordTextField.addKeyListener(keyHandler);

		// Put the text fields and labels together.
		int aEntryPerRow = 1;

		// each label and its text field are placed on the same row
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		// RELATIVE puts the label in the next-to-last cell and REMAINDER then closes the row with
		// the field; weightx 0 keeps the label from taking spare width.
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		aGridBagLayout.setConstraints(loginUseridLabel, gbc);
		getContentPane().add(loginUseridLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 1.0;
		aGridBagLayout.setConstraints(loginUseridTextField, gbc);
		getContentPane().add(loginUseridTextField);
		
		gbc.weighty = 1.0; // 1.0 to push everything upwards
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		aGridBagLayout.setConstraints(loginPasswordLabel, gbc);
		getContentPane().add(loginPasswordLabel);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 1.0;
		aGridBagLayout.setConstraints(loginPasswordTextField, gbc);
		getContentPane().add(loginPasswordTextField);

		// Focus starts in the userid field, the only field that gates Next.
		loginUseridTextField.requestFocus();

	}
		
	/**
	 * Resolves each $L(bundle, key) reference into its localized text for the current locale; the
	 * strings stay null until this runs.
	 */
	public void initializeWizardBean(WizardBeanEvent event) 
	{
		itsSecurityPanelInitial = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
			" , SecurityPanelInitial)");
		itsLoginPanelMissingTitle = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
			" , LoginPanelMissingTitle)");
		itsLoginPanelMissingDialog = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
			" , LoginPanelMissingDialog)");
		itsLoginPanelErrorButton = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
			" , LoginPanelErrorButton)");
		
		// Prepends a fixed run of spaces to the resolved userid label, so that label, and with it
		// the shared label column, is wider than its text alone.
		itsLoginUseridString = new StringBuffer()
			.append("                           ")
			.append(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
			" , LoginPanelLoginUseridLabel)")).toString();
		itsLoginPasswordString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
			" , LoginPanelLoginPasswordLabel)");
		itsSecurityServerHeader = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
			" , LoginPanelSecurityServerHeader)");
		
		itsSecurityEnabled = false;
	}
		
	/**
	 * Called before leaving the panel. It reads both fields, checks them against the stored
	 * credentials, and tries a login. It returns false when the credentials do not match and the
	 * user presses the dialog's only button. After a failed login, choosing Cancel or closing the
	 * dialog exits the wizard with status 1; choosing OK still returns true.
	 */
	public boolean queryExit(WizardBeanEvent event)
	{
		AWTWizardUI ui = (AWTWizardUI)getUI();
		ui.setWaitCursor();
		loginUserid = loginUseridTextField.getText();
		loginPassword = loginPasswordTextField.getText();

		WASUtil WASInfo = new WASUtil();
		WASInfo.setUsername(loginUserid);
		WASInfo.setPassword(loginPassword);
		WASInfo.getAppServerRoot();
		String fs = File.separator;

		if (!validateData(WASInfo))
		{
			String invalidUseridPassword = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
				" , invalidUseridPassword)").trim();
			String okString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
				" , okButton)").trim();

			// Only one button is offered, so pressing it returns index 0, which equals OK_OPTION;
			// the method then returns false so the user can correct the entries.
			int result = JOptionPane.showOptionDialog(null, invalidUseridPassword, "", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, new String[] { okString } , okString);
			if (result == JOptionPane.OK_OPTION)
			{
				return false;
			}
		}

		if (!doLogin(WASInfo))
		{
			
			String wasNotRunningString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
				" , WasNotRunning)").trim();
			String okString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
				" , okButton)").trim();
			String cancelString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit" +
				" , cancelButton)").trim();

			// Button 0 is OK and button 1 is Cancel; YES_OPTION is 0, so any result other than OK,
			// including a closed dialog (-1), ends the wizard.
			int result = JOptionPane.showOptionDialog(null, wasNotRunningString, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, new String[] { okString , cancelString } , okString);
			if (result != JOptionPane.YES_OPTION)
			{
				getWizard().exit(1);
			}
		}
		return true;
		
	}
		
	/**
	 * Repeats both checks with loginUserid and loginPassword as last set by queryExit or the
	 * setters; failures are only logged and never stop the wizard.
	 */
	public void execute(WizardBeanEvent event) 
	{
		// Check the login params just to be sure
		super.execute(event);
		
		WASUtil WASInfo = new WASUtil();
		WASInfo.setUsername(loginUserid);
		WASInfo.setPassword(loginPassword);
		
		if (!validateData(WASInfo))
		{
			logEvent(this, "err", "Error:  WAS userid and password could not be verified");			
		}

		if (!doLogin(WASInfo))
		{
			logEvent(this, "err", "Error:  WAS login was unsuccessful.");
		}

	}

	// Compares the entered userid/password with the ones stored in sas.server.props
	private boolean validateData(WASUtil WASInfo)
	{
		// Stays false when the file cannot be opened or parsed, so any exception counts as a
		// mismatch.
		boolean bSuccess = false;
		String appRoot = WASInfo.getAppServerRoot();

		String fs = DGYFileUtil.separator;
		// For a server root of /srv/app, the full path becomes
		// /srv/app/properties/sas.server.props.
		String aPathToProperties = "properties" + fs + "sas.server.props";
		String aPropertiesFilename = appRoot + fs + aPathToProperties;
		Properties aProperties = new Properties();
		FileInputStream aFileInputStream = null;
		try
		{
			aFileInputStream = new FileInputStream(aPropertiesFilename);
			aProperties.load(aFileInputStream);
			// The stored password is encoded, so decode it before comparing
			String compareloginUserid = aProperties
				.getProperty("com.ibm.CORBA.loginUserid", "");
			// Missing keys default to empty strings, so neither value is null; only the stored
			// password is trimmed, and only before decoding.
			String compareloginPassword = PasswordUtil.decode(aProperties
				.getProperty("com.ibm.CORBA.loginPassword", "")
				.trim());

			// compareTo equal to 0 means an exact, case-sensitive match; the panel's own fields
			// are compared, and WASInfo only supplies the server root.
			if (loginUserid.compareTo(compareloginUserid) == 0 && 
				loginPassword.compareTo(compareloginPassword) == 0)
			{
				bSuccess = true;
			} else
			{
				bSuccess = false;
			}
		} catch (Exception e)
		{
			logEvent(this, "err", "Exception validating WAS userid/password.");
			MessageTrace.traceException(e);
		} finally
		{
			// Closing in finally releases the stream whether the load succeeded or threw; a
			// failure to close is ignored because the result is already decided.
			if (aFileInputStream != null)
			{
				try { aFileInputStream.close(); } catch (IOException ioe) { }
			}
		}
		return bSuccess;
	}
			
	/**
	 * Points the security configuration URL at the same sas.server.props through a JVM-wide system
	 * property, which stays set for the rest of the process. It then logs in with the panel's
	 * credentials and returns true unless the login throws.
	 */
	private boolean doLogin(WASUtil WASInfo)
	{
		boolean bSuccess = true;
		String tmpRoot = WASInfo.getAppServerRoot();
		// Strip the leading slash on non-Windows systems since "file:/" is prepended below
		if (System.getProperty("os.name").toLowerCase().indexOf("windows") == -1 && tmpRoot.startsWith("/"))
		{
			// Example: the root /srv/app becomes srv/app, giving
			// file:/srv/app/properties/sas.server.props; on Windows a root such as C:\app is kept
			// whole, giving file:/C:\app/properties/sas.server.props.
			tmpRoot = tmpRoot.substring(1);
		}	
		Properties aProperties = System.getProperties();
		MessageTrace.trace("in SecurityPanelWP ConfigURL =  file:/" + tmpRoot + "/properties/sas.server.props");
		aProperties.put("com.ibm.CORBA.ConfigURL", "file:/" + tmpRoot + "/properties/sas.server.props");

		System.setProperties(aProperties);

		// Login
		try
		{
			// Any exception from creating the helper or from the login marks failure; it is logged
			// and traced, not rethrown.
			LoginHelper lh = new LoginHelper();
			lh.login(loginUserid, loginPassword);
		} catch (Exception e)
		{
			bSuccess = false;
			logEvent(this, "err", "Exception in Security logon attempt");
			MessageTrace.traceException(e);
		}
		return bSuccess;
	}

	/**
	 * Recomputes Next on every text change in either field: disabled while the userid is blank,
	 * enabled otherwise; password edits also trigger the check but do not change its outcome.
	 */
	public class TextHandler implements TextListener 
	{
		SecurityPanelWP sp;
		public TextHandler(SecurityPanelWP sp)
		{
			this.sp=sp; 
		}
		public void textValueChanged(TextEvent te)
		{
			if(sp.containsEmptyFields())
			{
				ui.getNavigationController().next().setEnabled(false);
			}
			else
			{
				ui.getNavigationController().next().setEnabled(true);
			}
		}
	}

	/**
	 * Enter in either field advances through ui.doNext, but only when the userid is non-blank,
	 * matching the enabled state of Next; VK_ENTER has the newline character code, so comparing it
	 * with getKeyChar works.
	 */
	public class KeyHandler implements KeyListener 
	{
		SecurityPanelWP sp;
		public KeyHandler(SecurityPanelWP sp)
		{
			this.sp=sp; 
		}
		public void keyPressed(KeyEvent ke)
		{
			if (ke.getKeyChar() == KeyEvent.VK_ENTER && !sp.containsEmptyFields())
			{
				ui.doNext();
			}
		}

		public void keyTyped(KeyEvent ke) { }
        public void keyReleased(KeyEvent ke) { }
	}

	/**
	 * Only the userid field is checked, so a blank password counts as filled; a whitespace-only
	 * userid such as "  " trims to "" and counts as empty. The text fields exist only after
	 * createUI.
	 */
	public boolean containsEmptyFields()
	{
		boolean isEmpty;

		if (loginUseridTextField.getText().trim().equals(""))
		{
			isEmpty = true;
		}
		else
		{
			isEmpty = false;
		}
		
		return (isEmpty);
	}

	/**
	 * Offers both properties for options templates with their current values; the names passed
	 * match the loginUserid and loginPassword accessors.
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) 
	{
		OptionsTemplateEntry[] inputOptions = new OptionsTemplateEntry[2];
		inputOptions[0] = DGYUtil.createWizardOption(valueType, this, "loginUserid", getLoginUserid(), "WebSphere Application Server Security Server ID", "Enter the WAS Security User ID");
		inputOptions[1] = DGYUtil.createWizardOption(valueType, this, "loginPassword", getLoginPassword(), "WebSphere Application Server Security Server Password", "Enter the WAS Security Password (in plain text).");
		return inputOptions;
	}
	
	/**
	 * Packs each listed archive whole into the built installer. An IOException is printed and
	 * stops the build.
	 */
	public void build(WizardBuilderSupport support) 
	{
		// Archives are added one by one after the superclass build, so the first IOException skips
		// every archive after it.
		super.build(support);
		try
		{
			support.putArchive("insttk.jar", new AllArchiveFilter());
			
			support.putArchive("ejbcontainer.jar", new AllArchiveFilter());
			support.putArchive("csicpi.jar", new AllArchiveFilter());
			support.putArchive("ns.jar", new AllArchiveFilter());
			support.putArchive("nls.jar", new AllArchiveFilter());
			support.putArchive("cm.jar", new AllArchiveFilter());
			support.putArchive("jts.jar", new AllArchiveFilter());
			support.putArchive("perf.jar", new AllArchiveFilter());
			support.putArchive("ras.jar", new AllArchiveFilter());
			support.putArchive("resources.jar", new AllArchiveFilter());
			support.putArchive("security.jar", new AllArchiveFilter());
			support.putArchive("ujc.jar", new AllArchiveFilter());
			support.putArchive("utils.jar", new AllArchiveFilter());
			support.putArchive("websphere.jar", new AllArchiveFilter());
			support.putArchive("wlm.jar", new AllArchiveFilter());
			
			support.putArchive("ivjejb35.jar", new AllArchiveFilter());
			support.putArchive("eex.jar", new AllArchiveFilter());
			support.putArchive("iwsorb.jar", new AllArchiveFilter());
			support.putArchive("iwstools.jar", new AllArchiveFilter());
			support.putArchive("commands.jar", new AllArchiveFilter());
			
			support.putArchive("derdbpw.jar", new AllArchiveFilter());
			support.putArchive("dertrjrt.jar", new AllArchiveFilter());
			support.putArchive("ivjejb35.jar", new AllArchiveFilter());
			support.putArchive("j2ee.jar", new AllArchiveFilter());
			support.putArchive("mof.jar", new AllArchiveFilter());
			support.putArchive("mofj2ee.jar", new AllArchiveFilter());
			support.putArchive("mofjava.jar", new AllArchiveFilter());
			support.putArchive("j2eexml-xerces.jar", new AllArchiveFilter());
			support.putArchive("vaprt.jar", new AllArchiveFilter());
			support.putArchive("ws-base-bindings.jar", new AllArchiveFilter());
			support.putArchive("ws-base-config.jar", new AllArchiveFilter());
			support.putArchive("ws-base-extensions.jar", new AllArchiveFilter());
			support.putArchive("ws-base-resources.jar", new AllArchiveFilter());
			
			support.putArchive("xmiframework.jar", new AllArchiveFilter());
			support.putArchive("xmi.jar", new AllArchiveFilter());
		}
		catch (IOException ioe)
		{
			System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			// Wrapped in an unchecked exception because build declares no checked exceptions, so
			// the failure still ends the build.
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}

}
