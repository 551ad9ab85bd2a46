/*
 * Holds one training row from the IM API's train list as plain fields. The train fields are epoch
 * seconds. Status is an integer that the two boolean helpers read, and getFormatTrainTime turns
 * the start and end into display text. The class is Serializable so a row can be passed whole
 * between screens.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.imgroupchat.utils.TimeFormatter;

import java.io.Serializable;

/**
 * One training of a group, as a row of the IM API's train list. Start and end are in seconds.
 */
public class TrainItemBean implements Serializable {
    /**
     * Fixed serialVersionUID, so serialized rows stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 4519827735620498311L;
    private long id;
    private String groupId;
    private String theme;
    private String description;
    /**
     * 0 not started, 1 started, 2 ended.
     */
    private int status;
    private long trainStart;
    private long trainEnd;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * true only for status 1, so an ended training reads as not started. Use isTrainStop to tell
     * the two apart.
     */
    public boolean isTrainStart() {
        return status == 1;
    }

    /**
     * true only for status 2. Status 0, or any unknown value, is neither started nor stopped.
     */
    public boolean isTrainStop() {
        return status == 2;
    }

    /**
     * Seconds, not milliseconds; multiply by 1000 before passing it to millisecond time APIs.
     */
    public long getTrainStart() {
        return trainStart;
    }

    public void setTrainStart(long trainStart) {
        this.trainStart = trainStart;
    }

    public long getTrainEnd() {
        return trainEnd;
    }

    public void setTrainEnd(long trainEnd) {
        this.trainEnd = trainEnd;
    }

    /**
     * The start as date and time, followed by the end when the train has one, e.g.
     * "2024-05-01 20:00 - 2024-05-01 21:00".
     */
    public String getFormatTrainTime() {
        // The seconds are turned into milliseconds for TimeFormatter: a start of 3600 becomes
        // 3600000. The 1000L factor keeps the product a long.
        String text = TimeFormatter.formatDateTime(trainStart * 1000L);
        // An end of 0 or below counts as no end, so only the start is shown.
        if (trainEnd > 0) {
            text = text + " - " + TimeFormatter.formatDateTime(trainEnd * 1000L);
        }
        return text;
    }

    @Override
    public String toString() {
        // The description is left out, so a printed row stays short.
        return "TrainItemBean{" +
                "id=" + id +
                ", groupId='" + groupId + '\'' +
                ", theme='" + theme + '\'' +
                ", status=" + status +
                ", trainStart=" + trainStart +
                ", trainEnd=" + trainEnd +
                '}';
    }
}
