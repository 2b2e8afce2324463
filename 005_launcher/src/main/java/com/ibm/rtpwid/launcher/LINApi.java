package com.ibm.rtpwid.launcher;

/**
 * The launcher's platform API for Linux, loaded by name from the OS tag. It is the splash's.
 */
public class LINApi extends com.ibm.rtpwid.splash.LINApi {
}
