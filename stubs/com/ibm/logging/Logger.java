// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Writes text, message and exception records to its handlers. A record is one line:
 * "date time TYPE class method: text".
 */
public class Logger implements LoggerCfg, IRecordType {

   private Vector handlers = new Vector();
   private MessageCatalog catalog = null;

   public Logger(String sName, String sDescription) {
   }

   /** Removes every record filter, so every record type is written (no filters are set here). */
   public void removeAllFilters() {
   }

   public synchronized void addHandler(Handler h) {
      if (h != null && !handlers.contains(h)) {
         handlers.addElement(h);
      }
   }

   public synchronized void removeHandler(Handler h) {
      handlers.removeElement(h);
   }

   public void setSynchronous(boolean b) {
   }

   public void setMessageFile(String sBaseName) {
      catalog = new MessageCatalog(sBaseName);
   }

   /** Writes a text record. */
   public void text(long type, Object obj, String sMethod, String sText) {
      write(type, obj, sMethod, sText);
   }

   /** Writes the message of the id, from the message file. */
   public void message(long type, Object obj, String sMethod, String sId) {
      message(type, obj, sMethod, sId, new Object[0]);
   }

   /** Writes the message of the id with one insert. */
   public void message(long type, Object obj, String sMethod, String sId, Object parm1) {
      message(type, obj, sMethod, sId, new Object[] { parm1 });
   }

   /** Writes the message of the id with two inserts. */
   public void message(long type, Object obj, String sMethod, String sId, Object parm1, Object parm2) {
      message(type, obj, sMethod, sId, new Object[] { parm1, parm2 });
   }

   /** Writes the message of the id with its inserts. */
   public void message(long type, Object obj, String sMethod, String sId, Object[] parms) {
      String sText;
      if (catalog != null) {
         sText = catalog.getMessage(sId, parms);
      } else {
         // No message file set: the id and its inserts.
         StringBuffer sb = new StringBuffer(sId);
         for (int i = 0; parms != null && i < parms.length; i++) {
            sb.append(' ').append(parms[i]);
         }
         sText = sb.toString();
      }
      write(type, obj, sMethod, sText);
   }

   /** Writes an exception record with its stack trace. */
   public void exception(long type, Object obj, String sMethod, Throwable t) {
      StringWriter sw = new StringWriter();
      t.printStackTrace(new PrintWriter(sw, true));
      write(type, obj, sMethod, sw.toString().trim());
   }

   private synchronized void write(long type, Object obj, String sMethod, String sText) {
      String sType = type == TYPE_ERR ? "ERR " : type == TYPE_WARN ? "WARN" : "INFO";
      String sClass = obj == null ? "" : obj instanceof String ? (String) obj : obj.getClass().getName();
      String sRecord = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS").format(new Date())
         + " " + sType + " " + sClass + " " + sMethod + ": " + sText;
      for (int i = 0; i < handlers.size(); i++) {
         ((Handler) handlers.elementAt(i)).write(sRecord);
      }
   }
}
