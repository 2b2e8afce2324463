/*
 * Runs an external command from an installer wizard in a chosen working directory. The command can
 * be a bundled executable that is extracted at run time. Its standard output and error go to files
 * or to the console. At build time `build()` packs the executable as a resource and registers
 * helper classes. At run time `execute()` either calls `executeProcess()` directly or starts it on
 * a new thread and polls the shared `ProcessStatus` flag until the launch is signalled.
 * `executeProcess()` resolves and re-parses the command line, starts the process and hands each
 * pipe to a `ProcessOutputThread` that calls back into `writeData()`. When waiting, it records the
 * exit code in `returnValue` and moves `status` to `FINISHED`, optionally driving a polled
 * progress bar.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.CommandLineParser;
import com.ibm.rtpwid.util.InvalidCommandLineException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/** 
 *         Runs a command line in a specific directory
 */
public class ExecActionFromDirectoryWA extends WizardAction
	implements Runnable
{

    /**
     * Resolved with `resolveString` before use; when `bundleExecutable` is set it names the file
     * packed by `build()` and later extracted by `getProcessRuntimeLocation()`, whose base name
     * forms the resource key.
     */
    private String command;
    /**
     * Each argument is resolved on its own, then all tokens are joined with spaces and parsed
     * again as one line, so the process receives the parser's tokens rather than this array as
     * given.
     */
    private String[] arguments;
    /**
     * An empty value, or one with no directory part after normalising to '/', sends standard
     * output to `System.out` instead of a file.
     */
    private String stdoutDestination;
    private String stderrDestination;
    private String executeDirectory;
    private String description = null;
    private boolean waitForCompletion;
    /**
     * Shared between the caller of `execute()`, which polls it, and the background thread, which
     * sets it; created once per action, so the flag is never reset once set.
     */
    private ProcessStatus processStatus;
    /**
     * Only compared with `UNINSTALLTIME`; any other value lets the command run.
     */
    private int runtime;
    private transient int returnValue;
    private transient int status;
    private boolean bundleExecutable;
    public static final int INSTALLTIME = 0;
    public static final int UNINSTALLTIME = 1;
    public static final int INSTALLANDUNINSTALLTIME = 2;
    public final int NOT_STARTED = 0;
    public final int STARTED = 1;
    public final int FINISHED = 2;
    /**
     * Passed to `ProcessOutputThread` to pick whether the stream goes to `processOutputData` or
     * `processErrorData`.
     */
    private final int CAPTURE_OUTPUT = 0;
    private final int CAPTURE_ERROR = 1;
    /**
     * Lazily filled caches for class lookups used by `build()`; a failed lookup throws
     * `NoClassDefFoundError`.
     */
    static Class processOutputThreadClass;
    static Class processStatusClass;
    WasProgressBarWA wpb;
    private String progressDescription = "";
    /**
     * Number of polls over `timeToComplete`; must be non-zero because it is a divisor, and above
     * 100 the percentage step becomes 0.
     */
    private int numChecks = 10;
    /**
     * Total polling time in milliseconds; with the defaults each poll sleeps 120000 / 10 = 12000
     * ms and the bar advances 10 percent.
     */
    private int timeToComplete = 120000;
    private String cancelQuestion = "";
    /**
     * Only the text "true", in any case, enables the progress bar.
     */
    private String displayProgressBar = "";
    static Class commandLineParserClass;
    static Class canonicalPathBuilderClass;
    static Class invalidCommandLineExceptionClass;
    static Class awtProgressRendererClass;

    /**
     * Packages what the action needs at run time; any exception is logged and the build of this
     * bean stops.
     */
    public void build(WizardBuilderSupport builder)
    {
        try
        {            
            boolean resourceBuildSuccess = true;
            // A bundled command must resolve to an existing file; otherwise an error is logged and
            // the method returns before any classes are registered.
            if(bundleExecutable)
            {
                command = resolveString(command, "command", builder);
                if(command == null)
                    resourceBuildSuccess = false;
                if(resourceBuildSuccess)
                {
                	File cmdFile = new File(command);
                	if(!cmdFile.exists())
                	{
                    	builder.logEvent(this, "err", "Executable: " + command + " does not exist.  " + "Unable to build" + getClass().getName());
                    	return;                		
                	}
                    // The key is the bean id, a separator and the file's base name;
                    // `getProcessRuntimeLocation()` rebuilds the same key, so both must stay in
                    // step.
                    String rsrcName = getBeanId() + File.separator + (new File(FileUtils.normalizeFileName(command))).getName();
                    builder.putResource(command, rsrcName);
                }
            }
            // Registers this class, its two nested classes and the utility classes so they are
            // available when the installer runs.
            builder.putClass(getClass().getName());
            builder.putClass((processOutputThreadClass == null ? (processOutputThreadClass = loadClass("com.ibm.rtpwid.ismp.ExecActionFromDirectoryWA$ProcessOutputThread")) : processOutputThreadClass).getName());
            builder.putClass((processStatusClass == null ? (processStatusClass = loadClass("com.ibm.rtpwid.ismp.ExecActionFromDirectoryWA$ProcessStatus")) : processStatusClass).getName());
            builder.putClass((commandLineParserClass == null ? (commandLineParserClass = classForName("com.ibm.rtpwid.util.CommandLineParser")) : commandLineParserClass).getName());
            builder.putClass((canonicalPathBuilderClass == null ? (canonicalPathBuilderClass = classForName("com.ibm.rtpwid.util.CanonicalPathBuilder")) : canonicalPathBuilderClass).getName());
            builder.putClass((invalidCommandLineExceptionClass == null ? (invalidCommandLineExceptionClass = classForName("com.ibm.rtpwid.util.InvalidCommandLineException")) : invalidCommandLineExceptionClass).getName());
        }
        catch(Exception ex)
        {
            builder.logEvent(this, "err", "Unable to build " + getClass().getName());
            return;
        }
    }

    /**
     * Wraps `Class.forName`, turning the checked `ClassNotFoundException` into an unchecked
     * `NoClassDefFoundError`.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * By default the action runs at install time, waits for the process and uses no bundled
     * executable.
     */
    public ExecActionFromDirectoryWA()
    {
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
     * Returns null for an empty name or a name without '/'. Otherwise it creates only the last
     * parent directory with `mkdir`: for "logs/out.txt" it creates "logs/". If the open fails, the
     * error is logged and null is returned, which sends the data to the console.
     */
    private OutputStreamWriter createOutputStreamWriter(String name)
    {
        OutputStreamWriter osw = null;
        if(name != null && name.length() > 0)
        {
            name = FileUtils.normalizeFileName(name, '/');
            int lastIndex = name.lastIndexOf("/");
            if(lastIndex != -1)
            {
                File testFile = new File(name.substring(0, lastIndex + 1));
                if(!testFile.isDirectory())
                    testFile.mkdir();
                try
                {
                    osw = new OutputStreamWriter(new FileOutputStream(new File(name)));
                }
                catch(Exception except)
                {
                    osw = null;
                    logEvent(this, "err", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.dataWriteError)"));
                    logEvent(this, "err", except);
                }
            }
        }
        return osw;
    }

    public String getProgressDescription()
    {
        return progressDescription;
    }

    public void setProgressDescription(String pDesc)
    {
        progressDescription = pDesc;
    }

    public int getNumChecks()
    {
        return numChecks;
    }

    public void setNumChecks(int numChecks)
    {
        this.numChecks = numChecks;
    }

    public int getTimeToComplete()
    {
        return timeToComplete;
    }

    public void setTimeToComplete(int timeToComplete)
    {
        this.timeToComplete = timeToComplete;
    }

    public String getCancelQuestion()
    {
        return cancelQuestion;
    }

    public void setCancelQuestion(String question)
    {
        cancelQuestion = question;
    }

    public String getDisplayProgressBar()
    {
        return displayProgressBar;
    }

    public void setDisplayProgressBar(String display)
    {
        displayProgressBar = display;
    }

    /**
     * Supplies the progress bar only when an AWT renderer is requested and `displayProgressBar` is
     * "true". It also stores the bar in `wpb`, which `executeProcess()` checks before choosing the
     * polling branch; otherwise it returns null.
     */
    public ProgressRenderer getProgressRendererImpl(Class progressRendererType)
    {
        if(progressRendererType.isAssignableFrom((awtProgressRendererClass == null ? (awtProgressRendererClass = classForName("com.installshield.wizard.awt.AWTProgressRenderer")) : awtProgressRendererClass)) && displayProgressBar.equalsIgnoreCase("true"))
        {
            wpb = new WasProgressBarWA();
            progressDescription = resolveString(progressDescription).trim();
            wpb.setszWaitingForWasLabel(progressDescription);
            wpb.setCancelQuestion(resolveString(cancelQuestion).trim());
            wpb.setYesButton(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DialogButtonYes)").trim());
            wpb.setNoButton(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , DialogButtonNo)").trim());
            return wpb;
        } else
        {
            return null;
        }
    }

    /**
     * All failures are logged rather than thrown; on failure `status` stays `NOT_STARTED` or
     * `STARTED`, never `FINISHED`.
     */
    private void executeProcess()
    {
        try
        {
            // Slot 0 holds the command; the arguments fill slots 1 onwards.
            String commandTokens[] = new String[arguments.length + 1];
            // The extracted path is quoted, so the parser below keeps a path with spaces whole.
            if(bundleExecutable)
                commandTokens[0] = "\"" + getProcessRuntimeLocation() + "\"";
            else
                commandTokens[0] = resolveString(command);
            for(int i = 1; i < commandTokens.length; i++)
                commandTokens[i] = resolveString(arguments[i - 1]);

            // A directory that does not exist becomes null, so `Runtime.exec` runs the process in
            // the installer's own working directory.
            executeDirectory = resolveString(executeDirectory);
            File workingFile = new File(executeDirectory);
            if(!workingFile.exists())
                workingFile = null;
            String command_sb = "";
            for(int i = 0; i < commandTokens.length; i++)
                command_sb = command_sb + commandTokens[i].toString() + " ";

            command_sb = command_sb.trim();
            String command_any[] = null;
            try
            {
                CommandLineParser clp = new CommandLineParser();
                // If the line cannot be parsed, an error is logged and the method returns without
                // starting anything.
                command_any = clp.parse(command_sb, false);
            }
            catch(InvalidCommandLineException ice)
            {
                logEvent(this, "err", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.badCommandLine)"));
                logEvent(this, "err", ice);
                return;
            }
            // The value following "-password" is masked in the log
            String str = "";
            // Example: tokens ["tool", "-password", "x", "-v"] are logged as "tool -password
            // ******** -v"; matching ignores case and surrounding spaces.
            for(int x = 0; x < command_any.length; x++)
                if(x > 0)
                {
                    if(command_any[x - 1].trim().equalsIgnoreCase("-password"))
                        str = str + "******** ";
                    else
                        str = str + command_any[x] + " ";
                } else
                {
                    str = str + command_any[x] + " ";
                }

            logEvent(this, "dbg", "Executing A Command From Directory:" + str);
            // A null environment makes the child inherit the installer's environment.
            Process process = Runtime.getRuntime().exec(command_any, null, workingFile);
            status = STARTED;
            try
            {
                // Half-second pause before the launch flag is set, so a background caller of
                // `execute()` is released shortly after the process starts.
                Thread.sleep(500L);
            }
            catch(InterruptedException ie) { }
            if(processStatus != null)
                processStatus.setProcessStarted();
            // Both pipes are drained on their own threads, so a full output buffer cannot
            // stall the child while this thread polls or waits. This happens in background
            // mode too.
            ProcessOutputThread outputThread = new ProcessOutputThread(this, process.getInputStream(), CAPTURE_OUTPUT);
            ProcessOutputThread errorThread = new ProcessOutputThread(this, process.getErrorStream(), CAPTURE_ERROR);
            // When not waiting, the readers are daemons, so they do not keep the JVM alive after
            // the installer finishes.
            outputThread.setDaemon(!waitForCompletion);
            errorThread.setDaemon(!waitForCompletion);
            outputThread.start();
            errorThread.start();
            if(waitForCompletion)
            {
                // Polling branch: progress moves in steps while the exit value is checked after
                // each interval.
                if(displayProgressBar.equalsIgnoreCase("true") && wpb != null)
                {
                    int percentComplete = 0;
                    // Integer division: with `timeToComplete` 120000 and `numChecks` 10, the
                    // interval is 12000 ms and the step is 10 percent.
                    int intervalTime = timeToComplete / numChecks;
                    int percentageIncrement = 100 / numChecks;
                    boolean processStillExecuting = true;
                    boolean processNotReady = false;
                    boolean userCancelled = false;
                    while(processStillExecuting && !userCancelled) 
                    {
                        processNotReady = false;
                        // The bar wraps to 0 after reaching 100, so a run longer than
                        // `timeToComplete` keeps cycling instead of stalling.
                        if(percentComplete >= 100)
                            percentComplete = 0;
                        getState().setPercentComplete(percentComplete);
                        percentComplete += percentageIncrement;
                        // A user cancel destroys the process and ends the loop without reading an
                        // exit value here.
                        if(wpb.getUserCanceled())
                        {
                            userCancelled = true;
                            logEvent(this, "dbg", "User has selected to cancel Jsp Compilation. Will destroy process.");
                            try
                            {
                                process.destroy();
                            }
                            catch(Exception ex)
                            {
                                logEvent(this, "err", "Could not destroy process: " + ex.getMessage());
                            }
                        }
                        if(!userCancelled)
                        {
                            try
                            {
                                Thread.sleep(intervalTime);
                            }
                            catch(Exception e)
                            {
                                logEvent(this, "err", "Problem with sleep() in executeProcess()" + e.getMessage());
                            }
                            try
                            {
                                // `exitValue()` throws `IllegalThreadStateException` while the
                                // process is still running; that case means poll again.
                                returnValue = process.exitValue();
                                logEvent(this, "dbg", "Return Value = " + returnValue);
                            }
                            catch(IllegalThreadStateException ex)
                            {
                                logEvent(this, "dbg", "Process return value not ready!!!");
                                logEvent(this, "dbg", "Exception info:" + ex.getMessage());
                                processNotReady = true;
                            }
                            if(!processNotReady)
                                processStillExecuting = false;
                        }
                    }
                    // Ramps the bar towards 90 once the process has ended. Example from 30: it
                    // sets 47, 61, 71, 79, 85 and 89, about a second apart, then finally 100.
                    if(!processStillExecuting)
                    {
                        logEvent(this, "dbg", "Percent when value returned= " + percentComplete);
                        for(; percentComplete < 90; percentComplete++)
                        {
                            percentComplete += (100 - percentComplete) / 4;
                            logEvent(this, "dbg", "New Percent complete= " + percentComplete);
                            getState().setPercentComplete(percentComplete);
                            try
                            {
                                Thread.sleep(1000L);
                            }
                            catch(Throwable thr) { }
                        }

                        logEvent(this, "dbg", "Setting state to 100.");
                        getState().setPercentComplete(100);
                    }
                    logEvent(this, "dbg", "Moving on to rest of code.");
                } else
                {
                    // Without a progress bar, the thread blocks until the process exits.
                    process.waitFor();
                }
                // Joining both readers ensures the output files are fully written before `status`
                // becomes `FINISHED`.
                outputThread.join();
                errorThread.join();
                returnValue = process.exitValue();
                status = FINISHED;
                logEvent(this, "dbg", "Status is set to Finished. Ready to move on.");
            }
        }
        catch(Exception exception)
        {
            // Covers launch, wait and join failures.
            logEvent(this, "err", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.badCommandExection)"));
            logEvent(this, "err", exception);
        }
    }

    public String[] getArguments()
    {
        return arguments;
    }

    public String getCommand()
    {
        return command;
    }

    /**
     * Extracts the bundled resource stored by `build()` into a temporary file, marks it executable
     * through the `fileService` service and returns its path. An `IOException` becomes a
     * `ServiceException` with code 315.
     */
    private String getProcessRuntimeLocation()
        throws ServiceException
    {
        String location = null;
        String tmp_s = FileUtils.normalizeFileName(command);
        String file = (new File(tmp_s)).getName();
        try
        {
            location = FileUtils.createTempFile(getResource(getBeanId() + File.separator + file), FileUtils.getName(file));
            FileService fileService = (FileService)getServices().getService("fileService");
            fileService.setFileExecutable(location);
            return location;
        }
        catch(IOException exc)
        {
            throw new ServiceException(315, "cannot extract executable " + file + ": " + exc);
        }
    }

    public int getReturnValue()
    {
        return returnValue;
    }

    public int getRuntime()
    {
        return runtime;
    }

    public int getStatus()
    {
        return status;
    }

    public String getExecuteDirectory()
    {
        return executeDirectory;
    }

    public String getStderrDestination()
    {
        return stderrDestination;
    }

    public String getStdoutDestination()
    {
        return stdoutDestination;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * With runtime 1 nothing runs. When not waiting, the process starts on a new thread, and this
     * method polls every 300 ms until the launch flag is set (also when the launch failed).
     */
    public void execute(WizardBeanEvent event)
    {
        // The status text is set only when the description has non-blank content.
        if(description != null && !description.trim().equals(""))
        {
            RunnableWizardBeanState state = getState();
            if(description.equals(""))
                description = " ";
            state.setStatusDescription(resolveString(description));
        }
        if(runtime == UNINSTALLTIME)
            return;
        // Reset so a repeated execution starts from `NOT_STARTED`.
        status = NOT_STARTED;
        if(!waitForCompletion)
        {
            Thread executionThread = new Thread(this);
            executionThread.setPriority(Thread.NORM_PRIORITY);
            executionThread.start();
            // The loop has no timeout; it ends only because `run()` sets the flag in its `finally`
            // block.
            do
            {
                if(processStatus.getProcessStarted())
                    break;
                try
                {
                    Thread.sleep(300L);
                }
                catch(InterruptedException ie) { }
            } while(true);
        } else
        {
            // Synchronous path: the wizard blocks here until `executeProcess()` returns.
            executeProcess();
        }
    }

    public boolean isBundleExecutable()
    {
        return bundleExecutable;
    }

    public boolean isWaitForCompletion()
    {
        return waitForCompletion;
    }

    /**
     * The destination is resolved at the moment the stream is handled, not when it is configured.
     */
    protected void processErrorData(InputStream errorOutputViaInputStream)
    {
        writeData(errorOutputViaInputStream, resolveString(stderrDestination));
    }

    protected void processOutputData(InputStream inputStream)
    {
        writeData(inputStream, resolveString(stdoutDestination));
    }

    /**
     * Entry point for the background thread started by `execute()`.
     */
    public void run()
    {
        try
        {
            executeProcess();
        }
        finally
        {
            // release a waiting execute() even if the process could not be started
            if(processStatus != null)
                processStatus.setProcessStarted();
        }
    }

    public void setArguments(String args[])
    {
        arguments = args;
    }

    public void setBundleExecutable(boolean bundle)
    {
        bundleExecutable = bundle;
    }

    public void setCommand(String cmd)
    {
        command = cmd;
    }

    public void setExecuteDirectory(String dir)
    {
        executeDirectory = dir;
    }

    public void setRuntime(int runtime)
    {
        this.runtime = runtime;
    }

    public void setReturnValue(int returnValue)
    {
        this.returnValue = returnValue;
    }

    public void setStderrDestination(String dest)
    {
        stderrDestination = dest;
    }

    public void setStdoutDestination(String dest)
    {
        stdoutDestination = dest;
    }

    public void setWaitForCompletion(boolean waitForCompletion)
    {
        this.waitForCompletion = waitForCompletion;
    }

    public void setDescription(String newVal)
    {
        description = newVal;
    }

    /**
     * Buffers the whole stream in memory, so nothing reaches the file until the child closes the
     * pipe. With no writer the data is printed to `System.out`. Any read or write failure is
     * logged.
     */
    private void writeData(InputStream inputStream, String outputFile)
    {
        try
        {
            OutputStreamWriter output = createOutputStreamWriter(outputFile);
            InputStreamReader input = new InputStreamReader(inputStream);
            char data[] = new char[1024];
            int bytesRead = 0;
            CharArrayWriter caw = new CharArrayWriter();
            // Reads in 1024-char chunks until end of stream; the loop body is empty because the
            // copying happens in the update clause.
            for(; (bytesRead = input.read(data, 0, data.length)) != -1; caw.write(data, 0, bytesRead));
            if(output != null)
            {
                caw.writeTo(output);
                output.close();
            } else
            {
                System.out.print(caw.toCharArray());
            }
            caw.close();
            input.close();
            inputStream.close();
        }
        catch(Exception except)
        {
            logEvent(this, "err", resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit,ExecAction.error.dataWriteError)"));
            logEvent(this, "err", except);
        }
    }

    /**
     * Same wrapping as `loadClass`, used by the lookups that use `classForName`.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * A one-way latch: the flag only changes from false to true. Its synchronized accessors make
     * the change visible to the polling thread.
     */
    class ProcessStatus
    {

        public synchronized boolean getProcessStarted()
        {
            return processStarted;
        }

        public synchronized void setProcessStarted()
        {
            processStarted = true;
        }

        boolean processStarted;

        ProcessStatus()
        {
            processStarted = false;
        }
    }

    /**
     * Drains one process stream on its own thread; a null stream or an unknown type does nothing.
     */
    static class ProcessOutputThread extends Thread
    {

        public void run()
        {
            if(stream != null && type == outer.CAPTURE_OUTPUT)
                outer.processOutputData(stream);
            else if(stream != null && type == outer.CAPTURE_ERROR)
                outer.processErrorData(stream);
        }

        private int type;
        private InputStream stream;
        private final ExecActionFromDirectoryWA outer;

        public ProcessOutputThread(ExecActionFromDirectoryWA _outer, InputStream _stream, int _type)
        {
            outer = _outer;
            // The placeholder values are overwritten two lines below by the constructor arguments.
            type = -1;
            stream = null;
            stream = _stream;
            type = _type;
        }
    }
}
