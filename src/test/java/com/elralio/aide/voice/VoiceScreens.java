package com.elralio.aide.voice;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elralio.aide.AppStart;
import com.elralio.aide.TestBackend;
import com.elralio.aide.ViewIds;
import com.elralio.aide.ui.main.MainActivity;
import com.elralio.aide.ui.voice.VoiceAssistantActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import stubs.speech.OfflineSpeechEngine;

/** Steps a driver takes to talk to the voice assistant. */
final class VoiceScreens {
    private VoiceScreens() {
    }

    /** Frames the microphone has handed over since the last tap. */
    private static final AtomicInteger frames = new AtomicInteger();

    /**
     * Signs in, then taps the main screen's voice button with the microphone allowed. The
     * microphone hears the driver: each read delivers 100 ms of sound as a device would.
     */
    static VoiceAssistantActivity open(Backend backend, String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    audio[i + 1] = (byte) (i % 64 < 32 ? 40 : -40);
                }
                frames.incrementAndGet();
                return size;
            }
        });
        MainActivity main = signedIn(backend, phone);
        main.findViewById(ViewIds.btnVoiceInput).performClick();
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(VoiceAssistantActivity.class.getName())) {
                return Robolectric.buildActivity(VoiceAssistantActivity.class, i).setup().get();
            }
        }
        throw new AssertionError("the voice button started no voice assistant");
    }

    private static MainActivity signedIn(Backend backend, String phone) throws Exception {
        Activity next = AppStart.followStarted(TestBackend.signIn(backend, phone));
        if (next instanceof MainActivity) {
            return (MainActivity) next;
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps the mic, speaks (words the recognizer will hear; null for words it can't make out),
     * taps again and waits until the assistant has answered; returns the answer shown.
     */
    static String say(VoiceAssistantActivity voice, String words) throws Exception {
        OfflineSpeechEngine.reset();
        if (words != null) {
            OfflineSpeechEngine.setNextUtterance(words);
        }
        frames.set(0);
        voice.findViewById(ViewIds.btnMic).performClick();
        TestBackend.await("speech captured", () -> frames.get() >= 2);
        voice.findViewById(ViewIds.btnMic).performClick();
        TestBackend.await("answer", () -> text(voice, ViewIds.tvStatus).startsWith("点击麦克风"));
        return text(voice, ViewIds.tvResponse);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String driverUuid() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sinan_prefs", 0).getString("driver_uuid", null);
    }

    /** Runs a suspending call of the app to its end. */
    @SuppressWarnings("unchecked")
    static <T> T io(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(Dispatchers.getIO(), block);
    }
}
