package com.ibm.rtpwid.ismp;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.rtpwid.os400.AccCmdCall;
import com.ibm.rtpwid.os400.RecurseIFSWithCmd;
import com.ibm.wizard.platform.as400.remoteCapable;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;

/**
 * This ProductAction sets object authorities for a single file or
 * an IFS tree.
 */

public class SetAuth400PA extends ProductAction implements remoteCapable {

   /**
    * property: targetFile
    */
   private String targetFile = "";
   /**
    * The target directory for authority change.
    */
   public void setTargetFile(String _targetFile) {
      targetFile = _targetFile;
   }
   public String getTargetFile() {
      return targetFile;
   }

   /**
    * property: processSubdirs
    */
   private boolean processSubdirs = false;
   /**
    * Whether the contents of the target directory are processed as well.
    */
   public void setProcessSubdirs(boolean _processSubdirs) {
      processSubdirs = _processSubdirs;
   }
   public boolean getProcessSubdirs() {
      return processSubdirs;
   }

   /**
    * property: owner
    */
   private String owner = "";
   /**
    * Owner to establish for the directory.
    */
   public void setOwner(String _owner) {
      owner = _owner;
   }
   public String getOwner() {
      return owner;
   }

   /**
    * property: autlName
    */
   private String autlName = "";
   /**
    * Authorization List Name to apply to the directory.
    */
   public void setAutlName(String _autlName) {
      autlName = _autlName;
   }
   public String getAutlName() {
      return autlName;
   }

   /**
    * property: Public_DTAAUT
    */
   private String public_DTAAUT = "*SAME";
   /**
    * DATA Authority applied to directory for *public.
    * An empty value or *SAME leaves it unchanged.
    */
   public void setPublic_DTAAUT(String _public_DTAAUT) {
      public_DTAAUT = _public_DTAAUT;
   }
   public String getPublic_DTAAUT() {
      return public_DTAAUT;
   }

   /**
    * property: Public_OBJAUT
    */
   private String public_OBJAUT = "*SAME";
   /**
    * Object Authority applied to directory and contents for *public.
    * An empty value or *SAME leaves it unchanged.
    */
   public void setPublic_OBJAUT(String _public_OBJAUT) {
      public_OBJAUT = _public_OBJAUT;
   }
   public String getPublic_OBJAUT() {
      return public_OBJAUT;
   }

   /**
    * Run as a ProductAction on OS/400.
    */

   public void install (ProductActionSupport ps) {
      // If the service lookup throws, the trace is printed and install stops here, as no
      // system is available for the command calls below.
      AS400 sys = null;
      try {
         OS400Service service = (OS400Service) getServices().getService("os400Service");
         sys = service.getAS400();
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }
      // resolve strings
      targetFile = resolveString(targetFile);
      owner = resolveString(owner);
      autlName = resolveString(autlName);
      public_DTAAUT = resolveString(public_DTAAUT);
      public_OBJAUT = resolveString(public_OBJAUT);

      // some cleanup as un-needed spaces may be included...
      targetFile = targetFile.trim();
      owner = owner.trim();
      autlName = autlName.trim();
      public_DTAAUT = public_DTAAUT.trim();
      public_OBJAUT = public_OBJAUT.trim();
      // generate an optional auth string as well
      String publicAuths = "";
      // and add each of these in turn
      if (public_DTAAUT.equals("")==false && public_DTAAUT.equals("*SAME")==false)
         publicAuths += " DTAAUT("+public_DTAAUT+")";
      // Each clause starts with a space so it can follow "user(*PUBLIC)". For example, DTAAUT *RX
      // and OBJAUT *NONE give " DTAAUT(*RX) OBJAUT(*NONE)". If both are empty or *SAME, the string
      // stays empty and no public change is made.
      if (public_OBJAUT.equals("")==false && public_OBJAUT.equals("*SAME")==false)
         publicAuths += " OBJAUT("+public_OBJAUT+")";
      try {
         if (processSubdirs) {
            RecurseIFSWithCmd RecIFS = new RecurseIFSWithCmd(sys,targetFile);
            RecIFS.confirm = false;
            if (!publicAuths.equals("")) {
               RecIFS.cmdTemplate = "qsys/chgaut obj(''{0}/*'') user(*PUBLIC) "+publicAuths;
               // anticipate that we may get message 'cpfa093: Object(s) in path may have lost authority.' which can be safely ignored
               RecIFS.okErrorIDs = new String[] {"CPFA093"};
               // A failed pass returns at once, so the later passes and the direct changes on the
               // target are skipped.
               if (RecIFS.execute()==false) {
                  return;
               }
            }
            // The order is public authority, then owner, then authorization list. The direct
            // commands below keep the same order.
            if (!owner.equals("")) {
               RecIFS.cmdTemplate = "qsys/chgown obj(''{0}/*'') newown("+owner+")";
               // anticipate that we may get message 'cpfa093: Object(s) in path may have lost authority.' which can be safely ignored
               RecIFS.okErrorIDs = new String[] {"CPFA093"};
               if (RecIFS.execute()==false) {
                  return;
               }
            }
            if (!autlName.equals("")) {
               RecIFS.cmdTemplate = "qsys/chgaut obj(''{0}/*'') autl("+autlName+")";
               // anticipate that we may get message 'cpfa093: Object(s) in path may have lost authority.' which can be safely ignored
               RecIFS.okErrorIDs = new String[] {"CPFA093"};
               if (RecIFS.execute()==false) {
                  return;
               }
            }
         }
         // now even in the case of the processSubdirs=false parameter, go ahead and set permissions on the directory itself
         AccCmdCall acc = new AccCmdCall(new CommandCall(sys),AccCmdCall.LOG_IF_NO_COMPARE);
         if (!publicAuths.equals("")) {
            acc.runCmd("qsys/chgaut obj('"+targetFile+"') user(*PUBLIC) "+publicAuths);
            // A result of -1 ends the action, and the remaining changes are not made.
            if (acc.cmdResult==AccCmdCall.ERROR) {
               return;
            }
         }
         if (!owner.equals("")) {
            acc.runCmd("qsys/chgown obj('"+targetFile+"') newown("+owner+")");
            if (acc.cmdResult==AccCmdCall.ERROR) {
               return;
            }
         }
         if (!autlName.equals("")) {
            acc.runCmd("qsys/chgaut obj('"+targetFile+"') autl("+autlName+")");
            if (acc.cmdResult==AccCmdCall.ERROR) {
               return;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * uninstall does nothing.
    */
   public void uninstall (ProductActionSupport ps) {
   }

   /**
    * build does nothing.
    */
   public void build (ProductBuilderSupport ps) {
   }
}
