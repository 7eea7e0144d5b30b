package com.ralrelix.music.yhmusic.log;

import java.util.Collection;

/**
 * Null-or-empty checks.
 */
public class BlankUtil {

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isBlank(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
