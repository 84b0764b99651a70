package com.bratelio.widget;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Measures and clears the app's cache folders: the internal cache and, when storage is mounted,
 * the external one.
 */
public class DataCleanManager {

    /**
     * The size of both cache folders, e.g. "0K" when they are empty, "12K", or "3.25M".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        if (size < 1024 * 1024) {
            return (size + 1023) / 1024 + "K";
        }
        return String.format("%.2fM", size / (1024f * 1024f));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
