/*
 * The payload of a training-notice message; data holds the training item the notice refers to.
 */
package com.priletor.imgroupchat.groupchat.domain;

import com.priletor.imgroupchat.train.model.TrainItemBean;

/**
 * A training notice (custom types 519001-519005): the training it is about.
 */
public class CustomInfoData extends BaseCustomData {
    private TrainItemBean data;

    public TrainItemBean getData() {
        return data;
    }

    public void setData(TrainItemBean data) {
        this.data = data;
    }
}
