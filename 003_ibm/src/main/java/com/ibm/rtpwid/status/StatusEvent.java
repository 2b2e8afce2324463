package com.ibm.rtpwid.status;

import java.util.EventObject;

/** 
  * Event carrying the name and status of a task.
  */
public class StatusEvent extends EventObject
{
    // public identifiers
    /** constant identifying the in-progress status.
      */
    public static final int INPROGRESS = 0;
    /** constant identifying the complete status.
      */
    public static final int COMPLETE = 1;
    /** constant identifying the failed status.
      */
    public static final int FAILED = 2;
    /** textual representation of the possible status states
      * of the event.
      */
    public static final String sState[] = { "INPROGRESS", "COMPLETE", "FAILED" };
    /**
     * Set only by the constructor, with no setters.
     */
    protected String taskName;
    /**
     * Expected to be INPROGRESS, COMPLETE or FAILED, which also index sState. Other values are not
     * rejected, and sState[getID()] would then throw.
     */
    protected int statusID;
    
    /** 
     * Constructor for the StatusEvent. 
     * @param source is the object on which the event occurred.
     * @param taskName is the name of the task being reported on.
     * @param statusID is the status ID of the task being reported on.
     */
    public StatusEvent(Object source, String taskName, int statusID)
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        this.taskName = taskName;
        this.statusID = statusID;
    }
    
    /** 
      * @return returns the status ID of the task being reported on.
      */
    public int getID()
    {
        return statusID;
    }
    
    /** 
      * @return returns the name of the task being reported on.
      */
    public String getTaskName()
    {
        return taskName;
    }
}
