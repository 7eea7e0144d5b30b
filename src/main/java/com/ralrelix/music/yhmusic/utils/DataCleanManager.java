/*
 * Walks the two cache folders recursively: getTotalCacheSize sums file lengths and formats them
 * with formatSize, clearAllCache deletes their contents; a missing external cache counts as zero
 * and is skipped.
 */
package com.ralrelix.music.yhmusic.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Null covers an unavailable external cache dir; a plain file counts its own length.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null on an I/O error or an unreadable folder, which then adds nothing.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /** Deletes everything inside dir, keeping dir itself. */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children go first because File.delete cannot remove a non-empty folder; on a plain
            // file listFiles is null and the recursion returns at once.
            deleteContents(f);
            f.delete();
        }
    }

    /** e.g. "0K", "12.50KB", "3.20MB", "1.05GB". */
    private static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
