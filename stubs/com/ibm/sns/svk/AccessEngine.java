// Stand-in for the IBM Self Voicing Kit accessibility engine (com.ibm.sns.svk.AccessEngine). Making
// one starts the engine; close suspends it and resume starts it again. It speaks nothing here.
package com.ibm.sns.svk;

public class AccessEngine {
    private boolean running;

    public AccessEngine() {
        running = true;
    }

    public void close() {
        running = false;
    }

    public void resume() {
        running = true;
    }

}
