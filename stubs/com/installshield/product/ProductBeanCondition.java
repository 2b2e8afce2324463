// Stand-in for InstallShield MultiPlatform (ISMP) ProductBeanCondition: a condition attached to a
// product bean; the host example calls evaluateTrueCondition.
package com.installshield.product;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBean;

public class ProductBeanCondition extends WizardBeanCondition {
    public WizardBean getProductBean() {
        return getWizardBean();
    }
}
