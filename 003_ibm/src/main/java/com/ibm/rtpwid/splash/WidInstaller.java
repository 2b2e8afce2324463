package com.ibm.rtpwid.splash;

import javax.swing.JFrame;

/**
 * An install process the splash starts: the setting installProcess names the class, which needs a
 * public no-argument constructor.
 */
public interface WidInstaller
{
    /** The splash frame, handed over before install is called. */
    void setFrame(JFrame frame);

    /** Starts the install; called on the event thread, so long work goes to a thread of its own. */
    void install();
}
