// Stand-in for InstallShield MultiPlatform (ISMP) ProductAction: a product bean that does its work
// when the product is installed or uninstalled.
package com.installshield.product;

import com.installshield.wizard.WizardBean;

public class ProductAction extends WizardBean {
    private final ProductTree productTree = new ProductTree();

    public void install(ProductActionSupport support) throws ProductException {
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    public void build(ProductBuilderSupport support) {
    }

    public ProductTree getProductTree() {
        return productTree;
    }

    public RequiredBytesTable getRequiredBytes() throws ProductException {
        return new RequiredBytesTable();
    }
}
