/*
 * Runs an external command as an InstallShield product action during install, uninstall or both,
 * as chosen by runtime. At build time, if bundleExecutable is set, the command file is packed as a
 * resource keyed by bean id and file name, and the helper classes are registered with the builder;
 * at run time that resource is extracted to a temp file, made executable and launched.
 * executeProcess resolves the command, arguments and working directory, joins them into one
 * string, splits it again with CommandLineParser and starts the process. Two ProcessOutputThread
 * instances then copy stdout and stderr to files or System.out. When waitForCompletion is false,
 * install and uninstall hand executeProcess to a new thread through run(), and install polls the
 * shared ProcessStatus until the start is signalled.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.CommandLineParser;
import com.ibm.rtpwid.util.InvalidCommandLineException;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;

public class ExecActionFromDirectoryPA extends ProductAction implements Runnable {

    /**
     * Values for runtime: install() returns early only for UNINSTALLTIME and uninstall() only for
     * INSTALLTIME, so INSTALLANDUNINSTALLTIME lets both run the command.
     */
    public static final int INSTALLTIME = 0;

    public static final int UNINSTALLTIME = 1;

    public static final int INSTALLANDUNINSTALLTIME = 2;

    /**
     * Values held in status: NOT_STARTED is set at each install or uninstall call, STARTED right
     * after exec, and FINISHED only after a waited-for process exits.
     */
    public final int NOT_STARTED = 0;

    public final int STARTED = 1;

    public final int FINISHED = 2;

    private String command;

    private String[] arguments;

    private String stdoutDestination;

    private String stderrDestination;

    private String executeDirectory;

    private boolean waitForCompletion;

    /**
     * Shared between the thread that launches the process and install()'s polling loop; once set
     * it stays true for the life of this object.
     */
    private ProcessStatus processStatus;

    private int runtime;

    /**
     * Exit code of the last process; it is only updated when waitForCompletion is true, otherwise
     * it keeps its earlier value, 0 at first.
     */
    private transient int returnValue;

    private transient int status;

    /**
     * When true, command names a file on the build machine that is packed into the installer and
     * extracted before it runs.
     */
    private boolean bundleExecutable;

    /**
     * Tags handed to ProcessOutputThread to choose whether a stream goes to stdoutDestination or
     * stderrDestination.
     */
    private final int CAPTURE_OUTPUT = 0;

    private final int CAPTURE_ERROR = 1;

    public ExecActionFromDirectoryPA() {
        super();

        command = "";
        arguments = new String[0];
        executeDirectory = "";

        stdoutDestination = "";
        stderrDestination = "";

        waitForCompletion = true;
        processStatus = new ProcessStatus();
        runtime = INSTALLTIME;

        status = NOT_STARTED;
        returnValue = 0;

        bundleExecutable = false;
    }

    /**
     * When bundling, command is resolved against the builder: a null result skips the resource,
     * and a missing file logs an error and returns before any class is registered.
     */
    public void build(ProductBuilderSupport builder) {

        try {

            boolean doBuild = true;

            if (bundleExecutable) {

                command = resolveString(command, "command", builder);

                if (command == null) {
                    doBuild = false;
                }

                if (doBuild) {
                    if (!(new File(command)).exists()) {
                        builder.logEvent(this,
                                         "err",
                                         "Executable: " + command + " does not exist.  " +
                                         "Unable to build" + getClass().getName());

                        return;
                    }

                    // Resource key is bean id, a separator and the file name of command, the same
                    // key getProcessRuntimeLocation and getRequiredBytes look up.
                    String resourceName = getBeanId() + File.separator +
                            (new File(FileUtils.normalizeFileName(command))).getName();
                    builder.putResource(command, resourceName);
                }
            }

            builder.putClass(getClass().getName());

            // Each class reference is cached in a static field on first load, and the inner and
            // utility classes are put into the installer alongside this one.
            builder.putClass(((processOutputThreadClass == null) ? (processOutputThreadClass =
                    loadClass("com.ibm.rtpwid.ismp.ExecActionFromDirectoryPA$ProcessOutputThread")) : processOutputThreadClass).
                                   getName());
            builder.putClass(((processStatusClass == null) ? (processStatusClass =
                    loadClass("com.ibm.rtpwid.ismp.ExecActionFromDirectoryPA$ProcessStatus")) : processStatusClass).
                                   getName());
            builder.putClass(((commandLineParserClass == null) ? (commandLineParserClass =
                    loadNamedClass("com.ibm.rtpwid.util.CommandLineParser")) : commandLineParserClass).
                                   getName());
            builder.putClass(((canonicalPathBuilderClass == null) ?
                              (canonicalPathBuilderClass = loadNamedClass("com.ibm.rtpwid.util.CanonicalPathBuilder")) :
                            canonicalPathBuilderClass).
                                   getName());
            builder.putClass(((invalidCommandLineExceptionClass == null) ?
                              (invalidCommandLineExceptionClass =
                               loadNamedClass("com.ibm.rtpwid.util.InvalidCommandLineException")) :
                            invalidCommandLineExceptionClass).
                                   getName());
        } catch (Exception e) {
            builder.logEvent(this,
                             "err",
                             "Unable to build " + getClass().getName());
        }
    }

    /**
     * A missing class becomes NoClassDefFoundError, an Error, so build's catch of Exception does
     * not handle it.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Returns null for a null or empty destination, or for one with no '/' after normalizing to
     * '/' separators; writeData then prints to System.out. Only the last directory level is
     * created with mkdir. Example: "logs/out.txt" makes "logs/" and opens logs/out.txt, while
     * "out.txt" returns null. An open failure is logged and also yields null.
     */
    private OutputStreamWriter createOutputStreamWriter(String destFile) {

        OutputStreamWriter fileWriter = null;

        if (destFile != null && destFile.length() > 0) {
            destFile = FileUtils.normalizeFileName(destFile, '/');
            int endDirectory = destFile.lastIndexOf("/");
            if (endDirectory != -1) {
                String outDir = destFile.substring(0, endDirectory + 1);

                File directory = new File(outDir);
                if (!directory.isDirectory())
                    directory.mkdir();

                try {
                    File outFile = new File(destFile);
                    fileWriter = new OutputStreamWriter(new FileOutputStream(outFile));
                } catch (Exception e) {
                    fileWriter = null;

                    String errormsg = resolveString(
                            "$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.dataWriteError)");
                    logEvent(this, "err", errormsg);
                    logEvent(this, "err", e);
                }
            }
        }

        return fileWriter;
    }

    /**
     * Builds the command line, starts it, and when waitForCompletion is true waits for exit and
     * stores the exit code. Exceptions are logged here rather than thrown to the caller.
     */
    private void executeProcess() throws ProductException {

        Process proc = null;
        ProcessOutputThread outputThread = null;
        ProcessOutputThread errorThread = null;
        int processReturn;

        try {
            // Slot 0 holds the command and slots 1 to n the resolved arguments.
            String[] exeCommand = new String[arguments.length + 1];

            if (bundleExecutable) {
                // The extracted path is quoted, so the parser below keeps a path with spaces whole.
                exeCommand[0] = "\"" + getProcessRuntimeLocation() + "\"";
            } else {
                exeCommand[0] = resolveString(command);
            }

            for (int i = 1; i < exeCommand.length; i++) {
                exeCommand[i] = resolveString(arguments[i - 1]);
            }

            // A working directory that does not exist becomes null, so exec runs in the
            // installer's current directory.
            executeDirectory = resolveString(executeDirectory);
            File eDir = new File(executeDirectory);
            if (!eDir.exists()) {
                eDir = null;
            }

            // The parts are joined with spaces and split again by CommandLineParser, so argument
            // boundaries come from the parser rather than from the arguments array.
            String evalCommand = "";

            for (int i = 0; i < exeCommand.length; i++) {
                evalCommand += exeCommand[i].toString() + " ";
            }

            evalCommand = evalCommand.trim();

            // create an array of program arguments
            String[] execString = null;
            try {
                execString = (new CommandLineParser()).parse(evalCommand, false);
            } catch (InvalidCommandLineException ex) {
                String errormsg = resolveString(
                        "$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.badCommandLine)");
                logEvent(this, "err", errormsg);
                logEvent(this, "err", ex);
                return;
            }

            // the value following -password is masked in the log
            String newCommand = "";
            // Only the logged text is masked; execString passed to exec is unchanged. Example:
            // [tool, -password, x] logs "tool -password ********".
            for (int x = 0; x < execString.length; x++) {
                if (x > 0) {
                    if (execString[x - 1].trim().equalsIgnoreCase("-password")) {
                        newCommand += "******** ";
                    } else {
                        newCommand += execString[x] + " ";
                    }
                } else {
                    newCommand += execString[x] + " ";
                }
            }

            logEvent(this, "dbg", "Executing A Command From Directory:" + newCommand);
            proc = Runtime.getRuntime().exec(execString, null, eDir);

            // Set right after exec, before the output threads exist.
            status = STARTED;

            try {
                // wait 500 milliseconds before reporting the process as started
                Thread.sleep(500);
            } catch (InterruptedException ie) {
            }

            // install() polls this flag when not waiting, so it is set before the copy threads
            // start.
            if (processStatus != null) {
                processStatus.setProcessStarted();
            }

            // Both streams are copied on their own threads, so the process never blocks on a
            // full pipe.
            outputThread = new ProcessOutputThread(this, proc.getInputStream(), CAPTURE_OUTPUT);
            errorThread = new ProcessOutputThread(this, proc.getErrorStream(), CAPTURE_ERROR);
            // Daemon only when not waiting, so copy threads still reading do not keep the JVM
            // alive after the installer ends.
            outputThread.setDaemon(!waitForCompletion);
            errorThread.setDaemon(!waitForCompletion);

            outputThread.start();
            errorThread.start();

            if (waitForCompletion == true) {
                // Joining the copy threads after waitFor makes sure all output is written before
                // the exit code is stored and status becomes FINISHED.
                proc.waitFor();

                outputThread.join();
                errorThread.join();

                processReturn = proc.exitValue();

                returnValue = processReturn;

                status = FINISHED;
            }
        } catch (Exception e) {
            String errormsg = resolveString(
                    "$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.badCommandExection)");
            logEvent(this, "err", errormsg);
            logEvent(this, "err", e);
        }
    }

    /**
     * Get arguments
     */
    public String[] getArguments() {
        return arguments;
    }

    /**
     * Get command
     */
    public String getCommand() {
        return command;
    }

    /**
     * Extracts the bundled resource into a temp file named after the command's file name, marks it
     * executable through the fileService and returns its path. An IOException becomes a
     * ServiceException.
     */
    private String getProcessRuntimeLocation() throws ServiceException {
        String processLocation = null;

        String srcExecutable = FileUtils.normalizeFileName(command);
        File srcExecutableFile = new File(srcExecutable);
        String executableName = srcExecutableFile.getName();

        try {
            // load the resource
            String resourceName = getBeanId() + File.separator + executableName;
            URL executableBundle = getResource(resourceName);

            // now write out the bytes of the resource file

            String sourceFileName = FileUtils.getName(executableName);

            processLocation = FileUtils.createTempFile(executableBundle, sourceFileName);

            // now make it executable
            FileService fs = (FileService)getServices().getService("fileService");
            fs.setFileExecutable(processLocation);

            return processLocation;

        } catch (IOException ioe) {
            throw new ServiceException(315, "cannot extract executable "
                                       + executableName + ": " + ioe);
        }
    }

    /**
     * Adds the bundled file's size to the space needed at this action's install location; without
     * bundling the table stays empty. Errors are logged and the table is still returned.
     */
    public RequiredBytesTable getRequiredBytes() throws ProductException {
        RequiredBytesTable table = new RequiredBytesTable();

        try {
            // if we are bundling this executable, then we need to tack its size on
            // to the original required space
            if (bundleExecutable == true) {
                String resourceName = getBeanId() + File.separator + (new File(FileUtils.normalizeFileName(command))).
                        getName();
                URL file = getResource(resourceName);
                table.addBytes(getProductTree().getInstallLocation(this), new File(file.getFile()).length());
            }
        } catch (Exception e) {
            this.logEvent(this, "err", e);
        }

        return table;
    }

    /**
     * Get returnValue
     */
    public int getReturnValue() {
        return returnValue;
    }

    /**
     * Get runtime
     */
    public int getRuntime() {
        return runtime;
    }

    /**
     * Get status
     */
    public int getStatus() {
        return status;
    }

    public String getExecuteDirectory() {
        return executeDirectory;
    }

    public String getStderrDestination() {
        return stderrDestination;
    }

    public String getStdoutDestination() {
        return stdoutDestination;
    }

    /**
     * With waitForCompletion false the process starts on a new thread and this method checks every
     * 300 ms until executeProcess or run marks it started.
     */
    public void install(ProductActionSupport support) throws ProductException {
        // no execute action should run if its runtime is uninstall
        if (runtime == UNINSTALLTIME)
            return;

        status = NOT_STARTED;

        if (waitForCompletion == false) {
            Thread simpleThread = new Thread(this);
            simpleThread.setPriority(Thread.NORM_PRIORITY);
            simpleThread.start();
            // wait here until the process actually gets started
            while (!processStatus.getProcessStarted()) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
            }
            return;
        }

        executeProcess();
    }

    public boolean isBundleExecutable() {
        return bundleExecutable;
    }

    /**
     * Get waitForCompletion
     */
    public boolean isWaitForCompletion() {
        return waitForCompletion;
    }

    /**
     * Called from the stderr copy thread; the destination is resolved when copying begins.
     */
    protected void processErrorData(InputStream inputStream) {
        String destinationStream = resolveString(stderrDestination);
        writeData(inputStream, destinationStream);

    }

    /**
     * Called from the stdout copy thread; the destination is resolved when copying begins.
     */
    protected void processOutputData(InputStream inputStream) {
        String destinationStream = resolveString(stdoutDestination);
        writeData(inputStream, destinationStream);
    }

    /**
     * Body of the background thread created by install and uninstall.
     */
    public void run() {

        try {

            executeProcess();
        } catch (ProductException e) {
            String errormsg = resolveString("$L(com.ibm.ws.install.resourcebundle.WSResourceBundle,install.INST0009E)");
            logEvent(this, "err", errormsg);
            logEvent(this, "err", e);
        } finally {
            // release a waiting install() even if the process could not be started
            if (processStatus != null) {
                processStatus.setProcessStarted();
            }
        }
    }

    /**
     * Set arguments
     */
    public void setArguments(String[] value) {
        arguments = value;
    }

    public void setBundleExecutable(boolean bundleExecutable) {
        this.bundleExecutable = bundleExecutable;
    }

    /**
     * Set command
     */
    public void setCommand(String value) {
        command = value;
    }

    public void setExecuteDirectory(String executeDirectory) {
        this.executeDirectory = executeDirectory;
    }

    /**
     * Set runtime
     */
    public void setRuntime(int value) {
        runtime = value;
    }

    /**
     * Set returnValue
     */
    public void setReturnValue(int value) {
        returnValue = value;
    }

    public void setStderrDestination(String stderrDestination) {
        this.stderrDestination = stderrDestination;
    }

    public void setStdoutDestination(String stdoutDestination) {
        this.stdoutDestination = stdoutDestination;
    }

    public void setWaitForCompletion(boolean value) {
        waitForCompletion = value;
    }

    /**
     * Mirrors install, but the background thread runs at minimum priority and this method returns
     * without waiting for the process to start.
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
        // no execute action should run if its runtime is install
        if (runtime == INSTALLTIME)
            return;

        status = NOT_STARTED;
        if (waitForCompletion == false) {
            Thread simpleThread = new Thread(this);
            simpleThread.setPriority(Thread.MIN_PRIORITY);
            simpleThread.start();
            return;
        }

        executeProcess();
    }

    /**
     * Reads the whole stream into memory until end of stream, which comes when the process closes
     * its side, then writes it all at once to the file or, with no writer, to System.out. Nothing
     * reaches the destination before that point.
     */
    private void writeData(InputStream unwritedata, String destinationStream) {

        try {
            OutputStreamWriter fileWriter = createOutputStreamWriter(destinationStream);
            InputStreamReader reader = new InputStreamReader(unwritedata);
            char[] c = new char[1024];
            int charsRead = 0;
            CharArrayWriter buffer = new CharArrayWriter();

            // while there still is input data
            while ((charsRead = reader.read(c, 0, c.length)) != -1)
                // write a chunk of data
                buffer.write(c, 0, charsRead);

            // if the user want this to be save to a file
            if (fileWriter != null) {
                buffer.writeTo(fileWriter);
                fileWriter.close();
            } else {
                System.out.print(buffer.toCharArray());
            }

            buffer.close();
            reader.close();
            unwritedata.close();
        } catch (Exception e) {

            String errormsg = resolveString(
                    "$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.dataWriteError)");
            logEvent(this, "err", errormsg);
            logEvent(this, "err", e);
        }
    }

    /**
     * Synchronized flag shared between install()'s polling loop and the thread that runs the
     * process.
     */
    class ProcessStatus {
        boolean processStarted = false;

        public synchronized boolean getProcessStarted() {
            return processStarted;
        }

        public synchronized void setProcessStarted() {
            processStarted = true;
        }
    }

    /**
     * Copies one process stream through owner, picking processOutputData or processErrorData by
     * type; a null stream or any other type does nothing.
     */
    static class ProcessOutputThread extends Thread {
        private int type;
        private InputStream stream;
        private final ExecActionFromDirectoryPA owner;

        public void run() {

            if (stream != null && type == owner.CAPTURE_OUTPUT)
                owner.processOutputData(stream);
            else if (stream != null && type == owner.CAPTURE_ERROR)
                owner.processErrorData(stream);
        }

        public ProcessOutputThread(ExecActionFromDirectoryPA owner, InputStream dataStream, int type) {
            this.owner = owner;
            this.type = -1;
            this.stream = null;
            this.stream = dataStream;
            this.type = type;
        }
    }

    /**
     * Filled on first use by build() and then reused.
     */
    static Class processOutputThreadClass;
    static Class processStatusClass;
    static Class commandLineParserClass;
    static Class canonicalPathBuilderClass;
    static Class invalidCommandLineExceptionClass;

    static Class loadNamedClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
