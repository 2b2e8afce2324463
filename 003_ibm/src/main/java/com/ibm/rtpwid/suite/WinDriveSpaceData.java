package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;

import java.util.Vector;

import unnamed.TEXT;

/**
 * Drive/Space data object. Keeps track of the disk space required on each
 * windows drive letter and the products that need it.
 *
 */

public class WinDriveSpaceData
{

/**
 * The three arrays are parallel, with index 0..25 standing for drive letters A..Z.
 */
private long []m_SpaceRequired = new long[26];
private String []m_Drive = new String[26];
private Vector []m_Prods = new Vector[26];

   /**
    * Init of drive/space object.  Fill all drive letters with no space required.
    *
    */
   public WinDriveSpaceData()
   {
      int i = 0;
      char letter[] = {'A'};

      for (i=0;i<26;i++) {
         m_SpaceRequired[i] = 0;
         // This is always true, since letter[0] only runs from 'A' to 'Z'.
         if (Character.isLetter(letter[0]))
         {
            m_Drive[i] = new String(letter);
         }
         m_Prods[i] = new Vector();
         letter[0]++;
      }

   }
   
   /**
    * Add space associated with a drive for this object.
    *
    * @param sDrive Drive letter space is required
    * @param lSpace Amount of space required
    * @param sProdKey Key of the product requiring the space
    */
   public void addDriveSpaceRequired(String sDrive, long lSpace,
                                          String sProdKey)
   {
      int i = 0;

      // Lookup ignores case. A value that is not a bare letter, such as "C:", matches nothing and
      // the space is silently dropped.
      sDrive = sDrive.toUpperCase();

      for (i=0;i<26;i++) {
         if (m_Drive[i].equals(sDrive)) {
            // Totals accumulate. Adding the same product twice counts its space twice and lists
            // its name twice.
            m_SpaceRequired[i] += lSpace;
            // The product's display name is stored, not sProdKey.
            m_Prods[i].addElement(new
                 String(TEXT.get("Product."+sProdKey+".name")));
            break;
         }
      }
   }

   /**
    * Return the space required for a specific drive
    *
    * @param sDrive Get the space required for this drive
    * @return space required or -1
    */
   public long getSpaceRequired(String sDrive)
   {
      int i = 0;

      sDrive = sDrive.toUpperCase();

      for (i=0;i<26;i++) {
         if (m_Drive[i].equals(sDrive)) {
            MessageTrace2.LogTraceData(1,this, "getSpaceRequired", 
               "Drive: " + m_Drive[i] + " : " + m_SpaceRequired[i]);
            return(m_SpaceRequired[i]);
         }
      }

      // -1 marks an unknown drive, so it can be told apart from a drive needing 0 bytes.
      return(-1);
   }
   /**
    * Gets the space required at an offset into the drive letter array
    *
    * @param iIndex Offset index 
    * @return long space required at offset or -1 if out of bounds
    */
   public long getSpaceRequired(int iIndex)
   {
      if ((iIndex < 0) || (iIndex >= 26)) {
         return(-1);
      }

      return(m_SpaceRequired[iIndex]);
   }
   
   /**
    * Gets the drive letter at an offset into the drive letter array
    *
    * @param iIndex Offset index 
    * @return String drive letter at offset or null if out of bounds
    */
   public String getDrive(int iIndex)
   {
      if ((iIndex < 0) || (iIndex >= 26)) {
         return(null);
      }

      return(m_Drive[iIndex]);
   }

   /**
    * Used to determine if a drive letter at this index is used by
    * the products to be installed.
    *
    * @param iIndex Offset index into the drive letter array
    * @return boolean if space is required for this drive or not
    */
   public boolean isDriveUsed(int iIndex)
   {
      if ((iIndex < 0) || (iIndex >= 26)) {
         return(false);
      }

      // A total of zero or less counts as unused.
      if (m_SpaceRequired[iIndex] > 0) {
         return(true);
      } else {
         return(false);
      }
   }

}
