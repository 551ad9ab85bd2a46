package com.priletor.imgroupchat.utils;

import android.content.Context;
import android.os.Environment;

import com.calravo.core.utils.file.DirUtil;

import java.io.File;
import java.util.Locale;

/**
 * Where the chat keeps its files, under the app's root directory (DirUtil): downloaded message
 * files, images, videos, covers and voice clips by kind, and the pictures saved for the album.
 */
public class ChatFileCache {

    /**
     * A new file for a voice clip.
     */
    public static File createAudioFile(Context context) {
        return new File(dir(context, "chat/audio"), "audio_" + System.nanoTime() + ".amr");
    }

    /**
     * The file the cover picture of a video to send is written to.
     */
    public static File createCoverFile(Context context, File video) {
        return getCoverFile(context, video);
    }

    /**
     * The cover picture of a video file.
     */
    public static File getCoverFile(Context context, File videoFile) {
        return new File(dir(context, "chat/cover"), videoFile.getName() + ".jpg");
    }

    /**
     * A file of a custom file message, downloaded by its name.
     */
    public static File getDownloadFile(Context context, String name) {
        return new File(dir(context, "chat/download"), name);
    }

    /**
     * A file message's file (name and uuid).
     */
    public static File getFileCacheFile(Context context, String name, String uuid) {
        return new File(dir(context, "chat/file"), uuid + "_" + name);
    }

    /**
     * An image message's image of the given size (uuid).
     */
    public static File getImageFile(Context context, String name, String uuid) {
        return new File(dir(context, "chat/image"), uuid + "_" + name);
    }

    /**
     * A picture saved for the album.
     */
    public static File getImageSaveFile(Context context, String name) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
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

    /**
     * The kind of a file by its extension: 1 image, 2 video, 4 audio, 3 any other file.
     */
    public static int getFileType(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return 1;
            case "mp4":
            case "3gp":
            case "mov":
            case "avi":
            case "mkv":
                return 2;
            case "mp3":
            case "amr":
            case "wav":
            case "aac":
            case "m4a":
                return 4;
            default:
                return 3;
        }
    }

    private static File dir(Context context, String name) {
        File dir = new File(DirUtil.getRootDir(context), name);
        dir.mkdirs();
        return dir;
    }
}
