/*
 * An immutable pair of a raw sound resource id and the text to speak. TtsPlayer reads both when
 * the task's turn comes.
 */
package com.priletor.tts;

/**
 * One spoken notice: a raw sound resource played first, then the text read out.
 */
public class TtsTask {

    private final int rawResId;
    private final String text;

    public TtsTask(int rawResId, String text) {
        this.rawResId = rawResId;
        this.text = text;
    }

    public int getRawResId() {
        return rawResId;
    }

    public String getText() {
        return text;
    }
}
