package com.priletor.imgroupchat.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * File helpers of the IM screens.
 */
public class FileUtil {

    public static byte[] readFileBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * e.g. 512 gives "512B", 2048 gives "2.0KB", 3 * 1024 * 1024 gives "3.0MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * The path of the downloaded copy of the chat file named fileName, or null when it was not
     * downloaded.
     */
    public static String findCachedFilePath(Context context, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        File file = ChatFileCache.getDownloadFile(context, fileName);
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
