// Stand-in for InstallShield MultiPlatform (ISMP) RegistryService: the registry of installed software,
// kept in memory. The host example registers entries from its "software" lines.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.wizard.service.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class RegistryService {
    private final List<SoftwareObject> entries = new ArrayList<>();

    public synchronized void register(SoftwareObject object) {
        entries.add(object);
    }

    /** The entry for uid at location; when none is there, an entry without a version. */
    public synchronized SoftwareObject getSoftwareObject(String uid, String location) throws ServiceException {
        for (SoftwareObject o : entries) {
            if (o.getKey().getUID().equals(uid) && o.getInstallLocation().equals(location)) {
                return o;
            }
        }
        return new SoftwareObject(new SoftwareObjectKey(uid, null), location);
    }
}
