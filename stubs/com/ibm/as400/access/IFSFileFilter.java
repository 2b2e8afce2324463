// Stand-in for IBM Toolbox for Java, com.ibm.as400.access.IFSFileFilter.
package com.ibm.as400.access;

public interface IFSFileFilter {

    boolean accept(IFSFile file);
}
