package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.ProcessorCounter;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * This action instantiates a class to collect the number of
 * processors that are installed from the OS.
 * The number of capacity units will also be set.
 */
public class GetProcessorsWA extends WizardAction {


	/**
	 * The number of processors (not capacity units).
	 **/
	private int processorCount = 1;
	public int getProcessorCount () { 
		return processorCount; 
	}
	public void setProcessorCount (int number) { 
		processorCount = number; 
	}

	/**
	 * The number of capacity units (not processors).
	 **/
	private int capacityUnits = 2;
	public int getCapacityUnits() { 
		return capacityUnits; 
	}
	public void setCapacityUnits(int number) { 
		capacityUnits = number; 
	}


	/**
	 * instantiate the ProcessorCounter for this OS
	 * set the ProcessorCount and the CapacityUnits
	 */
	public void execute(WizardBeanEvent event) {

		// instantiate the processor counter
		ProcessorCounter myProcs = null;
		// The class name is built by appending the OS tag to ProcessorCounter, so a tag X loads
		// com.ibm.rtpwid.util.ProcessorCounterX. Each supported OS needs its own subclass with a
		// public no-argument constructor.
		String sOSTag = DGYUtil.getLocalOSTag();
		try 
		{
			myProcs = (ProcessorCounter)
				Class.forName("com.ibm.rtpwid.util.ProcessorCounter"
						+ sOSTag).newInstance();
		} 
		catch (Exception exc) 
		{
			logEvent(this, "err", "Error: Unsupported os; cannot" +
					" create class com.ibm.rtpwid.util.ProcessorCounter"
					+ sOSTag);
			// Returning here skips the capacity-unit step, so both properties keep their current
			// values (1 and 2 unless set earlier).
			return;
		}

		// Get the number of processors.
		if (myProcs != null) 
		{
			setProcessorCount(myProcs.getProcessorCount());
		} 
		else 
		{
			// The count is left unchanged, but capacity units are still recomputed from it below.
			logEvent(this, "err",
					"Error: null ProcessorCounter class.");
		}

		// Get the number of capacity units which is 
		// based on the number of processors.
		setCapacityUnits
			(processorsToCapacityUnits(getProcessorCount()));

	} // end execute


	/**
	 * convert the number of processors into a num of capacity units
	 */
	public int processorsToCapacityUnits(int num_proc) {
		// Mapping: 24 or more gives 30, 9 to 23 gives 16, 3 to 8 gives 8, 2 gives 4, and 1 gives
		// 2. Zero or a negative count falls through and returns 0.
		int cu = 0;
		if (num_proc >= 24) 
		{
			cu = 30;
		} 
		else if (num_proc >= 9) 
		{
			cu = 16;
		} 
		else if (num_proc >= 3) 
		{
			cu = 8;
		} 
		else if (num_proc == 2) 
		{
			cu = 4;
		} 
		else if (num_proc == 1) 
		{
			cu = 2;
		}

		return cu;
	}


	/**
	 * this method has the preparations for the installer jar
	 * It basically adds all the needed java classes to the installer
	 * archive.
	 *
	 */
	public void build(WizardBuilderSupport support) {
			
		super.build(support);
		
		// add classes "archive" to the file
		try 
		{
			support.putArchive("insttk.jar", new AllArchiveFilter());
		} 
		catch (IOException ioe) 
		{
			System.out
			.println("Error adding support classes to jar."
					);
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}

		support.putRequiredService("win32RegistryService");

	}  

}
