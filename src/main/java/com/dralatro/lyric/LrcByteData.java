package com.dralatro.lyric;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Timed lyrics (LRC text, "[mm:ss.xx]text" lines). The text comes either as a string, or embedded
 * in MP3 data: an ID3v2 USLT frame or a Lyrics3 v2 block. Statements are sorted by time (ms).
 */
public class LrcByteData {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    public static class Statement {
        private int time;
        private String lyric;

        public Statement(int time, String lyric) {
            this.time = time;
            this.lyric = lyric;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getLyric() {
            return lyric;
        }

        public void setLyric(String lyric) {
            this.lyric = lyric;
        }
    }

    private byte[] data;
    private List<Statement> lrcList;

    public LrcByteData() {
    }

    /**
     * data is an MP3 file's bytes whose lyrics parserLrc() reads.
     */
    public LrcByteData(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            throw new IOException("no mp3 data");
        }
        this.data = data;
    }

    /**
     * Parses the lyrics embedded in the data given to the constructor. False when there are none
     * or they hold no timed line.
     */
    public boolean parserLrc() {
        if (data == null) {
            return false;
        }
        String text = readId3Lyrics(data);
        if (text == null) {
            text = readLyrics3(data);
        }
        return text != null && parserLrc(text);
    }

    /**
     * Parses LRC text. False when it holds no timed line.
     */
    public boolean parserLrc(String lrc) {
        lrcList = null;
        if (lrc == null) {
            return false;
        }
        List<Statement> list = new ArrayList<>();
        for (String line : lrc.split("\r\n|\r|\n")) {
            Matcher matcher = TIME_TAG.matcher(line);
            List<Integer> times = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                int min = Integer.parseInt(matcher.group(1));
                int sec = Integer.parseInt(matcher.group(2));
                int ms = 0;
                String frac = matcher.group(3);
                if (frac != null) {
                    ms = Integer.parseInt(frac);
                    if (frac.length() == 1) {
                        ms *= 100;
                    } else if (frac.length() == 2) {
                        ms *= 10;
                    } else if (frac.length() > 3) {
                        ms = Integer.parseInt(frac.substring(0, 3));
                    }
                }
                times.add((min * 60 + sec) * 1000 + ms);
                end = matcher.end();
            }
            String text = line.substring(end);
            for (int time : times) {
                list.add(new Statement(time, text));
            }
        }
        if (list.isEmpty()) {
            return false;
        }
        Collections.sort(list, (a, b) -> Integer.compare(a.time, b.time));
        lrcList = list;
        return true;
    }

    public List<Statement> getLrcList() {
        return lrcList;
    }

    /**
     * Text of the first USLT frame of an ID3v2.3/2.4 tag at the start of data, or null.
     */
    private static String readId3Lyrics(byte[] d) {
        if (d.length < 10 || d[0] != 'I' || d[1] != 'D' || d[2] != '3') {
            return null;
        }
        int version = d[3];
        int tagEnd = 10 + syncSafe(d, 6);
        int pos = 10;
        if ((d[5] & 0x40) != 0 && pos + 4 <= d.length) {
            int ext = version == 4 ? syncSafe(d, pos) : int32(d, pos) + 4;
            pos += ext;
        }
        tagEnd = Math.min(tagEnd, d.length);
        while (pos + 10 <= tagEnd) {
            String id = new String(d, pos, 4, StandardCharsets.ISO_8859_1);
            if (id.charAt(0) == 0) {
                break;
            }
            int size = version == 4 ? syncSafe(d, pos + 4) : int32(d, pos + 4);
            int start = pos + 10;
            if (size <= 0 || start + size > tagEnd) {
                break;
            }
            if ("USLT".equals(id) && size > 4) {
                int encoding = d[start];
                int p = start + 4;
                int end = start + size;
                boolean wide = encoding == 1 || encoding == 2;
                // skip the content descriptor and its terminator
                if (wide) {
                    while (p + 1 < end && !(d[p] == 0 && d[p + 1] == 0)) {
                        p += 2;
                    }
                    p += 2;
                } else {
                    while (p < end && d[p] != 0) {
                        p++;
                    }
                    p++;
                }
                if (p > end) {
                    return null;
                }
                return new String(d, p, end - p, charset(encoding)).replace("\u0000", "");
            }
            pos = start + size;
        }
        return null;
    }

    /**
     * The LYR field of a Lyrics3 v2 block ("LYRICSBEGIN" ... size "LYRICS200"), or null.
     */
    private static String readLyrics3(byte[] d) {
        String all = new String(d, StandardCharsets.ISO_8859_1);
        int begin = all.lastIndexOf("LYRICSBEGIN");
        int end = all.lastIndexOf("LYRICS200");
        if (begin < 0 || end < begin) {
            return null;
        }
        int p = begin + "LYRICSBEGIN".length();
        int limit = end - 6;
        while (p + 8 <= limit) {
            String field = all.substring(p, p + 3);
            int size;
            try {
                size = Integer.parseInt(all.substring(p + 3, p + 8));
            } catch (NumberFormatException e) {
                return null;
            }
            int start = p + 8;
            if (start + size > limit + 6) {
                return null;
            }
            if ("LYR".equals(field)) {
                return new String(d, start, size, StandardCharsets.ISO_8859_1);
            }
            p = start + size;
        }
        return null;
    }

    private static Charset charset(int encoding) {
        switch (encoding) {
            case 1:
                return StandardCharsets.UTF_16;
            case 2:
                return StandardCharsets.UTF_16BE;
            case 3:
                return StandardCharsets.UTF_8;
            default:
                return StandardCharsets.ISO_8859_1;
        }
    }

    private static int syncSafe(byte[] d, int i) {
        return ((d[i] & 0x7f) << 21) | ((d[i + 1] & 0x7f) << 14) | ((d[i + 2] & 0x7f) << 7) | (d[i + 3] & 0x7f);
    }

    private static int int32(byte[] d, int i) {
        return ((d[i] & 0xff) << 24) | ((d[i + 1] & 0xff) << 16) | ((d[i + 2] & 0xff) << 8) | (d[i + 3] & 0xff);
    }
}
