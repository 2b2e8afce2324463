// Stand-in for InstallShield MultiPlatform (ISMP) LogService: writes the wizard's log to a local file.
package com.installshield.wizard.service.log;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class LogService {
    private final String logFile;
    private String optionalLogFile;

    public LogService(String logFile) {
        this.logFile = logFile;
    }

    /** Writes one line to the log file, and to the optional log file when one is set. */
    public synchronized void writeToOutput(String line) throws ServiceException {
        append(logFile, line);
        if (optionalLogFile != null) {
            append(optionalLogFile, line);
        }
    }

    public void setOptionalLogOutput(String file) throws ServiceException {
        optionalLogFile = file;
    }

    /** One log line "type: source: message"; a Throwable message is written with its stack. */
    public void logEvent(Object source, String type, Object message) {
        String text;
        if (message instanceof Throwable) {
            StringWriter sw = new StringWriter();
            ((Throwable) message).printStackTrace(new PrintWriter(sw));
            text = sw.toString().trim();
        } else {
            text = String.valueOf(message);
        }
        String name = source == null ? "" : source.getClass().getName();
        try {
            writeToOutput(type + ": " + name + ": " + text);
        } catch (ServiceException e) {
            System.err.println(e.getMessage());
        }
    }

    private static void append(String file, String line) throws ServiceException {
        File parent = new File(file).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(line);
        } catch (IOException e) {
            throw new ServiceException(1, "cannot write log " + file + ": " + e);
        }
    }
}
