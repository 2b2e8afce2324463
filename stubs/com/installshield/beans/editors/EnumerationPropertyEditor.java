// Stand-in for InstallShield MultiPlatform (ISMP) EnumerationPropertyEditor: the builder's editor for
// a property chosen from the "enumerationValues" list. Only named by a BeanInfo, so it needs no members.
package com.installshield.beans.editors;

public class EnumerationPropertyEditor extends java.beans.PropertyEditorSupport {
}
