// Stand-in for InstallShield MultiPlatform (ISMP) ProductActionSupport: what the installer hands a
// product action's install and uninstall. The project reads nothing from it.
package com.installshield.product;

public class ProductActionSupport {
}
