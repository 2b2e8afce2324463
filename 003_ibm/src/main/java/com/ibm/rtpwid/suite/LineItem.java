/*
 * LineItem is one node in a tree of install components: it holds three IBMLinkedLists of Product
 * objects, Prereq objects and child LineItems. Products and prereqs are created by reflection from
 * a class name built from the suite package, a key, the three-letter OS name taken at
 * construction, and a "Product" or "Prereq" suffix. setInstallStates, listAllPrereqs and
 * listAllProducts walk the tree recursively and read "<key>Selected" from InstallProperties; an
 * item that is not selected adds nothing, and its subcomponents are never visited. The add, remove
 * and walk methods all move the lists' own reset/hasMoreElements/currentElement/nextElement
 * cursor, so that cursor is state they share.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.IBMLinkedList;
import com.ibm.rtpwid.util.MessageTrace2;
import com.ibm.rtpwid.util.OSUtil;

import java.util.Enumeration;

import unnamed.InstallProperties;

/**
 *  LineItem holds the products, prereqs and subcomponents of a component.
 *  Subcomponents are LineItems themselves, so they can be children
 *  of a LineItem or of other subcomponents.
**/
public class LineItem
{
    static final String copyright = "\n\n" + 
"(C) Copyright IBM Corp. 2001.\n" + 
"(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

    /**
     * Used to look up "<key>Selected" in the install properties; removeSubcomponent matches it
     * against a parent's children case-insensitively.
     */
    protected String m_sKey = null;

    /**
     * Prefix of every class name built from a key; it stays null under the one-argument
     * constructor, and string concatenation then starts the name with "null.".
     */
    protected String m_sSuitePackage = null;

    protected String m_sDisplayName = null;

    protected IBMLinkedList m_listProducts = new IBMLinkedList();

    protected IBMLinkedList m_listPrereqs = new IBMLinkedList();

    protected IBMLinkedList m_listSubcomponents = new IBMLinkedList();

    /**
     * Part of every reflective class name, e.g. package "suite", key "Web" and OS name "XYZ" give
     * "suite.WebXYZProduct".
     */
    protected String m_sOsName;

    
    /**
     * Sets only the key and OS name, so setSuitePackage must be called before addProduct or
     * addPrereq by key.
     */
    public LineItem(String sKey)
    {
        m_sKey = sKey;
    
        m_sOsName = OSUtil.getOS3LetterName();
        MessageTrace2.LogTraceData(6L, this, "LineItem", "sKey=" + sKey + ", m_sOsName=" + m_sOsName);
    }
    
    public LineItem(String sKey, String sPackage)
    {
        // Chaining first means the OS lookup and its trace also happen for this constructor.
        this(sKey);
    
        m_sSuitePackage = sPackage;
        MessageTrace2.LogTraceData(6L, this, "LineItem", "m_sSuitePackage=" + m_sSuitePackage);
    }
    
    public String getKey()
    {
        return m_sKey;
    }
    
    public String getSuitePackage()
    {
        return m_sSuitePackage;
    }
    
    public String getDisplayName()
    {
        return m_sDisplayName;
    }
    
    /**
     * Returns the live list itself, so a caller's inserts, removals or cursor moves act directly
     * on this item.
     */
    public IBMLinkedList getProducts()
    {
        return m_listProducts;
    }
    
    public IBMLinkedList getPrereqs()
    {
        return m_listPrereqs;
    }
    
    public IBMLinkedList getSubcomponents()
    {
        return m_listSubcomponents;
    }
    
    public String getOSName()
    {
        return m_sOsName;
    }
    
    public void setKey(String sKey)
    {
        MessageTrace2.LogTraceData(5L, this, "setKey", "sKey=" + sKey);
        m_sKey = sKey;
    }
    
    public void setSuitePackage(String sSuitePackage)
    {
        MessageTrace2.LogTraceData(5L, this, "setSuitePackage", "sSuitePackage=" + sSuitePackage);
        m_sSuitePackage = sSuitePackage;
    }
    
    public void setDisplayName(String sDisplayName)
    {
        m_sDisplayName = sDisplayName;
    }
    
    /**
     * Only affects class names built after the call; products and prereqs already created keep
     * their classes.
     */
    public void setOSName(String osname)
    {
        MessageTrace2.LogTraceData(5L, this, "setOSName", "osname=" + osname);
        m_sOsName = osname;
    }
    
    public void addProduct(String SProductKey, InstallProperties installp)
    {
        // Defaults to version "0" and volume 1.
        addProduct(SProductKey, "0", 1, installp);
    }
    
    public void addProduct(String sProductKey, String sVersion, int iVolume, InstallProperties installp)
    {
        MessageTrace2.LogTraceData(5L, this, "addProduct", "sProductKey=" + sProductKey + ", sVersion=" + sVersion + ", iVolume=" + iVolume);
        // The class name is built here and the rest of the work is handed on; the class must be a
        // Product with a no-argument constructor.
        String sClassName = m_sSuitePackage + "." + sProductKey + m_sOsName + "Product";
        addProductByClassName(sClassName, sVersion, iVolume, installp);
    }
    
    public void addProductByClassName(String sClassName, String sVersion, int iVolume, InstallProperties installp)
    {
        String methodName = "addProductByClassName";
        MessageTrace2.LogTraceData(5L, this, methodName, "sClassName=" + sClassName + ", sVersion=" + sVersion + ", iVolume=" + iVolume);
        Product newproduct = null;
        try
        {
            // Any failure here (class not found, no usable constructor, or a class that is not a
            // Product, which fails the cast) is caught and logged as INS1002E, leaving newproduct
            // null.
            newproduct = (Product)Class.forName(sClassName).newInstance();
        }
    
        catch(Exception e)
        {
            MessageTrace2.LogData(4L, this, methodName, true, "INS1002E", sClassName, e.toString(), true);
        }
    
        // A null product means creation failed; INS0003E is logged and the list is left unchanged.
        if(newproduct != null)
        {
            newproduct.setInstallProperties(installp);
            newproduct.setVersion(sVersion);
            newproduct.setVolumeNumber(iVolume);
    
            m_listProducts.insertElement(newproduct);
        }
        else
            MessageTrace2.LogData(4L, this, methodName, true, "INS0003E", "The product object is null...", "FALSE", false);
        MessageTrace2.LogTraceData(6L, this, methodName, "");
    }
    
    /**
     * Builds the same class name as the four-argument overload but also sets key, display name,
     * quit-on-failure and prompt-on-fail, which addProductByClassName never sets.
     */
    public void addProduct(String sProductKey, String sVersion, int iVolume, String sDisplayName, boolean bAbort, boolean bPromptOnFail, InstallProperties installp)
    {
        String methodName = "addProduct";
        MessageTrace2.LogTraceData(5L, this, methodName, "sProductKey=" + sProductKey + ", sVersion=" + sVersion + ", iVolume=" + iVolume + ", sDisplayName=" + sDisplayName + ", bAbort=" + bAbort + ", bPromptOnFail=" + bPromptOnFail);
    
        String sClassName = m_sSuitePackage + "." + sProductKey + m_sOsName + "Product";
        Product newproduct = null;
    
        try
        {
            newproduct = (Product)Class.forName(sClassName).newInstance();
        }
    
        catch(Exception e)
        {
            MessageTrace2.LogData(4L, this, methodName, true, "INS1002E", "Failed to create product object for: " + sClassName, e.toString(), true);
        }
    
        if(newproduct != null)
        {
            newproduct.setInstallProperties(installp);
            newproduct.setVersion(sVersion);
            newproduct.setVolumeNumber(iVolume);
            newproduct.setKey(sProductKey);
            newproduct.setDisplayName(sDisplayName);
            newproduct.setIsQuitOnFailure(bAbort);
            newproduct.setPromptOnFail(bPromptOnFail);
    
            m_listProducts.insertElement(newproduct);
        }
        else
            MessageTrace2.LogData(4L, this, methodName, true, "INS0003E", "The product object is null...", "FALSE", false);
        MessageTrace2.LogTraceData(6L, this, "addProduct: " + sDisplayName, "");
    }
    
    public void addPrereq(String sPrereqKey)
    {
        MessageTrace2.LogTraceData(5L, this, "addPrereq", "sPrereqKey=" + sPrereqKey);
        String sClassName = m_sSuitePackage + "." + sPrereqKey + m_sOsName + "Prereq";
        addPrereqByClassName(sClassName);
    }
    
    /**
     * The insert sits inside the try, so a failed creation only logs INS1002E and adds nothing.
     */
    public void addPrereqByClassName(String sClassName)
    {
        String methodName = "addPrereqByClassName";
        MessageTrace2.LogTraceData(5L, this, methodName, "sClassName=" + sClassName);
        try
        {
            Prereq newprereq = (Prereq)Class.forName(sClassName).newInstance();
            m_listPrereqs.insertElement(newprereq);
        }
    
        catch(Exception e)
        {
            MessageTrace2.LogData(4L, this, methodName, true, "INS1002E", sClassName, e.toString(), true);
        }
        MessageTrace2.LogTraceData(6L, this, methodName, "");
    }
    
    public void addSubcomponent(LineItem compSubcomponent)
    {
        // A null subcomponent throws here, from the getKey call in the trace, before anything is
        // inserted.
        MessageTrace2.LogTraceData(5L, this, "addSubcomponent", "compSubcomponent.Key=" + compSubcomponent.getKey());
    
        m_listSubcomponents.insertElement(compSubcomponent);
    }
    
    public void removeProduct(String sProductKey)
    {
        MessageTrace2.LogTraceData(5L, this, "removeProduct", "sProductKey=" + sProductKey);
        Product prodCurrent;
        // Resetting moves the list's shared cursor, so any other walk of this list in progress
        // loses its place.
        for(m_listProducts.reset(); m_listProducts.hasMoreElements();)
        {
            prodCurrent = (Product)m_listProducts.currentElement();
    
            // Only the first case-insensitive match is removed; with no match the list is
            // unchanged.
            if(prodCurrent.getsKey().equalsIgnoreCase(sProductKey))
            {
                m_listProducts.removeElement();
                break;
            }
    
            // The cursor moves on only when nothing was removed, because the loop stops straight
            // after a removal.
            m_listProducts.nextElement();
        }
    }
    
    public void removePrereq(String sPrereqKey)
    {
        MessageTrace2.LogTraceData(5L, this, "removePrereq", "sPrereqKey=" + sPrereqKey);
    
        Prereq preqCurrent;
        for(m_listPrereqs.reset(); m_listPrereqs.hasMoreElements();)
        {
            preqCurrent = (Prereq)m_listPrereqs.currentElement();
    
            if(preqCurrent.getsKey().equalsIgnoreCase(sPrereqKey))
            {
                m_listPrereqs.removeElement();
                break;
            }
    
            m_listPrereqs.nextElement();
        }
    }
    
    public void removeSubcomponent(String sSubcomponentKey)
    {
        MessageTrace2.LogTraceData(5L, this, "removeSubcomponent", "sSubcomponentKey=" + sSubcomponentKey);
    
        LineItem subcompCurrent;
        // Same cursor walk as removeProduct: the first child whose key matches case-insensitively
        // is dropped, together with its whole subtree.
        for(m_listSubcomponents.reset(); m_listSubcomponents.hasMoreElements();)
        {
            subcompCurrent = (LineItem)m_listSubcomponents.currentElement();
    
            if(subcompCurrent.getKey().equalsIgnoreCase(sSubcomponentKey))
            {
                m_listSubcomponents.removeElement();
                break;
            }
    
            m_listSubcomponents.nextElement();
        }
    }
    
    /**
     *  Returns the linked list of prereqs and sets each of the products to be installed,
     *  depending on whether the component is selected or not.
    **/
    public IBMLinkedList setInstallStates(InstallProperties installp)
    {
        IBMLinkedList listAllPrereqs = new IBMLinkedList();
        // If this item is not selected, no properties are written and an empty list is returned,
        // even when a subcomponent is itself marked selected.
        if(installp.get(getKey() + "Selected").equals("true"))
        {
            // The shared cursor must be reset, since an earlier walk may have left it at the end
            // of the list.
            m_listProducts.reset();
            while(m_listProducts.hasMoreElements())
                installp.put(((Product)m_listProducts.nextElement()).getsKey() + "Install", "true");
    
    
            // A new list: this item's prereqs, then each subcomponent's, so its own list does not
            // grow from call to call.
            listAllPrereqs.concat(getPrereqs());
            m_listSubcomponents.reset();
            while(m_listSubcomponents.hasMoreElements())
            {
              // The recursive call marks the child's products as well as returning its prereqs, so
              // one call from the root both marks installs and gathers prereqs for every selected
              // branch.
              IBMLinkedList listSubcompPrereqs = ((LineItem)m_listSubcomponents.nextElement()).setInstallStates(installp);
              // Empty child results are skipped, which covers unselected children.
              if(listSubcompPrereqs.size() > 0)
                listAllPrereqs.concat(listSubcompPrereqs);
            }
    
            return listAllPrereqs;
        }
        return listAllPrereqs;
    }
    
    //**********************************************************************************************************
    //
    //  listAllPrereqs()
    //
    //  DESCRIPTION:  This method returns the list of prereqs required by the selected line item.
    //
    //**********************************************************************************************************
    
    public IBMLinkedList listAllPrereqs(InstallProperties installp)
    {
        IBMLinkedList listAllPrereqs = new IBMLinkedList();
    
        // Returns an empty list unless this item is selected. When it is selected, the result is a
        // new list of this item's prereqs followed by each subcomponent's prereqs.
        if(installp.get(getKey() + "Selected").equals("true"))
        {
            listAllPrereqs.concat(getPrereqs());
            m_listSubcomponents.reset();
            while(m_listSubcomponents.hasMoreElements())
            {
              // Unlike setInstallStates, this recursion writes nothing into the install
              // properties; it only gathers prereqs.
              IBMLinkedList listSubcompPrereqs = ((LineItem)m_listSubcomponents.nextElement()).listAllPrereqs(installp);
              if(listSubcompPrereqs.size() > 0)
                listAllPrereqs.concat(listSubcompPrereqs);
            }
            return listAllPrereqs;
        }
        return listAllPrereqs;
    }
    
    //**********************************************************************************************************
    //
    //  listAllProducts()
    //
    //  DESCRIPTION:  This method returns the list of products to be installed by the selected line item.
    //
    //**********************************************************************************************************
    
    public IBMLinkedList listAllProducts(InstallProperties installp)
    {
        IBMLinkedList listAllProducts = new IBMLinkedList();
    
        // Selection is checked at each level, e.g. root selected, child A not selected, A's child
        // selected: only the root's products are returned.
        if(installp.get(getKey() + "Selected").equals("true"))
        {
            // When selected, the result is a new list of this item's products followed by the
            // products of selected subcomponents.
            listAllProducts.concat(getProducts());
            m_listSubcomponents.reset();
            while(m_listSubcomponents.hasMoreElements())
            {
              // Each child returns a new list, so the concat does not touch the child's own
              // product list.
              IBMLinkedList listSubcompProducts = ((LineItem)m_listSubcomponents.nextElement()).listAllProducts(installp);
              if(listSubcompProducts.size() > 0)
                listAllProducts.concat(listSubcompProducts);
            }
            return listAllProducts;
        }
        return listAllProducts;
    }
    
    public String toString()
    {
        // The platform line separator keeps the output native to the current OS.
        String ls = System.getProperty("line.separator");
        StringBuffer sbufOut = new StringBuffer();
        sbufOut.append("LineItem: " + m_sDisplayName + "  (" + m_sKey + ")" + ls);
        sbufOut.append("Products: ");
    
        Product prodProduct;
        for(Enumeration enumProducts = m_listProducts.elements(); enumProducts.hasMoreElements();)
        {
            prodProduct = (Product)enumProducts.nextElement();
            // Products are printed with their own toString, while prereqs below show only their
            // keys.
            sbufOut.append("  " + prodProduct);
        }
    
        sbufOut.append(ls);
        sbufOut.append("Prereqs: ");
        Prereq prereqPrereq;
        for(Enumeration enumPrereqs = m_listPrereqs.elements(); enumPrereqs.hasMoreElements();)
        {
            prereqPrereq = (Prereq)enumPrereqs.nextElement();
            sbufOut.append("  " + prereqPrereq.getsKey());
        }
    
        sbufOut.append(ls);
        sbufOut.append("Subcomponents: ");
        LineItem li;
        for(Enumeration enumSubcomps = m_listSubcomponents.elements(); enumSubcomps.hasMoreElements();)
        {
            li = (LineItem)enumSubcomps.nextElement();
            // Child items print recursively, so nested subcomponents appear as full LineItem
            // blocks, each followed by a separator.
            sbufOut.append("  " + li.toString() + ls);
        }
    
        sbufOut.append(ls);
        return sbufOut.toString();
    }
    

}
