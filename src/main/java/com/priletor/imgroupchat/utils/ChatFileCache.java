package com.priletor.imgroupchat.utils;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The IM's local files: where chat files are downloaded to, and the kind of a file by its name.
 */
public class ChatFileCache {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "amr", "aac", "m4a", "wav", "ogg");

    /**
     * The kind of the file by its extension (any case): 1 image, 2 video, 4 audio, 3 any other
     * file.
     */
    public static int getFileType(File file) {
        String name = file.getName();
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (IMAGES.contains(extension)) {
            return 1;
        }
        if (VIDEOS.contains(extension)) {
            return 2;
        }
        if (AUDIOS.contains(extension)) {
            return 4;
        }
        return 3;
    }

    /**
     * Where the chat file named fileName is (or is to be) downloaded: the IM download directory of
     * the app's files.
     */
    public static File getDownloadFile(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), "im/download");
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
