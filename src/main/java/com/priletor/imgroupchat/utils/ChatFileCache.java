/*
 * Maps chat media to file paths. Each getter builds a File from a fixed subdirectory and a name
 * derived from the message. The private dir() helper creates that subdirectory under DirUtil's
 * root on every call, so callers get a path whose parent exists but whose file may not. Downloads
 * use the app's internal files directory instead, and saved pictures prefer external storage.
 */
package com.priletor.imgroupchat.utils;

import android.content.Context;
import android.os.Environment;

import com.calravo.core.utils.file.DirUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The IM's local files: where chat files are downloaded to, and the kind of a file by its name;
 * the chat's message files, images, videos, covers and voice clips by kind under the app's root
 * directory (DirUtil), and the pictures saved for the album.
 */
public class ChatFileCache {
    /**
     * Extensions are kept in lower case, because getFileType lower-cases the name's extension
     * before the lookup.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "amr", "aac", "m4a", "wav", "ogg");

    /**
     * The kind of the file by its extension (any case): 1 image, 2 video, 4 audio, 3 any other
     * file.
     */
    public static int getFileType(File file) {
        String name = file.getName();
        // Only the text after the last dot counts: "clip.MP4" gives "mp4", "a.tar.gz" gives "gz",
        // and a name with no dot or ending in a dot gives "", which falls through to 3.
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
        // mkdirs returns false when the directory already exists; the result is not needed, since
        // only the path is returned.
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * A new file for a voice clip.
     */
    public static File createAudioFile(Context context) {
        // System.nanoTime() in the name keeps consecutive recordings from sharing a file.
        return new File(dir(context, "chat/audio"), "audio_" + System.nanoTime() + ".amr");
    }

    /**
     * The file the cover picture of a video to send is written to.
     */
    public static File createCoverFile(Context context, File video) {
        // Returns the same path as getCoverFile, so the cover written for sending is found there
        // again; nothing is created on disk.
        return getCoverFile(context, video);
    }

    /**
     * The cover picture of a video file.
     */
    public static File getCoverFile(Context context, File videoFile) {
        // The video's full name plus ".jpg", e.g. "a.mp4" gives "a.mp4.jpg".
        return new File(dir(context, "chat/cover"), videoFile.getName() + ".jpg");
    }

    /**
     * A file message's file: under its own name, in a folder of the message's uuid.
     */
    public static File getFileCacheFile(Context context, String name, String uuid) {
        // A folder per uuid keeps two messages' files with the same name apart.
        return new File(dir(context, "chat/file/" + uuid), name);
    }

    /**
     * An image message's image of the given size (uuid).
     */
    public static File getImageFile(Context context, String name, String uuid) {
        // The folder is flat, so the uuid prefix is what keeps same-named images apart.
        return new File(dir(context, "chat/image"), uuid + "_" + name);
    }

    /**
     * A picture saved for the album.
     */
    public static File getImageSaveFile(Context context, String name) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; the picture then
        // goes under the app root instead.
        if (pictures == null) {
            return new File(dir(context, "pictures"), name);
        }
        pictures.mkdirs();
        return new File(pictures, name);
    }

    /**
     * The video of a short-video (UGC) message.
     */
    public static File getTempVideoFile(Context context, String fileId) {
        return new File(dir(context, "chat/video"), fileId + ".mp4");
    }

    /**
     * A video message's video (name and uuid).
     */
    public static File getVideoCacheFile(Context context, String name, String uuid) {
        return new File(dir(context, "chat/video"), uuid + "_" + name);
    }

    private static File dir(Context context, String name) {
        File dir = new File(DirUtil.getRootDir(context), name);
        dir.mkdirs();
        return dir;
    }
}
