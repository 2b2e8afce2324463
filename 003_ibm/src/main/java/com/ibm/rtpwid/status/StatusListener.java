package com.ibm.rtpwid.status;

import java.util.EventListener;

/**
 * Receives the StatusEvents a product fires: one call for each of the three states.
 */
public interface StatusListener extends EventListener
{
    void statusInProgress(StatusEvent se);

    void statusComplete(StatusEvent se);

    void statusFailed(StatusEvent se);
}
