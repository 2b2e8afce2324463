// Stand-in for the IBM Self Voicing Kit accessibility engine (com.ibm.sns.svk.AccessEngine). Making
// one starts the engine; close suspends it and resume starts it again. Here it speaks nothing, so
// these do nothing.
package com.ibm.sns.svk;

public class AccessEngine {
    public void close() {
    }

    public void resume() {
    }
}
