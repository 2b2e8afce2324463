/*
 * Describes the wizard action's properties to builder tools through JavaBeans introspection.
 * `beanClass` is resolved once when the class loads, through the cached `execActionClass`.
 * `getPropertyDescriptors()` builds 15 descriptors on first call and caches them; five of them get
 * display names.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ExecActionFromDirectoryWABeanInfo extends SimpleBeanInfo
{

    /**
     * Resolved in the static initializer; if the action class is missing, loading this class fails
     * with `NoClassDefFoundError`.
     */
    private static final Class beanClass = ExecActionFromDirectoryWABeanInfo.execActionClass == null ? (ExecActionFromDirectoryWABeanInfo.execActionClass = loadClass("com.ibm.rtpwid.ismp.ExecActionFromDirectoryWA")) : ExecActionFromDirectoryWABeanInfo.execActionClass;
    private BeanDescriptor bd;
    private PropertyDescriptor pds[];
    static Class execActionClass;

    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    public ExecActionFromDirectoryWABeanInfo()
    {
        bd = null;
        pds = null;
    }

    /**
     * Each `PropertyDescriptor(name, class)` requires matching get or is and set methods on the
     * action, which all 15 names here have.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        if(pds == null)
        {
            // The array size must equal the number of descriptors filled in below.
            pds = new PropertyDescriptor[15];
            try
            {
                pds[0] = new PropertyDescriptor("command", beanClass);
                pds[1] = new PropertyDescriptor("arguments", beanClass);
                pds[2] = new PropertyDescriptor("bundleExecutable", beanClass);
                pds[3] = new PropertyDescriptor("executeDirectory", beanClass);
                pds[4] = new PropertyDescriptor("stdoutDestination", beanClass);
                pds[5] = new PropertyDescriptor("stderrDestination", beanClass);
                pds[6] = new PropertyDescriptor("waitForCompletion", beanClass);
                pds[7] = new PropertyDescriptor("returnValue", beanClass);
                pds[8] = new PropertyDescriptor("runtime", beanClass);
                pds[9] = new PropertyDescriptor("description", beanClass);
                pds[10] = new PropertyDescriptor("numChecks", beanClass);
                pds[10].setDisplayName("Number of Polls");
                pds[11] = new PropertyDescriptor("timeToComplete", beanClass);
                pds[11].setDisplayName("Overall polling time");
                pds[12] = new PropertyDescriptor("progressDescription", beanClass);
                pds[12].setDisplayName("Progress bar description");
                pds[13] = new PropertyDescriptor("cancelQuestion", beanClass);
                pds[13].setDisplayName("Question to ask when cancelling");
                pds[14] = new PropertyDescriptor("displayProgressBar", beanClass);
                pds[14].setDisplayName("Display the ProgressBar?true,false");
            }
            catch(Exception e)
            {
               // Any introspection failure is turned into a bare `Error` with no message.
               throw new Error();
            }
        }
        return pds;
    }
}
