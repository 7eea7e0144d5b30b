/*
 * Global switch; when true, the bus classes add per-message info logging.
 */
package com.valvirex.prxbus;

public class DebugConfig {
    public static boolean debug = false;
}
