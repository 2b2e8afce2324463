package com.ibm.rtpwid.splash;

import com.ibm.rtpwid.launcher.DocMenu;
import com.ibm.rtpwid.util.CommandProcessor;
import com.ibm.rtpwid.util.JarResources;
import com.ibm.rtpwid.util.LauncherUtils;
import com.ibm.rtpwid.util.NativeWin32API;
import com.ibm.rtpwid.util.OSUtil;
import com.ibm.rtpwid.util.ProcessCommand;
import com.ibm.rtpwid.util.ProcessEvent;
import com.ibm.rtpwid.util.ProcessListener;
import com.ibm.rtpwid.util.RtpwidUtils;
import com.ibm.rtpwid.util.SwingWaitMsg;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Splash panel with absolutely positioned labels. Mouse and key listeners share the install, docs,
 * web, explore and register actions. The only exits are the install paths, a failed class load,
 * and closing the window.
 */
public class InstallSplash
                     extends JPanel
                     implements ProcessListener
{
   //Various static variables
   public static ResourceBundle resources;
   public static ResourceBundle settings;
   
   private static Color backgroundColor = Color.white;
   
   public static String title,
                        version,
                        docHover,
                        installHover,
                        exploreHover,
                        webHover,
                        ibmHover,
                        registerHover;
   
   public static String m_sInstallLabel,
                        m_sDocLabel,
                        m_sWebLabel,
                        m_sExploreLabel,
                        m_sRegisterLabel,
                        tradem1,
                        trademTitle;
   private char m_cInstallMnemonic,
                m_cDocMnemonic,
                m_cWebMnemonic,
                m_cExploreMnemonic,
                m_cRegisterMnemonic;
   
   public static ImageIcon background,
                           java_compatible,
                           graphic,
                           install_over,
                           doc_over,
                           web_over,
                           explore_over,
                           ibm_graphic,
                           ibm_graphic2;
   
   private Font aFont, bFont, cFont;
   private FontMetrics afm, bfm, cfm;
   
   private static Toolkit toolKit = Toolkit.getDefaultToolkit();
   private static JarResources m_resjar = new JarResources("IMResrc.jar");
   private JFrame frame;
   private SwingWaitMsg m_msgWait = null;
   private DocMenu m_dm = null;
   private String m_sInstCmd = "";
   private boolean m_bW2K = true;
   private String fs = System.getProperty("file.separator");
   private PlatformApi platformApi;
   
   static
   {
      // Load resource bundle(s)
      resources = OSUtil.loadResourceBundle("SplashResources");
      settings = OSUtil.loadResourceBundle("SplashSettings");
   }
   
   /**
    * This constructor initializes all of the screen graphics and labels.
    * 
    */
   InstallSplash(JFrame frame)
   {
      ImageIcon title_graphic;
      JLabel ibm_logo;
       this.frame = frame;
       String osName = OSUtil.getOS3LetterName();
       // Instantiate a new PlatformAPI
       try
       {
           // Returns the following string: (ie: OS2Api,etc.)
           String osandApi = "com.ibm.rtpwid.splash." + osName + "Api";
           // The class name is built from the three-letter OS name, e.g. "WIN" gives
           // com.ibm.rtpwid.splash.WINApi. It needs a public no-argument constructor. Any failure
           // ends the JVM with status 2.
           platformApi = (PlatformApi)Class.forName(osandApi).newInstance();
       }
       catch(Exception e)
       {
           System.out.println("Error: Unsupported operating system!!");
           System.exit(2);
       }
      if(OSUtil.getOS3LetterName().equals("WIN"))
      {
         NativeWin32API ccode = new NativeWin32API();
         int iVersion = ccode.jGetWindowsVersion();
         // Clear the W2K flag for Windows versions below 12
         if(iVersion < 12)
            m_bW2K = false;
        }
      
      title = getResourceString("Title");
      version = getResourceString("versionText");
      docHover = getResourceString("docHover");
      installHover = getResourceString("installHover");
      exploreHover = getResourceString("exploreHover");
      registerHover = getResourceString("registerHover");
      webHover = getResourceString("webHover");
      ibmHover = getResourceString("ibmHover");
      
      m_sInstallLabel = removeMnemonic(getResourceString("InstallLabel1"));
      m_cInstallMnemonic = findMnemonic(getResourceString("InstallLabel1"));
      m_sDocLabel = removeMnemonic(getResourceString("DocLabel1"));
      m_cDocMnemonic = findMnemonic(getResourceString("DocLabel1"));
      m_sWebLabel = removeMnemonic(getResourceString("WebLabel1"));
      m_cWebMnemonic = findMnemonic(getResourceString("WebLabel1"));
      m_sExploreLabel = removeMnemonic(getResourceString("ExploreLabel1"));
      m_cExploreMnemonic = findMnemonic(getResourceString("ExploreLabel1"));
      m_sRegisterLabel = removeMnemonic(getResourceString("RegisterLabel1"));
      m_cRegisterMnemonic = findMnemonic(getResourceString("RegisterLabel1"));
      tradem1 = getResourceString("tradem1");
      trademTitle = getResourceString("trademTitle");
      
      // Get the graphics (images)
      ImageIcon background = new ImageIcon(m_resjar.getImage("splash/bkgrnd.jpg"));
      ImageIcon java_compatible = new ImageIcon(m_resjar.getImage("splash/java_compatible.gif"));
      ImageIcon graphic = new ImageIcon(m_resjar.getImage("splash/graphic.jpg"));
      ImageIcon install_over = new ImageIcon(m_resjar.getImage("splash/monitor.jpg"));
      ImageIcon doc_over = new ImageIcon(m_resjar.getImage("splash/book.jpg"));
      ImageIcon web_over = new ImageIcon(m_resjar.getImage("splash/globe.jpg"));
      ImageIcon explore_over = new ImageIcon(m_resjar.getImage("splash/cd.jpg"));
      ImageIcon register_over = new ImageIcon(m_resjar.getImage("splash/cd.jpg"));
      ImageIcon ibm_graphic = new ImageIcon(m_resjar.getImage("splash/company.jpg"));
      ImageIcon ibm_graphic2 = new ImageIcon(m_resjar.getImage("splash/company2.jpg"));
      // Loads the image based on current locale
      String sTitleDir = RtpwidUtils.getCorrectLocaleDir();
      // The image folders do not follow the locale names. Locale dir "pt" loads
      // splash/pt_PT/title.jpg, and "pt_BR" loads splash/pt/title.jpg.
      if(sTitleDir.equals("pt"))
         sTitleDir="pt_PT";
      else if(sTitleDir.equals("pt_BR"))
         sTitleDir="pt";
      String sTitleGraphic = "splash/" + sTitleDir + "/title.jpg";
      
      // A missing image for this locale surfaces as a NullPointerException, so the English title
      // image is used instead.
      try
      {
          title_graphic = new ImageIcon(m_resjar.getImage(sTitleGraphic));
      }
      catch(NullPointerException npe)
      {
          title_graphic = new ImageIcon(m_resjar.getImage("splash/en/title.jpg"));
      }
      
      // If we're in a country that uses DBCS, use appropriate font...
      String sLang=Locale.getDefault().getLanguage();
      if(sLang.equals("zh") || sLang.equals("ja"))
      {
         if(osName.equals("WIN"))
         {
           aFont = new Font("Serif", Font.PLAIN, 14);
         }
         else if(osName.equals("AIX") && System.getProperty("java.version").startsWith("1.2"))
         {
           aFont = new Font("SansSerif", Font.PLAIN, 14);
         }
         else
         {
           aFont = new Font("Serif", Font.PLAIN, 12);
         }
      }
      else if(sLang.equals("ko"))
      {
         aFont = new Font("Dialog", Font.PLAIN, 14);
      }
      else
      {
         if(osName.equals("SOL"))
           aFont = new Font("Serif", Font.BOLD, 12);
         else
           aFont = new Font("Serif", Font.BOLD, 14);
      }
      // aFont is the normal label font. The pressed look comes from bFont, which the version label
      // also uses.
      afm = getFontMetrics(aFont);
      
      if(osName.equals("SOL"))
      {
        bFont = new Font("Dialog", Font.PLAIN, 14);
        cFont = new Font("Dialog", Font.PLAIN, 14);
      }
      else if(osName.equals("AIX") && System.getProperty("java.version").startsWith("1.2"))
      {
        bFont = new Font("Dialog", Font.PLAIN, 14);
        cFont = new Font("Dialog", Font.PLAIN, 14);
      }
      else if(osName.equals("OS2") && sLang.equals("ja"))
      {
        bFont = new Font("Serif", Font.PLAIN, 12);
        cFont = new Font("Dialog", Font.PLAIN, 12);
      }
      else
      {
         bFont = new Font("Dialog", Font.PLAIN, 12);
         cFont = new Font("Dialog", Font.PLAIN, 12);
      }
      bfm = getFontMetrics(bFont);
      cfm = getFontMetrics(cFont);
      
      // Add a label to hold descriptions or info when the mouse
      // is hovering over different parts of the screen
      JLabel infoLabel = new JLabel();
      infoLabel.setHorizontalAlignment(JLabel.LEFT);
      infoLabel.setVerticalTextPosition(JLabel.BOTTOM);
      infoLabel.setForeground(Color.black);
      infoLabel.setFont(cFont);
      // The info line sits 10 px above the bottom edge of the background. Its right edge is
      // bgWidth - logoWidth - 20, exactly where the Java logo starts. With a 600 px background, a
      // 100 px logo and 15 px text, the bounds are x=10, width=470, height=25.
      infoLabel.setBounds(10,
                          background.getIconHeight()-cfm.getHeight()-10,
                          background.getIconWidth()-java_compatible.getIconWidth()-30,
                          cfm.getHeight()+10);
      infoLabel.setOpaque(true);
      infoLabel.setBackground(Color.white);
      
      // Build the title graphic
      JLabel titleLabel = new JLabel();
      titleLabel.setIcon(title_graphic);
      titleLabel.setBounds(0,0,title_graphic.getIconWidth(),title_graphic.getIconHeight());
      titleLabel.setName("TitleGraphic");
      
      // Build the version label
      JLabel versionLabel = new JLabel(version);
      versionLabel.setHorizontalAlignment(JLabel.LEFT);
      versionLabel.setVerticalTextPosition(JLabel.BOTTOM);
      versionLabel.setForeground(new Color(0, 51, 160));
      versionLabel.setFont(bFont);
      //Get length of version string to reposition on window
      //stringWidth is pixels (with current font on screen)
      versionLabel.setBounds(120,
                             title_graphic.getIconHeight(),
                             bfm.stringWidth(version),
                             bfm.getHeight());
      
      // Build the graphic next to the labels
      JLabel center_graphic = new JLabel();
      center_graphic.setIcon(graphic);
      center_graphic.setBounds(218,49,graphic.getIconWidth(),graphic.getIconHeight());
      center_graphic.setName("CenterGraphic");
      
      // Build the java compatible logo label
      JLabel javaLabel = new JLabel();
      javaLabel.setIcon(java_compatible);
      // Places the Java logo 20 px in from the background's right edge, at a fixed y of 364.
      javaLabel.setBounds(background.getIconWidth()-java_compatible.getIconWidth()-20,
                          364,
                          java_compatible.getIconWidth(),
                          java_compatible.getIconHeight());
      javaLabel.setName("JavaCompatible");
      
      // Build the label for install options
      JLabel installLabel = new JLabel(m_sInstallLabel);
      installLabel.setHorizontalAlignment(JLabel.LEFT);
      installLabel.setVerticalTextPosition(JLabel.BOTTOM);
      installLabel.setForeground(Color.black);
      installLabel.setFont(aFont);
      installLabel.setName("InstallLabel");
      // Add this label to the keyboard mnemonic's list
      if(m_cInstallMnemonic!='&')
         installLabel.setDisplayedMnemonic(m_cInstallMnemonic);
      installLabel.getAccessibleContext().setAccessibleName("InstallLabel");
      installLabel.getAccessibleContext().setAccessibleDescription(m_sInstallLabel);
      
      // Dynamic bounds are needed due to variance in the length of these strings among locales
      if(afm.stringWidth(m_sInstallLabel) < 200)
         installLabel.setBounds(200-afm.stringWidth(m_sInstallLabel),
                                240,
                                afm.stringWidth(m_sInstallLabel),
                                afm.getHeight());
      else
         installLabel.setBounds(20,240,afm.stringWidth(m_sInstallLabel),afm.getHeight());
      installLabel.addMouseListener(new IMMouseAdapter(this,installLabel,infoLabel,center_graphic,install_over,frame));
      
      
      // Build the label for documentation and readmes
      JLabel docLabel = new JLabel(m_sDocLabel);
      docLabel.setHorizontalAlignment(JLabel.LEFT);
      docLabel.setVerticalTextPosition(JLabel.BOTTOM);
      docLabel.setForeground(Color.black);
      docLabel.setFont(aFont);
      docLabel.setName("DocLabel");
      // Add this label to the keyboard mnemonic's list
      if(m_cDocMnemonic!='&')
         docLabel.setDisplayedMnemonic(m_cDocMnemonic);
      docLabel.getAccessibleContext().setAccessibleName("DocLabel");
      docLabel.getAccessibleContext().setAccessibleDescription(m_sDocLabel);
      
      // Right-aligns the label on x=190 when it fits. A 150 px string starts at x=40 and ends at
      // 190; a string of 190 px or more starts at x=10 and grows rightward. Install, web, explore
      // and register follow the same rule with anchors 200, 210, 260 and 260. Explore and register
      // share one slot because only one of them is added.
      if(afm.stringWidth(m_sDocLabel) < 190)
         docLabel.setBounds(190-afm.stringWidth(m_sDocLabel),
                            280,
                            afm.stringWidth(m_sDocLabel),
                            afm.getHeight());
      else
         docLabel.setBounds(10,280,afm.stringWidth(m_sDocLabel),afm.getHeight());
      docLabel.addMouseListener(new IMMouseAdapter(this,docLabel,infoLabel,center_graphic,doc_over,frame));
      
      // Build the label for internet site
      JLabel webLabel = new JLabel(m_sWebLabel);
      webLabel.setHorizontalAlignment(JLabel.LEFT);
      webLabel.setVerticalTextPosition(JLabel.BOTTOM);
      webLabel.setForeground(Color.black);
      webLabel.setFont(aFont);
      webLabel.setName("WebLabel");
      // Add this label to the keyboard mnemonic's list
      if(m_cWebMnemonic!='&')
         webLabel.setDisplayedMnemonic(m_cWebMnemonic);
      webLabel.getAccessibleContext().setAccessibleName("WebLabel");
      webLabel.getAccessibleContext().setAccessibleDescription(m_sWebLabel);
      
      if(afm.stringWidth(m_sWebLabel) < 210)
         webLabel.setBounds(210-afm.stringWidth(m_sWebLabel),
                            320,
                            afm.stringWidth(m_sWebLabel),
                            afm.getHeight());
      else
         webLabel.setBounds(20,320,afm.stringWidth(m_sWebLabel),afm.getHeight());
      webLabel.addMouseListener(new IMMouseAdapter(this,webLabel,infoLabel,center_graphic,web_over,frame));
      
      
      // Build the label for CD exploring
      JLabel exploreLabel = new JLabel(m_sExploreLabel);
      exploreLabel.setHorizontalAlignment(JLabel.LEFT);
      exploreLabel.setVerticalTextPosition(JLabel.BOTTOM);
      exploreLabel.setForeground(Color.black);
      exploreLabel.setFont(aFont);
      exploreLabel.setName("ExploreLabel");
      // Add this label to the keyboard mnemonic's list
      if(m_cExploreMnemonic!='&')
         exploreLabel.setDisplayedMnemonic(m_cExploreMnemonic);
      exploreLabel.getAccessibleContext().setAccessibleName("ExploreLabel");
      exploreLabel.getAccessibleContext().setAccessibleDescription(m_sExploreLabel);
      
      if(afm.stringWidth(m_sExploreLabel) < 260)
         exploreLabel.setBounds(260-afm.stringWidth(m_sExploreLabel),
                                360,
                                afm.stringWidth(m_sExploreLabel),
                                afm.getHeight());
      else
         exploreLabel.setBounds(30,360,afm.stringWidth(m_sExploreLabel),afm.getHeight());
      exploreLabel.addMouseListener(new IMMouseAdapter(this,exploreLabel,infoLabel,center_graphic,explore_over,frame));
      
      
      // Build the label for register
      JLabel registerLabel = new JLabel(m_sRegisterLabel);
      registerLabel.setHorizontalAlignment(JLabel.LEFT);
      registerLabel.setVerticalTextPosition(JLabel.BOTTOM);
      registerLabel.setForeground(Color.black);
      registerLabel.setFont(aFont);
      registerLabel.setName("RegisterLabel");
      // Add this label to the keyboard mnemonic's list
      if(m_cRegisterMnemonic!='&')
         registerLabel.setDisplayedMnemonic(m_cRegisterMnemonic);
      registerLabel.getAccessibleContext().setAccessibleName("RegisterLabel");
      registerLabel.getAccessibleContext().setAccessibleDescription(m_sRegisterLabel);
      
      if(afm.stringWidth(m_sRegisterLabel) < 260)
         registerLabel.setBounds(260-afm.stringWidth(m_sRegisterLabel),
                                 360,
                                 afm.stringWidth(m_sRegisterLabel),
                                 afm.getHeight());
      else
         registerLabel.setBounds(30,360,afm.stringWidth(m_sRegisterLabel),afm.getHeight());
      registerLabel.addMouseListener(new IMMouseAdapter(this,registerLabel,infoLabel,center_graphic,register_over,frame));
      
      ibm_logo = new JLabel();
      ibm_logo.setIcon(ibm_graphic);
      ibm_logo.setBounds(455,0,ibm_graphic.getIconWidth(),ibm_graphic.getIconHeight());
      ibm_logo.setName("IBM_logo");
      
      ibm_logo.addMouseListener(new IMMouseAdapter(this,infoLabel,ibm_logo,ibm_graphic2,tradem1,trademTitle,frame));
      
      
      JLabel label = new JLabel();
      label.setIcon(background);
      label.setBackground(Color.white);
      label.setBounds(0,0,background.getIconWidth(),background.getIconHeight());
      
      setLayout(null);
      
      // Show either the register option or the explore option
      String sShowReg = getSetting("showRegister" + OSUtil.getOS3LetterName());
      
      add(ibm_logo);
      add(javaLabel);
      add(installLabel);
      add(docLabel);
      add(webLabel);
      // Only one of register and explore is shown, depending on the showRegister<OS> setting. Any
      // value other than "true", including a missing key, shows explore.
      if(sShowReg.equalsIgnoreCase("true"))
         add(registerLabel);
      else
         add(exploreLabel);
      add(versionLabel);
      add(infoLabel);
      add(titleLabel);
      add(center_graphic);
      // With a null layout, components added earlier paint on top. The full-size background must
      // be added last so it stays beneath every other label.
      add(label);
      setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      setPreferredSize(new Dimension(background.getIconWidth()-4,background.getIconHeight()));
      
      // Attach keyboard mnemonics listener
      frame.addKeyListener(new IMKeyAdapter(this,infoLabel));
      
   }
   
   /**
    * A mouse adapter which sets the mouse listeners for clicks and mouse hovers
    */
   static class IMMouseAdapter extends MouseAdapter
   {
      JLabel thisLabel;
      JLabel infoLabel;
      JLabel graphicLabelToChange;
      ImageIcon iconGraphic;
      Icon restoredGraphic;
      String tradem1;
      String trademTitle;
      JFrame myframe;
      private final InstallSplash splash;
      
      /**
       * Mouse adapter constructor
       *
       * @param splash The splash panel that owns this listener.
       * @param thisLabel The label this listener will be watching.
       * @param infoLabel A label where description can be set.
       */
      public IMMouseAdapter(InstallSplash splash, JLabel thisLabel, JLabel infoLabel, JFrame myframe)
      {
         this.splash = splash;
         this.thisLabel = thisLabel;
         this.infoLabel = infoLabel;
         this.myframe = myframe;
      }
      
      public IMMouseAdapter(InstallSplash splash, JLabel thisLabel, JLabel infoLabel, JLabel graphicLabelToChange, ImageIcon iconGraphic, JFrame myframe)
      {
         this.splash = splash;
         this.thisLabel = thisLabel;
         this.infoLabel = infoLabel;
         this.graphicLabelToChange = graphicLabelToChange;
         this.iconGraphic = iconGraphic;
         this.myframe = myframe;
         // The icon to restore is taken once, at construction. The center graphic must already
         // hold its default icon before any listener is created.
         this.restoredGraphic = graphicLabelToChange.getIcon();
      }
      
      /**
       * Mouse adapter constructor
       *
       * @param splash The splash panel that owns this listener.
       * @param infoLabel A label where the trademark notice can be displayed.
       */
      public IMMouseAdapter(InstallSplash splash, JLabel infoLabel, JLabel graphicLabelToChange, ImageIcon iconGraphic, String tradem1, String trademTitle, JFrame myframe)
      {
         this.splash = splash;
         this.infoLabel = infoLabel;
         this.tradem1 = tradem1;
         this.trademTitle = trademTitle;
         this.graphicLabelToChange = graphicLabelToChange;
         this.iconGraphic = iconGraphic;
         this.myframe = myframe;
         this.restoredGraphic = graphicLabelToChange.getIcon();
      }
      
      public IMMouseAdapter(InstallSplash splash)
      {
         this.splash = splash;
      }
      
      /**
       * When the mouse is pressed over a label:
       *   -Set the label's font to the pressed font
       *   -Repaint
       */
      public void mousePressed(MouseEvent event)
      {
         // Names are compared by reference. This matches only because each label's name is set
         // from the same string literal that is tested here; a name built at runtime would never
         // match.
         Object sourceName = event.getComponent().getName();
         if(sourceName!="IBM_logo")
         {
            // The logo listener is built without thisLabel, so the logo is skipped to avoid
            // dereferencing a null label. bFont serves as the "pressed" look.
            thisLabel.setFont(splash.bFont);
            splash.repaint();
         }
      }
      
      /**
       * When the mouse press is released over the label:
       *   -Restore the label's normal font
       *   -Clear the infoLabel of any description
       *   -Run the action associated with the label
       * The install label's listener is removed once the install is started.
       *
       * @param event The event that causes the method to be called.
       */
      public void mouseReleased(MouseEvent event)
      {
         // The trademark dialog below is modal, so the default cursor returns only after it is
         // closed.
         myframe.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         Object sourceName = event.getComponent().getName();
         if(sourceName!="IBM_logo")
         {
            thisLabel.setFont(splash.aFont);
         }
         
         if(sourceName=="InstallLabel")
         {
            infoLabel.setText(" ");
            splash.startInstall();
            // Removing the listener stops a second click from starting another install. The
            // keyboard mnemonic can still start one.
            event.getComponent().removeMouseListener(this);
         }
         else if(sourceName=="DocLabel")
         {
            infoLabel.setText(" ");
            splash.viewDocs();
         }
         else if(sourceName=="WebLabel")
         {
            infoLabel.setText(" ");
            splash.viewWebsite();
         }
         else if(sourceName=="ExploreLabel")
         {
            infoLabel.setText(" ");
            splash.exploreCD();
         }
         else if(sourceName=="RegisterLabel")
         {
            infoLabel.setText(" ");
            splash.register();
         }
         else if(sourceName=="IBM_logo")
         {
            infoLabel.setText(" ");
            graphicLabelToChange.setIcon(restoredGraphic);
            
            Object[] buttons = {splash.getResourceString("okButton")};
            JOptionPane jop = new JOptionPane(tradem1, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, buttons, buttons[0]);
            if(OSUtil.getOS3LetterName().equals("SOL"))
               jop.setFont(new Font("SansSerif", Font.PLAIN, 12));
            JDialog dialog = jop.createDialog(splash.frame,trademTitle);
            dialog.setLocationRelativeTo(splash.frame);
            dialog.setResizable(false);
            dialog.setVisible(true);
         }
         
         myframe.setCursor(Cursor.getDefaultCursor());
      }
      
      /**
       * When the mouse is over the label:
       *   -Set the description, color, and if possible, the graphic.
       */
      public void mouseEntered(MouseEvent event)
      {
         Object sourceName = event.getComponent().getName();
         
         if(sourceName=="InstallLabel")
         {
            infoLabel.setText(installHover);
            thisLabel.setForeground(Color.blue);
            graphicLabelToChange.setIcon(iconGraphic);
         }
         else if(sourceName=="DocLabel")
         {
            infoLabel.setText(docHover);
            thisLabel.setForeground(Color.blue);
            graphicLabelToChange.setIcon(iconGraphic);
         }
         else if(sourceName=="WebLabel")
         {
            infoLabel.setText(webHover);
            thisLabel.setForeground(Color.blue);
            graphicLabelToChange.setIcon(iconGraphic);
         }
         else if(sourceName=="ExploreLabel")
         {
            infoLabel.setText(exploreHover);
            thisLabel.setForeground(Color.blue);
            graphicLabelToChange.setIcon(iconGraphic);
         }
         else if(sourceName=="RegisterLabel")
         {
            infoLabel.setText(registerHover);
            thisLabel.setForeground(Color.blue);
            graphicLabelToChange.setIcon(iconGraphic);
         }
         else if(sourceName=="IBM_logo")
         {
            infoLabel.setText(ibmHover);
            graphicLabelToChange.setIcon(iconGraphic);
         }
      }
      
      public void mouseExited(MouseEvent event)
      {
         Object sourceName = event.getComponent().getName();
         
         if(sourceName=="IBM_logo")
         {
            infoLabel.setText(" ");
            graphicLabelToChange.setIcon(restoredGraphic);
         }
         else
         {
            infoLabel.setText(" ");
            thisLabel.setForeground(Color.black);
            graphicLabelToChange.setIcon(restoredGraphic);
         }
      }
   }
   
   /**
    * A Key adapter which handles keyborad input
    */
   static class IMKeyAdapter extends KeyAdapter
   {
      JLabel infoLabel;
      private final InstallSplash splash;
      
      /**
       * Key adapter constructor
       *
       * @param splash InstallSplash main.
       * @param infoLabel A label where the option description can be displayed.
       */
      public IMKeyAdapter(InstallSplash splash, JLabel infoLabel)
      {
         this.splash = splash;
         this.infoLabel = infoLabel;
      }
      
      public IMKeyAdapter(InstallSplash splash)
      {
         this.splash = splash;
      }
      
      /**
       * When a key is pressed
       */
      public void keyPressed(KeyEvent event)
      {
         
      }
      
      /**
       * When a key is released
       */
      public void keyReleased(KeyEvent event)
      {
         
      }
      
      /**
       * When a key is typed
       */
      public void keyTyped(KeyEvent event)
      {
         // Keys are matched case-insensitively, and the first match in this chain wins when two
         // labels share a mnemonic. A label without a mnemonic holds '&', so typing '&' triggers
         // the first such label. Register and explore mnemonics both work whichever label is
         // shown.
         if(Character.toUpperCase(event.getKeyChar()) == Character.toUpperCase(splash.m_cInstallMnemonic))
         {
            infoLabel.setText(installHover);
            splash.startInstall();
         }
         else if(Character.toUpperCase(event.getKeyChar()) == Character.toUpperCase(splash.m_cDocMnemonic))
         {
            infoLabel.setText(docHover);
            splash.viewDocs();
         }
         else if(Character.toUpperCase(event.getKeyChar()) == Character.toUpperCase(splash.m_cWebMnemonic))
         {
            infoLabel.setText(webHover);
            splash.viewWebsite();
         }
         else if(Character.toUpperCase(event.getKeyChar()) == Character.toUpperCase(splash.m_cExploreMnemonic))
         {
            infoLabel.setText(exploreHover);
            splash.exploreCD();
         }
         else if(Character.toUpperCase(event.getKeyChar()) == Character.toUpperCase(splash.m_cRegisterMnemonic))
         {
            infoLabel.setText(registerHover);
            splash.register();
         }
      }
      
   }
   
   /**
    * Creates a JFrame that will be the basis for our JPanel.
    * Then frame.setVisible(true) is used to display the panel.
    */
   public static void main(String[] args)
   {
      // title is still null here because the constructor fills it, so the title is set again after
      // construction.
      JFrame frame = new JFrame(title);
      frame.addWindowListener( new WindowAdapter()
      {public void windowOpened(WindowEvent event){}
         public void windowClosing (WindowEvent e)
         {
            System.exit(0);
         }
      });
      InstallSplash isplash = new InstallSplash(frame);
      
      // Icon that appears on taskbar
      frame.setIconImage(m_resjar.getImage("splash/instmgr.gif"));
      
      frame.setContentPane(isplash);
      frame.setResizable(false);
      frame.pack();
      frame.setTitle(title);
      
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Centers the frame: a 600x400 frame on a 1024x768 screen goes to (212, 184).
      frame.setLocation((dim.width-frame.getSize().width)/2, (dim.height-frame.getSize().height)/2);
      
      if(System.getProperty("os.name").indexOf("Windows")!=-1){
                
          NativeWin32API win32=new NativeWin32API();
          win32.jTerminateApplication("IBM-5150-SPLASH");
      }
      frame.setVisible(true);
      frame.toFront();
   }
   
   /**
    * Runs the code that is associated with the "Install" option:
    * Will call the Installer class or execute a batch file depending on info
    * in resoucebundle.
    */
   private void startInstall()
   {
      String installer = getSetting("installProcess");
      // A leading file separator is stripped so the value can be compared with "batch" or used as
      // a class name.
      if(installer.startsWith(System.getProperty("file.separator")))
         installer = installer.substring(1);
      String sLocale;
      if(installer.equalsIgnoreCase("batch"))
      {
         String osName = OSUtil.getOS3LetterName();
         String sInstCmd = getSetting("install" + osName);
         // "seelang" means the command depends on locale: the key becomes install<OS><locale dir>,
         // falling back to the "en" key when that is empty. An empty result launches nothing.
         if(sInstCmd.equals("seelang"))
         {
            // Look up the install command for the current locale
            sLocale = RtpwidUtils.getCorrectLocaleDir(2);
            sInstCmd = getSetting("install" + osName + sLocale);
            if(sInstCmd.equals(""))
               sInstCmd = getSetting("install" + osName + "en");
         }
         if (!sInstCmd.equals(""))
         {
             String installCmd = platformApi.getCurrentDir() + sInstCmd;
             
             if(osName.equals("OS2")) {
               // On OS2 the command is used as written, without the current directory prefix.
               installCmd = sInstCmd;
             } 
             // Only on Windows outside the 9x family under Java 1.2 is the command wrapped in "cmd
             // /c start /min".
             if(osName.equals("WIN")&&(System.getProperty("os.name").indexOf("Windows 9")==-1)&&(System.getProperty("java.version").startsWith("1.2"))) {
                  installCmd = "cmd /c start /min " + installCmd;
             }
             m_sInstCmd = installCmd;
             CommandProcessor cp = new CommandProcessor(installCmd, false);
             cp.addProcessListener(this);
             cp.start();
         }
      }
      else if(installer.equalsIgnoreCase("Installer") || installer.equalsIgnoreCase("ITJ"))
      {
         InstallCommand ic  = new InstallCommand();
         ic.runCommand(false);
         try
         {
            // Waits 10 seconds on the caller's thread, then closes the splash and ends the JVM
            // whatever the installer did.
            Thread.sleep(10000);
         }
         catch(InterruptedException ie)
         {}
         // Remove splash startup screen from the screen
         frame.setVisible(false);
         frame.dispose();
         System.exit(0);
      }
      else
      {
         WidInstaller inst=null;
         try
         {
            // The setting holds a class name implementing WidInstaller with a no-argument
            // constructor. If it cannot be created, the JVM exits with status 2.
            inst = (WidInstaller)Class.forName(installer).newInstance();
         }
         catch(Exception e)
         {
            System.out.println("Error: Installer class not created!");
            System.exit(2);
         }
         if(inst!=null)
         {
            inst.setFrame(frame);
            inst.install();
         }
      }
      
   }
   
   /**
    * Runs the code that is associated with viewing the documentation:
    * Launches the appropriate .html file, usually at the root of the CD.
    */
   private void viewDocs()
   {
      String cdRootDir = getCdRoot();
      String CDDocPath = getSetting("cdDoc");
      
      // The special value "java DocMenu" opens the in-process document menu. An existing menu that
      // is still showing is brought to front instead of opening a second one.
      if(CDDocPath.equalsIgnoreCase("java DocMenu"))
      {
         if( (m_dm != null) && (m_dm.frame.isShowing()) )
         {
            m_dm.frame.toFront();
         }
         else
         {
            m_dm = new DocMenu();
         }
      }
      else
      {
         if(CDDocPath.startsWith(fs))
            CDDocPath = CDDocPath.substring(1);
         // Allow place holders for locale in doc path
         CDDocPath = replaceChar(CDDocPath,"%L2",RtpwidUtils.getCorrectLocaleDir(2));
         // %L2 and %L4 in the doc path are replaced by the locale directory for 2 and 4. The path
         // is relative to getCdRoot().
         CDDocPath = replaceChar(CDDocPath,"%L4",RtpwidUtils.getCorrectLocaleDir(4));
         
         // If a browser exists, try to launch it.
         if(platformApi.getBrowserCmd() != null)
         {
            // Without a browser command nothing happens here; unlike viewWebsite, no error is
            // shown.
            processCommand(platformApi.getBrowserCmd()  +
                        " " + cdRootDir + CDDocPath);
         }
      }
   } // End viewDocs()
   
   /**
    * Runs the code that is associated with the go to website option:
    * Launches the web browser to the url in the settings bundle, or
    * displays an error if no browser is available.
    */
   private void viewWebsite()
   {
      if(platformApi.getBrowserCmd() != null)
      {
         processCommand(platformApi.getBrowserCmd()  +
                        " " + getSetting("webHome"));
      }
      else
      {
         displayBrowserError();
      }
   }
   
   /**
    * Runs the code that is associated with the explore CD option.
    * Will open up a file explorer at the root of the CD.
    */
   private void exploreCD()
   {
      String shellCmdExplore = platformApi.getShellCmdExplore();
      String cdRootDir = getCdRoot();
      processCommand(shellCmdExplore + " " + cdRootDir);
   }
   
   /**
    * Runs the code that is associated with the register option.
    */
   private void register()
   {
      // The wait message is closed by processEnded or processFailed, or hidden 10 seconds after
      // processLaunched.
      m_msgWait = new SwingWaitMsg(getResourceString("registerStatus"),
                                 m_resjar.getImage("info.gif"),
                                 frame);
      m_msgWait.setVisible(true);
      
      String sRegCommand = getSetting("register" + OSUtil.getOS3LetterName());
      
      String osName = OSUtil.getOS3LetterName();
      
      // Unlike the install command, this wrapping applies to every Windows version under Java 1.2.
      if(osName.equals("WIN")&&(System.getProperty("java.version").startsWith("1.2")))
         sRegCommand = "cmd /c start /min " + sRegCommand;
      
      CommandProcessor cp = new CommandProcessor(sRegCommand, true);
      cp.addProcessListener(this);
      cp.start();
   }
   
   private void displayBrowserError()
   {
      Object[] buttons = {getResourceString("okButton")};
      String sTitle = getResourceString("errorTitle");
      
      String sMessage = "<html> <p>" + getResourceString("browserError");
      JOptionPane jop = new JOptionPane(sMessage, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION, null, buttons, buttons[0]);
      JDialog dialog = jop.createDialog(frame, sTitle);
      dialog.setSize((2 * frame.getSize().width)/3, (frame.getSize().height)/2);
      dialog.setLocationRelativeTo(frame);
      dialog.setVisible(true);
   }
   
   private void displayErrorMessage(String sMessage)
   {
      Object[] buttons = {getResourceString("okButton")};
      String sTitle = getResourceString("errorTitle");
      
      JOptionPane jop = new JOptionPane(sMessage, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION, null, buttons, buttons[0]);
      JDialog dialog = jop.createDialog(frame, sTitle);
      dialog.setLocationRelativeTo(frame);
      dialog.setVisible(true);
   }
   
   /**
    * A method to call a ProcessCommand with the specified string and wait (no delay)
    */
   private void processCommand(String aStr)
   {
      new ProcessCommand(aStr, false);
   }
   
   /**
    * Returns the string for the given key from the resources bundle,
    * or an empty string if it is missing or the bundle is not loaded.
    */
   protected String getResourceString(String key)
   {
      String value;
      try
      {
         // Never returns null. A missing key or a null bundle gives "", so callers may call equals
         // on the result.
         value = resources.getString(key);
      }
      // Default to empty string for missing values
      catch (MissingResourceException mre)
      {
         value = "";
      }
      catch (NullPointerException npe)
      {
         System.err.println("Resource bundle not loaded.");
         value = "";
      }
      return value;
   }
   
   protected String getSetting(String key)
   {
      String value;
      try
      {
         // Same rule as getResourceString: a missing key or a null bundle gives "". Callers test
         // for "" and rely on equals being safe.
         value = settings.getString(key);
      }
      // Default to empty string for missing values
      catch (MissingResourceException mre)
      {
         value = "";
      }
      catch (NullPointerException npe)
      {
         System.err.println("Resource bundle not loaded.");
         value = "";
      }
      return value;
   }
   
   // check a string in resource bundle for '&' (mnemonics) and remove them
   protected String removeMnemonic(String sLabel)
   {
      // Find the index of the next ampersand
      int iAmpIndex = sLabel.indexOf('&');
      // Drops every '&', including doubled ones, so "A && B" is shown as "A  B".
      while(iAmpIndex!=-1)
      {
         // Drop the ampersand from the string
         sLabel = sLabel.substring(0, iAmpIndex) +
         sLabel.substring(iAmpIndex+1);
         // Try to find the next ampersand
         iAmpIndex = sLabel.indexOf('&');
      }
      return sLabel;
   }
   
   /**
    * Returns the character after the first '&', or '&' itself when there is none or the '&' is
    * last. The constructor treats that '&' as "no mnemonic". For example, "&Install" gives 'I',
    * and "A && B" gives '&', so that label gets no mnemonic.
    */
   protected char findMnemonic(String sLabel)
   {
      char cMnemonic='&';
      // Find the index of first ampersand
      int iAmpIndex = sLabel.indexOf('&');
      // If we have an ampersand,
      if( (iAmpIndex!=-1) &&
            (iAmpIndex+1<sLabel.length()) )
      {
         // Get the character the mnemonic will be set on,
         // if one doesn't exist (ie: & at end) '&' is returned
         cMnemonic = sLabel.charAt(iAmpIndex+1);
      }
      return cMnemonic;
   }
   
   /**
    * Replaces every occurrence of sTarget with sReplacer by copying the text between matches. For
    * example, replaceChar("doc/%L2/index.html", "%L2", "en") copies "doc/", appends "en", skips
    * past the three-character target, then copies "/index.html". sTarget must not be empty: with
    * length 0, iStart never advances past a match and the loop never ends.
    */
   protected String replaceChar(String str, String sTarget, String sReplacer)
   {
      return LauncherUtils.replaceChar(str, sTarget, sReplacer);
   }
   
   /**
    * Method to return the path of the parent directory of user.dir,
    * ending with the file separator.
    * ie: if user.dir is /JManager/JavaComponents/InstallManager/classes
    * then will return /JManager/JavaComponents/InstallManager/ (Assuming file seperator is '/')
    */
   protected String getCdRoot()
   {
      return LauncherUtils.getCdRoot();
   }
   
   /**************************** PROCESS CALLBACK METHODS *****************************/
   /**
    * This method gets called when a process is launched.
    *
    * @param pe The ProcessEvent that triggers this call
    */
   public void processLaunched(ProcessEvent pe)
   {
      CommandProcessor cp = (CommandProcessor)pe.getSource();
      // m_msgWait is set only by register(). The wait message stays up for 10 seconds after launch
      // before it is hidden.
      if(m_msgWait != null)
      {
         try
         {
            Thread.sleep(10000);  // 10 seconds
         }
         catch(InterruptedException ie)
         {}
         m_msgWait.setVisible(false);
         m_msgWait.dispose();
         m_msgWait = null;
      }
      // Close splash screen if it was the install process that was launched
      String sRunningCmd = cp.getCommand();
      // Only the install command exits the splash. It is recognised by comparing the launched
      // command's text with the string stored in startInstall, so both must stay identical.
      if(m_sInstCmd.equals(sRunningCmd))
      {
         try
         {
            // Keeps the splash up for 20 seconds after the installer starts, then ends the JVM.
            Thread.sleep(20000);  // 20 seconds
         }
         catch(InterruptedException ie)
         {}
         // Remove splash startup screen from the screen
         frame.setVisible(false);
         frame.dispose();
         System.exit(0);
      }
      // Otherwise, we'll assume it was the register command
   }
   
   /**
    * This method gets called when a process ends successfully.
    *
    * @param pe The ProcessEvent that triggers this call
    */
   public void processEnded(ProcessEvent pe)
   {
      CommandProcessor cp = (CommandProcessor)pe.getSource();
      if(m_msgWait != null)
      {
         // Ending and failing are handled alike: the wait message, if any, is hidden and released.
         m_msgWait.setVisible(false);
         m_msgWait.dispose();
         m_msgWait = null;
      }
   }
   
   public void processFailed(ProcessEvent pe)
   {
      CommandProcessor cp = (CommandProcessor)pe.getSource();
      if(m_msgWait != null)
      {
         m_msgWait.setVisible(false);
         m_msgWait.dispose();
         m_msgWait = null;
      }
   }
   
}
