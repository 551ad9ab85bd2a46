/*
 * Follows a push broadcast through to speech. PushArrivedReceiver reads the arrived_info JSON,
 * whose query holds a money value, and starts NotificationService. The service plays the prefix
 * sound and only then speaks the amount. A push with no amount, or with info that is not JSON,
 * starts no service.
 */
package com.calravo.chuchubang.push;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.calravo.chuchubang.R;
import com.calravo.chuchubang.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushArrivedReceiverTest {

    private static Intent arrived(String info) {
        // The info travels as a string extra, and its query field is itself a JSON string, which
        // is why the tests escape it twice.
        return new Intent(RuntimeEnvironment.getApplication(), PushArrivedReceiver.class).putExtra("arrived_info", info);
    }

    @Test
    public void anArrivedPaymentPlaysThePrefixThenSpeaksTheAmount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the media the shadow player plays for R.raw.prefix lasts 400 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.prefix),
                new ShadowMediaPlayer.MediaInfo(400, 0));

        // The 400 ms length registered for R.raw.prefix is what delays the speech: "12.50" is
        // spoken only once the player's clock passes 400 ms.
        app.sendBroadcast(arrived("{\"query\":\"{\\\"money\\\":\\\"12.50\\\"}\"}"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // Robolectric records the service start but does not run the service, so the recorded
        // intent is replayed into a service built by hand.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        // Polls up to 100 times with 20 ms sleeps, about 2 s, idling the main looper each round,
        // because the TextToSpeech instance does not exist yet when startCommand returns.
        for (int i = 0; i < 100 && ShadowTextToSpeech.getLastTextToSpeechInstance() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Init success is reported by hand. Right after it nothing has been spoken, because the
        // prefix is still playing.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        assertNull(tts.getLastSpokenText());

        // Advancing the main looper by the prefix's 400 ms ends playback, and that is what
        // triggers the spoken amount.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("12.50", tts.getLastSpokenText());
    }

    @Test
    public void aPushWithoutAnAmountStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty money value and a non-JSON info string both stop in the receiver without
        // starting a service.
        app.sendBroadcast(arrived("{\"query\":\"{\\\"money\\\":\\\"\\\"}\"}"));
        app.sendBroadcast(arrived("not json"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
