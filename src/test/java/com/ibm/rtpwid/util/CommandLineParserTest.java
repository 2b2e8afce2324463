/*
 * Checks CommandLineParser.parse with its second argument false: runs of spaces separate
 * arguments, double quotes group words and are dropped, an empty quote pair gives an empty
 * argument, and an unclosed quote throws.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rules ExecActionFromDirectoryPA/WA split their command line by. */
class CommandLineParserTest {
    @Test
    void spacesSeparateAndQuotesGroup() throws Exception {
        assertArrayEquals(new String[] {"setup", "C:\\Program Files\\x", "-q", ""},
                new CommandLineParser().parse("  setup \"C:\\Program Files\\x\"   -q \"\" ", false));
        // A quote may open mid-word: a"b c"d becomes one argument, ab cd.
        assertArrayEquals(new String[] {"ab cd"}, new CommandLineParser().parse("a\"b c\"d", false));
        assertEquals(0, new CommandLineParser().parse("   ", false).length);
    }

    @Test
    void anUnclosedQuoteIsInvalid() {
        assertThrows(InvalidCommandLineException.class, () -> new CommandLineParser().parse("run \"a b", false));
    }
}
