/*
 * Tests how AccCmdCall runs a command, logs it, and maps a failure's messages to a result by
 * comparing message IDs. FailingCall overrides run to report failure and returns a fixed message
 * list. MsgLog.out is a shared static writer, so each test points it at a StringWriter and
 * restores it afterwards.
 */
package com.ibm.rtpwid.os400;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AccCmdCallTest {

    /** A command that fails with the given message IDs, the last one deciding the compare. */
    static class FailingCall extends CommandCall {
        /**
         * Built once in the constructor and returned on every getMessageList call.
         */
        private final AS400Message[] msgs;

        FailingCall(String... ids) {
            super(new AS400());
            msgs = new AS400Message[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // A text of "text of " plus the ID lets the log assertions tie each text to its
                // ID.
                msgs[i] = new AS400Message(ids[i], "text of " + ids[i]);
            }
        }

        public boolean run() {
            return false;
        }

        public AS400Message[] getMessageList() {
            return msgs;
        }
    }

    private final StringWriter log = new StringWriter();
    private PrintWriter saved;

    @BeforeEach
    void captureLog() {
        saved = MsgLog.out;
        // Autoflush makes each logged line visible in the StringWriter at once.
        MsgLog.out = new PrintWriter(log, true);
    }

    @AfterEach
    void restoreLog() {
        MsgLog.out = saved;
    }

    @Test
    void aSuccessfulCommandIsLoggedAndGivesNoErrors() throws Exception {
        AccCmdCall acc = new AccCmdCall(new CommandCall(new AS400()), AccCmdCall.LOG_IF_NO_COMPARE);
        assertEquals(AccCmdCall.NO_ERRORS, acc.runCmd("qsys/crtdir dir('/tmp/x')"));
        // A success is logged as the command after "-> ", with no message lines.
        assertEquals("-> qsys/crtdir dir('/tmp/x')", log.toString().trim());
    }

    @Test
    void trailingZerosOfACompareIdAreWildcardsAndOnlyTheLastMessageCounts() throws Exception {
        AccCmdCall acc = new AccCmdCall(new FailingCall("CPF0001", "CPFA093"), AccCmdCall.NOLOG);
        // The last message is CPFA093. CPF9800 loses its trailing zeros to CPF98 and doesn't
        // match. "cpfa0900" becomes cpfa09, which matches regardless of case, so its index, 1, is
        // returned.
        assertEquals(1, acc.runCmd("cmd", new String[] { "CPF9800", "cpfa0900" }));
        // CPF0001 matches only the first message, which doesn't count, so the result is ERROR, the
        // same as with no compare list.
        assertEquals(AccCmdCall.ERROR, acc.runCmd("cmd", new String[] { "CPF0001" }));
        assertEquals(AccCmdCall.ERROR, acc.runCmd("cmd"));
        // when several IDs match, the highest index wins
        assertEquals(2, acc.runCmd("cmd", new String[] { "CPFA093", "CPF", "CPFA000" }));
    }

    @Test
    void aFailureWithNoMatchGoesToTheConsoleWithItsMessages() throws Exception {
        AccCmdCall acc = new AccCmdCall(new FailingCall("CPD0043"), 0);
        // A log option of 0 is turned into LOG_IF_NO_COMPARE.
        assertEquals(AccCmdCall.LOG_IF_NO_COMPARE, acc.logOption);
        java.io.ByteArrayOutputStream console = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(console, true));
        try {
            acc.runCmd("qsys/chgown obj('/x') newown(QSYS)", null, AccCmdCall.LOG_ALWAYS);
            acc.runCmd("qsys/chgown obj('/x') newown(QSYS)", new String[] { "CPD0043" });
        } finally {
            System.setOut(out);
        }
        // the three-argument run uses its option once only; the match afterwards logs quietly
        assertEquals(AccCmdCall.LOG_IF_NO_COMPARE, acc.logOption);
        // Each failure logs the command after "-> ", then each message indented three spaces with
        // its ID and text. There is one entry, from the LOG_ALWAYS run with no compare list.
        assertEquals("-> qsys/chgown obj('/x') newown(QSYS)\n   CPD0043 text of CPD0043", console.toString().trim());
        // The same entry goes to MsgLog.out as to the console.
        assertEquals("-> qsys/chgown obj('/x') newown(QSYS)\n   CPD0043 text of CPD0043", log.toString().trim());
    }
}
