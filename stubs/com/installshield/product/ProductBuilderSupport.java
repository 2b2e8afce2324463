// Stand-in for InstallShield MultiPlatform (ISMP) ProductBuilderSupport: the builder support handed to
// a product bean's build method.
package com.installshield.product;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBuilderSupport;

public class ProductBuilderSupport extends WizardBuilderSupport {
    public ProductBuilderSupport(Wizard wizard) {
        super(wizard);
    }
}
