// Stand-in for InstallShield MultiPlatform (ISMP) RequiredBytesTable: disk space needed, by location.
package com.installshield.product;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequiredBytesTable {
    private final Map<String, Long> bytes = new LinkedHashMap<>();

    public void addBytes(String location, long count) {
        bytes.merge(location, count, Long::sum);
    }
}
