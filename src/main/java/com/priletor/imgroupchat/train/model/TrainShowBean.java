/*
 * A mutable bean holding one record per train: its id, how many times its notice has been shown,
 * and when the counting started. The setters let the JSON round trip through DataStorage fill it.
 */
package com.priletor.imgroupchat.train.model;

/**
 * How often a train's notice was shown, kept as JSON in DataStorage "im_next_train". The start
 * time is in seconds.
 */
public class TrainShowBean {
    private long trainId;
    /**
     * Number of times shown; it is 0 on a new bean.
     */
    private int showTime;
    private long startTime;

    public TrainShowBean() {
    }

    public long getTrainId() {
        return trainId;
    }

    public void setTrainId(long trainId) {
        this.trainId = trainId;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
