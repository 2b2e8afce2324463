/*
 * Describes the nine editable properties of ExecActionFromDirectoryPA for bean tooling. The bean
 * class is resolved once, when this class is loaded. getPropertyDescriptors builds the descriptor
 * array on its first call and returns the same array afterwards, giving runtime an enumeration
 * editor whose labels map to the runtime constants 0, 1 and 2.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information for ExecActionFromDirectoryPA.
 */
public class ExecActionFromDirectoryPABeanInfo extends SimpleBeanInfo {

    /**
     * Resolved in the static initializer, so a missing class throws NoClassDefFoundError when this
     * BeanInfo is loaded.
     */
    private static final Class beanClass = ((ExecActionFromDirectoryPABeanInfo.execActionClass == null) ?
                                          (ExecActionFromDirectoryPABeanInfo.execActionClass = ExecActionFromDirectoryPABeanInfo.loadClass("com.ibm.rtpwid.ismp.ExecActionFromDirectoryPA")) : ExecActionFromDirectoryPABeanInfo.execActionClass);
    private BeanDescriptor beanDescriptor = null;
    private PropertyDescriptor[] propertyDescriptors = null;

    /**
     BeanInfo constructor.
     */
    public ExecActionFromDirectoryPABeanInfo() {
        super();
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each PropertyDescriptor finds its getter and setter by property name on beanClass; the first
     * failure, such as a missing accessor, is rethrown as an Error that carries no cause.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null) {
            propertyDescriptors = new PropertyDescriptor[9];
            try {
                propertyDescriptors[0] = new PropertyDescriptor("command", beanClass);
                propertyDescriptors[1] = new PropertyDescriptor("arguments", beanClass);
                propertyDescriptors[2] = new PropertyDescriptor("bundleExecutable", beanClass);
                propertyDescriptors[3] = new PropertyDescriptor("executeDirectory", beanClass);
                propertyDescriptors[4] = new PropertyDescriptor("stdoutDestination", beanClass);
                propertyDescriptors[5] = new PropertyDescriptor("stderrDestination", beanClass);
                propertyDescriptors[6] = new PropertyDescriptor("waitForCompletion", beanClass);
                propertyDescriptors[7] = new PropertyDescriptor("returnValue", beanClass);
                propertyDescriptors[8] = new PropertyDescriptor("runtime", beanClass);

                propertyDescriptors[8].setPropertyEditorClass(((enumerationPropertyEditorClass == null) ?
                                                             (enumerationPropertyEditorClass =
                                                              loadNamedClass("com.installshield.beans.editors.EnumerationPropertyEditor")) :
                                                            enumerationPropertyEditorClass));
                // Entries come in triples: a label, the stored Integer value and an empty third
                // element. The values 0, 1 and 2 equal INSTALLTIME, UNINSTALLTIME and
                // INSTALLANDUNINSTALLTIME.
                propertyDescriptors[8].setValue("enumerationValues",
                                                new Object[] {
                                                "Install Time", new Integer(0), "",
                                                "Uninstall Time", new Integer(1), "",
                                                "Install and Uninstall Time", new Integer(2), ""});
            } catch (Exception ex) {
                throw new Error();
            }
        }
        return propertyDescriptors;
    }

    static Class execActionClass;
    static Class enumerationPropertyEditorClass;

    /**
     * Same conversion as loadClass: a missing class becomes NoClassDefFoundError.
     */
    static Class loadNamedClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
