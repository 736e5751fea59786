/*
 * Decodes a stroke-order blob into strokes and their points. The blob holds a 4-byte stroke count
 * at byte 16, then records from byte 24: 1 type byte, a 2-byte point count, 1 byte that is
 * skipped, then an x byte and a y byte per point. All multi-byte numbers are read little-endian by
 * readBufferToNum, which HanziDataManager.getStrokes also uses.
 */
package com.dralatro.HanziManager;

import android.graphics.Point;

import java.io.IOException;
import java.io.RandomAccessFile;

public class HzBihua {

    private int strokeNum;
    private Strokes[] stroke;

    public int getStrokeNum() {
        return strokeNum;
    }

    public Strokes[] getStrokes() {
        return stroke;
    }

    /**
     * Inner class; each instance is built by the HzBihua constructor from one record at a given
     * offset.
     */
    public class Strokes {

        private int pointNum;
        private int strokeIndex;
        private Point[] point;

        public Strokes(byte[] buff, int offset) {
            int idOffSet = 0;
            int lengthOffset = 2;
            int xRoute = 1;
            int yRoute = 1;
            int pointOffset = 4;
            // Reads the single type byte at the record start.
            strokeIndex = readBufferToNum(buff, offset + idOffSet, xRoute);
            pointNum = readBufferToNum(buff, offset + xRoute, lengthOffset);
            point = new Point[pointNum];
            for (int i = 0; i < pointNum; i++) {
                point[i] = new Point();
                // Point i sits at offset+4+2i: x is the first byte and y the next.
                point[i].x = readBufferToNum(buff, offset + pointOffset + i * lengthOffset, xRoute);
                point[i].y = readBufferToNum(buff, offset + pointOffset + i * lengthOffset + yRoute, yRoute);
            }

        }

        public int getStokeIndex() {
            return this.strokeIndex;
        }

        public int getPointNum() {
            return this.pointNum;
        }

        public Point[] getPoint() {
            return this.point;
        }

    }


    public HzBihua(byte[] buff) {

        int strokeNumOffset = 16;
        int strokeNumLength = 4;
        int offset = 24;
        strokeNum = readBufferToNum(buff, strokeNumOffset, strokeNumLength);
        stroke = new Strokes[strokeNum];
        for (int i = 0; i < strokeNum; i++) {
            stroke[i] = new Strokes(buff, offset);
            // Record size is 6 header bytes plus 2 per point; a 5-point record moves the offset by
            // 16.
            offset = offset + stroke[i].getPointNum() * 2 + 6;
        }

    }


    /**
     * Little-endian: the highest address is read first as the most significant byte. Bytes {0x34,
     * 0x12} give 0x1234 = 4660. Each byte is masked with 0xFF so that it counts as unsigned.
     */
    public static int readBufferToNum(byte[] buff, int off, int n) {
        int k = 0;
        off = off + n - 1;
        while (n-- > 0) {
            k = (k << 8) + (buff[off--] & 0xFF);
        }
        return k;
    }

    /**
     * Returns 0 on IOException; if fewer than n bytes are read, the rest of the buffer stays zero.
     */
    public static int readNBytesToNum(RandomAccessFile f, int off, int n) {
        int k = 0;
        try {
            byte[] buff = new byte[n];
            f.seek(off);
            f.read(buff, 0, n);
            k = readBufferToNum(buff, 0, n);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return k;
    }

}
