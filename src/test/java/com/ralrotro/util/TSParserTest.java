/*
 * Checks that toSafeString wraps text in double quotes and escapes quotes, backslashes, newlines
 * and carriage returns.
 */
package com.ralrotro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TSParserTest {

    @Test
    public void toSafeStringQuotesAndEscapes() {
        assertEquals("\"\"", TSParser.toSafeString(""));
        assertEquals("\"a \\\"b\\\" c\\\\d\\ne\\rf\"", TSParser.toSafeString("a \"b\" c\\d\ne\rf"));
    }
}
