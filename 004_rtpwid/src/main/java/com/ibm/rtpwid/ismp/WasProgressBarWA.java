package com.ibm.rtpwid.ismp;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Progress;
import com.installshield.wizard.AbstractCancelableProgressRenderer;
import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.awt.ISProgressBar;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Progress renderer showing a waiting message, a progress bar
 * and a cancel button.
 */
public class WasProgressBarWA extends AbstractCancelableProgressRenderer 
			implements AWTProgressRenderer, ActionListener
{
	/**
	 * Starts true, so the cancel button shows unless setCancelable(false) is called.
	 */
	private boolean cancelable = true;

	private ISProgressBar progressBar = null;

	private Button cancelButton = null;

	private Container content = null;

	/**
	 * 	 string to use for label - obtained from property
	 */
	private String szWaitingForWasLabel = ""; 	
/**
 * Gets the szWaitingForWasLabel property (String) value.
 *
 * @return The szWaitingForWasLabel property value.
 * @see #setszWaitingForWasLabel
 */
	public String getszWaitingForWasLabel()
	{
		return( szWaitingForWasLabel );
	}

/**
 * Sets the szWaitingForWasLabel property (String) value.
 *
 * @param pLabel The new szWaitingForWasLabel property value.
 * @see #getszWaitingForWasLabel
 */
	public void setszWaitingForWasLabel( String pLabel )
	{
		// Takes effect only if called before the UI is built, because the label reads this text
		// once in createUI.
		szWaitingForWasLabel = pLabel;
	}

	//  message information displayed
	
	private Label userMsg = null;
	private boolean userCanceled = false;
	private String cancelQuestion = "";
	private String yesButton = "";
	private String noButton = "";
	
	/**
	 * Sets the cancel question property (String) value.
	 * @param s The new cancelQuestion property value.
	 */
	public void setCancelQuestion( String s )
	{
		cancelQuestion = s;
	}

	/**
	 * Sets the yesButton property (String) value.
	 * @param s The new yesButton property value.
	 */
	public void setYesButton( String s )
	{
		yesButton = s;
	}
	
	/**
	 * Sets the noButton property (String) value.
	 * @param s The new noButton property value.
	 */
	public void setNoButton( String s )
	{
		noButton = s;
	}
	
	/**
	 * Sets whether or not the progress is cancelable.
	 */
	public void setCancelable( boolean cancelable )
	{
		this.cancelable = cancelable;
		
		// this call assumes that setCancelable() will always
		// be called before any other calls.
		if( content == null )
		{
			createUI();
		}
		
		// createUI already applied the flag. This line also updates the button when the UI existed
		// beforehand.
		cancelButton.setVisible( cancelable );
	}

	//
	// Disable Cancel button if the user has already selected
	// Cancel
	//
	public void setDisableCancel( )
	{
		System.out.println( "Disabling cancel button." );
		// Needs the UI to exist, because cancelButton is created in createUI. Nothing in this
		// class enables the button again.
		cancelButton.setEnabled( false );
	}
	
	
	/**
	 * Records whether the user has selected Cancel
	 * 
	 */
	public void setUserCanceled( boolean b )
	{
		// actionPerformed sets this only to true, after the user confirms. This class never sets
		// it back to false.
		this.userCanceled = b;
	}
	
	public boolean getUserCanceled( )
	{
		return( this.userCanceled );
	}
	
/**
 * Indicates whether or not this component is cancelable.
 *
 * @return true if the progress is cancelable, false otherwise.
 */
	public boolean isCancelable()
	{
		return cancelable;
	}
	
	/**
	 * Creates all the components for the user interface of the progress bar.
	 */
	private void createUI()
	{
		//create wait message label 
		userMsg = new Label( szWaitingForWasLabel, Label.LEFT );

		// create a main content container panel
		content = new Panel();
		content.setLayout( new GridBagLayout() );
		int curRow = 1;

		// main content
		progressBar = new ISProgressBar();

		// spacer between description text and progress bar
		Panel spacerPane = new Panel();
		spacerPane.setLayout( new BorderLayout() );

		// panel for progress bar description, all the title pieces put together
		Panel pbDescription = new Panel();
		pbDescription.setLayout( new FlowLayout() );

		// add components to layout

		// first row
		content.add( new Panel(), constrain( 1, 0, 0.25 ) );
		// The columns are weighted 0.25, 0.50 and 0.25, so half the spare width goes to the middle
		// column and a quarter to each filler. This keeps the content centred. Only rows 1 and 2
		// are used.
		content.add( pbDescription, constrain( 1, 1, 0.50 ) );
		content.add( new Panel(), constrain( 1, 2, 0.25 ) );

		// second row
		content.add( new Panel(), constrain( 2, 0, 0.25 ) );
		content.add( spacerPane, constrain( 2, 1, 0.50 ) );
		content.add( new Panel(), constrain( 2, 2, 0.25 ) );

		// put the components in the panels
		
		pbDescription.add( userMsg );

		// The progress bar goes above and the cancel button below, both in the middle cell of row
		// 2.
		spacerPane.add( progressBar, "North" );	// add to top of border layout

		// pane for the cancel button
		Panel cancelPane = new Panel( new FlowLayout( FlowLayout.CENTER ) );
		spacerPane.add( cancelPane, "South" );	// add to bottom of border layout
		// The label comes from the wizard's own resources, so it matches the wizard's cancel text
		// in the current locale.
		cancelButton = new Button( LocalizedStringResolver.resolve(
				"com.installshield.wizard.i18n.WizardResources", "cancel" ) );
		cancelButton.addActionListener( this );
		cancelPane.add( cancelButton );
		cancelButton.setVisible( cancelable );
	}

/**
 * Returns the progress panel, creating it if needed.
 */
	public Component getComponent()
	{
		if( content == null )
		{
			// The first call builds the UI and fixes the waiting label to the current value of
			// szWaitingForWasLabel.
			createUI();
		}
		
		return( content );
	}

	public void startProgress()
	{
		// Relies on the UI already existing. Unlike updateProgress, this method does not build it.
		progressBar.setProgress( 0 );
	}
	
	public void updateProgress( Progress progress )
	{
		if( content == null )
		{
			createUI();
		}
		
		// The percentage from Progress is passed straight to the bar.
		progressBar.setProgress( progress.getPercentComplete() );
	}
	
	public void endProgress()
	{
	}

	private GridBagConstraints constrain( int row, int col, double weightx )
	{
		GridBagConstraints constr = new GridBagConstraints();
		constr.gridx = col;
		constr.gridy = row;
		constr.weightx = weightx;
		constr.anchor = GridBagConstraints.CENTER;
		// NONE keeps each component at its preferred size, centred in its cell.
		constr.fill = GridBagConstraints.NONE;
		return( constr );
	}

	public void actionPerformed( ActionEvent event )
	{
	    // With a null parent the dialog uses a default frame. With custom options the result is
	    // the index of the chosen button: 0 for yesButton, which equals YES_OPTION, 1 for
	    // noButton, and -1 (CLOSED_OPTION) if the dialog is closed, which counts as not
	    // cancelling.
	    int result = JOptionPane.showOptionDialog( null,
				cancelQuestion,
	        	"",
	    		JOptionPane.YES_NO_OPTION,
	    		JOptionPane.QUESTION_MESSAGE,
	    		null,
	    		new String[] { yesButton, noButton },
	    		yesButton );
		// Only a confirmed yes disables the button and records the cancel. This method does not
		// itself stop the running work.
		if( result == JOptionPane.YES_OPTION )
		{
System.out.println( "User selected to cancel." );
		    // Disable further cancels and record the choice
		    setDisableCancel( );
		    setUserCanceled( true );
		 }
		else
		{
System.out.println( "User selected NOT to cancel." );
		}
	}
}
