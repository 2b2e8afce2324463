package com.ibm.rtpwid.util;

import java.util.EventObject;

/**
 * Tells a ProcessListener about the CommandProcessor (the event's source) whose command was
 * launched, ended or failed.
 */
public class ProcessEvent extends EventObject {

   public ProcessEvent(Object source) {
      super(source);
   }
}
