/*
 * Mutable holder of the single id that StatisticManager.onEvent logs as the event's label.
 */
package com.priletor.basebusiness.statistic.model;

/**
 * What a statistic event is about (otherId: e.g. a training or product id).
 */
public class StatisticTrack {
    private String otherId;

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }
}
