package com.ibm.rtpwid.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A list with a cursor: reset moves it to the first element, nextElement returns the element under
 * it and moves on, and removeElement and currentElement work on the element under it.
 */
public class IBMLinkedList
{
    private Vector m_vElements = new Vector();
    private int m_iCursor = 0;

    /** Adds the element at the end of the list. */
    public void insertElement(Object obj)
    {
        m_vElements.addElement(obj);
    }

    /** Appends every element of the other list, which itself stays unchanged. */
    public void concat(IBMLinkedList list)
    {
        for (Enumeration e = list.elements(); e.hasMoreElements(); )
            m_vElements.addElement(e.nextElement());
    }

    public void reset()
    {
        m_iCursor = 0;
    }

    public boolean hasMoreElements()
    {
        return m_iCursor < m_vElements.size();
    }

    public Object nextElement()
    {
        return m_vElements.elementAt(m_iCursor++);
    }

    public Object currentElement()
    {
        return m_vElements.elementAt(m_iCursor);
    }

    /** Removes the element under the cursor; the cursor then stands on the one after it. */
    public void removeElement()
    {
        m_vElements.removeElementAt(m_iCursor);
    }

    public int size()
    {
        return m_vElements.size();
    }

    /** An enumeration of its own, so it does not move the cursor. */
    public Enumeration elements()
    {
        return m_vElements.elements();
    }
}
