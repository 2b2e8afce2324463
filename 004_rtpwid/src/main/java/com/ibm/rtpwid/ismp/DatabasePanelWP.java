/*
 * Collects the database connection settings for an install wizard: type, host, port, database
 * name, user, password, JDBC URL, driver class and driver archive locations. initializeWizardBean
 * loads the localized labels and reads defaults from the application server's admin.config and
 * setupCmdLine files. createUI then builds the AWT form from those fields, and three listener
 * classes rebuild the URL and switch the Next button on or off as the user types or picks a type.
 * queryExit copies the form back into the fields, checks the URL against its parts, checks the
 * driver files, tries a JDBC connection and runs an optional validator class before the wizard may
 * move on. The same fields are exposed as bean properties and as options-template entries.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DBConnectionBuilder;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.ws.security.util.PasswordUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.FlowLabel;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * This panel allows the user to enter the database type, location, credentials
 * and JDBC driver settings, and checks them before leaving the panel.
 */
public class DatabasePanelWP extends WizardPanel implements FocusListener

{
    /**
     * Message shown at the top of the form and at the start of every options-template title; both
     * places pass it through resolveString first.
     */
    private transient String itsDatabasePanelInitial  = null;
    private transient String itsDatabasePanelMissingValues = null;
    private transient String itsDatabasePanelMissingDialog = null;
    private transient String itsDatabasePanelMissingTitle = null;
    private transient String itsDatabasePanelErrorButton = null;
    private transient String dbPanelTitle = null;
    /**
     * Warning texts that queryExit shows when the URL does not contain the entered database name,
     * host or port.
     */
    private String noMatchDatabaseNameString;
    private String noMatchDatabaseHostString;
    private String noMatchDatabasePortString;
    private String invalidDatabaseUserIDString;
    private String invalidDatabaseNameString;
    /**
     * Shown by queryExit when any entry in the driver location list does not exist on disk.
     */
    private String invalidDatabaseDriverLocationString;
    private String driverClassNotFoundString;
    private String unableToConnectString;
    private String continueAndIgnoreString;
    private String continueIfSchemaNotFoundString;
    /**
     * Shown by queryExit when no connection could be made and the driver is not the local DB2 one;
     * the user picks OK to go on or Cancel to stay on the panel.
     */
    private String DatabasePanelContinueMessage;
    private String           yesString;
    private String           noString;
    /**
     * Button captions for the queryExit dialogs. OK is always the first option and Cancel the
     * second, which is what the NO_OPTION checks depend on.
     */
    private String 			 okString;
    private String 			 cancelString;
    /**
     * Copy of the JDBC URL that findDBInfo read from admin.config.
     */
    private String 			 db2URL;
    /**
     * When true, createUI fills the name field from dbName and disables it, so the name cannot be
     * changed on the form.
     */
    private boolean			 disableDBNameField = false;
    /**
     * Fully qualified name of a DatabasePanelWPValidator implementation, created by reflection in
     * both build and queryExit. An empty name means no validator is called.
     */
    private String 			 validatorClassName = "";

    //Database types
    private final int    DB2LOCAL   = 0;
    /**
     * These type codes follow the order in which createUI adds entries to dbTypeChoice, starting
     * with local DB2 at 0. getSelectedDBType turns a list index back into one of these codes, and
     * getURL and ItemHandler switch on them.
     */
    private final int    DB2REMOTE  = 1;
    private final int    ORACLE     = 2;
    private final int    SYBASE     = 3;
    private final int    SQLSERVER  = 4;
    private final int    INFORMIX   = 5;


    // Database drivers
    private final String DB2_REMOTE_DRIVER = "COM.ibm.db2.jdbc.net.DB2Driver";
    /**
     * Driver class names written into the driver field when a type is chosen. queryExit also
     * compares the entered driver with the local DB2 name to decide whether a failed connection
     * needs the continue prompt.
     */
    private final String DB2_LOCAL_DRIVER  = "COM.ibm.db2.jdbc.app.DB2Driver";
    private final String ORACLE_DRIVER     = "oracle.jdbc.driver.OracleDriver";
    private final String SYBASE_DRIVER     = "com.sybase.jdbc2.jdbc.SybDriver";
    private final String SQLSERVER_DRIVER  = "com.merant.sequelink.jdbc.SequeLinkDriver";
    private final String INFORMIX_DRIVER   = "com.informix.jdbc.IfxDriver";

    // Database types which are to be enabled
    private boolean dB2Active = true;
    /**
     * Both DB2 entries are always listed, and dB2Active only decides whether a stored db2 type is
     * preselected in createUI. The other flags decide whether their type appears in the list at
     * all.
     */
    private boolean oracleActive = true;
    private boolean sybaseActive = false;
    private boolean sqlserverActive = false;
    private boolean informixActive = false;
    /**
     * createUI reads these two before filling the type list. showAllDatabases turns Sybase, SQL
     * Server and Informix on, and showSqlSvrDatabase turns on SQL Server alone; neither ever turns
     * a flag off.
     */
    private boolean showAllDatabases= false;
    private boolean showSqlSvrDatabase= false;

    /**
     * Wrapping label that holds the resolved initial message at the top of the form.
     */
    private transient FlowLabel        itsTextDisplay = null;
    private transient boolean          itsPropertiesCheck = false;

    /**
     * Current settings. findDBInfo and the setters fill them before the form exists, createUI
     * seeds several text fields from them, and queryExit overwrites them from the fields. They are
     * also the bean properties named in the options template.
     */
    private String dbUserName        = "";
    private String dbPassword        = "";
    /**
     * Encoded form of dbPassword, set by queryExit and execute through PasswordUtil.encode, or the
     * plain password when encoding throws.
     */
    private String encodedDbPassword = "";
    /**
     * One or more driver archive paths joined by the platform path separator, for example two jar
     * paths joined by ';' on Windows.
     */
    private String dbDriverLocation = "";
    private String dbName            = "";
    /**
     * Lowercase keyword: db2 for both local and remote DB2, or oracle, sybase, sqlserver or
     * informix.
     */
    private String dbType            = "";
    private String dbURL             = "";
    private String dbDriver          = "";
    private String dbServerName      = "";
    /**
     * createUI reads an empty port together with the db2 type as local DB2 rather than remote DB2.
     */
    private String dbPort            = "";
    /**
     * Application server root from WASUtil; findDBInfo builds the admin.config and setupCmdLine
     * paths under its bin directory.
     */
    private transient String serverRoot         = "";
    /**
     * Value of dbdriver_path from setupCmdLine, or null when the script has no such line.
     */
    private transient String db2root            = "";


    // labels
    private transient String  dbUserNameString        = null;
    private transient String  dbPasswordString        = null;
    private transient String  dbDriverLocationString = null;
    private transient String  dbNameString            = null;
    private transient String  dbServerNameString      = null;
    private transient String  dbPortString            = "";
    private transient String  dbURLString             = null;
    private transient String  dbTypeString            = null;
    private transient String  dbDriverString          = null;
    private transient String  dbPoolDriverString      = null;
    private transient String  browseLabel             = null;
    // placeholders shown in the URL while the matching field is empty
    private transient String  hostString              = null;
    private transient String  portString              = null;
    private transient String  databaseString          = null;
    // database type descriptions
    private transient String  DB2LocalDescription       = null;
    private transient String  DB2RemoteDescription      = null;
    private transient String  OracleDescription         = null;
    private transient String  SybaseDescription         = null;
    private transient String  SQLServerDescription      = null;
    private transient String  InformixDescription       = null;

    /**
     * Set in createUI before any listener is attached, so the handler classes can always reach the
     * navigation controller through it.
     */
    private transient AWTWizardUI ui = null;

    /**
     * queryExit casts this result to AWTWizardUI to set the wait cursor.
     */
    public WizardUI getUI() {
        return this.getWizard().getUI();
    }


    public String getDbUserName() {
        return dbUserName;
    }

    /**
     * Plain password, either as typed or as decoded from admin.config.
     */
    public String getDbPassword() {
        return dbPassword;
    }

    /**
     * Filled only by queryExit and execute, so it stays empty until one of them has run.
     */
    public String getEncodedDbPassword() {
        return encodedDbPassword;
    }
    public String getDbDriverLocation() {
        return dbDriverLocation;
    }
    public String getDbName() {
        return dbName;
    }
    public String getDbType() {
        return dbType;
    }
    public String getDbURL() {
        return dbURL;
    }
    public String getDbDriver() {
        return dbDriver;
    }
    public String getDbServerName() {
        return dbServerName;
    }
    public String getDbPort() {
        return dbPort;
    }

    public void setDbUserName(String user) {
        this.dbUserName = user;
    }

    public void setDbPassword(String p) {
        this.dbPassword = p;
    }
    public void setEncodedDbPassword(String p) {
        this.encodedDbPassword = p;
    }
    public void setDbDriverLocation(String l) {
        this.dbDriverLocation = l;
    }
    public void setDbName(String name) {
        this.dbName = name;
    }
    public void setDbType(String type) {
        this.dbType = type;
    }
    public void setDbURL(String url) {
        this.dbURL = url;
    }
    public void setDbDriver(String d) {
        this.dbDriver = d;
    }
    public void setDbServerName(String s) {
        this.dbServerName = s;
    }
    public void setDbPort(String p) {
        this.dbPort = p;
    }

    // database connection
    private Connection dbConn;
    /**
     * Layout and constraints shared by every row in createUI. Because gbc is reused, each row
     * resets gridwidth, gridx, gridy and fill before placing its component.
     */
    GridBagLayout gbl;
    GridBagConstraints gbc;
    /**
     * Container for the whole form; getDBDriverLocation also uses its screen position to place the
     * file dialog.
     */
    Panel panel;

    // UI pieces
    Label dbTypeLabel;
    /**
     * Entries are added in type-code order, and inactive types are left out.
     */
    Choice dbTypeChoice;

    Label dbServerNameLabel;
    TextField dbServerNameTextField;

    Label dbPortLabel;
    TextField dbPortTextField;

    Label dbNameLabel;
    TextField dbNameTextField;

    Label dbURLLabel;
    TextField dbURLTextField;

    Label dbDriverLabel;
    TextField dbDriverTextField;

    Label poolDriverLabel;
    Choice poolDriverChoice;

    Label driverLocationLabel;
    TextField driverLocationTextField;
    /**
     * Swing button placed inside the AWT panel; its clicks go to ActionHandler.
     */
    JButton driverLocationBrowseButton;

    Label dbUserIDLabel;
    TextField dbUserIDTextField;

    Label dbPasswordLabel;
    TextField dbPasswordTextField;

    /**
     * One instance of each handler, shared by every component that reports to it.
     */
    ActionHandler actionHandler;
    ItemHandler itemHandler;
    TextHandler textHandler;



    int longWidth; int shortWidth; int height;


    /**
     * Handles the browse button. A chosen file replaces the driver location text, and Cancel
     * leaves it unchanged. Every action event, from browse or elsewhere, then re-checks whether
     * Next may be enabled.
     */
    public class ActionHandler implements ActionListener {
        DatabasePanelWP dp;

        public ActionHandler(DatabasePanelWP dp) {
            this.dp = dp;
        }

        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == driverLocationBrowseButton) {
                String driverFile = getDBDriverLocation();
                if (driverFile != null)
                    dp.driverLocationTextField.setText(driverFile);
            }
            //if any required field is empty, disable NEXT
            if (dp.containsEmptyFields())
                ui.getNavigationController().next().setEnabled(false);
            else
                ui.getNavigationController().next().setEnabled(true);
        }
    }

    /**
     * Listens to the name, host, port, URL, driver and user ID fields. Only name, host and port
     * edits rebuild the URL. Because the URL field is watched too, rebuilding it fires this
     * handler again, but an event from the URL field only re-checks Next, so the calls do not
     * recurse.
     */
    public class TextHandler implements TextListener {
        DatabasePanelWP dp;

        public TextHandler(DatabasePanelWP dp) {
            this.dp = dp;
        }

        public void textValueChanged(TextEvent te) {
//          if the value in any of the below fields changes then we need to update the URL
            if (te.getSource() == dp.dbNameTextField || te.getSource() == dp.dbServerNameTextField || te.getSource() == dp.dbPortTextField) {
                dp.updateDBURL();
            }
            //if any required field is empty, disable NEXT
            if (dp.containsEmptyFields())
                ui.getNavigationController().next().setEnabled(false);
            else
                ui.getNavigationController().next().setEnabled(true);

        }
    }

    /**
     * Reacts to a new type choice: it sets the matching driver class, rebuilds the URL and enables
     * or disables the host and port fields. For local DB2 both fields are cleared and greyed,
     * which containsEmptyFields accepts. Remote DB2 and Oracle put back the host and port saved in
     * dbServerName and dbPort, while Sybase, SQL Server and Informix keep whatever text the fields
     * already hold.
     */
    public class ItemHandler implements ItemListener {
        DatabasePanelWP dp;

        public ItemHandler(DatabasePanelWP dp) {
            this.dp = dp;
        }

        public void itemStateChanged(ItemEvent ie) {
//       Before we do anything, these text fields should store their values
            if (dbServerNameTextField.isEnabled())
                setDbServerName(dbServerNameTextField.getText().trim());
            // Host and port text of enabled fields are copied into the properties before the
            // branches below. Oracle and remote DB2 write these same values back into the fields.
            if (dbPortTextField.isEnabled())
                setDbPort(dbPortTextField.getText().trim());

            // The host and port saving above runs for every item event; the type switch below runs
            // only for events from the type list.
            if (ie.getSource() == dbTypeChoice) {

                // db type is equal to local DB2
                if (getSelectedDBType() == DB2LOCAL) {
                    // The URL is rebuilt from getSelectedDBType before host and port are cleared.
                    // The local DB2 form uses only the database name, so this order does not
                    // change the result.
                    dp.dbDriverTextField.setText(DB2_LOCAL_DRIVER);
                    dp.updateDBURL();
                    dp.dbServerNameTextField.setText("");
                    dp.dbServerNameTextField.setEditable(false);
                    dp.dbServerNameTextField.setBackground(Color.lightGray);
                    dp.dbServerNameTextField.setEnabled(false);
                    dp.dbPortTextField.setText("");
                    dp.dbPortTextField.setEditable(false);
                    dp.dbPortTextField.setBackground(Color.lightGray);
                    dp.dbPortTextField.setEnabled(false);
                    // Both DB2 choices store the keyword db2; only the driver field tells local
                    // from remote.
                    dp.dbType = "db2";
                }
                else if (getSelectedDBType() == DB2REMOTE) {
                    dp.dbDriverTextField.setText(DB2_REMOTE_DRIVER);
                    dp.updateDBURL();
                    dp.dbServerNameTextField.setEditable(true);
                    dp.dbServerNameTextField.setBackground(Color.white);
                    dp.dbServerNameTextField.setEnabled(true);
                    // Restores the host saved at the top of this method, for example after
                    // switching through local DB2, which emptied the field.
                    dp.dbServerNameTextField.setText(dbServerName);
                    dp.dbPortTextField.setEditable(true);
                    dp.dbPortTextField.setBackground(Color.white);
                    dp.dbPortTextField.setEnabled(true);
                    dp.dbPortTextField.setText(dbPort);
                    dp.dbType = "db2";
                }

                else if (getSelectedDBType() == ORACLE) {
                    dp.dbDriverTextField.setText(ORACLE_DRIVER);
                    dp.updateDBURL();
                    dp.dbServerNameTextField.setEditable(true);
                    dp.dbServerNameTextField.setBackground(Color.white);
                    dp.dbServerNameTextField.setEnabled(true);
                    dp.dbServerNameTextField.setText(dbServerName);
                    dp.dbPortTextField.setEditable(true);
                    dp.dbPortTextField.setBackground(Color.white);
                    dp.dbPortTextField.setEnabled(true);
                    dp.dbPortTextField.setText(dbPort);
                    dp.dbType = "oracle";
                }
                else if (getSelectedDBType() == SYBASE) {
                    // Unlike remote DB2 and Oracle, this branch does not write the saved host and
                    // port back; the fields keep their current text.
                    dp.dbDriverTextField.setText(SYBASE_DRIVER);
                    dp.updateDBURL();
                    dp.dbServerNameTextField.setEditable(true);
                    dp.dbServerNameTextField.setBackground(Color.white);
                    dp.dbServerNameTextField.setEnabled(true);
                    dp.dbPortTextField.setEditable(true);
                    dp.dbPortTextField.setBackground(Color.white);
                    dp.dbPortTextField.setEnabled(true);
                    dp.dbType = "sybase";
                }
                else if (getSelectedDBType() == SQLSERVER) {
                    dp.dbDriverTextField.setText(SQLSERVER_DRIVER);
                    dp.updateDBURL();
                    dp.dbServerNameTextField.setEditable(true);
                    dp.dbServerNameTextField.setBackground(Color.white);
                    dp.dbServerNameTextField.setEnabled(true);
                    dp.dbPortTextField.setEditable(true);
                    dp.dbPortTextField.setBackground(Color.white);
                    dp.dbPortTextField.setEnabled(true);
                    dp.dbType = "sqlserver";
                }
                else if (getSelectedDBType() == INFORMIX) {
                    dp.dbDriverTextField.setText(INFORMIX_DRIVER);
                    dp.updateDBURL();
                    dp.dbServerNameTextField.setEditable(true);
                    dp.dbServerNameTextField.setBackground(Color.white);
                    dp.dbServerNameTextField.setEnabled(true);
                    dp.dbPortTextField.setEditable(true);
                    dp.dbPortTextField.setBackground(Color.white);
                    dp.dbPortTextField.setEnabled(true);
                    dp.dbType = "informix";
                }
            }

            //if any required field is empty, disable NEXT
            if (dp.containsEmptyFields())
                ui.getNavigationController().next().setEnabled(false);
            else
                ui.getNavigationController().next().setEnabled(true);
        }
    }



    /**
     * This method builds information into the wizard.jar file.
     * @param support   the builder support class used during the build.
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);

        // bundle the toolkit and security support classes into the wizard archive
        try {
            // Both archives are added to the wizard archive. A failure is printed and stops the
            // build.
            support.putArchive("insttk.jar", new AllArchiveFilter());
            // Both archives are needed in the wizard archive; an IOException from either is
            // printed and then rethrown, which stops the build.
            support.putArchive("security.jar", new AllArchiveFilter());
        }
        catch (IOException ioe) {
            System.out.println("Error adding support classes to jar.");
            ioe.printStackTrace();
            throw new RuntimeException("Error adding support classes to jar.", ioe);
        }

        // let the configured validator add what it needs at build time
        validatorClassName = validatorClassName.trim();
        // The validator class must load on the build classpath, and its build method receives the
        // builder support and this panel. Any error here is only printed, so the wizard is still
        // built.
        if ((validatorClassName != null) && (!validatorClassName.equals(""))) {
            try {
                Class validatorClass = Class.forName(validatorClassName);
                DatabasePanelWPValidator validator =
                    (DatabasePanelWPValidator) validatorClass.newInstance();
                validator.build(support, this);
            } catch (Throwable e) {
                System.out.println("Error calling build method for validator ("
                                   + validatorClassName
                                   + ") for database panel " + this.getBeanId());
                e.printStackTrace();
            }
        }


    }


    /**
     * This method determine if any of the text fields are empty
     */
    public boolean containsEmptyFields(){
        // Returns false only when name, user ID, driver and URL are non-blank, and host and port
        // are non-blank or local DB2 is selected. Password and driver location are not checked.
        // The user ID is not trimmed, so a single space counts as filled. Example: local DB2, name
        // SAMPLE, user u1, driver and URL set, host and port empty gives false, so Next is
        // enabled.
        if ((!dbNameTextField.getText().trim().equals("")) && (!dbServerNameTextField.getText().trim().equals("") || dbTypeChoice.getSelectedItem().equals(DB2LocalDescription) )
            && (!dbPortTextField.getText().trim().equals("") || dbTypeChoice.getSelectedItem().equals(DB2LocalDescription))
            && !dbUserIDTextField.getText().equals("")
            && (!dbDriverTextField.getText().trim().equals(""))
            && (!dbURLTextField.getText().trim().equals("")))
            return false;
        else
            return true;
    }

    /**
     * This method creates the UI for the panel.
     * @param event   event object passed as an event within a wizard bean (see
     *                document for createUI in WizardBean)
     */
    protected void createUI(WizardBeanEvent event) {

        // Labels, type descriptions and the server defaults must be loaded before any component
        // below is built from them.
        initializeWizardBean (event);

        logEvent (this, "dbg", "DatabasePanel: createUI entry ----------------");


        // Stored in the field so the listener classes can reach the navigation controller.
        ui = (AWTWizardUI)getWizard().getUI();



    //enable the cancel/next/back buttons
        ui.getNavigationController().back().setEnabled(true);
        // Next starts enabled, but it is re-evaluated with containsEmptyFields at the end, once
        // every field exists.
        ui.getNavigationController().next().setEnabled(true);
        ui.getNavigationController().cancel().setEnabled(true);

        int y = 0;
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();

        panel = new Panel();
        panel.setSize(400, 230);
        panel.setLayout(gbl);

        // Set up the message at the top
         itsTextDisplay  = new FlowLabel( resolveString(itsDatabasePanelInitial) );

        // The message row spans every column; later rows set weightx back to 0 so the labels do
        // not stretch.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbl.setConstraints(itsTextDisplay, gbc);
        panel.add(itsTextDisplay);


        // Define width of text boxes

        int shortColumnWidth = 20;
        int longColumnWidth  = 40;
        int mediumColumnWidth= 30;

        // Each handler is given this panel so it can call updateDBURL and containsEmptyFields.
        actionHandler = new ActionHandler(this);
        itemHandler = new ItemHandler(this);
        textHandler = new TextHandler(this);

/*-----------------------
        Now show or hide any specific DB
        DB2 local and remote are always listed, Oracle depends on OracleActive
        Sybase, SqlServer, Informix are available only, if corresponding boolean is set to true
-----------------------------------*/
        logEvent(this, "dbg", "Value of Show All Databases: "+showAllDatabases);
        // These flags must be settled before the type list is filled below. getSelectedDBType
        // later reads the same flags, which keeps its index mapping in step with the list
        // contents.
        if(showAllDatabases){
                sybaseActive= true;
                sqlserverActive = true;
                informixActive = true;
        }

        logEvent(this, "dbg", "Value of showSqlSvrDatabase: "+showSqlSvrDatabase);
        if(showSqlSvrDatabase){
                sqlserverActive = true;
        }

        // Create the database type input
        dbTypeLabel = new Label( (dbTypeString + " "), Label.RIGHT );
        // Item order must match the type codes: DB2 local, DB2 remote, then each active type in
        // the order Oracle, Sybase, SQL Server, Informix.
        dbTypeChoice = new Choice();
        dbTypeChoice.add(DB2LocalDescription);
        dbTypeChoice.add(DB2RemoteDescription);
        if(oracleActive)
            dbTypeChoice.add(OracleDescription);
        if(sybaseActive)
            dbTypeChoice.add(SybaseDescription);
        if(sqlserverActive)
            dbTypeChoice.add(SQLServerDescription);
        if(informixActive)
            dbTypeChoice.add(InformixDescription);

        dbTypeChoice.setBackground(Color.white);
        dbTypeChoice.setForeground(Color.black);
        dbTypeChoice.addItemListener(itemHandler);

        // database server name
        dbServerNameLabel = new Label( (dbServerNameString + " "), Label.RIGHT );
        // Host and port start from the values that findDBInfo or the setters left in the fields.
        dbServerNameTextField = new TextField( dbServerName, shortColumnWidth );
        dbServerNameTextField.setBackground(Color.white);
        dbServerNameTextField.setForeground(Color.black);
        dbServerNameTextField.addTextListener(textHandler);

        // Database Port
        dbPortLabel = new Label( (dbPortString + " "), Label.RIGHT );
        dbPortTextField = new TextField( dbPort, shortColumnWidth );
        dbPortTextField.setBackground(Color.white);
        dbPortTextField.setForeground(Color.black);
        dbPortTextField.addTextListener(textHandler);

        // Database name
        dbNameLabel = new Label( (dbNameString + " "), Label.RIGHT );
        // The name field starts empty even if dbName is set, unless disableDBNameField fills it
        // and locks it.
        dbNameTextField = new TextField( "", shortColumnWidth );
        dbNameTextField.setBackground(Color.white);
        dbNameTextField.setForeground(Color.black);
        dbNameTextField.addTextListener(textHandler);

        if(disableDBNameField){
            dbNameTextField.setText(dbName);
            dbNameTextField.setEnabled(false);
        }
        // URL
        dbURLLabel = new Label( (dbURLString + " "), Label.RIGHT );
        // The URL field starts empty; updateDBURL fills it once a type has been preselected.
        dbURLTextField = new TextField( "", longColumnWidth );
        dbURLTextField.setBackground(Color.white);
        dbURLTextField.setForeground(Color.black);
        dbURLTextField.addTextListener(textHandler);

        // Database driver
        dbDriverLabel = new Label( (dbDriverString + " "), Label.RIGHT );
        dbDriverTextField = new TextField( "", longColumnWidth );
        dbDriverTextField.setBackground(Color.white);
        dbDriverTextField.setForeground(Color.black);
        dbDriverTextField.addTextListener(textHandler);


        // Connection Pool Driver
        poolDriverLabel = new Label( (dbPoolDriverString + " "), Label.RIGHT );
        poolDriverChoice = new Choice();

        // Database driver location
        driverLocationLabel = new Label( (dbDriverLocationString + " "), Label.RIGHT );
        // No text listener is attached here, because driver location is not part of
        // containsEmptyFields; queryExit checks it.
        driverLocationTextField = new TextField( dbDriverLocation, shortColumnWidth );
        driverLocationTextField.setBackground(Color.white);
        driverLocationTextField.setForeground(Color.black);
        driverLocationBrowseButton = new JButton( browseLabel );
        driverLocationBrowseButton.addActionListener(actionHandler);

        // Database user ID
        dbUserIDLabel = new Label( (dbUserNameString + " "), Label.RIGHT );
        dbUserIDTextField = new TextField( dbUserName, shortColumnWidth );
        dbUserIDTextField.setBackground(Color.white);
        dbUserIDTextField.setForeground(Color.black);
        dbUserIDTextField.addTextListener(textHandler);

        // Database Password
        dbPasswordLabel = new Label( (dbPasswordString + " "), Label.RIGHT );
        // No text listener either, because containsEmptyFields does not look at the password.
        dbPasswordTextField = new TextField( dbPassword, shortColumnWidth );
        dbPasswordTextField.setEchoChar('*');
        dbPasswordTextField.setBackground(Color.white);
        dbPasswordTextField.setForeground(Color.black);

        //DB2 is only preselected if the DB2 database is enabled
        if (dbType.equalsIgnoreCase("db2") && dB2Active){
            // An empty port stands for local DB2, so host and port are greyed and disabled, the
            // same state ItemHandler sets when local DB2 is picked.
            if (dbPort.compareTo("") == 0) {
                //if there is no port number - this must be local DB2 type
                dbTypeChoice.select(DB2LocalDescription);
                dbDriverTextField.setText(DB2_LOCAL_DRIVER);
                dbServerNameTextField.setBackground(Color.lightGray);
                dbPortTextField.setBackground(Color.lightGray);
                dbServerNameTextField.setEditable(false);
                dbPortTextField.setEditable(false);
                dbServerNameTextField.setEnabled(false);
                dbPortTextField.setEnabled(false);
            }
            else {
                dbTypeChoice.select(DB2RemoteDescription);
                dbDriverTextField.setText(DB2_REMOTE_DRIVER);
            }
        }
        else if (dbType.equalsIgnoreCase("oracle") && oracleActive){
            dbTypeChoice.select(OracleDescription);
            dbDriverTextField.setText(ORACLE_DRIVER);
        }
        else if (dbType.equalsIgnoreCase("sybase") && sybaseActive){
            dbTypeChoice.select(SybaseDescription);
            dbDriverTextField.setText(SYBASE_DRIVER);
        }
        else if (dbType.equalsIgnoreCase("sqlserver") && sqlserverActive){
            dbTypeChoice.select(SQLServerDescription);
            dbDriverTextField.setText(SQLSERVER_DRIVER);
        }
        else if (dbType.equalsIgnoreCase("informix") && informixActive){
            dbTypeChoice.select(InformixDescription);
            dbDriverTextField.setText(INFORMIX_DRIVER);
        }
        // Builds the URL for the preselected type from whatever host, port and name the fields
        // hold, with bracketed placeholders for blanks.
        updateDBURL();

        // Database type choice
        y++;
        // Each row puts a right-aligned label in column 0 and its input after it with REMAINDER,
        // which ends the row.
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (dbTypeLabel, gbc);
        panel.add(dbTypeLabel);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        // Pads the type list slightly wider; the padding is cleared right after so later
        // components get none.
        gbc.ipadx = 6;
        gbl.setConstraints (dbTypeChoice, gbc);
        panel.add(dbTypeChoice);
        gbc.ipadx = 0;

        // Host name
        y++;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (dbServerNameLabel, gbc);
        panel.add (dbServerNameLabel);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints (dbServerNameTextField, gbc);
        panel.add (dbServerNameTextField);

        // Database Port
        y++;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (dbPortLabel, gbc);
        panel.add (dbPortLabel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints (dbPortTextField, gbc);
        panel.add (dbPortTextField);

        //Database Name
        y++;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (dbNameLabel, gbc);
        panel.add (dbNameLabel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints (dbNameTextField, gbc);
        panel.add (dbNameTextField);

        // Database User ID
        y++;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (dbUserIDLabel, gbc);
        panel.add (dbUserIDLabel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints (dbUserIDTextField, gbc);
        panel.add (dbUserIDTextField);

        // Database Password
        y++;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (dbPasswordLabel, gbc);
        panel.add (dbPasswordLabel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints (dbPasswordTextField, gbc);
        panel.add (dbPasswordTextField);

        // URL
        y++;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (dbURLLabel, gbc);
        panel.add (dbURLLabel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints (dbURLTextField, gbc);
        panel.add (dbURLTextField);

        // Database driver
        y++;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (dbDriverLabel, gbc);
        panel.add (dbDriverLabel);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints (dbDriverTextField, gbc);
        panel.add (dbDriverTextField);

        // Database driver location
        y++;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints (driverLocationLabel, gbc);
        panel.add (driverLocationLabel);
        // The location row has three cells: the label, the field in one cell, and the browse
        // button with RELATIVE width after it.
        gbc.gridwidth = 1;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints (driverLocationTextField, gbc);
        panel.add (driverLocationTextField);
        // small gap between the location field and the browse button
        int numLeftSpaces = 3;
        Insets leftSpacer = new Insets(0,numLeftSpaces,0,0);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = y;
        gbc.insets = leftSpacer;
        gbc.fill = GridBagConstraints.NONE;
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1) {
            Dimension buttonDim = new Dimension(136,24);
            driverLocationBrowseButton.setPreferredSize(buttonDim);
            driverLocationBrowseButton.setMinimumSize(buttonDim);
        }
        gbl.setConstraints (driverLocationBrowseButton, gbc);
        panel.add (driverLocationBrowseButton);

        // reset the insets
        Insets noSpacer = new Insets(0,0,0,0);
        // gbc is shared, so the 3-pixel left inset is cleared to keep it off anything laid out
        // later.
        gbc.insets = noSpacer;

        // Add panel to the client area
        Container contentPane = getContentPane ();
        // validate makes the content pane lay out the panel that was just added.
        contentPane.add (panel);
        contentPane.validate();

        // Sets the first state of Next from the prefilled values; from here on the three handlers
        // keep it current.
        if (containsEmptyFields())
            ui.getNavigationController().next().setEnabled(false);
        else
            ui.getNavigationController().next().setEnabled(true);

    }



    public void focusGained(FocusEvent e) {
    logEvent (this, "dbg", "User is typing");
    }

    public void focusLost(FocusEvent e) {}

    /**
     * This method brings up a file dialog box so location of the DB2 driver
     * can be specified
     *
     * @returns   String   String containing the fully qualified path to the DB2 driver(s)
     */
    public String getDBDriverLocation() {

    // place the dialog's parent frame at the panel's location
        Frame f = new Frame();
        // Gives the dialog a parent frame placed at the panel's screen position.
        // getLocationOnScreen needs the panel to be showing, which is true while its browse button
        // is being clicked.
        f.setLocation(panel.getLocationOnScreen());
        FileDialog driverFileDialog = new FileDialog(f, " ", FileDialog.LOAD);
        // FileDialog is modal, so show returns only after the user picks a file or cancels.
        driverFileDialog.show();
    // Both parts are null after Cancel, which gives null. Otherwise the directory and file strings
    // are joined exactly as the dialog returns them.
    if (driverFileDialog.getDirectory() != null
        && driverFileDialog.getFile() != null)
        return (driverFileDialog.getDirectory())
        + (driverFileDialog.getFile());
    else
        return null;
    }

    /**
     * This method gets the values for the label strings from the resource bundle
     * and initializes some special handling values
     *
     * @param   event   wizard bean event object passed to panel.
     */
     public void initializeWizardBean(WizardBeanEvent event){

        logEvent (this, "dbg", "DatabasePanel: initializeWizardBean() entry -------------------");

    // text/message strings

        itsDatabasePanelMissingTitle = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelMissingTitle)");

        // Each $L(bundle, key) reference resolves to the localized text from the InstallToolkit
        // bundle. Every string except the missing-title and missing-dialog ones is trimmed.
        itsDatabasePanelMissingDialog = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelMissingDialog)");

        itsDatabasePanelErrorButton = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelErrorButton)").trim();

        // Same bundle and key, but resolved directly through LocalizedStringResolver instead of a
        // $L reference.
        dbUserNameString = LocalizedStringResolver.resolve("com.ibm.rtpwid.ismp.res.InstallToolkit", "DatabasePanelDBUseridLabel").trim();

        dbNameString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, DatabasePanelDBNameLabel)").trim();

        dbServerNameString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDBServerNameLabel)").trim();

        dbPortString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDBPortLabel)").trim();

        dbDriverLocationString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDBDriverLocationLabel)").trim();

        dbPasswordString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDBPasswordLabel)").trim();

        dbURLString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDBURLLabel)").trim();

        dbDriverString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDBDriverLabel)").trim();

        dbTypeString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDBTypeLabel)").trim();

        dbPoolDriverString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelPoolDriverLabel)").trim();

        browseLabel = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , GenericBrowseLabel)").trim();

        DB2LocalDescription  = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDB2LocalDescription)").trim();

        DB2RemoteDescription  = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDB2RemoteDescription)").trim();

        OracleDescription  = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelOracleDescription)").trim();

        SybaseDescription  = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelSybaseDescription)").trim();

        SQLServerDescription  = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelSQLServerDescription)").trim();

        InformixDescription  = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelInformixDescription)").trim();

        // Placeholder words that updateDBURL wraps in brackets for an empty host, port or name
        // field.
        hostString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelHostString)").trim();

        portString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelPortString)").trim();

        databaseString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDatabaseString)").trim();

        yesString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DialogButtonYes)").trim();
        noString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DialogButtonNo)").trim();
      	okString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , okButton)").trim();
		cancelString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , cancelButton)").trim();

        noMatchDatabaseNameString   = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelNoMatchDatabaseNameString)").trim();

        noMatchDatabaseHostString   =  this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelNoMatchDatabaseHostString)").trim();

        noMatchDatabasePortString   = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelNoMatchDatabasePortString)").trim();

        invalidDatabaseUserIDString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelInvalidDatabaseUserIDString)").trim();

        invalidDatabaseNameString   = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelInvalidDatabaseNameString)").trim();

        invalidDatabaseDriverLocationString  = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelInvalidDatabaseDriverLocationString)").trim();

        driverClassNotFoundString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelDriverClassNotFound)").trim();

        unableToConnectString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelGenericUnableToConnectString)").trim();

        continueAndIgnoreString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelMessage)").trim();

        continueIfSchemaNotFoundString = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DatabasePanelSchemaNotFoundMessage)").trim();

        DatabasePanelContinueMessage = this.resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, DatabasePanelContinueMessage )").trim();

        //  Read the defaults from the WebSphere configuration files
        findDBInfo();

        // Runs after findDBInfo, so an override can replace the values read from the server files.
        initializeDbProperties();

     }//initializeWizardBean





     /**
     * This method reads the database defaults from the WebSphere Application
     * Server configuration: user name, password, JDBC URL, server name and
     * port from admin.config, and the driver jars and driver path from
     * setupCmdLine.
     */
    public void findDBInfo() {
        // Holds the loaded admin.config; only the adminServer keys below are read from it.
        Properties aProperties = new Properties();
        WASUtil wutil = new WASUtil();
        // Every file path below is built under this root. If admin.config cannot be opened, the
        // IOException handler at the end sets dbType and leaves the other fields unchanged.
        this.serverRoot = wutil.getAppServerRoot();

        String aPathToProperties = "";
        String aPropertiesFileName = "";
        String aKey = null;
        String aValue = null;

        char PS = File.pathSeparatorChar;
        String FS = File.separator;

        //Get the values from the WebSphere properties file
        try {
                aPathToProperties = "bin" + FS + "admin.config";
                aPropertiesFileName = serverRoot + FS + aPathToProperties;
                FileInputStream aFileInputStream
                    = new FileInputStream(aPropertiesFileName);
                // Closing in finally releases the file even when load fails; the failure then
                // reaches the outer IOException handler.
                try {
                    aProperties.load(aFileInputStream);
                }
                finally {
                    aFileInputStream.close();
                }

                try {
                    // The user name is stored before the password is decoded, so a decode failure
                    // keeps the user name and leaves dbPassword at its previous value.
                    aValue = aProperties.getProperty("com.ibm.ejs.sm.adminServer.dbuser", "");
                    dbUserName = aValue.trim();

                    //decode the password
                    aValue = PasswordUtil.decode(aProperties.getProperty("com.ibm.ejs.sm.adminServer.dbpassword", "").trim());
                    dbPassword = aValue.trim();
                }
                catch (Exception e) {
                    logEvent (this, "dbg", "Error accessing WAS DB username/decrypting DB password");
                    logEvent (this, "dbg", e.getMessage());
                }

                // Defaults read from admin.config are always treated as DB2.
                dbType = "db2";

                    // jdbc url
                String jdbcUrl = aProperties.getProperty("com.ibm.ejs.sm.adminServer.dbURL", "");
                // Missing keys give empty strings rather than null, here and for host and port.
                dbURL = jdbcUrl;

		    db2URL = jdbcUrl;

                // DB server
                String dbhost = aProperties.getProperty("com.ibm.ejs.sm.adminServer.dbserverName", "");
                dbServerName = dbhost;

                // get the port number if it is there
                String dbport = null;
                if (dbType.equalsIgnoreCase("oracle")) {
                    dbport = "1521";
                }
                else {
                    dbport = aProperties.getProperty("com.ibm.ejs.sm.adminServer.dbportNumber", "");
                }
                // The port keeps the property value, which is empty when the key is absent;
                // createUI later reads an empty port with the db2 type as local DB2.
                dbPort = dbport;

                //Get the computer name, driver jars and driver path from the setupCmdLine.sh(bat) file
                try {
                        // setupCmdLine.bat is used on Windows and setupCmdLine.sh elsewhere, both
                        // under the bin directory.
                        if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1) {
                            aPropertiesFileName = serverRoot + FS + "bin" + FS + "setupCmdLine.bat";
                        }
                        else {
                            aPropertiesFileName = serverRoot + FS + "bin" + FS + "setupCmdLine.sh";
                        }
                        BufferedReader br
                            = new BufferedReader(new FileReader(aPropertiesFileName));
                        try {
                        String nextToken = null;
                        String aHostName = null;
                        String dbjavaPathname = null;
                        String dbroot = null;
                        String nextLine = br.readLine();
                        StringTokenizer st = null;
                        // Reading stops at end of file or once computername, dbdriver_jars and
                        // dbdriver_path have all been found. The first value found for each one is
                        // kept.
                        while (nextLine != null
                               && (aHostName == null
                                   || dbjavaPathname == null
                                   || dbroot == null)) {
                            if (nextLine.equals("")) {}
                            else {
                                // Splitting on space, '=' and line-end characters turns a line
                                // such as SET DBDRIVER_PATH=/opt/db into the tokens SET,
                                // DBDRIVER_PATH and /opt/db, so each key token is followed by its
                                // value.
                                st = new StringTokenizer(nextLine, " =\r\n\f");
                                while (st.hasMoreTokens()
                                       && (aHostName == null
                                           || dbjavaPathname == null
                                           || dbroot == null)) {
                                    // Keys are matched by suffix after lowercasing, so a prefixed
                                    // or differently cased name still matches. The value is the
                                    // next token on the same line.
                                    nextToken = st.nextToken().toLowerCase();
                                    if (nextToken.endsWith("computername")) {
                                        if (st.hasMoreTokens() && aHostName == null) {
                                            aHostName= st.nextToken().toLowerCase();
                                            logEvent (this, "dbg", "Value of computername from setupCmdLine: "+aHostName);
                                        }
                                    } else if (nextToken.endsWith("dbdriver_jars")) {
                                        if (st.hasMoreTokens() && dbjavaPathname == null) {
                                            // Kept in its original case because it is a file path.
                                            dbjavaPathname = st.nextToken();
                                            logEvent (this, "dbg", "Value of dbdriver_jars from setupCmdLine: "+dbjavaPathname);
                                        }
                                    } else if (nextToken.endsWith("dbdriver_path")) {
                                        if (st.hasMoreTokens() && dbroot == null) {
                                            dbroot = st.nextToken();
                                            logEvent (this, "dbg", "Value of dbdriver_path from setupCmdLine: "+dbroot);
                                        }
                                    }

                                }
                            }
                            nextLine = br.readLine();
                        }
                        // Both assignments are skipped if the script cannot be read, and both
                        // become null for keys the script does not contain.
                        this.db2root = dbroot;
		        this.dbDriverLocation = dbjavaPathname;
                        }
                        finally {
                            br.close();
                        }
                }
                 catch (Exception e) {
                    // A missing or unreadable setupCmdLine is only logged, and the admin.config
                    // values read above are kept.
                    logEvent (this, "dbg", e.toString());
                }

        }
        catch (IOException ioe) {
            logEvent (this, "dbg", ioe.toString());
            dbType = "db2";
        }
    }




     /**
     * Hook for setting further database defaults; does nothing here.
     */
     public void initializeDbProperties() {

     }




    /**
     * This method validates the entries on this panel.
     */
    public boolean queryExit(WizardBeanEvent event){

        // The wait cursor is set for the checks and the connection attempt below.
        AWTWizardUI ui = (AWTWizardUI)this.getUI();
        ui.setWaitCursor();

        String aString     = "";
        boolean databaseValid     = true;
        boolean possibleErrorFound = false;
        itsPropertiesCheck = true;


    // Get the values from the customizers once updated, we don't care
    // if they are changed or not.
        int dbVendor = dbTypeChoice.getSelectedIndex();
        // Host, port, driver, name and URL are trimmed, but the user ID and password are taken
        // exactly as typed.
        dbServerName = dbServerNameTextField.getText().trim();
        dbPort = dbPortTextField.getText().trim();
        dbDriver = dbDriverTextField.getText().trim();
        dbUserName = dbUserIDTextField.getText();
        dbPassword = dbPasswordTextField.getText();
        String dbEncodedPassword = null;
        try {
            // If encode throws, the fallback stores the plain password, so encodedDbPassword is
            // set in both outcomes.
            dbEncodedPassword = PasswordUtil.encode(dbPassword);
            this.setEncodedDbPassword(dbEncodedPassword);
            logEvent(this, "dbg", "dbEncodedPassword = ********");
        }
        catch (Throwable t) {
            dbEncodedPassword = dbPassword;
            this.setEncodedDbPassword(dbEncodedPassword);
            logEvent(this, "dbg", "dbEncodedPassword = ********");
            t.printStackTrace();
        }
        dbName = dbNameTextField.getText().trim();
        dbURL = dbURLTextField.getText().trim();


        // The password and its encoded form are masked in the log; the other values are logged as
        // entered.
        logEvent(this, "dbg", "dbVendor = "+dbVendor);
        logEvent(this, "dbg", "dbServerName = "+dbServerName);
        logEvent(this, "dbg", "dbPort = "+dbPort);
        logEvent(this, "dbg", "dbDriver = "+dbDriver);

        logEvent(this, "dbg", "dbUserName = "+dbUserName);
        logEvent(this, "dbg", "dbPassword = ********");
        logEvent(this, "dbg", "dbName = "+dbName);
        logEvent(this, "dbg", "dbURL = "+dbURL);

        // If the DB choice is local DB2, make sure the URL contains the database name
        int panelReturnCode;
        if (dbTypeChoice.getSelectedItem().equals(DB2LocalDescription)) {
            if (dbURL.indexOf(dbName) == -1) {
                // With a custom options array, the dialog returns the index of the chosen button:
                // OK is 0, and Cancel is 1, equal to NO_OPTION, which keeps the user on the panel.
                // Closing the dialog returns CLOSED_OPTION (-1), and the checks go on.
                panelReturnCode =  JOptionPane.showOptionDialog(getComponent (), noMatchDatabaseNameString, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,new String[] { okString, cancelString }, okString );
                if(panelReturnCode == JOptionPane.NO_OPTION)
			return false;
            }
        }
        else {
            // This is not local DB2 - make sure the URL has the host, port and database name
            if (dbURL.indexOf(dbName) == -1) {
               panelReturnCode =  JOptionPane.showOptionDialog(getComponent (), noMatchDatabaseNameString, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,new String[] {  okString, cancelString }, okString );
                if(panelReturnCode == JOptionPane.NO_OPTION)
       			return false;
            }
            // Port and host are checked only for the types other than local DB2, since that URL
            // contains neither.
            if (dbURL.indexOf(dbPort) == -1) {
               panelReturnCode =  JOptionPane.showOptionDialog(getComponent (), noMatchDatabasePortString, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,new String[] { okString, cancelString }, okString );
                if(panelReturnCode == JOptionPane.NO_OPTION)
                       return false;

            }
            if (dbURL.indexOf(dbServerName) == -1) {
               panelReturnCode =  JOptionPane.showOptionDialog(getComponent (), noMatchDatabaseHostString, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,new String[] {  okString,  cancelString }, okString );
                if(panelReturnCode == JOptionPane.NO_OPTION)
                    return false;
            }
        }

        //db driver location could contain multiple values
        this.dbDriverLocation = driverLocationTextField.getText().trim();
        logEvent(this, "dbg", "dbDriverLocation = "+dbDriverLocation);
        // Each path-separated entry must exist, checked in order; the first missing one shows a
        // warning and keeps the user on the panel. An empty location gives no tokens and passes.
        StringTokenizer st = new StringTokenizer(dbDriverLocation, File.pathSeparator);
        String nextToken = null;
        while (st.hasMoreTokens()) {
            nextToken = st.nextToken();
            File driverFile = new File(nextToken);
            if (!driverFile.exists()) {
                JOptionPane.showOptionDialog(getComponent(), invalidDatabaseDriverLocationString, "", JOptionPane.OK_OPTION, JOptionPane.WARNING_MESSAGE, null, new String[] { okString }, okString);
                return false;
            }
        }

        // good to here, we can attempt to create a connection
        Connection conn = getConnection();

        // without a connection (other than local DB2) the user may still choose to go on
        if ((conn == null) && (!dbDriver.equalsIgnoreCase(DB2_LOCAL_DRIVER))) {
            // Local DB2 is left out here, so a failed local DB2 connection goes straight on to the
            // validator without a prompt.
            int dialogrc = JOptionPane.showOptionDialog(getComponent (), DatabasePanelContinueMessage, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, new String[] { okString, cancelString }, okString);
            if(dialogrc == JOptionPane.NO_OPTION)
                        return false;
        }


        // call the configured database validator class
        validatorClassName = validatorClassName.trim();
        // The validator is loaded and created again on each exit attempt, and it receives the
        // connection, which may be null.
        if ((validatorClassName != null) && (!validatorClassName.equals(""))) {
            logEvent(this, "dbg", "calling validator "+validatorClassName);
            try {
                Class validatorClass = Class.forName(validatorClassName);
                DatabasePanelWPValidator validator =
                    (DatabasePanelWPValidator) validatorClass.newInstance();
                
                // A failed check shows the validator's message, closes the connection and keeps
                // the user on the panel.
                if (! validator.validate(conn, this)){
                	String errMsg = validator.getErrorMsg();
                	JOptionPane.showMessageDialog(this.getComponent(), errMsg, "", JOptionPane.WARNING_MESSAGE);
                	try {
                	    if (conn != null)
                	        conn.close();
                	}
                	catch (Exception ce) {
                	    // Do nothing
                	}
                	return false;
                }

            } catch (Throwable e) {
                // A validator that cannot be loaded, or that throws, is only logged and traced,
                // and the panel still returns true.
                logEvent(this, "dbg", "Exception calling database validator class.");
                logEvent(this, "dbg", e.getMessage());
                MessageTrace.traceException(e);
                
            }
        }
        // The connection serves only these checks and is closed before leaving; errors on close
        // are ignored.
        if (conn != null) {
            try {
                conn.close();
            }
            catch (Exception e) {
                // Do nothing
            }
    }

        return true;
    }


    /**
     * Logs the entered values and stores the encoded password.
     *
     * @param   event   wizard bean event object passed to panel.
     */
    public void execute(WizardBeanEvent event) {

        // The base execute runs before the settings are logged.
        super.execute (event);
        logEvent(this, "dbg", "dbType = "+dbType);
        logEvent(this, "dbg", "dbDriverLocation = "+dbDriverLocation);
        logEvent(this, "dbg", "dbDriver = "+dbDriver);
        logEvent(this, "dbg", "dbServerName = "+dbServerName);
        logEvent(this, "dbg", "dbPort = "+dbPort);
        logEvent(this, "dbg", "dbName = "+dbName);
        logEvent(this, "dbg", "dbURL = "+dbURL);
        logEvent(this, "dbg", "dbUserName = "+dbUserName);
        logEvent(this, "dbg", "dbPassword = ********");
        String dbEncodedPassword = null;
        try {
            // Encoding from the current dbPassword also covers a password set through
            // setDbPassword, for example from an options entry, when queryExit has not run.
            dbEncodedPassword = PasswordUtil.encode(dbPassword);
            this.setEncodedDbPassword(dbEncodedPassword);
            logEvent(this, "dbg", "dbEncodedPassword = ********");
        }
        catch (Throwable t) {
            dbEncodedPassword = dbPassword;
            this.setEncodedDbPassword(dbEncodedPassword);
            logEvent(this, "dbg", "dbEncodedPassword = ********");
            t.printStackTrace();
        }


    }



    /**
     * Method getOptionsTemplateEntries
     *
     * This method defines the options template entries for this panel.
     */

    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {

        // Nine entries, one for each bean property, each holding the current value, a title and
        // help text. The property names must match the getters and setters of this class.
        OptionsTemplateEntry[] inputOptions = new OptionsTemplateEntry[9];
        String message = resolveString(itsDatabasePanelInitial);

        // Add a line break after the initial message text
        message = message + "<br/>" + " - ";

        // Help text listing the driver class for each type, the same names as the driver constants
        // above.
        String driversHelp = "Enter the appropriate driver:<br/>for db2 (local):  \"COM.ibm.db2.jdbc.app.DB2Driver\"<br/>for db2 (remote): \"COM.ibm.db2.jdbc.net.DB2Driver\"<br/>for oracle:       \"oracle.jdbc.driver.OracleDriver\"<br/>for sybase:       \"com.sybase.jdbc2.jdbc.SybDriver\"<br/>for sqlserver:    \"com.merant.sequelink.jdbc.SequeLinkDriver\"<br/>for informix:     \"com.informix.jdbc.IfxDriver\"";

        // db Type
        inputOptions[0] = DGYUtil.createWizardOption(
            valueType,
            this,
            "dbType",
            getDbType(),
            message + "DB Type",
            "Enter one of the following keywords:<br/> db2 oracle sybase sqlserver informix<br/>Note: Use \"db2\" for either local db2 or remote db2, but choose the appropriate driver on the dbDriver option.");

        // db host name
        inputOptions[1] =
            DGYUtil.createWizardOption(
                valueType,
                this,
                "dbServerName",
                getDbServerName(),
                message + "DB Host",
                "The database server's TCP/IP host (not used for local db2)");

        // db port
        inputOptions[2] =
            DGYUtil.createWizardOption(
                valueType,
                this,
                "dbPort",
                getDbPort(),
                message + "DB Port",
                "The database server's TCP/IP port number (not used for local db2)");

        // db name
        inputOptions[3] =
            DGYUtil.createWizardOption(
                valueType,
                this,
                "dbName",
                getDbName(),
                message + "DB Name",
                "Database name");

        // db user name
        inputOptions[4] =
            DGYUtil.createWizardOption(
                valueType,
                this,
                "dbUserName",
                getDbUserName(),
                message + "DB User ID",
                "Database User ID");

        // db password
        inputOptions[5] =
            DGYUtil.createWizardOption(
                valueType,
                this,
                "dbPassword",
                getDbPassword(),
                message + "DB Password",
                "Enter the database password in plain text.");

        // db url
        inputOptions[6] =
            DGYUtil.createWizardOption(
                valueType,
                this,
                "dbURL",
                getDbURL(),
                message + "DB URL",
                "JDBC URL for this database.");

         inputOptions[7] =
            DGYUtil.createWizardOption(
                valueType,
                this,
                "dbDriver",
                getDbDriver(),
                message + "DB Driver",
                driversHelp);

        //db driver location could contain multiple values
        inputOptions[8] =
            DGYUtil.createWizardOption(
                valueType,
                this,
                "dbDriverLocation",
                getDbDriverLocation(),
                message + "DB Driver Location",
                "One or more fully-qualified archive file names, separated by the path separator character.");

        return inputOptions;
    }


     /*
      * This method updates the URL for the database based on values in the fields.
      */
    public void updateDBURL() {
        String hostFieldValue = dbServerNameTextField.getText().trim();
        String portFieldValue = dbPortTextField.getText().trim();
        String databaseFieldValue = dbNameTextField.getText().trim();

        if (hostFieldValue.equals("")) {
            hostFieldValue = "[" + hostString + "]";
        }

        if (portFieldValue.equals("")) {
            portFieldValue = "[" + portString + "]";
        }

        if (databaseFieldValue.equals("")) {
            databaseFieldValue = "[" + databaseString + "]";
        }

        // The URL form depends on getSelectedDBType, so the type list must already hold its
        // entries.
        dbURLTextField.setText(getURL(getSelectedDBType(), hostFieldValue, portFieldValue, databaseFieldValue));
    }

    /*
     * The type list leaves out the types that are turned off, so the selected index is moved
     * past each left-out type to give the type constant.
     */
    int getSelectedDBType() {
        // Example: Oracle active, Sybase and SQL Server inactive, Informix active gives the list
        // DB2 local, DB2 remote, Oracle, Informix. Index 3 passes the Oracle step, becomes 4 at
        // the Sybase step and 5 at the SQL Server step, which is INFORMIX.
        int type = dbTypeChoice.getSelectedIndex();
        if (!oracleActive && type >= ORACLE) type++;
        if (!sybaseActive && type >= SYBASE) type++;
        // No Informix step is needed, since it is the last type and no code follows it.
        if (!sqlserverActive && type >= SQLSERVER) type++;
        return type;
    }


    /*
      * This method generates the URL for the database based on database type and values
      * of the host, port and database name fields
      */
    protected String getURL(int dbType, String hostString, String portString, String databaseString) {
        // Any type code not handled below returns null.
        String url = null;
        if (dbType == DB2LOCAL) {
                // Local DB2 uses only the name, for example jdbc:db2:SAMPLE.
                url = "jdbc:db2:" + databaseString;
        }
        else if (dbType == DB2REMOTE) {
                url = "jdbc:db2://" + hostString + ":" + portString + "/" + databaseString;
        }
        else if (dbType == ORACLE) {
                // Host h1, port 1521 and name DB1 give jdbc:oracle:thin:@h1:1521:DB1.
                url = "jdbc:oracle:thin:@" + hostString + ":" + portString + ":" + databaseString;
        }
        else if (dbType == SYBASE) {
                url = "jdbc:sybase:Tds:" + hostString + ":" + portString + "/" + databaseString;
        }
        else if (dbType == SQLSERVER) {
                url = "jdbc:sequelink://" + hostString + ":" + portString + ";databaseName=" + databaseString;
        }
        else if (dbType == INFORMIX) {
                // The Informix form ends with INFORMIXSERVER= and no value after it.
                url = "jdbc:informix-sqli://" + hostString + ":" + portString + "/" + databaseString + ":INFORMIXSERVER=";
        }
        return url;
    }

    /**
     * This method tries to create a connection to the database given the input
     * parameters.
     *
     * @return   Connection object obtained from the passed-in parameters
     */
    private Connection getConnection() {
        // Each value is passed through resolveString first, and the driver location is canonized
        // with FileUtils. Any exception while building the connection is logged and turned into
        // null, which queryExit treats as no connection.
        DBConnectionBuilder dbBuild = new DBConnectionBuilder(resolveString(dbDriver), resolveString(dbURL), resolveString(dbUserName), resolveString(dbPassword), FileUtils.canonizePath(resolveString(dbDriverLocation)));
        try {
            return dbBuild.buildConnection();
        }
        catch (Exception e) {
           logEvent(this, "dbg", "Cannot create database connection with the values specified.");
           logEvent(this, "dbg", e.getMessage());
           return null;
        }
    }

    /**
     * Returns the raw message, before resolveString is applied.
     */
    public String getItsDatabasePanelInitial() {
        return itsDatabasePanelInitial;
    }

    public void setItsDatabasePanelInitial(String itsDatabasePanelInitial) {
        this.itsDatabasePanelInitial = itsDatabasePanelInitial;
    }

    public boolean getDisableDBNameField(){
        return disableDBNameField;
    }

    /**
     * createUI reads this flag, so it must be set before the panel's UI is created.
     */
    public void setDisableDBNameField(boolean disableDBNameField){
            this.disableDBNameField = disableDBNameField;
    }

    public boolean getShowAllDatabases(){
        return showAllDatabases;
    }

    /**
     * Read only when createUI builds the type list.
     */
    public void setShowAllDatabases(boolean showAllDatabases){
            this.showAllDatabases = showAllDatabases;
    }

    public boolean getShowSqlSvrDatabase(){
        return showSqlSvrDatabase;
    }

    public void setShowSqlSvrDatabase(boolean showSqlSvrDatabase){
            this.showSqlSvrDatabase = showSqlSvrDatabase;
    }

    /**
     * Bean property named b2Active, backed by the dB2Active field.
     */
    public boolean getB2Active(){
        return dB2Active;
    }

    public void setB2Active(boolean b2Active){
            this.dB2Active = b2Active;
    }

    public boolean getOracleActive(){
        return oracleActive;
    }

    /**
     * Must not change after createUI has filled the type list, because getSelectedDBType reads it
     * to map list indexes.
     */
    public void setOracleActive(boolean oracleActive){
            this.oracleActive = oracleActive;
    }

    public boolean getSybaseActive(){
        return sybaseActive;
    }

    public void setSybaseActive(boolean sybaseActive){
            this.sybaseActive = sybaseActive;
    }

    public boolean getSqlserverActive(){
        return sqlserverActive;
    }

    public void setSqlserverActive(boolean sqlserverActive){
            this.sqlserverActive = sqlserverActive;
    }
    public boolean getInformixActive(){
        return informixActive;
    }

    public void setInformixActive(boolean informixActive){
            this.informixActive = informixActive;
    }

    /*
     * By making a call to this method, can set the name of a class
     * that will be called to do database validation
     * This class must implement com.ibm.rtpwid.ismp.DatabasePanelWPValidator
     * If used, this call must be made BEFORE building this wp bean.
     */
    public void setValidatorClassName(String _validatorClassName) {
        // queryExit loads this class again on each exit attempt, so it must also be available when
        // the wizard runs, not only when it is built.
        this.validatorClassName = _validatorClassName;
    }

    public String getValidatorClassName() {
        return this.validatorClassName;
    }


}
