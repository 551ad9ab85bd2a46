/*
 * Picks the app's cache directory and builds paths within it, copies streams into files, and
 * deletes files or whole directory trees. The methods share no state.
 */
package com.calravo.chuchubang.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App cache paths and simple file writes.
 */
public class FileUtils {

    /**
     * The external cache dir when available, else the internal one.
     */
    public static File getCacheDirectory(Context context) {
        // getExternalCacheDir gives null when shared storage is not available, which is why the
        // internal cache is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // A missing directory is created so callers can write into it right away.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The cache directory's path with a trailing separator, so a relative name can be appended.
     */
    public static String getCachePath(Context context) {
        // For example, a cache dir of /x/cache gives "/x/cache/", and SPLASH_PATH can be appended
        // to make "/x/cache/splash".
        return getCacheDirectory(context).getAbsolutePath() + File.separator;
    }

    /**
     * Copies the stream to the path (replacing the file) and closes the stream.
     */
    public static void writeToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created first; otherwise FileOutputStream could not open
        // the file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, so the old content is fully replaced.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream; the copy goes in chunks of up to 8 KB,
            // writing only the len bytes actually read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Both streams are closed even when the copy fails, so the caller must not reuse the
            // input stream afterwards.
            out.close();
            in.close();
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are removed depth-first, since File.delete fails on a directory that is not
        // empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The result reflects only this file or directory; failures among the children are not
        // reported.
        return file.delete();
    }
}
