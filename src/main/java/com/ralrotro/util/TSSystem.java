package com.ralrotro.util;

/**
 * System wide constants and debug checks.
 */
public class TSSystem {

    /**
     * The line separator of this system.
     */
    public static final String eol = System.lineSeparator();

    /**
     * Checks a condition when Java assertions are on (<code>-ea</code>);
     * does nothing when they are off.
     * @param condition The condition that must hold.
     * @throws AssertionError if assertions are on and the condition is false.
     */
    public static void tsAssert(boolean condition) {
        // The caller computes the condition even when assertions are off, because it is passed in
        // as a value.
        assert condition;
    }
}
