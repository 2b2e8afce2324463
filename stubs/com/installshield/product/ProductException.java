// Stand-in for InstallShield MultiPlatform (ISMP) ProductException: the checked failure of a product action.
package com.installshield.product;

public class ProductException extends Exception {

    public ProductException() {
    }

    public ProductException(String message) {
        super(message);
    }
}
