package com.dralatro.phoneticlearning.asm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.dralatro.phoneticlearning.asm.asmview.AsmAnimView;
import com.dralatro.phoneticlearning.utils.Sound;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Player of the animation clips of the lesson file guojiyinbiao.pin (its layout: {@link AsmData}).
 * A clip, read from its page's node address + 2, is:
 * <pre>
 * show string (UTF-8, zero-ended), u24 sound number (0xFFFFFF = none), u16 milliseconds per
 * frame, u16 frame count, frame count x u32 frame address
 * frame:  u32 length, a PNG picture drawn over the whole lesson panel
 * </pre>
 * Playing draws the frames one after the other with the show string over them and plays the
 * clip's sound from the sound table; the clip is finished once its last frame has had its time.
 */
public class AsmMacroData {
    public String keyword;

    private RandomAccessFile file;
    private int soundTable;
    private Sound sound;
    private AsmAnimView animView;
    private String show;
    private int soundNumber;
    private int frameMs;
    private int[] frames = new int[0];
    private long start;
    private int shown = -1;
    private boolean playing;
    /** frame address -> its picture at the panel's size, each decoded once */
    private final Map<Integer, Bitmap> pictures = new HashMap<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Ready for a new clip: nothing plays until asmPlayAvi. */
    public void asmAviAndSpeechInitOnce() {
        playing = false;
        shown = -1;
        frames = new int[0];
    }

    /** Reads the clip at aviAddr; a clip that cannot be read plays as one that has finished. */
    public void asmPlayAviInit(String dataName, RandomAccessFile mpRaf, RandomAccessFile fp, int aviAddr,
                               int externalDataAddr, Sound sound, AsmAnimView animView) {
        this.file = mpRaf != null ? mpRaf : fp;
        this.soundTable = externalDataAddr;
        this.sound = sound;
        this.animView = animView;
        try {
            file.seek(aviAddr);
            java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
            for (int b = file.read(); b > 0; b = file.read()) {
                text.write(b);
            }
            show = text.toString(StandardCharsets.UTF_8.name());
            soundNumber = number(3);
            frameMs = number(2);
            int count = number(2);
            int[] addresses = new int[count];
            for (int i = 0; i < count; i++) {
                addresses[i] = number(4);
            }
            frames = addresses;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            frames = new int[0];
        }
    }

    /** Starts the clip: its sound plays and the frames follow in time. */
    public void asmPlayAvi() {
        start = SystemClock.uptimeMillis();
        shown = -1;
        playing = frames.length > 0;
        if (playing && soundNumber != 0xFFFFFF && sound != null) {
            try {
                file.seek(soundTable + soundNumber * 4L);
                int from = number(4);
                int to = number(4);
                byte[] data = new byte[to - from];
                file.seek(soundTable + (long) from);
                file.readFully(data);
                sound.setDataSource(data);
                sound.start();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        asmPlayAviAndAnimationServiceLoop();
    }

    /** Called on each timer tick: draws the frame that is due, when it changed. */
    public void asmPlayAviAndAnimationServiceLoop() {
        if (!playing || animView == null) {
            return;
        }
        int due = (int) Math.min(frames.length - 1, (SystemClock.uptimeMillis() - start) / Math.max(1, frameMs));
        if (due == shown) {
            return;
        }
        shown = due;
        Bitmap picture = picture(frames[due]);
        animView.clearDraw();
        if (picture != null) {
            animView.doDrawBitmap(picture, 0, 0);
        }
        textPaint.setColor(Color.rgb(0x32, 0x9A, 0xFF));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AsmConstant.PANEL_HEIGHT / 6f);
        animView.doDrawText("/" + show + "/", textPaint, 0, AsmConstant.PANEL_HEIGHT / 20,
                AsmConstant.PANEL_WIDTH, AsmConstant.PANEL_HEIGHT / 4);
    }

    /** True when the clip has finished (or there is none). */
    public boolean asmGetAviStatus() {
        if (playing && SystemClock.uptimeMillis() - start >= (long) frames.length * frameMs) {
            playing = false;
        }
        return !playing;
    }

    public void asmPlayAviExit() {
        playing = false;
        for (Bitmap b : pictures.values()) {
            if (b != null) {
                b.recycle();
            }
        }
        pictures.clear();
    }

    /** The picture of the frame at addr, at the panel's size; null when it cannot be read. */
    private Bitmap picture(int addr) {
        if (!pictures.containsKey(addr)) {
            Bitmap b = null;
            try {
                file.seek(addr);
                byte[] png = new byte[number(4)];
                file.readFully(png);
                Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
                if (decoded != null && AsmConstant.PANEL_WIDTH > 0 && AsmConstant.PANEL_HEIGHT > 0) {
                    b = Bitmap.createScaledBitmap(decoded, AsmConstant.PANEL_WIDTH, AsmConstant.PANEL_HEIGHT, true);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            pictures.put(addr, b);
        }
        return pictures.get(addr);
    }

    private int number(int n) throws IOException {
        int value = 0;
        for (int i = 0; i < n; i++) {
            int b = file.read();
            if (b < 0) {
                throw new IOException("lesson file ends inside a number");
            }
            value = value << 8 | b;
        }
        return value;
    }
}
