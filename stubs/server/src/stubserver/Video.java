// Stand-in for the app's servers: the small video files of the VOD stand-in (VodHandler), made at
// start: MP4 with one H.264 (Baseline) track of 16x16 pixels, one frame a second, each frame a
// single uncompressed (I_PCM) macroblock of one grey level, so a real player can decode it.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class Video {

    private static final int SIZE = 16;
    private static final int TIMESCALE = 1000;

    private Video() {
    }

    /** An MP4 of the given length in seconds (at least one frame). */
    static byte[] mp4(int seconds) {
        int frames = Math.max(1, seconds);
        byte[] sps = sps();
        byte[] pps = pps();
        byte[][] samples = new byte[frames][];
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            byte[] slice = idrSlice(i, 60 + (i * 47) % 150);
            samples[i] = concat(u32(slice.length), slice);
            media.writeBytes(samples[i]);
        }
        byte[] ftyp = box("ftyp", ascii("isom"), u32(512), ascii("isomiso2avc1mp41"));
        int duration = frames * TIMESCALE;
        byte[] moov = moov(sps, pps, samples, duration, 0);
        moov = moov(sps, pps, samples, duration, ftyp.length + moov.length + 8);
        return concat(ftyp, moov, box("mdat", media.toByteArray()));
    }

    private static byte[] moov(byte[] sps, byte[] pps, byte[][] samples, int duration, int mediaOffset) {
        byte[] matrix = concat(u32(0x10000), u32(0), u32(0), u32(0), u32(0x10000), u32(0), u32(0), u32(0), u32(0x40000000));
        byte[] mvhd = full("mvhd", 0, u32(0), u32(0), u32(TIMESCALE), u32(duration), u32(0x10000), u16(0x100), u16(0),
                new byte[8], matrix, new byte[24], u32(2));
        byte[] tkhd = full("tkhd", 3, u32(0), u32(0), u32(1), u32(0), u32(duration), new byte[8], u16(0), u16(0), u16(0), u16(0),
                matrix, u32(SIZE << 16), u32(SIZE << 16));
        byte[] mdhd = full("mdhd", 0, u32(0), u32(0), u32(TIMESCALE), u32(duration), u16(0x55c4), u16(0));
        byte[] hdlr = full("hdlr", 0, u32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] vmhd = full("vmhd", 1, u16(0), new byte[6]);
        byte[] dinf = box("dinf", full("dref", 0, u32(1), full("url ", 1)));
        byte[] avcC = box("avcC", new byte[] {1, sps[1], sps[2], sps[3], (byte) 0xff, (byte) 0xe1}, u16(sps.length), sps,
                new byte[] {1}, u16(pps.length), pps);
        byte[] avc1 = box("avc1", new byte[6], u16(1), new byte[16], u16(SIZE), u16(SIZE), u32(0x480000), u32(0x480000),
                u32(0), u16(1), new byte[32], u16(0x18), u16(0xffff), avcC);
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] sample : samples) {
            sizes.writeBytes(u32(sample.length));
        }
        byte[] stbl = box("stbl",
                full("stsd", 0, u32(1), avc1),
                full("stts", 0, u32(1), u32(samples.length), u32(TIMESCALE)),
                full("stsc", 0, u32(1), u32(1), u32(samples.length), u32(1)),
                full("stsz", 0, u32(0), u32(samples.length), sizes.toByteArray()),
                full("stco", 0, u32(1), u32(mediaOffset)));
        byte[] minf = box("minf", vmhd, dinf, stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    /** Sequence parameter set: Baseline, level 1.0, one macroblock, POC type 2. */
    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);
        b.u(8, 0xc0);
        b.u(8, 10);
        b.ue(0);            // seq_parameter_set_id
        b.ue(0);            // log2_max_frame_num_minus4
        b.ue(2);            // pic_order_cnt_type
        b.ue(1);            // max_num_ref_frames
        b.u(1, 0);          // gaps_in_frame_num_value_allowed_flag
        b.ue(SIZE / 16 - 1);
        b.ue(SIZE / 16 - 1);
        b.u(1, 1);          // frame_mbs_only_flag
        b.u(1, 1);          // direct_8x8_inference_flag
        b.u(1, 0);          // frame_cropping_flag
        b.u(1, 0);          // vui_parameters_present_flag
        return b.nal(0x67);
    }

    /** Picture parameter set: CAVLC, no deblocking control. */
    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(1, 0);
        b.ue(0);            // num_slice_groups_minus1
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(2, 0);
        b.se(0);            // pic_init_qp_minus26
        b.se(0);
        b.se(0);
        b.u(1, 0);          // deblocking_filter_control_present_flag
        b.u(1, 0);
        b.u(1, 0);
        return b.nal(0x68);
    }

    /** One IDR picture: an I slice whose only macroblock is I_PCM, luma at grey, chroma neutral. */
    private static byte[] idrSlice(int index, int grey) {
        Bits b = new Bits();
        b.ue(0);            // first_mb_in_slice
        b.ue(7);            // slice_type I
        b.ue(0);            // pic_parameter_set_id
        b.u(4, 0);          // frame_num
        b.ue(index % 2);    // idr_pic_id, different in neighbouring IDR pictures
        b.u(1, 0);          // no_output_of_prior_pics_flag
        b.u(1, 0);          // long_term_reference_flag
        b.se(0);            // slice_qp_delta
        b.ue(25);           // mb_type I_PCM
        b.align();
        for (int i = 0; i < SIZE * SIZE; i++) {
            b.u(8, grey);
        }
        for (int i = 0; i < SIZE * SIZE / 2; i++) {
            b.u(8, 128);
        }
        return b.nal(0x65);
    }

    /** An RBSP bit writer; nal() ends it and adds the header and emulation prevention bytes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur;
        private int count;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(cur);
                    cur = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int len = 32 - Integer.numberOfLeadingZeros(value + 1);
            u(len - 1, 0);
            u(len, value + 1);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) {
                u(1, 0);
            }
        }

        byte[] nal(int header) {
            u(1, 1);
            align();
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(header);
            int zeros = 0;
            for (byte v : out.toByteArray()) {
                if (zeros == 2 && (v & 0xff) <= 3) {
                    nal.write(3);
                    zeros = 0;
                }
                nal.write(v);
                zeros = v == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(u32(body.length + 8), ascii(type), body);
    }

    private static byte[] full(String type, int flags, byte[]... parts) {
        return box(type, concat(u32(flags)), concat(parts));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] u32(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] u16(int v) {
        return new byte[] {(byte) (v >>> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
