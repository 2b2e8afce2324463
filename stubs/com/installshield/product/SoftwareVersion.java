// Stand-in for InstallShield MultiPlatform (ISMP) SoftwareVersion: the version of installed software.
package com.installshield.product;

public class SoftwareVersion {
    private final String version;

    public SoftwareVersion(String version) {
        this.version = version;
    }

    public String toString() {
        return version;
    }
}
