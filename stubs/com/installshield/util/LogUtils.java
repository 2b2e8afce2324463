// Stand-in for InstallShield MultiPlatform (ISMP) LogUtils: the wizard's log for code without a bean.
package com.installshield.util;

import com.installshield.wizard.service.log.LogService;

public class LogUtils {
    private static LogService log;

    /** Set by the host example when it makes the log service. */
    public static void setLog(LogService service) {
        log = service;
    }

    public static LogService getLog() {
        return log;
    }
}
