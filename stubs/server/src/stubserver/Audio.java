// Stand-in for the app's servers: loudness over time of an uploaded recording, for the
// speech-scoring stand-in (ReviewHandler), and the WAV files of the generated sounds.
package stubserver;

import java.io.ByteArrayOutputStream;

final class Audio {

    private static final int[] MP3_BITRATE_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MP3_BITRATE_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[][] MP3_RATE = {{11025, 12000, 8000}, null, {22050, 24000, 16000}, {44100, 48000, 32000}};

    private Audio() {
    }

    /**
     * One level per frame, 0 (silence) .. 1 (loud); frameSec[0] gets the frame length in seconds.
     * WAV and raw PCM16: RMS of 20 ms frames on a -55..-10 dBFS scale. MP3 (Layer III), which is
     * not decoded here: the share of each frame's bits the encoder spent on the signal, which tells
     * digital silence (no bits) from sound but does not measure loudness.
     * Empty input gives no frames.
     */
    static double[] levels(byte[] d, double[] frameSec) {
        if (d.length >= 12 && tag(d, 0, "RIFF") && tag(d, 8, "WAVE")) {
            return wav(d, frameSec);
        }
        int start = 0;
        if (d.length >= 10 && tag(d, 0, "ID3")) {
            start = 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f));
        }
        double[] mp3 = mp3(d, start, frameSec);
        if (mp3 != null) {
            return mp3;
        }
        return pcm16(d, 0, d.length, 16000, 1, frameSec);
    }

    private static double[] wav(byte[] d, double[] frameSec) {
        int rate = 16000;
        int channels = 1;
        int pos = 12;
        while (pos + 8 <= d.length) {
            int size = le32(d, pos + 4);
            if (tag(d, pos, "fmt ")) {
                channels = Math.max(1, le16(d, pos + 10));
                rate = le32(d, pos + 12);
            } else if (tag(d, pos, "data")) {
                int from = pos + 8;
                int len = size < 0 || from + size > d.length ? d.length - from : size;
                return pcm16(d, from, len, rate, channels, frameSec);
            }
            pos += 8 + size + (size & 1);
            if (size < 0) {
                break;
            }
        }
        return new double[0];
    }

    private static double[] pcm16(byte[] d, int from, int len, int rate, int channels, double[] frameSec) {
        int frame = Math.max(1, rate / 50); // 20 ms
        frameSec[0] = (double) frame / rate;
        int samples = len / (2 * channels);
        int frames = (samples + frame - 1) / frame;
        double[] out = new double[frames];
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            int n = 0;
            for (int s = f * frame; s < Math.min(samples, (f + 1) * frame); s++) {
                int v = (short) le16(d, from + s * 2 * channels);
                sum += (double) v * v;
                n++;
            }
            double rms = Math.sqrt(sum / Math.max(1, n));
            double db = 20 * Math.log10(Math.max(rms, 1e-9) / 32768);
            out[f] = Math.max(0, Math.min(1, (db + 55) / 45));
        }
        return out;
    }

    /** Levels of an MPEG Layer III stream, or null when no run of valid frames starts the data. */
    private static double[] mp3(byte[] d, int pos, double[] frameSec) {
        java.util.List<Double> out = new java.util.ArrayList<>();
        while (pos + 4 <= d.length) {
            if ((d[pos] & 0xff) != 0xff || (d[pos + 1] & 0xe0) != 0xe0) {
                if (out.isEmpty() && pos < 4096) {
                    pos++;
                    continue;
                }
                break;
            }
            int version = (d[pos + 1] >> 3) & 3; // 3 MPEG1, 2 MPEG2, 0 MPEG2.5
            int layer = (d[pos + 1] >> 1) & 3; // 1 = Layer III
            int bitrateIdx = (d[pos + 2] >> 4) & 15;
            int rateIdx = (d[pos + 2] >> 2) & 3;
            if (version == 1 || layer != 1 || bitrateIdx == 0 || bitrateIdx == 15 || rateIdx == 3) {
                if (out.isEmpty() && pos < 4096) {
                    pos++;
                    continue;
                }
                break;
            }
            boolean v1 = version == 3;
            int rate = MP3_RATE[version][rateIdx];
            int bitrate = (v1 ? MP3_BITRATE_V1 : MP3_BITRATE_V2)[bitrateIdx] * 1000;
            int padding = (d[pos + 2] >> 1) & 1;
            int length = (v1 ? 144 : 72) * bitrate / rate + padding;
            boolean mono = ((d[pos + 3] >> 6) & 3) == 3;
            int channels = mono ? 1 : 2;
            int side = pos + 4 + ((d[pos + 1] & 1) == 0 ? 2 : 0);
            int sideBytes = v1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            if (side + sideBytes > d.length || length < 8) {
                break;
            }
            // part2_3_length (first 12 bits) of each granule/channel block of the side info
            int bit = v1 ? 9 + (mono ? 5 : 3) + 4 * channels : 8 + (mono ? 1 : 2);
            int block = v1 ? 59 : 63;
            int used = 0;
            for (int g = 0; g < (v1 ? 2 : 1) * channels; g++) {
                used += bits(d, side, bit + g * block, 12);
            }
            int capacity = (length - (side - pos) - sideBytes) * 8;
            out.add(Math.max(0, Math.min(1, (double) used / Math.max(1, capacity))));
            frameSec[0] = (v1 ? 1152.0 : 576.0) / rate;
            pos += length;
        }
        if (out.size() < 2) {
            return null;
        }
        double[] levels = new double[out.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = out.get(i);
        }
        return levels;
    }

    private static int bits(byte[] d, int base, int bitOffset, int count) {
        int v = 0;
        for (int i = 0; i < count; i++) {
            int b = bitOffset + i;
            v = (v << 1) | ((d[base + b / 8] >> (7 - b % 8)) & 1);
        }
        return v;
    }

    private static boolean tag(byte[] d, int at, String t) {
        for (int i = 0; i < t.length(); i++) {
            if (at + i >= d.length || d[at + i] != t.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int le16(byte[] d, int at) {
        return at + 1 < d.length ? (d[at] & 0xff) | (d[at + 1] & 0xff) << 8 : 0;
    }

    private static int le32(byte[] d, int at) {
        return at + 3 < d.length ? (d[at] & 0xff) | (d[at + 1] & 0xff) << 8 | (d[at + 2] & 0xff) << 16 | (d[at + 3] & 0xff) << 24 : 0;
    }

    /** A mono 16-bit PCM WAV file of the given little-endian samples. */
    static byte[] wav(byte[] pcm, int rate) {
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes("RIFF".getBytes());
        put32(wav, 36 + pcm.length);
        wav.writeBytes("WAVEfmt ".getBytes());
        put32(wav, 16);
        put32(wav, 1 | 1 << 16); // PCM, mono
        put32(wav, rate);
        put32(wav, rate * 2);
        put32(wav, 2 | 16 << 16); // block align 2, 16 bits
        wav.writeBytes("data".getBytes());
        put32(wav, pcm.length);
        wav.writeBytes(pcm);
        return wav.toByteArray();
    }

    private static void put32(ByteArrayOutputStream out, int v) {
        for (int i = 0; i < 4; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }
}
