/*
 * Static helpers built on ChatFileCache. They turn its Files into path strings and existence
 * checks for file and video messages, find downloaded files, format sizes for display, read a
 * whole file into memory, and register saved pictures with the media scanner.
 */
package com.priletor.imgroupchat.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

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

    /**
     * Reads the whole file into memory, so its size is bounded by the heap; the stream is closed
     * in finally even when reading throws.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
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
            // Locale.US keeps the decimal point a dot on every device; e.g. 1536 gives 1.5 and so
            // "1.5KB".
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        // 1024L makes the bound's product a long.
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
        // Uses isFile rather than exists, so a directory of that name counts as not downloaded.
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    public static boolean cacheFileExists(Context context, String name, String uuid) {
        // Checks the same path that getCachePath returns.
        return ChatFileCache.getFileCacheFile(context, name, uuid).exists();
    }

    /**
     * Where a file message's file (name, uuid) is downloaded to.
     */
    public static String getCachePath(Context context, String name, String uuid) {
        return ChatFileCache.getFileCacheFile(context, name, uuid).getAbsolutePath();
    }

    /**
     * The snapshot (uuid) of a video message.
     */
    public static String getSnapshotFilePath(Context context, String videoPath, String uuid) {
        return ChatFileCache.getVideoCacheFile(context, "snapshot.jpg", uuid).getAbsolutePath();
    }

    public static boolean snapshotFileExists(Context context, String videoPath, String uuid) {
        return new File(getSnapshotFilePath(context, videoPath, uuid)).exists();
    }

    /**
     * The video (uuid) of a video message: the sender's own file when it is still there (videoPath),
     * else the downloaded copy.
     */
    public static String getVideoFilePath(Context context, String videoPath, String uuid) {
        // The local path is used only when it is set and the file is still on disk; otherwise the
        // cached "video.mp4" path for the uuid is returned, which may not exist yet.
        if (videoPath != null && videoPath.length() > 0 && new File(videoPath).exists()) {
            return videoPath;
        }
        return ChatFileCache.getVideoCacheFile(context, "video.mp4", uuid).getAbsolutePath();
    }

    public static boolean videoFileExists(Context context, String videoPath, String uuid) {
        // True when either the sender's file or the downloaded copy is there.
        return new File(getVideoFilePath(context, videoPath, uuid)).exists();
    }

    /**
     * Where saved videos go.
     */
    public static File getVideoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            // Without external storage, saved videos fall back to a Movies folder in the internal
            // files directory.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Lets the media scanner index a saved picture, so it shows in the album.
     */
    public static void insertToAlbum(Context context, File file) {
        // Passes the application context, which outlives the calling screen while the scan runs.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
