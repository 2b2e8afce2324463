/*
 * Blocks the wizard until the WAS service named by serviceName is active, polling
 * WASUtil.isServerActive and driving the wizard state's percent complete as a progress bar. Each
 * sleep lasts timeToComplete/numChecks ms, and each sleep advances the bar by 100/numChecks
 * percent, wrapping to 0 once it reaches 100. If the server came up only after waiting, the bar is
 * then ramped toward 90 and set to 100; if it was already active, progress is never touched.
 * getProgressRendererImpl supplies a WasProgressBarWA for AWT rendering, and build packs that
 * class into the installer.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
* Waits for the WAS service to start and shows the progress in a progress bar.
*/

public class WasStartingWA extends WizardAction {
	
	static final String copyright=  "\n\n" +"(C) Copyright Sample Vendor 2002.\n\n";
	private String serviceName = ""; 
	private String progressDescription = ""; 
	private int numChecks = 10;
	private int timeToComplete = 120000;
    static Class awtProgressRendererClass;
    static Class wasProgressBarWAClass;
	
	public String getServiceName()
	{
		return this.serviceName;
	}
	
	public void setServiceName(String snEntered)
	{
		this.serviceName = snEntered;
	}
	public String getProgressDescription()
	{
		return this.progressDescription;
	}
	public void setProgressDescription( String pDesc )
	{
		this.progressDescription = pDesc;
	}
	
	public int getNumChecks()
	{
		return this.numChecks;
	}
	
	public void setNumChecks(int numChecks)
	{
		this.numChecks = numChecks;
	}
	
	public int getTimeToComplete()
	{
		return this.timeToComplete;
	}
	
	public void setTimeToComplete(int timeToComplete)
	{
		this.timeToComplete = timeToComplete;
	}

	/**
	 * Returns the progress renderer used for the AWT
	 * ProgressRenderer type.
	 * @return the progress bar renderer, or null for other renderer types
	 * @param progressRendererType java.lang.Class
	 */
	public ProgressRenderer getProgressRendererImpl(Class progressRendererType) {
		// Matches when the requested type is AWTProgressRenderer or one of its supertypes; that
		// class is loaded on first use and cached in awtProgressRendererClass.
		if (progressRendererType.isAssignableFrom(awtProgressRendererClass  != null ? awtProgressRendererClass  : (awtProgressRendererClass  = classForName("com.installshield.wizard.awt.AWTProgressRenderer")))) {
			WasProgressBarWA waspb = new WasProgressBarWA();
			// The resolved text replaces the field's own value, so later calls resolve the already
			// resolved text.
			progressDescription = resolveString(progressDescription).trim();
			waspb.setszWaitingForWasLabel(progressDescription);		
			return waspb;
		}
		else {
			return null;
		}
	}

	public void execute(WizardBeanEvent evt) 
	{
		
		//Create a WASUtil object for determining whether the server is running
		WASUtil wsutil = new WASUtil();
		// Must be set before the first isServerActive call so that every poll checks this service.
		wsutil.setWasServiceName(serviceName);
		
		int percentComplete = 0;
		// With the defaults, 120000/10 gives a 12000 ms sleep and 100/10 a 10 percent step.
		// numChecks must be nonzero or this division throws ArithmeticException; above 100 the
		// step is 0 and the bar stays at 0.
		int intervalTime = timeToComplete/numChecks;
		int percentageIncrement = 100/numChecks;
			
		// Stays true only when the first poll already finds the server active.
		boolean serverAlreadyStarted = true;
		boolean isServerRunning = wsutil.isServerActive();

		while (!isServerRunning) 
		{

			serverAlreadyStarted = false;

			// Restart the progress bar once it reaches 100 percent.
			if(percentComplete >= 100)
				percentComplete = 0;

			// The value is shown before it is incremented, so with the defaults the bar shows 0,
			// 10, …, 90, then wraps to 0.
			getState().setPercentComplete(percentComplete);

			percentComplete+=percentageIncrement; //Increment this here

			try
			{
				Thread.sleep(intervalTime);
			}
			catch(InterruptedException e)
			{
				// Restores the interrupt flag and leaves without completing the bar.
				Thread.currentThread().interrupt();
				return;
			}
			catch(Exception e)
			{
				// Any other failure is logged and polling continues.
				logEvent(this, "err", "Problem with sleep() in WASStartChecker()" +e.getMessage());
			}			
		  	isServerRunning = wsutil.isServerActive();  //Poll the server again
  		}
		
		if (!serverAlreadyStarted) {

			// Each step closes a quarter of the remaining gap and then adds 1; from 0 the bar
			// shows 25, 44, 58, 69, 77, 83, 88, 91 and stops after about 8 seconds. Starting at 90
			// or above skips the ramp.
			while (percentComplete < 90)
			{
				percentComplete += (100 - percentComplete)/4;
				getState().setPercentComplete(percentComplete);

				try {
					// Anything thrown, including an interrupt, is ignored so the ramp always
					// finishes.
					Thread.sleep(1000);
				} catch (Throwable t) { }

				percentComplete++;
			}

			getState().setPercentComplete(100);
		}
	}

    /**
     * Build out rest of the required content.
     * @param wbs com.installshield.wizard.WizardBuilderSupport
     */
    public void build(WizardBuilderSupport wbs) {
        try {
            // Packs WasProgressBarWA into the installer so getProgressRendererImpl can create it
            // at run time; an IOException is only logged and the build goes on.
            wbs.putClass((wasProgressBarWAClass == null ? (wasProgressBarWAClass = classForName("com.ibm.rtpwid.ismp.WasProgressBarWA")) : wasProgressBarWAClass).getName());
        }
        catch (IOException ex) {
            wbs.logEvent(this, "err", ex);
        }
    }

	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so callers need
	 * no try block.
	 */
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
