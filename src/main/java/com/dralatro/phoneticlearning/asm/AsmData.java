package com.dralatro.phoneticlearning.asm;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * STAND-IN. The real class reads the binary lesson file guojiyinbiao.pin, which is not in this
 * tree and whose format is unknown. This one loads no lesson data: asmDataReadInit always fails,
 * so AsmApp.asmInitApp reports old data and returns null, no node is ever read, every menu and
 * data page stays null and the number readers give 0. Only the members AsmApp uses are here.
 */
public class AsmData {
    /** Type of the node last read; 0 while nothing is loaded. */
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

    /** The lesson format is unknown, so no file is opened and this always fails. */
    public boolean asmDataReadInit(String dataName) {
        return false;
    }

    /** Nothing is loaded, so no node is read: returns 0, which matches no menu or data type. */
    public int asmDataReadNode(int addr) {
        return 0;
    }

    /** Nothing is loaded, so the page is left as it is. */
    public void asmReadDataType3Content(RandomAccessFile file, int addr, AsmDataType3 dataType3) {
    }

    /** The lesson format is unknown: reads nothing and gives 0. */
    public int asmReadNBytesToNum(RandomAccessFile file, int offset, int n) {
        return 0;
    }

    /** Without the lesson's index table the number maps to 0. */
    public int asmGetIndex(int num) {
        return 0;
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
