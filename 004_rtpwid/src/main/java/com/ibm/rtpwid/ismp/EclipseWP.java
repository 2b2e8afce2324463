package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizard.service.ServiceException;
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
import java.io.File;
import java.io.IOException;

/**
 This panel asks the user which WebSphere Studio the products should be
 installed onto.
 If no valid WebSphere Studio product is located the installation option is
 disabled
 */
public class EclipseWP extends ExtendedWizardPanel implements ItemListener
{
  static final String copyright = "\n\n(C) Copyright IBM Corp. 2002.\n\n";
  private transient FlowLabel fl;
  private List asListBox;
  private transient FlowLabel lErrMsg;
  private transient AWTWizardUI ui;
  private String[] List4x;
  private String[] List5x;
  private String[] Path5x;
  private String[] Path4x;
  private String[] List;
  private String[] Path;
  /**
   * Static, so the chosen product and path are shared by every instance of this panel.
   */
  private static String eclipse;
  private static String eclipsePath;
  private String infoText = "";
  private String targetBeanID = "";
  private String prereqBeanID = "";
  
  //--------------------------------------------------------------------------
  /**
   * Gets the textual information that is diplayed in the top of the panel beneath
   * the panel's title.
   *
   * @return The information to be displayed.
   */
  public String getInfoText() 
  {
      return infoText;
  }


  //--------------------------------------------------------------------------
  /**
   * Sets the textual information that is diplayed in the top of the panel beneath
   * the panel's title.
   * Set this value for help text.
   *
   * @param sText The information to be displayed.
   */
  public void setInfoText( String sText )
  {
      this.infoText = sText;
  }
  
  public String getEclipsePath()
  {
  	  return eclipsePath;
  }
  
  public void setEclipsePath(String path)
  {
  	 	eclipsePath = path;  
  }
  
  public String getEclipse()
  {
  	  return eclipse;
  }
  
  public void setEclipse(String eclipseChoice)
  {
  	  eclipse = eclipseChoice;
  }
  
  
  public String getTargetBeanID()
  {
  	  return targetBeanID;
  }
  
  public void setTargetBeanID(String newBeanID)
  {
  	targetBeanID = newBeanID;
  }
  
	  public String getPrereqBeanID()
	  {
	  	  return prereqBeanID;
	  }
	  
	  public void setPrereqBeanID(String newBeanID)
	  {
		  prereqBeanID = newBeanID;
	  }
  
  //--------------------------------------------------------------------------
  /**
   * Returns the reference to the wizard UI.
   *
   * @return The Wizard UI.
   */
  public WizardUI getUI()
  {
      return getWizard().getUI();
  }
    
  protected void createUI( WizardBeanEvent event )
  {
      // Refresh the product list from the prerequisite check
      createList();
      
      this.ui = ( AWTWizardUI )getWizard().getUI(); 
      
      Container contentPane = getContentPane();
      
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      
      //Set the layout of the UI to a border design.  
      if ( event.getUserInterface() != null )
      {
     	contentPane.setLayout(new BorderLayout());
      }
      
      Panel p = new Panel();
      p.setLayout( gbl );
      // Adds 25-pixel left and right margins to the list and the error label added after it.
      Insets i = new Insets( 0, 25, 0, 25 );
      
      gbc.weighty = 1.0;
      
      gbc.gridheight = 1;
	  gbc.gridwidth = 1;
      
      String EclipseInitial = resolveString( infoText );
      fl = new FlowLabel( EclipseInitial );
      fl.setHgap( 5 );
      gbc.gridx = 0;
      gbc.gridy = 0;
      p.add( fl, gbc );
      
      gbc.fill = GridBagConstraints.HORIZONTAL;

      //Create an ASListBox
      asListBox = new List( 5, false );        
      // A selection event re-enables Next after entered has disabled it for an empty list.
      asListBox.addItemListener( this );
      gbc.insets = i;
      gbc.gridy = 1;
      p.add( asListBox, gbc );        
      
      //create an empty error label
      lErrMsg = new FlowLabel( "\n\n\n\n\n" );
      lErrMsg.setHgap( 5 );
      gbc.gridy = 2;
      p.add( lErrMsg, gbc );
      
      // The panel is only attached when a user interface is present. In silent mode the widgets
      // are created but never shown.
      if ( event.getUserInterface() != null )
          contentPane.add( p , BorderLayout.NORTH);          
      
      
  }
	// Builds the product and path lists from the installed
	// WebSphere Studio versions found by the prerequisite check
  public void createList()
  {
		// Merges the results with 4.x entries first and 5.x entries after, keeping Path in the
		// same order so an index selects matching label and path. For example, 2 4.x and 3 5.x
		// products give length 5, with the 5.x entries at indexes 2 to 4. If neither flag is set,
		// List and Path keep their previous value.
		if(EclipsePreReqWA.getBase4xInstalled() == true && EclipsePreReqWA.getBase5xInstalled() == true)
		{
			List4x = EclipsePreReqWA.getProductList4x();
			List5x = EclipsePreReqWA.getProductList5x();
			Path4x = EclipsePreReqWA.getProductPath4x();
			Path5x = EclipsePreReqWA.getProductPath5x();
			List = new String[List4x.length + List5x.length];
			Path = new String[Path4x.length + Path5x.length];
			for(int i=0; i < List4x.length; i++)
			{
				List[i] = List4x[i];
				Path[i] = Path4x[i];
			}
			int index5 = 0;
			int start = List4x.length;
			for(int i=start;i < List.length; i++)
			{
				List[i] = List5x[index5];
				Path[i] = Path5x[index5];
				index5++;	
			}
			MessageTrace.trace("EclipseWP  MSG WebSphere Studio Version 4.x and 5.x were found");
		}		
		else if(EclipsePreReqWA.getBase4xInstalled() == true && EclipsePreReqWA.getBase5xInstalled() == false)
		{
			// List and Path reference the prerequisite bean's arrays directly, with no copy.
			List = EclipsePreReqWA.getProductList4x();
			Path = EclipsePreReqWA.getProductPath4x();
			MessageTrace.trace("EclipseWP  MSG WebSphere Studio Version 4.x found");
		}
		else if(EclipsePreReqWA.getBase5xInstalled() == true && EclipsePreReqWA.getBase4xInstalled() == false)
		{
			List = EclipsePreReqWA.getProductList5x();
			Path = EclipsePreReqWA.getProductPath5x();
			MessageTrace.trace("EclipseWP  MSG WebSphere Studio Version 5.x found");
		}
		  	
  }
  
  public void initialize()
  {
  	super.initialize();	  	
  }
  
  public boolean entered(WizardBeanEvent event)
  {
  	
  	//If no WebSphere Studio is found then disable the list box and 
  	//let the user know
  	
  	createList();
  	// With no IDE found the prerequisite check gives no list, which counts as an empty one.
  	if ( List == null ) { List = new String[0]; Path = new String[0]; }
  	System.out.println(List.length + "entered");
  	// With no products, Next is disabled and an error is shown, but true is still returned so the
  	// panel is displayed.
  	if ( List.length == 0 )
  	{
		if ( event.getUserInterface() != null )
		{
			
			lErrMsg.setForeground( Color.red );
			lErrMsg.setText( resolveString("EclipsePanelNoASDefined") );
			ui.getNavigationController().next().setEnabled(false);
			MessageTrace.trace("EclipseWP  ERRORList of Products was empty");
			
		}
		return true;
  	} //end List.length = 0 check
  	
  	else
  	{  	
  	// There is a WebSphere Studio family so the list box can be setup and the user
  	// can choose which on to install the products too
	    asListBox.removeAll();
	    	    
	    // Items are added in array order, so a list index is also an index into Path.
	    for ( int i = 0; i < List.length; i++ )
	    {
		    asListBox.add (List[i], i);			    
    	}
	    // Preselects the first entry so queryExit has a selection by default.
	    asListBox.select( 0 );
	      
	    return true;
  	}
  	
  } //end entered method
  
  public void itemStateChanged( ItemEvent e )
  {
	  int nDex = asListBox.getSelectedIndex();
      
          ui.getNavigationController().next().setEnabled( true );
  }
  
  public boolean queryExit( WizardBeanEvent event )
  {
	  AWTWizardUI ui = ( AWTWizardUI ) getUI();
	  
      ui.setWaitCursor();
            
      // This index selects from both Path and List, which share one order.
      int selectedEclipse = asListBox.getSelectedIndex();
      if ( selectedEclipse >= 0 )
      {
          setEclipsePath(Path[selectedEclipse]);
          setEclipse(List[selectedEclipse]);
      }
      File f = new File( eclipsePath + "plugins");
		// installLocation is written only when <path>/plugins exists. Otherwise the prerequisite
		// bean's flag is set to "false", and the panel still exits.
		if(validateData())
		{				
			setLocation();
		}

		else
		{
			// The prerequisite bean is found by prereqBeanID, so that property must name the
			// EclipsePreReqWA bean in the wizard tree.
			EclipsePreReqWA eclps = (EclipsePreReqWA)getWizardTree().getBean( prereqBeanID );
			eclps.setSEclipseInstalled("false");			
			logEvent(this, "dbg", "WebSphere Studio Path entered could not be validated." );
		}
      
      return true;	  
      
  }

	private void setLocation()
	{
		try 
		{	
			logEvent( this, "dbg", "EclipseWP targetBeanID = " + targetBeanID );
			logEvent( this, "dbg", "EclipseWP WebSphere Studio Selected was " + eclipse );
			logEvent( this, "dbg", "EclipseWP WebSphere Studio Path is " + eclipsePath );
			ProductService prodService = (ProductService) getService( "productService" );

			// Sets installLocation of the bean named targetBeanID in /product.xml to the chosen
			// path.
			prodService.setProductBeanProperty( "/product.xml", targetBeanID, "installLocation", eclipsePath );  
		} 
		catch (ServiceException se) 
		{
			// The error is logged and not rethrown, so queryExit still returns true.
			logEvent( this, "Error setting installLocation for bean: " + targetBeanID, se );
			MessageTrace.traceException(se);
		}		
	}
	

    public OptionsTemplateEntry[] getOptionsTemplateEntries( int valueType )
    {
	OptionsTemplateEntry[] inputOptions = new OptionsTemplateEntry[1];

	
		String optVal = "";
		// 1 requests the template value string
		if (valueType == 1 )
			optVal = getOptionsFileTemplateValueStr();
		else
		 	optVal = getEclipsePath();
	  
	  
	  String option = "-P " + targetBeanID + ".installLocation" + "=" + "\"" + optVal + "\"";
	  inputOptions[0] = new OptionsTemplateEntry( "WebSphere Studio Directory", resolveString(infoText) + "<br/>" + "Enter the fully qualified directory name where WebSphere Studio is installed." , option);
	  
	    
	return inputOptions;
    }
    private boolean validateData(){
	  boolean bRC = false;
	  try {
	 
			// File(parent, child) inserts the separator, so the path works with or without a
			// trailing one. For example, /opt/wsappdev checks /opt/wsappdev/plugins.
			File fPluginsDir = new File(getEclipsePath(), "plugins");
			if(fPluginsDir.exists()){
			   	bRC = true;
			}
			
			}
	  catch (Exception ex)
	  {
		   MessageTrace.traceException(ex);
	  }  
        return bRC;
    }
	
	/** 
	 * Adds the support archives needed by this bean to the installer.
	 */
	public void build(WizardBuilderSupport support) {
		super.build( support );
		try {
			// Packs these archives into the installer. An IOException is printed and stops the
			// build.
			support.putArchive("insttk.jar", new AllArchiveFilter());
			support.putArchive("utils.jar", new AllArchiveFilter());
		} catch( IOException ioe ) {
			System.out.println( "Error adding support classes to jar." );
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}
  
  
}
