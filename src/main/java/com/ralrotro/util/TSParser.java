package com.ralrotro.util;

/**
 * Turns text into a form that can be written and read back.
 */
public class TSParser {

    /**
     * Returns the text double-quoted on one line, with backslash, double
     * quote and line breaks escaped.
     * @param text The text to make safe.
     * @return The quoted and escaped text.
     */
    public static String toSafeString(String text) {
        StringBuilder safe = new StringBuilder("\"");
        // A null text throws NullPointerException. Tabs and other control characters pass through
        // unchanged; for example, a"b becomes "a\"b" with the outer quotes.
        for (char c : text.toCharArray()) {
            switch (c) {
            case '\\':
                safe.append("\\\\");
                break;
            case '"':
                safe.append("\\\"");
                break;
            case '\n':
                safe.append("\\n");
                break;
            case '\r':
                safe.append("\\r");
                break;
            default:
                safe.append(c);
            }
        }
        return safe.append('"').toString();
    }
}
