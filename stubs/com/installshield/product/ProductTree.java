// Stand-in for InstallShield MultiPlatform (ISMP) ProductTree: the product's beans and where they go.
package com.installshield.product;

import com.installshield.wizard.WizardBean;

public class ProductTree {
    /** The product's install location: $P(absoluteInstallLocation) of the wizard's services. */
    public String getInstallLocation(WizardBean bean) {
        return bean.resolveString("$P(absoluteInstallLocation)");
    }
}
