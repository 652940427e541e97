/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * the recursive byte counts of both and formats the total in KB, MB or GB. clearAllCache deletes
 * what both directories contain.
 */
package cn.sytevan.uapp.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        // Example: 1,572,864 bytes gives 1536.0 kb, which is not under 1024, so mb = 1.5 and the
        // result is "1.5MB".
        double kb = (size(context.getCacheDir()) + size(context.getExternalCacheDir())) / 1024.0;
        // Totals under 1024 bytes are reported as "0K".
        if (kb < 1) {
            return "0K";
        }
        // At most one decimal and no trailing zero, so 2.0 prints as "2".
        DecimalFormat f = new DecimalFormat("0.#");
        if (kb < 1024) {
            return f.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return f.format(mb) + "MB";
        }
        return f.format(mb / 1024) + "GB";
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // getExternalCacheDir() returns null when shared storage is unavailable, and a missing
        // directory counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles() returns null on an I/O error, and such a directory adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /** Deletes the contents of dir, keeping dir itself. */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete() fails on a directory that still has
            // entries.
            if (child.isDirectory()) {
                clear(child);
            }
            child.delete();
        }
    }
}
