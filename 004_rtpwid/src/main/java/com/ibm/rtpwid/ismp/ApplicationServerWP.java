package com.ibm.rtpwid.ismp;

import com.ibm.ejs.sm.ejscp.wscpcommand.WscpCommand;
import com.ibm.ejs.sm.ejscp.wscpcommand.WscpResult;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.ws.security.util.LoginHelper;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.FlowLabel;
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
import java.io.IOException;
import java.util.Vector;

/**
 * The ApplicationServerWP is a wizardx.panels.ExtendedWizardPanel that can be used to prompt the
 * user for input during a wizard session. Panel-specific methods are the entered and queryExit
 * methods of this panel:
 * <ul>
 * <li>The entered method is called by the ISMP engine when the user has navigated into this
 * panel.</li>
 * <li>The queryExit method is called by the ISMP engine when the user is requesting to navigate
 * out of this panel.</li>
 * </ul>
 * Relevant information is collected in instance fields and exposed as options
 * using the getOptionsTemplateEntries method.
 */
public class ApplicationServerWP extends ExtendedWizardPanel implements ItemListener {

    /** Nodename to use for wscp commands **/
    private String nodeName = null;

    /** Application Server panel label **/
    private transient FlowLabel fl;

    /** Virtual host panel label **/
    private transient FlowLabel vhfl;

    /** Application Server ListBox **/
    private transient List asListBox;

    /** Virtual Host ListBox **/
    private transient List vhListBox;

    /** Application Server Panel error label **/
    private transient FlowLabel lErrMsgAS;

    /** Virtual Host Panel error label **/
    private transient FlowLabel lErrMsgVH;

    /** List that holds application servers found by WSCP command **/
    private Vector appServerList;

    /** List that holds virtual hosts found by WSCP command **/
    private Vector virtualHostList;

    /** List that holds application server groups found by WSCP command **/
    private Vector appServerGroupList;

    /** List that holds application server clones found by WSCP command **/
    private Vector appServersInGroupList;

    /** The wizard's AWT user interface **/
    private transient AWTWizardUI ui;

    /**
     * Returns a reference to the current WizardUI object
     * 
     * @return WizardUI the current WizardUI object
     */
    public com.installshield.wizard.WizardUI getUI() {

        return getWizard().getUI();
    }

    /**
     * The appServer property holds the (string) value of this WizardX panel's appServer selection.
     * The appServer property is preserved as part of an options template.
     */
    private String appServer = "";

    /**
     * Get method for the appServer property.
     * 
     * @return the value of appServer
     */
    public String getAppServer() {

        return appServer;
    }

    /**
     * Set method for the appServer property.
     * 
     * @param server the value of appServer
     */
    public void setAppServer(String server) {

        appServer = server;
    }

    /**
     * The virtualHost property holds the (string) value of this WizardX panel's virtualHost
     * selection. The virtualHost property is preserved as part of an options template.
     */
    private String virtualHost = "";

    /**
     * Get method for the virtualHost property.
     * 
     * @return the value of virtualHost
     */
    public String getVirtualHost() {

        return virtualHost;
    }

    /**
     * Set method for the virtualHost property.
     * 
     * @param host the value of virtualHost
     */
    public void setVirtualHost(String host) {

        virtualHost = host;
    }

    /**
     * The isAppServerGroup property holds a string value dictating whether this WizardX panel's
     * appServer selection is an application server group.
     * The isAppServerGroup property is preserved as part of an options template.
     */
    private String isAppServerGroup = "";

    /**
     * Get method for the isAppServerGroup property.
     * 
     * @return the value of isAppServerGroup
     */
    public String getIsAppServerGroup() {

        return isAppServerGroup;
    }

    /**
     * Set method for the isAppServerGroup property.
     * 
     * @param isGroup the value of isAppServerGroup
     */
    public void setIsAppServerGroup(String isGroup) {

        isAppServerGroup = isGroup;
    }

    /**
     * The showAppServerGroup property holds a string value dictating whether this
     * WizardX panel's appServer ListBox will display all available application server groups.
     */
    private String showAppServerGroup = "";

    /**
     * Get method for the showAppServerGroup property.
     * @return the value of showAppServerGroup
     */
    public String getShowAppServerGroup(){

        return showAppServerGroup;
    }

    /**
     * Set method for the showAppServerGroup property.
     * @param show the value of showAppServerGroup
     */
    public void setShowAppServerGroup(String show){

        showAppServerGroup = show;
    }

    /** Application Server Panel Caption **/
    private String appServerCaption = "";

    /**
     * set method for the appServerCaption property.
     * @param caption the value of appServerCaption
     */
    public void setAppServerCaption(String caption) {

        appServerCaption = caption;
    }

    /**
     * get method for the appServerCaption property.
     * @return the value of appServerCaption
     */
    public String getAppServerCaption() {

        return appServerCaption;
    }

    /** Virtual Host Panel Caption **/
    private String virtualHostCaption = "";

    /**
     * set method for the virtualHostCaption property.
     * @param caption the value of virtualHostCaption
     */
    public void setVirtualHostCaption(String caption) {

        virtualHostCaption = caption;
    }

    /**
     * get method for the virtualHostCaption property.
     * @return the value of virtualHostCaption
     */
    public String getVirtualHostCaption() {

        return virtualHostCaption;
    }


    /**
     * Called by the ISMP engine before the panel is shown. Within this method, all panel components
     * (AWT Components, Swing objects that subclass JComponent) should be added to a container.
     * 
     * @param event WizardBeanEvent
     * @see com.installshield.wizard.StandardWizardListener#createUI
     * @see com.installshield.wizard.WizardListener
     */
    protected void createUI(WizardBeanEvent event) {
        //create lists for app servers, server Groups, and group clones
        createLists();
        // The cast requires the AWT wizard UI. The field is kept so entered() can disable the Next
        // button.
        ui = (AWTWizardUI) getWizard().getUI();

        Container contentPane = getContentPane();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        // NOTE: We can obtain console information from the WizardBeanEvent
        // each user event, but only during runtime (build-time it is null)
        if ( event.getUserInterface() != null )
        {
            // The layout is only set when a UI exists. The panel is attached under the same
            // condition below.
            contentPane.setLayout(new BorderLayout());
        }
        Panel p = new Panel();
        p.setLayout(gbl);
        // This gives a 25-pixel margin on the left and right of the lists and error labels.
        Insets ins = new Insets(0,25,0,25);
        gbc.weighty = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        //                                     create panel elements (labels, list, etc.)
        String ASPInitial = resolveString( getAppServerCaption() );
        fl = new FlowLabel(ASPInitial);
        fl.setHgap( 5 );
        gbc.gridx = 0;
        gbc.gridy = 0;
        p.add( fl, gbc );
        gbc.fill = gbc.HORIZONTAL;
        // Shows five visible rows and allows a single selection, so getSelectedItem returns at
        // most one name.
        asListBox = new List(5,false);
        asListBox.addItemListener(this);
        gbc.insets = ins;
        gbc.gridy = 1;
        p.add( asListBox, gbc );
        // The blank lines give the error label its height before entered() sets any message.
        lErrMsgAS = new FlowLabel("\n\n\n\n\n");
        lErrMsgAS.setHgap(5);
        gbc.gridy = 2;
        p.add( lErrMsgAS, gbc);
        String VHPInitial = resolveString( getVirtualHostCaption() );
        vhfl = new FlowLabel(VHPInitial);
        vhfl.setHgap(5);
        gbc.gridy = 4;
        p.add( vhfl, gbc );
        gbc.fill = gbc.HORIZONTAL;
        vhListBox = new List(5,false);
        vhListBox.addItemListener(this);
        gbc.gridy = 5;
        p.add( vhListBox, gbc );
        lErrMsgVH = new FlowLabel("\n\n\n\n\n");
        lErrMsgVH.setHgap(5);
        gbc.gridy = 6;
        p.add( lErrMsgVH, gbc );
        if ( event.getUserInterface() != null )
        {
            contentPane.add(p, BorderLayout.NORTH );
        }
        // The parent's UI is created after the panel has been added to the content pane.
        super.createUI(event);
    }
    /**
     * Fills all four lists once per createUI. The order matters: group clones must be collected
     * before the server list, so clones can be left out of it. Groups are added to appServerList
     * first, so they appear at the top.
     */
    private void createLists(){
        appServerList = new Vector();
        virtualHostList = new Vector();
        appServerGroupList = new Vector();
        appServersInGroupList = new Vector();
        WASUtil WASInfo = new WASUtil();
        nodeName = WASInfo.getNodeName();
        int adminPort = WASInfo.getAdminPortNumber();
        WscpResult results = null;
        String loginUserid = WASInfo.getUsername();
        String loginPassword = WASInfo.getPassword();
        // Log onto the Websphere Application Server for future calls to WscpCommand
        if (WASInfo.isSecurityEnabled()) {
            try {
                LoginHelper lh = new LoginHelper();
                lh.login(loginUserid, loginPassword);
            } catch (Exception e) {
                logEvent(this,"err","Error Login into WAS server.");
            }
        }
        WscpCommand wscpCommand = new WscpCommand(nodeName,new Integer( adminPort ).toString(),1);
        String cmd = "ServerGroup list";
        results = wscpCommand.evalCommand(cmd);
        if (results.success()){
            String appServerGroupListString = results.toString();
            logEvent(this,"dbg","Got AppServerGroup List!:");
            logEvent(this,"dbg",appServerGroupListString);
            // Each group name is the text between "/ServerGroup:" and the next "/". For example,
            // "/ServerGroup:G1/" yields "G1". Every token must be followed by a "/".
            String asgToken = "/ServerGroup:";
            String asgName = "";
            int asgTokenIndex = 0;
            int asgIndex = 0;
            boolean asgfoundToken = false;
            asgTokenIndex = appServerGroupListString.indexOf(asgToken);
            if (asgTokenIndex != -1){
                asgfoundToken = true;
            } else {
                logEvent(this,"dbg","Could not find any AppServer Group Tokens.");
            }
            // Each pass takes one name and then searches again from just past the token. This ends
            // when no further token is found.
            while (asgfoundToken){
                asgIndex = asgTokenIndex + asgToken.length();
                asgName = appServerGroupListString.substring(asgIndex,appServerGroupListString.indexOf("/", asgIndex));
                logEvent(this,"dbg","AppServer Group Name: " + asgName);
                appServerGroupList.addElement(asgName);
                asgTokenIndex = appServerGroupListString.indexOf(asgToken,asgIndex);
                if (asgTokenIndex != -1){
                    asgfoundToken = true;
                } else {
                    asgfoundToken = false;
                }
            }
        } else {
            // On failure appServerGroupList stays empty, so no groups are shown and no clones are
            // listed.
            logEvent(this,"err","cmd failed; exception information: " + results.getErrorInfo());
            logEvent(this,"err",cmd);
        }
        int x = 0;
        // This is an exact, case-sensitive match: only the text "true" lists the groups themselves
        // as selectable entries.
        if(showAppServerGroup.equals("true")){
            for (x = 0; x < appServerGroupList.size(); x++){
                appServerList.addElement( (String) appServerGroupList.elementAt(x) );
            }
        }
        if (appServerGroupList.size() > 0){
            String tempGroupName = "";
            String groupAppServerListString = "";
            String groupNodeToken = "/Node:";
            String groupAppToken = "/ApplicationServer:";
            String groupNodeFromList = "";
            String groupAppServerName = "";
            int groupNodeTokenIndex = 0;
            int groupAppTokenIndex = 0;
            int groupNodeIndex = 0;
            int groupAppServerIndex = 0;
            boolean groupFoundNodeToken = false;
            for (x = 0; x < appServerGroupList.size(); x++){
                tempGroupName = (String) appServerGroupList.elementAt(x);
                // A name containing a space is wrapped in braces so the whole path reaches the
                // command as one argument. Other names are sent bare.
                if (tempGroupName.indexOf(" ")==-1){
                    cmd = "ServerGroup listClones /ServerGroup:" + tempGroupName + "/";
                }else{
                    cmd = "ServerGroup listClones {/ServerGroup:" + tempGroupName + "/}";
                }
                logEvent(this,"dbg","ApplicationServerWP: CreateAppServerList(): cmd = " + cmd);
                results = wscpCommand.evalCommand(cmd);
                if (results.success()){
                    groupAppServerListString = results.toString();
                    logEvent(this,"dbg","Got Group AppServer List!:");
                    logEvent(this,"dbg",groupAppServerListString);
                    //collect the clones of this group that live on the local node
                    groupNodeTokenIndex = groupAppServerListString.indexOf(groupNodeToken);
                    groupAppTokenIndex = groupAppServerListString.indexOf(groupAppToken);
                    if (groupNodeTokenIndex != -1){
                        groupFoundNodeToken = true;
                    } else {
                        logEvent(this,"err","Could not find any groupNodeTokens.");
                    }
                    while (groupFoundNodeToken){
                        groupNodeIndex = groupNodeTokenIndex + groupNodeToken.length();
                        groupAppServerIndex = groupAppTokenIndex + groupAppToken.length();
                        groupNodeFromList = groupAppServerListString.substring(groupNodeIndex,groupAppServerListString.indexOf("/", groupNodeIndex));
                        groupAppServerName = groupAppServerListString.substring(groupAppServerIndex,groupAppServerListString.indexOf("/",groupAppServerIndex));
                        // The node comparison ignores case. Only clones on this node are recorded.
                        if (groupNodeFromList.equalsIgnoreCase(nodeName)){
                            logEvent(this,"dbg","Group Application Server Name: " + groupAppServerName);
                            appServersInGroupList.addElement(groupAppServerName);
                        }
                        // Both searches restart past the tokens just read, so the pairing advances
                        // in step. The loop is driven only by the node token.
                        groupNodeTokenIndex = groupAppServerListString.indexOf(groupNodeToken,groupNodeIndex);
                        groupAppTokenIndex = groupAppServerListString.indexOf(groupAppToken,groupAppServerIndex);
                        if (groupNodeTokenIndex != -1){
                            groupFoundNodeToken = true;
                        } else {
                            groupFoundNodeToken = false;
                        }
                    }
                } else {
                    logEvent(this,"err","cmd failed; exception information: " + results.getErrorInfo());
                    logEvent(this,"err",cmd);
                }
            }
        }
        cmd = "ApplicationServer list";
        results = wscpCommand.evalCommand(cmd);
        if (results.success()){
            // This uses the same node and server pairing as the clone listing above.
            String AppServerListString = results.toString();
            logEvent(this,"dbg","Got AppServer List!:");
            logEvent(this,"dbg",AppServerListString);
            String nodeToken = "/Node:";
            String appToken = "/ApplicationServer:";
            String nodeFromList = "";
            String appServerName = "";
            int nodeTokenIndex = 0;
            int appTokenIndex = 0;
            int nodeIndex = 0;
            int appServerIndex = 0;
            boolean foundNodeToken = false;
            nodeTokenIndex = AppServerListString.indexOf(nodeToken);
            appTokenIndex = AppServerListString.indexOf(appToken);
            if (nodeTokenIndex != -1){
                foundNodeToken = true;
            } else {
                logEvent(this,"err","Could not find any nodeTokens.");
            }
            while (foundNodeToken){
                nodeIndex = nodeTokenIndex + nodeToken.length();
                appServerIndex = appTokenIndex + appToken.length();
                nodeFromList = AppServerListString.substring(nodeIndex,AppServerListString.indexOf("/", nodeIndex));
                appServerName = AppServerListString.substring(appServerIndex,AppServerListString.indexOf("/",appServerIndex));
                // Clones of a group are left out, so a server that belongs to a group is never
                // offered on its own.
                if (nodeFromList.equalsIgnoreCase(nodeName) && !(appServersInGroupList.contains(appServerName))){
                    logEvent(this,"dbg","Application Server Name: " + appServerName);
                    appServerList.addElement(appServerName);
                }
                nodeTokenIndex = AppServerListString.indexOf(nodeToken,nodeIndex);
                appTokenIndex = AppServerListString.indexOf(appToken,appServerIndex);
                if (nodeTokenIndex != -1){
                    foundNodeToken = true;
                } else {
                    foundNodeToken = false;
                }
            }
        } else {
            logEvent(this,"err","cmd failed; exception information: " + results.getErrorInfo());
            logEvent(this,"err",cmd);
        }
        cmd = "VirtualHost list";
        results = wscpCommand.evalCommand(cmd);
        if (results.success()){
            String virtualHostListString = results.toString();
            logEvent(this,"dbg","Got VirtualHost List!:");
            logEvent(this,"dbg",virtualHostListString);
            String vhToken = "/VirtualHost:";
            String vhName = "";
            int vhTokenIndex = 0;
            int vhIndex = 0;
            boolean vhfoundToken = false;
            vhTokenIndex = virtualHostListString.indexOf(vhToken);
            if (vhTokenIndex != -1){
                vhfoundToken = true;
            } else {
                logEvent(this,"err","Could not find any Virtual Host Tokens.");
            }
            while (vhfoundToken){
                vhIndex = vhTokenIndex + vhToken.length();
                // Each virtual host name is the text between "/VirtualHost:" and the next "/". For
                // example, "/VirtualHost:vh1/" yields "vh1".
                vhName = virtualHostListString.substring(vhIndex,virtualHostListString.indexOf("/", vhIndex));
                logEvent(this,"dbg","Virtual Host Name: " + vhName);
                virtualHostList.addElement(vhName);
                vhTokenIndex = virtualHostListString.indexOf(vhToken,vhIndex);
                if (vhTokenIndex != -1){
                    vhfoundToken = true;
                } else {
                    vhfoundToken = false;
                }
            }
        } else {
            logEvent(this,"err","cmd failed; exception information: " + results.getErrorInfo());
            logEvent(this,"err",cmd);
            return;
        }
    }

    /**
     * The initialize method is called by the ISMP engine when the bean is expected to initialize
     * itself based on the existing property values.
     * 
     * @see com.installshield.beans.BeanHelper
     * @see com.installshield.wizard.StandardWizardListener#initialize
     * @see com.installshield.wizard.WizardListener
     */
    public void initialize() {
        super.initialize();
    }

    /**
     * Called by the ISMP engine when the user has navigated to this panel.
     * 
     * @param event A WizardBeanEvent instance, representing the event that is calling the entered method
     * @see com.installshield.wizard.StandardWizardListener#entered
     * @see com.installshield.wizard.WizardListener
     */
    public boolean entered(WizardBeanEvent event) {
        // selectAppServer
        if(appServerList.size() != 0){
            // Clearing first keeps re-entry from adding duplicates. The lists themselves are only
            // built in createUI.
            asListBox.removeAll();
            for(int i = 0; i < appServerList.size(); i++){
                asListBox.add((String) appServerList.elementAt(i));
            }
            // Selecting the first entry means queryExit reads a name even if the user makes no
            // choice.
            asListBox.select(0);
        } else if(event.getUserInterface() != null){
            lErrMsgAS.setForeground(Color.red);
            lErrMsgAS.setText(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , AppServerPanel.noAS)"));
            // With no servers, Next is disabled so the user cannot leave with an empty selection.
            // This is skipped when there is no UI.
            ui.getNavigationController().next().setEnabled(false);
        }
        // VirtualHost
        if(virtualHostList.size() != 0){
            vhListBox.removeAll();
            for(int i = 0; i < virtualHostList.size(); i++){
                vhListBox.add((String) virtualHostList.elementAt(i));
            }
            vhListBox.select(0);
        } else if(event.getUserInterface() != null){
            lErrMsgVH.setForeground(Color.red);
            lErrMsgVH.setText(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , AppServerPanel.noVH)"));
            // An empty virtual host list also blocks Next, independently of the server list.
            ui.getNavigationController().next().setEnabled(false);
        }
        return true;
    }

    /**
     * This method is called when listener components fire their events.
     * 
     * @param e ItemEvent
     */
    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Called by the ISMP engine when the user has requested to navigate to another panel.
     * 
     * @param event A WizardBeanEvent instance, representing the event that is calling the queryExit method
     * @return a boolean value which determines if the queryExit event will carry on.
     * @see com.installshield.wizard.WizardListener#queryExit
     */
    public boolean queryExit(WizardBeanEvent event) {

        // This local variable shadows the ui field.
        AWTWizardUI ui = (AWTWizardUI) getUI();

        if (ui != null) {
            ui.setWaitCursor();
        }

        try {

            String selectedAppServer = asListBox.getSelectedItem();
            String selectedVirtualHost = vhListBox.getSelectedItem();
            WizardUI w = event.getUserInterface();
            // The selections are stored only when a UI exists. Otherwise the properties keep the
            // values already set on them.
            if (w != null){
                logEvent(this,"dbg","AppServer Selected: " + selectedAppServer);
                logEvent(this,"dbg","VirtualHost Selected: " + selectedVirtualHost);
                setAppServer(selectedAppServer);
                setVirtualHost(selectedVirtualHost);
                // Group status is decided by name. Any selection that matches a listed group name
                // is treated as a group.
                if( appServerGroupList.contains(selectedAppServer)){
                    logEvent(this,"dbg","Selected AppServer is group: TRUE");
                    setIsAppServerGroup("true");
                }else{
                    logEvent(this,"dbg","Selected AppServer is group: FALSE");
                    setIsAppServerGroup("false");
                }
            }

        }

        catch (Exception ex) {

            ex.printStackTrace();

        }

        // Always returns true, so navigation proceeds even when reading the selections throws.
        return true;
    }

    /**
     * Called by the ISMP engine to allow the panel to persist a set of installation options. This
     * method is called before install(). By virtue of the fact that this method returns an array of
     * values, an array of values can be associated with the panel.
     * 
     * @param valueType An integer which may be of either ValueTypes.NONRESPONSE_IO or
     *        ValueTypes.RESPONSE_IO
     * @return an OptionsTemplateEntry array
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
        // Three entries are returned, in the order appServer, virtualHost, isAppServerGroup.
        OptionsTemplateEntry[] inputOptions = new OptionsTemplateEntry[3];
        inputOptions[0] = DGYUtil.createWizardOption(valueType,this,"appServer",getAppServer(),getBeanId() + ": Application Server",resolveString(appServerCaption));
        inputOptions[1] = DGYUtil.createWizardOption(valueType,this,"virtualHost",getVirtualHost(),getBeanId() + ": Virtual Host",resolveString(virtualHostCaption));
        // This entry uses a fixed description, because the panel has no caption property for it.
        inputOptions[2] = DGYUtil.createWizardOption(valueType,this,"isAppServerGroup",getIsAppServerGroup(),getBeanId() + ": is the selected App Server a server group?","Set this option to \"true\" if this panel's appServer selection is a server group.");
        return inputOptions;
    }

    /**
     * The build method is called by the ISMP engine at build-time. If your bean has any server-side
     * dependencies, you must list them here using the WizardBuilderSupport instance provided.
     * Normally, when referencing helper classes, these helper classes should be physically located
     * in a .jar file that's added as a support file in the build() method
     * 
     * @param support a WizardBuilderSupport instance, with which the build-time archives should be
     *        registered
     * @see com.installshield.wizard.WizardBuilderSupport
     */
    public void build(WizardBuilderSupport support) {
        // The parent's build-time requirements are registered before this panel's archives.
        super.build(support);
        try {
          // These archives are bundled so the WebSphere, wscp and security classes used by
          // createLists are on the installer's classpath.
          support.putArchive("insttk.jar", new AllArchiveFilter());
          support.putArchive("admin.jar", new AllArchiveFilter());
          support.putArchive("console.jar", new AllArchiveFilter());
          support.putArchive("ejbcontainer.jar", new AllArchiveFilter());
          support.putArchive("iwsorb.jar", new AllArchiveFilter());
          support.putArchive("security.jar", new AllArchiveFilter());
          support.putArchive("j2ee.jar", new AllArchiveFilter());
          support.putArchive("j2eexml-xerces.jar", new AllArchiveFilter());
          support.putArchive("mof.jar", new AllArchiveFilter());
          support.putArchive("mofj2ee.jar", new AllArchiveFilter());
          support.putArchive("mofjava.jar", new AllArchiveFilter());
          support.putArchive("ns.jar", new AllArchiveFilter());
          support.putArchive("ras.jar", new AllArchiveFilter());
          support.putArchive("repository.jar", new AllArchiveFilter());
          support.putArchive("ujc.jar", new AllArchiveFilter());
          support.putArchive("utils.jar", new AllArchiveFilter());
          support.putArchive("websphere.jar", new AllArchiveFilter());
          support.putArchive("ws-base-bindings.jar", new AllArchiveFilter());
          support.putArchive("ws-base-config.jar", new AllArchiveFilter());
          support.putArchive("ws-base-extensions.jar", new AllArchiveFilter());
          support.putArchive("ws-base-resources.jar", new AllArchiveFilter());
          support.putArchive("wscp.jar", new AllArchiveFilter());
          support.putArchive("xalan.jar", new AllArchiveFilter());
          support.putArchive("xerces.jar", new AllArchiveFilter());
          support.putArchive("xmlconfig.jar", new AllArchiveFilter());
        }
        catch(IOException ioe) {
          // A failure here stops the build.
          System.out.println("Error adding support classes to jar.");
          ioe.printStackTrace();
          throw new RuntimeException("Error adding support classes to jar.", ioe);
        }
    }
}
