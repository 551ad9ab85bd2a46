/*
 * Counts events in one process-wide instance, keyed by category and action joined with '|', and
 * logs each event with its labels joined by commas. Labels are logged but never counted apart from
 * their key. Every read and write of the map goes through a synchronized method on the instance,
 * and release empties it.
 */
package com.priletor.basebusiness.statistic;

import com.priletor.basebusiness.statistic.model.StatisticTrack;

import com.calravo.core.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Local event recorder: each event is logged and counted in memory under "category|action".
 * Nothing is sent anywhere.
 */
public class StatisticManager {
    private static final String TAG = "Statistic";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StatisticManager instance;

    private final Map<String, Integer> counts = new HashMap<>();

    private StatisticManager() {
    }

    public static StatisticManager getInstance() {
        if (instance == null) {
            synchronized (StatisticManager.class) {
                if (instance == null) {
                    instance = new StatisticManager();
                }
            }
        }
        return instance;
    }

    public void onEvent(String category, String action) {
        record(category, action, "");
    }

    /**
     * An event with two labels, e.g. ("detail_app", "enter", adId, trackId).
     */
    public void onEvent(String category, String action, String label1, String label2) {
        // A null label is joined as the text "null", e.g. ("a", "b", null, "x") logs "a|b
        // [null,x]".
        record(category, action, label1 + "," + label2);
    }

    /**
     * An event with its labels, e.g. ("detail_material", "save", adId, productId, trackId).
     */
    public void onEvent(String category, String action, String label1, String label2, String label3) {
        record(category, action, label1 + "," + label2 + "," + label3);
    }

    /**
     * An event about something (the track's otherId, e.g. a training or product id).
     */
    public void onEvent(String category, String action, StatisticTrack track) {
        // A null track, or a track without otherId, gives no label, so only the key is logged.
        record(category, action, track == null || track.getOtherId() == null ? "" : track.getOtherId());
    }

    public void onProductEvent(String category, String action, String adId, String productId, String trackId) {
        onEvent(category, action, adId, productId, trackId);
    }

    /**
     * How many times the event was recorded since the last {@link #release()}.
     */
    public synchronized int getEventCount(String category, String action) {
        Integer count = counts.get(category + "|" + action);
        return count == null ? 0 : count;
    }

    /**
     * Forgets the recorded counts.
     */
    public synchronized void release() {
        counts.clear();
    }

    private synchronized void record(String category, String action, String labels) {
        // The parts are joined, not nested, so ("a|b", "c") and ("a", "b|c") both count under the
        // key "a|b|c".
        String key = category + "|" + action;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
        // labels must not be null; every caller in this class passes at least "".
        Logger.debug(TAG, key + (labels.length() > 0 ? " [" + labels + "]" : ""));
    }
}
