package com.dralatro.phoneticlearning.asm;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reader of the phonetics lesson file guojiyinbiao.pin (an app asset, copied to the cache by
 * AsmApp). The file says the same at its top, in a text that ends at the first zero byte. After
 * it, numbers are big-endian and addresses count from the file's start:
 * <pre>
 * "PIN1", u32 root node address, u32 sound table address (ExternalDataAddr)
 * node:    u16 kind: 1 or 3 = a menu of that type, 0x8000 | n = a data page of type n
 * menu 1:  u16 item count, u16 rows on screen, count x u32 node address: one menu 3 per phoneme
 *          group, in Config.type_map order
 * menu 3:  u16 item count, count x u32 node address: the group's phonemes in Config.index_map
 *          order, each a data page of type 2 (its animation clip, read by AsmMacroData)
 * sounds:  (n + 1) x u32 offsets from the table's start; sound k is the bytes from offset k to k + 1
 * </pre>
 * Pictures of the menus and pages are none: the lesson draws only its clips. Data pages of the
 * other types (texts, questions, word lists) are not in this file.
 */
public class AsmData {
    private static final int MENU = 0;
    private static final int DATA = 0x8000;

    /** Type of the data page last read (2 = a clip); 0 after a menu or while nothing is loaded. */
    public int data_type;
    public RandomAccessFile fp;
    public int ExternalDataAddr;
    public Bitmap hdcBk;
    public int x_bk;
    public int y_bk;

    public AsmMenuType1 pMenuType1;
    public AsmMenuType2 pMenuType2;
    public AsmMenuType3 pMenuType3;
    public AsmDataType1 pDataType1;
    public AsmDataType3 pDataType3;
    public AsmDataType4 pDataType4;
    public AsmDataType5 pDataType5;

    public static class AsmButton {
        public Rect rect;
        public Bitmap[] hdc;
    }

    public static class AsmMenuType1 {
        public Rect rect;
        public Bitmap hdcBk;
        public int x_bk;
        public int y_bk;
        public int total_item;
        public int screen_item;
        public int select_item;
        public Bitmap[] first_pic;
        public Bitmap[] second_pic;
        public Bitmap[] last_pic;
        public int[] ItemFunc;
    }

    public static class AsmMenuType2 {
        public Rect rect;
        public Bitmap hdcBk;
        public int x_bk;
        public int y_bk;
        public int total_item;
        public int self_addr;
        public byte[][] ItemText;
        public int[] ItemFunc;
    }

    public static class AsmMenuType3 {
        public Bitmap hdcBk;
        public int x_bk;
        public int y_bk;
        public int total_item;
        public int select_item;
        public int[] ItemFunc;
    }

    public static class AsmDataType1 {
        public Rect rect;
        public Bitmap hdcBk;
        public int x_bk;
        public int y_bk;
        public byte[] text_buff;
    }

    public static class AsmDataType3 {
        public Rect rect;
        public Bitmap hdcBk;
        public int x_bk;
        public int y_bk;
        public int item_cur;
        public int item_num;
        public int[] ItemFunc;
        public AsmButton[] btn;
        public byte[] text_question;
        public byte[] text_answer;
    }

    public static class AsmDataType4 {
        public Bitmap hdcBk;
        public int x_bk;
        public int y_bk;
        public int total_item;
        public int cur_item;
        public byte[][] ItemText;
        public int[] Itemspeech;
    }

    public static class AsmDataType5 {
        public Bitmap hdcBk;
        public int x_bk;
        public int y_bk;
        public int total_item;
        public int cur_item;
        public byte[][] ItemText;
        public int[] Itemspeech;
    }

    /**
     * Opens the lesson file and reads its root menu (type 1). False, with nothing left open, when
     * the file is missing, is no lesson file or its root is no such menu.
     */
    public boolean asmDataReadInit(String dataName) {
        try {
            fp = new RandomAccessFile(dataName, "r");
            while (fp.read() > 0) {
                // the text that says what the file is
            }
            byte[] magic = new byte[4];
            fp.readFully(magic);
            if (!"PIN1".equals(new String(magic, StandardCharsets.US_ASCII))) {
                asmDataReadExit();
                return false;
            }
            int root = asmReadNBytesToNum(fp, 0, 4);
            ExternalDataAddr = asmReadNBytesToNum(fp, 0, 4);
            if (asmDataReadNode(root) != 1) {
                asmDataReadExit();
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            asmDataReadExit();
            return false;
        }
    }

    /**
     * Reads the node at addr into its menu or page field. Returns the menu type (1, 3), or
     * 0x40000000 | the page type for a data page; 0 for a node this file does not hold.
     */
    public int asmDataReadNode(int addr) {
        try {
            fp.seek(addr);
            int kind = asmReadNBytesToNum(fp, 0, 2);
            if (kind == MENU + 1) {
                AsmMenuType1 menu = new AsmMenuType1();
                menu.total_item = asmReadNBytesToNum(fp, 0, 2);
                menu.screen_item = asmReadNBytesToNum(fp, 0, 2);
                menu.ItemFunc = readAddresses(menu.total_item);
                pMenuType1 = menu;
                data_type = 0;
                return 1;
            }
            if (kind == MENU + 3) {
                AsmMenuType3 menu = new AsmMenuType3();
                menu.total_item = asmReadNBytesToNum(fp, 0, 2);
                menu.ItemFunc = readAddresses(menu.total_item);
                pMenuType3 = menu;
                data_type = 0;
                return 3;
            }
            if (kind == DATA + 2) {
                data_type = 2;
                return 0x40000000 | 2;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int[] readAddresses(int count) throws IOException {
        int[] addresses = new int[count];
        for (int i = 0; i < count; i++) {
            addresses[i] = asmReadNBytesToNum(fp, 0, 4);
        }
        return addresses;
    }

    /** The lesson file holds no question pages (type 3), so there is nothing to read. */
    public void asmReadDataType3Content(RandomAccessFile file, int addr, AsmDataType3 dataType3) {
    }

    /**
     * Skips offset bytes, then reads an n-byte big-endian number from the file's position; 0 when
     * the file ends first.
     */
    public int asmReadNBytesToNum(RandomAccessFile file, int offset, int n) {
        try {
            file.skipBytes(offset);
            int value = 0;
            for (int i = 0; i < n; i++) {
                int b = file.read();
                if (b < 0) {
                    return 0;
                }
                value = value << 8 | b;
            }
            return value;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Sound numbers are the sound table's own indexes. */
    public int asmGetIndex(int num) {
        return num;
    }

    public void asmDataReadExit() {
        if (fp != null) {
            try {
                fp.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fp = null;
        }
    }
}
