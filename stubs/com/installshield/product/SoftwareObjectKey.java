// Stand-in for InstallShield MultiPlatform (ISMP) SoftwareObjectKey: the id and version of installed software.
package com.installshield.product;

public class SoftwareObjectKey {
    private final String uid;
    private final SoftwareVersion version;

    public SoftwareObjectKey(String uid, SoftwareVersion version) {
        this.uid = uid;
        this.version = version;
    }

    public String getUID() {
        return uid;
    }

    public SoftwareVersion getVersion() {
        return version;
    }
}
