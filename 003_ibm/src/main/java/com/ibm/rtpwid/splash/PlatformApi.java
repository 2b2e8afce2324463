package com.ibm.rtpwid.splash;

/**
 * The platform commands and folders the splash (and the launcher) use; one class per OS tag
 * (WINApi, OS2Api, SOLApi, LINApi) implements it, loaded by name.
 */
public interface PlatformApi
{
    /** The temp folder, ending with a separator. */
    String getSystemTempDir();

    /** The browser command, or null when none is found. */
    String getBrowserCmd();

    /** The PDF reader command, or null when none is found. */
    String getPdfCmd();

    /** The INF viewer command, or null where the platform has none. */
    String getInfViewer();

    /** The working directory, ending with a separator. */
    String getCurrentDir();

    /** The file browser command; the folder to open is appended after a space. */
    String getShellCmdExplore();

    String getShellCmdTextpad();

    String getShellCmdJava();
}
