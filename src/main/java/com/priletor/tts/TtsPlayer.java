/*
 * Plays spoken notices one at a time on the main thread. play posts each task onto a queue, and
 * playNext moves one task into current, plays its raw sound and then calls speak. finishCurrent
 * clears current and starts the next task. The TextToSpeech engine is created on the first task
 * and reused after that. Until the engine reports init, speak parks the task by setting
 * waitingForEngine, and onEngineInit resumes it. All state changes run on the main looper, so the
 * queue and flags need no locking.
 */
package com.priletor.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Plays spoken notices one after another: a task's raw sound through MediaPlayer, then its text
 * through the system's TextToSpeech engine (Chinese). Tasks may be handed in from any thread;
 * playback runs on the main thread.
 */
public class TtsPlayer {

    /**
     * Its value differs from TextToSpeech.SUCCESS (0) and ERROR (-1), the statuses onInit
     * delivers.
     */
    private static final int ENGINE_STARTING = 1;
    /**
     * Every utterance uses this one id. The progress listener never checks it, because only one
     * utterance is spoken at a time.
     */
    private static final String UTTERANCE_ID = "tts_task";

    private static TtsPlayer instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<TtsTask> tasks = new LinkedList<>();

    private TextToSpeech textToSpeech;
    /**
     * ENGINE_STARTING until the engine reports its init status (TextToSpeech.SUCCESS or ERROR).
     */
    private int engineStatus = ENGINE_STARTING;
    private boolean waitingForEngine;
    private TtsTask current;

    private TtsPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two players. The first caller's context fixes the
     * application context used from then on.
     */
    public static synchronized TtsPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new TtsPlayer(context);
        }
        return instance;
    }

    /**
     * Queues the task; it plays when the ones before it are done.
     */
    public void play(final TtsTask task) {
        // Posting moves the task onto the main thread, so tasks and current are only touched
        // there. Tasks play in the order these posts run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                tasks.add(task);
                playNext();
            }
        });
    }

    private void playNext() {
        // current stays non-null while a task's sound or speech is in progress, so a newly queued
        // task waits.
        if (current != null || tasks.isEmpty()) {
            return;
        }
        current = tasks.poll();
        if (textToSpeech == null) {
            // Started before the sound plays, so the engine gets ready meanwhile.
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(final int status) {
                    // onInit may arrive on another thread, so the status is handled on the main
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onEngineInit(status);
                        }
                    });
                }
            });
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Both done and error end the task, so a failed utterance never blocks the
                    // queue.
                    postFinish();
                }

                @Override
                public void onError(String utteranceId) {
                    postFinish();
                }
            });
        }
        MediaPlayer sound = MediaPlayer.create(context, current.getRawResId());
        // create returns null when the resource cannot be prepared, and the task then goes
        // straight to its text.
        if (sound == null) {
            speak();
            return;
        }
        sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Each sound's player is released when it ends, before the next task creates its
                // own.
                mediaPlayer.release();
                speak();
            }
        });
        sound.start();
    }

    private void onEngineInit(int status) {
        engineStatus = status;
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);
        }
        // Only a task whose sound ended before init is waiting here. The flag is cleared first, so
        // the resumed speak call does not see it set.
        if (waitingForEngine) {
            waitingForEngine = false;
            speak();
        }
    }

    private void speak() {
        if (engineStatus == ENGINE_STARTING) {
            waitingForEngine = true;
            return;
        }
        // A failed engine or empty text skips speech and ends the task. For example, an init
        // status of ERROR makes every later task finish right after its sound.
        if (engineStatus != TextToSpeech.SUCCESS || TextUtils.isEmpty(current.getText())) {
            finishCurrent();
            return;
        }
        int result;
        // API 21 and later take a bundle and an id argument; older releases take the id through
        // the params map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_ADD appends to the engine's queue. Because the next task waits for this one,
            // only one utterance is ever queued.
            result = textToSpeech.speak(current.getText(), TextToSpeech.QUEUE_ADD, null, UTTERANCE_ID);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, UTTERANCE_ID);
            result = textToSpeech.speak(current.getText(), TextToSpeech.QUEUE_ADD, params);
        }
        // A rejected call queues nothing, so the task ends here instead of waiting on the progress
        // listener.
        if (result != TextToSpeech.SUCCESS) {
            finishCurrent();
        }
    }

    /**
     * The engine reports on its own thread; the next task starts on the main thread.
     */
    private void postFinish() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                finishCurrent();
            }
        });
    }

    private void finishCurrent() {
        // current is cleared before playNext so that the next queued task is taken.
        current = null;
        playNext();
    }
}
