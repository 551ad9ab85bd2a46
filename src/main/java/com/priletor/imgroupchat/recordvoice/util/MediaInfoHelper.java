/*
 * Reads facts about local media files through MediaMetadataRetriever, one retriever per call.
 */
package com.priletor.imgroupchat.recordvoice.util;

import android.media.MediaMetadataRetriever;

import com.calravo.core.utils.log.Logger;

/**
 * Reads facts of local media files.
 */
public class MediaInfoHelper {
    /**
     * A single shared instance; it holds no state, since each call makes its own retriever.
     */
    private static final MediaInfoHelper INSTANCE = new MediaInfoHelper();

    public static MediaInfoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The duration of the audio or video file in seconds (0 when it cannot be read).
     */
    public long getDuration(String path) {
        // A fresh retriever per call, released in finally whether reading succeeded or not.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back in milliseconds and integer division truncates it: "12500"
            // gives 12. A missing value gives 0, and a non-numeric one throws and gives 0 through
            // the catch.
            return millis == null ? 0 : Long.parseLong(millis) / 1000;
        } catch (Exception e) {
            Logger.error("MediaInfoHelper", "duration of " + path + ": " + e);
            return 0;
        } finally {
            try {
                // A failed release is only logged, so it cannot replace the value already being
                // returned.
                retriever.release();
            } catch (Exception e) {
                Logger.error("MediaInfoHelper", "release: " + e);
            }
        }
    }
}
