/*
 * Robolectric tests of RbVad built in NORMAL or VERY_AGGRESSIVE mode. Each test feeds generated 16
 * kHz frames of Gaussian room noise, optionally with a 220 Hz tone added. The tests check when
 * onFrame reports speech, what getSilenceMS reads, and that reset clears what was heard.
 */
package com.dralatro.aivad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dralatro.aivad.config.Mode;
import com.dralatro.aivad.config.VadCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RbVadTest {

    /**
     * At 16 kHz a frame of 256 samples lasts 256 / 16000 = 16 ms.
     */
    private static final int FRAME = 256;
    /**
     * The generator is seeded, so the noise is the same on every run for a given order of calls.
     * It is shared by all tests, though, so the tests draw different parts of one sequence.
     */
    private static final Random RANDOM = new Random(1);

    /** 16 kHz frame: quiet noise, plus a 220 Hz voice-like tone of the given amplitude. */
    private static short[] frame(int index, double amplitude) {
        short[] out = new short[FRAME];
        for (int i = 0; i < FRAME; i++) {
            // The global sample index index * FRAME + i keeps the sine phase continuous across
            // frames. For example, frame 1 starts at sample 256, which is t = 0.016 s.
            double t = (index * FRAME + i) / 16000.0;
            // Noise has a standard deviation of 30. With amplitude 8000 the sum stays well inside
            // the short range before the cast.
            out[i] = (short) (RANDOM.nextGaussian() * 30 + amplitude * Math.sin(2 * Math.PI * 220 * t));
        }
        return out;
    }

    private static RbVad vad(Mode mode) {
        return new RbVad(RuntimeEnvironment.getApplication(), new VadCfg.Builder().mode(mode).build());
    }

    @Test
    public void speechBetweenSilencesIsFoundAndEndsAfterTheHangover() {
        RbVad vad = vad(Mode.NORMAL);
        boolean any = false;
        // 40 frames of noise only, 40 × 16 ms = 640 ms, which is why the silence counter can
        // already read at least 600.
        for (int i = 0; i < 40; i++) {
            any |= vad.onFrame(frame(i, 0));
        }
        assertFalse("room noise alone is no speech", any);
        assertTrue(vad.getSilenceMS() >= 600);

        boolean heard = false;
        for (int i = 40; i < 100; i++) {
            heard |= vad.onFrame(frame(i, 8000));
        }
        assertTrue(heard);
        // During the 60 loud frames the silence counter must be back at zero, not just shrinking.
        assertTrue(vad.getSilenceMS() == 0);

        boolean stillSpeech = true;
        // Only the last onFrame result is kept, so this checks the state after 640 ms of silence.
        // Earlier frames may still report speech within the hangover.
        for (int i = 100; i < 140; i++) {
            stillSpeech = vad.onFrame(frame(i, 0));
        }
        assertFalse("speech ends once the hangover has passed", stillSpeech);
        assertTrue(vad.getSilenceMS() > 0);
    }

    @Test
    public void aggressiveModeIgnoresSpeechTooQuietForIt() {
        RbVad normal = vad(Mode.NORMAL);
        // Both detectors get the same frame arrays, so any difference comes from the mode alone.
        RbVad strict = vad(Mode.VERY_AGGRESSIVE);
        boolean normalHeard = false;
        boolean strictHeard = false;
        for (int i = 0; i < 60; i++) {
            // 10 noise frames (160 ms), then a tone of amplitude 180, only a few times the noise
            // level.
            short[] f = frame(i, i < 10 ? 0 : 180);
            normalHeard |= normal.onFrame(f);
            strictHeard |= strict.onFrame(f);
        }
        assertTrue(normalHeard);
        assertFalse(strictHeard);
    }

    @Test
    public void resetForgetsTheSpeech() {
        RbVad vad = vad(Mode.NORMAL);
        for (int i = 0; i < 20; i++) {
            vad.onFrame(frame(i, i < 5 ? 0 : 8000));
        }
        // Without reset, the silent frame would follow the speech directly and could still be
        // reported as speech within the hangover.
        vad.reset();
        assertFalse(vad.onFrame(frame(0, 0)));
    }
}
