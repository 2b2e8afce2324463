package com.ibm.rtpwid.util;

/** 
 * Abstract class that specifies an interface that finds the current number of processors on the box
 *
 */
public abstract class ProcessorCounter {

	/** Attempts to retrieve the current number of processors on the machine
	 * @return int The number of processors
	 */
	public abstract int getProcessorCount();
}
