/*
 * Serves Chinese character data by wrapping HanziDataManager and by querying the HanziData content
 * provider directly. Most index-based getters share the field resource, a one-record cache that is
 * refetched only when the requested id differs, so repeated calls for the same character reach the
 * store once. Stroke data arrives as raw bytes and is decoded here into StrokeInfo arrays with
 * readBufferToNum. Failures show up as a null or empty return, often with a call to an optional
 * OnDataErrorListener. getGradeInfo must succeed before the grade-based methods run, because they
 * read the mGradeInfo it stores.
 */
package com.dralatro.depict.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.HanziManager.GradeInfo;
import com.dralatro.HanziManager.HanziDataManager;
import com.dralatro.HanziManager.HanziIndexRes;
import com.dralatro.HanziManager.HanziResource;
import com.dralatro.HanziManager.HanziStrokeSoundInfo;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.depict.model.HanziSummaryInfo;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.depict.util.LogUtils;
import com.dralatro.depict.util.PhoneticUtils;

import java.io.IOException;
import java.util.ArrayList;

public class DatabaseLib implements HanziLib {
    private final Context mContext;
    /**
     * Set only by getGradeInfo. getHanziNumberWithoutHighGrade, getAllHanzi and
     * getAllHanziWithSpace dereference it, so they need that call to have returned non-null first.
     */
    private GradeInfo mGradeInfo;
    /**
     * Last character record fetched. It is shared by the index-based getters, getHanzi(String,
     * String) and getStrokes(String), so any of them can replace what the others read next.
     */
    private HanziResource resource;


    /**
     * Optional. Every notify site checks it for null, so leaving it unset means failures show only
     * as null or empty returns.
     */
    private OnDataErrorListener onDataErrorListener;

    public DatabaseLib(Context context) {
        mContext = context;
    }

    @Override
    public GradeInfo getGradeInfo() throws IOException {
        // Rebuilds mGradeInfo from the store on every call, then derives each grade's start index
        // from the per-grade counts.
        mGradeInfo = HanziDataManager.getGrideInfo(mContext);
        if (mGradeInfo == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();

            }
            return null;
        }
        // Example with counts {3, 4, 5}: the first loop gives starts {1, 4, 8}, and the second
        // lowers every start after the first by one, giving {1, 3, 7}.
        mGradeInfo.startIndexOfEachGrade = new int[mGradeInfo.numberOfGrade];
        for (int i = 0; i < mGradeInfo.numberOfGrade; i++) {
            //Record the index of the first characters of each grade
            if (i == 0) {
                mGradeInfo.startIndexOfEachGrade[i] = 1;
            } else {
                mGradeInfo.startIndexOfEachGrade[i] = mGradeInfo.hanziNumberOfEachGrade[i - 1] + mGradeInfo.startIndexOfEachGrade[i - 1];
            }
        }
        // This runs only after all starts are summed, because each sum reads the previous start
        // before it is lowered. Decrementing inside the first loop would shift later grades by
        // more than one, e.g. {1, 3, 6} instead of {1, 3, 7}.
        for (int i = 1; i < mGradeInfo.numberOfGrade; i++) {
            mGradeInfo.startIndexOfEachGrade[i]--;
        }
        return mGradeInfo;
    }

    @Override
    public HanziInfo getHanzi(int index) {
        // Refetches only when the cache is empty or holds another id. A failed fetch leaves
        // resource null, so the next call retries.
        if (resource == null || index != resource.getId()) {
            resource = HanziDataManager.getWordMessageById(mContext, index);
        }
        if (resource == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();
            }
            return null;
        }
        // The spell goes through PhoneticUtils.checkString, unlike in getHanziNotChangeSpell.
        return new HanziInfo(index, resource.getWord(), PhoneticUtils.checkString(resource.getSpell()),
                resource.getSoundId(), resource.getStrokeId(), 0);
    }

    @Override
    public HanziInfo getHanziNotChangeSpell(int index) {
        // Builds a HanziInfo like getHanzi(int), from the same cached record, but keeps the raw spell.
        if (resource == null || index != resource.getId()) {
            resource = HanziDataManager.getWordMessageById(mContext, index);
        }
        if (resource == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();

            }
            return null;
        }
        return new HanziInfo(index, resource.getWord(), resource.getSpell(),
                resource.getSoundId(), resource.getStrokeId(), 0);
    }

    @Override
    public HanziInfo getHanzi(String word, String spell) {
        // The cache is reused only when both word and spell match exactly. Otherwise every row for
        // the word is fetched, since the query filters on word alone.
        if (resource == null || !TextUtils.equals(word, resource.getWord()) || !TextUtils.equals(spell, resource.getSpell())) {
            ArrayList<HanziResource> tmpRess = HanziDataManager.getWordMessageByWordAndSpell(mContext, word, null, null);
            if (tmpRess == null || tmpRess.size() == 0) {
                LogUtils.e("DatabaseLib", "did not found Hanzi");
                return null;
            }
            boolean found = false;
            // With a spell given, the first row whose spell matches by isSpellEquals wins, and the
            // first row is the fallback when none does. With a null or empty spell, the first row
            // is taken directly.
            if (!TextUtils.isEmpty(spell)) {
                for (int i = 0; i < tmpRess.size(); i++) {
                    HanziResource tmpRes = tmpRess.get(i);
                    Log.d("",
                            "getHanzi: "
                                    + isSpellEquals(spell,
                                    tmpRes.getSpell())
                                    + "; spell ="
                                    + spell
                                    + "; tmpRes.getSpell() ="
                                    + tmpRes.getSpell());
                    if (isSpellEquals(spell, tmpRes.getSpell())) {
                        resource = tmpRes;
                        found = true;
                        break;
                    }
                }
                if (!found)
                    resource = tmpRess.get(0);
            } else {
                resource = tmpRess.get(0);
            }
        }

        // The index comes from the chosen row, not from the caller, so the result tells which id
        // the word and spell resolved to.
        return new HanziInfo(resource.getId(), resource.getWord(), PhoneticUtils.checkString(resource.getSpell()),
                resource.getPinduId(), resource.getStrokeId(), 0);
    }


    /**
     * Compares two spellings, treating the character ɡ as plain g. Two nulls, or the same
     * reference, count as equal.
     */
    public boolean isSpellEquals(String spell, String spell2) {

        if (spell == spell2) {
            return true;
        }

        // Lengths can be compared before replacing because each replacement swaps one char for
        // one, so it never changes a length.
        if (spell == null || spell2 == null
                || spell.length() != spell2.length()) {
            return false;
        }

        spell = spell.replaceAll("ɡ", "g");
        spell2 = spell2.replaceAll("ɡ", "g");


        return spell.equals(spell2);
    }

    @Override
    public boolean isHanziExist(String word, String spell) {
        // Builds a WHERE clause from whichever arguments are non-null. With both given it yields
        // WORD = ? and SPELL = ? with two bound values; with both null the selection is empty and
        // no arguments are bound.
        StringBuffer sb = new StringBuffer();
        ArrayList<String> args = new ArrayList<>();
        if (word != null || spell != null) {
            if (word != null) {
                sb.append("WORD");
                sb.append(" = ?");
                args.add(word);
                if (spell != null) {
                    sb.append(" and ");
                }

            }
            if (spell != null) {
                sb.append("SPELL");
                sb.append(" = ?");
                args.add(spell);
            }
        }
        ContentResolver cr = mContext.getContentResolver();
        Uri uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");
        Cursor cursor;
        try {
            // A query error surfaces as SQLiteException and is reported as not existing, without
            // notifying the listener.
            cursor = cr.query(uri, null, sb.toString(), args.toArray(new String[0]), null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
        // Any matching row counts as existing, and the cursor is closed on both paths.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    @Override
    public String[] getExplain(HanziInfo hanziInfo) {
        if (resource == null || hanziInfo.index != resource.getId()) {
            resource = HanziDataManager.getWordMessageById(mContext, hanziInfo.index);
        }

        if (resource == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();
            }
            return null;
        }
        // Six display lines, each a bracketed label followed by one field of the cached record, in
        // this order: spell, jiexing, structRO, stroke count, wordStone and sentence.
        return new String[]{"【读 音】 " + PhoneticUtils.checkString(resource.getSpell()),
                "【解 形】 " + resource.getJiexing(),
                "【结 构】 " + resource.getStructRO(),
                "【笔 画】 " + resource.getStrokeNum() + "  画",
                "【组 词】 " + resource.getWordStone(),
                "【造 句】 " + resource.getSentence()};
    }

    @Override
    public HanziResource getHanziResource(HanziInfo hanziInfo) {
        if (resource == null || hanziInfo.index != resource.getId()) {
            resource = HanziDataManager.getWordMessageById(mContext, hanziInfo.index);
        }
        // No early return here: after notifying, it falls through and returns the null resource.
        if (resource == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();
            }

        }
        return resource;
    }

    @Override
    public HanziResource getHanziResource(int index) {
        if (resource == null || index != resource.getId()) {
            resource = HanziDataManager.getWordMessageById(mContext, index);
        }
        // As in the HanziInfo overload, a failed fetch notifies and then returns null through
        // resource.
        if (resource == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();
            }

        }
        return resource;
    }

    @Override
    public String getPindu(HanziInfo hanziInfo) {
        if (resource == null || hanziInfo.index != resource.getId()) {
            resource = HanziDataManager.getWordMessageById(mContext, hanziInfo.index);
        }
        if (resource == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();

            }
            return null;
        }
        return resource.getPindu();
    }

    @Override
    public StrokeInfo[] getStrokes(HanziInfo hanziInfo) {
        // strokesOffset locates the character's stroke blob. Unlike getStrokes(String), a missing
        // blob notifies the listener.
        byte[] strockBufs = HanziDataManager.getStroke(mContext, hanziInfo.strokesOffset);
        if (strockBufs == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();

            }
            return null;
        }

        // Blob layout as read here: a 4-byte little-endian stroke count at byte 16, then stroke
        // records from byte 24. Each record has a 1-byte serial number, a 2-byte point count at
        // +1, and 2-byte points from +4.
        int strokeNum = readBufferToNum(strockBufs, 16, 4);

        StrokeInfo[] strokeInfos = new StrokeInfo[strokeNum];
        int offset = 24;
        int[] pointNumCnt = new int[1];
        pointNumCnt[0] = 0;
        for (int i = 0; i < strokeNum; i++) {
            strokeInfos[i] = getStroke(strockBufs, offset, pointNumCnt);
            // Each record advances 2 bytes per point plus 6, so a 3-point stroke moves the next
            // record from 24 to 36. pointNumCnt carries the point count back from getStroke.
            offset += pointNumCnt[0] * 2 + 6;
        }
        return strokeInfos;
    }

    @Override
    public StrokeInfo[] getStrokes(String word) {
        int stokeOffet = 0;
        // A cached record with the same word supplies the stroke offset without a query, whichever
        // spelling that record holds.
        if (resource != null && resource.getWord().equals(word)) {
            stokeOffet = resource.getStrokeId();
        } else {
            ContentResolver cr = mContext.getContentResolver();
            Uri uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");
            Cursor cursor = cr.query(uri,
                    new String[]{"STROKEID"},
                    "WORD=?", new String[]{String.valueOf(word)}, null);
            if (cursor == null) {
                return null;
            }
            // Only a stored -1 stops the lookup. When no row matches, stokeOffet stays 0 and that
            // offset is fetched.
            if (cursor.moveToFirst()) {
                stokeOffet = cursor.getInt(cursor.getColumnIndex("STROKEID"));
            }
            cursor.close();
            if (stokeOffet == -1) {
                return null;
            }
        }

        byte[] strockBufs = HanziDataManager.getStroke(mContext, stokeOffet);
        // Failures on this path return null without notifying the listener.
        if (strockBufs == null) {
            return null;
        }

        int strokeNum = readBufferToNum(strockBufs, 16, 4);
        StrokeInfo[] strokeInfos = new StrokeInfo[strokeNum];
        int offset = 24;
        int[] pointNumCnt = new int[1];
        pointNumCnt[0] = 0;
        for (int i = 0; i < strokeNum; i++) {
            strokeInfos[i] = getStroke(strockBufs, offset, pointNumCnt);
            offset += pointNumCnt[0]
                    * 2
                    + 6;
        }
        return strokeInfos;
    }

    @Override
    public ArrayList<HanziInfo> getHanziInfo(String word) {
        ArrayList<HanziInfo> list = new ArrayList<>();
        ContentResolver cr = mContext.getContentResolver();
        Uri uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");
        // Only index, word and phonetic are filled in for each row. No rows gives an empty list,
        // and a null cursor gives null after notifying.
        Cursor cursor = cr.query(uri,
                new String[]{"ID",
                        "WORD",
                        "SPELL"}, "WORD=?", new String[]{String.valueOf(word)}, null);
        if (cursor == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();
            }
            return null;
        }
        while (cursor.moveToNext()) {
            HanziInfo info = new HanziInfo();
            info.index = cursor.getInt(cursor.getColumnIndex("ID"));
            info.word = cursor.getString(cursor.getColumnIndex("WORD"));
            info.phonetic = cursor.getString(cursor.getColumnIndex("SPELL"));
            list.add(info);
        }
        cursor.close();
        return list;
    }

    /**
     * Decodes one stroke record at offset and writes its point count into pointNumCnt[0], a
     * one-element array that acts as an out parameter for the caller's offset arithmetic.
     */
    private StrokeInfo getStroke(byte[] strokesBuf, int offset, int[] pointNumCnt) {
        StrokeInfo ret = new StrokeInfo();
        ret.serialNumber = readBufferToNum(strokesBuf, offset, 1);
        if (ret.serialNumber == 30)
            ret.serialNumber = 28;
        int pointNum = readBufferToNum(strokesBuf, offset + 1, 2);
        ret.points = new Point[pointNum];
        int pointOffset = 0;
        int pointx = 0, pointy = 0;

        // Each point is one byte x followed by one byte y, starting 4 bytes into the stroke
        for (int i = 0; i < pointNum; i++) {
            pointOffset = offset + 4 + i * 2;
            pointx = readBufferToNum(strokesBuf, pointOffset, 1);
            pointOffset += 1;
            pointy = readBufferToNum(strokesBuf, pointOffset, 1);
            ret.points[i] = new Point(pointx, pointy);
        }
        pointNumCnt[0] = pointNum;
        return ret;
    }


    @Override
    public byte[] getSoundData(HanziInfo hanziInfo) {
        // Fetches by the character's soundOffset, passing 1 as the last argument where the other
        // getSound calls in this class pass 0.
        byte[] buf = HanziDataManager.getSound(mContext, hanziInfo.soundOffset, 1);
        if (buf == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();
            }
            return null;
        }
        return buf;
    }

    @Override
    public byte[] getSoundData(String spell) {
        // Starts at -1, so both no matching row and a stored -1 return null. Only the first row
        // for the spell is used.
        int soundOffet = -1;
        ContentResolver cr = mContext.getContentResolver();
        Uri uri = Uri.parse("content://com.dralatro.hanzidataanalysis/HanziData");
        Cursor cursor = cr.query(uri,
                new String[]{"SOUNDID"},
                "SPELL=?", new String[]{String.valueOf(spell)}, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            soundOffet = cursor.getInt(cursor.getColumnIndex("SOUNDID"));
        }
        cursor.close();
        if (soundOffet == -1) {
            return null;
        }
        byte[] buf = HanziDataManager.getSound(mContext, soundOffet, 0);
        return buf;
    }

    @Override
    public HanziSummaryInfo getHanziSummaryInfo(int index) {
        // Shares the cache check and failure handling of getHanzi(int), but returns only index,
        // word and checked spell.
        if (resource == null || index != resource.getId()) {
            resource = HanziDataManager.getWordMessageById(mContext, index);
        }
        if (resource == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();

            }
            return null;
        }
        return new HanziSummaryInfo(index, resource.getWord(),
                PhoneticUtils.checkString(resource.getSpell()));
    }

    @Override
    public int getHanziNumberWithoutHighGrade() {
        // The total character count, minus what getHanziNumberOfGrade(6) reports when more than
        // six grades exist. For example, 8 grades with 2500 characters and 300 reported for grade
        // 6 gives 2200; six or fewer grades return the total.
        int stopIndex = mGradeInfo.numberOfHanzi;
        if (mGradeInfo.numberOfGrade > 6) {
            stopIndex = mGradeInfo.numberOfHanzi
                    - mGradeInfo.getHanziNumberOfGrade(6);
        }
        return stopIndex;
    }

    @Override
    public String getAllHanzi() {
        StringBuilder sb = new StringBuilder();
        // Concatenates the words of the first six grades in ID order, one query per grade.
        // hanziGradeStr needs at least six entries, and a failed grade returns null, discarding
        // what was gathered.
        for (int i = 0; i < 6; i++) {
            ArrayList<HanziIndexRes> wordList = HanziDataManager.getResWordList(mContext,
                    mGradeInfo.hanziGradeStr[i], "ID");
            if (wordList == null) {
                if (onDataErrorListener != null) {
                    onDataErrorListener.onError();
                }
                return null;
            }
            for (HanziIndexRes item : wordList) {
                sb.append(item.getWord());
            }
        }
        return sb.toString();
    }

    @Override
    public String getAllHanziWithHighGrade() {
        // Passes null where the grade-based methods pass a grade string, and returns an empty
        // string rather than null on failure.
        ArrayList<HanziIndexRes> wordList = HanziDataManager.getResWordList(mContext, null, "ID");
        if (wordList == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();
            }
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (HanziIndexRes item : wordList) {
            sb.append(item.getWord());
        }
        return sb.toString();
    }

    @Override
    public String getAllHanziWithSpace() {
        StringBuilder sb = new StringBuilder();
        // Same traversal as getAllHanzi with a space after each word, so words a, b, c give "a b c
        // " with a trailing space. A failed grade returns an empty string without notifying.
        for (int i = 0; i < 6; i++) {
            ArrayList<HanziIndexRes> wordList = HanziDataManager
                    .getResWordList(mContext, mGradeInfo.hanziGradeStr[i], "ID");
            if (wordList == null) {
                return "";
            }
            for (HanziIndexRes item : wordList) {
                sb.append(item.getWord());
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public String getMultipleHanzi(int[] indexes) {
        // Fetches each index directly, neither reading nor updating the cache. One missing index
        // makes the whole result empty.
        HanziResource[] hanziResources = new HanziResource[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            hanziResources[i] = HanziDataManager.getWordMessageById(mContext, indexes[i]);
            if (hanziResources[i] == null) {
                if (onDataErrorListener != null) {
                    onDataErrorListener.onError();
                }
                return "";
            }
        }
        StringBuilder sb = new StringBuilder();
        for (HanziResource hanziResource : hanziResources) {
            sb.append(hanziResource.getWord());
        }
        return sb.toString();
    }

    @Override
    public String getMultipleHanziItem(int index) {
        // Single-index variant that neither uses the cache nor notifies the listener.
        HanziResource hanziResource = HanziDataManager.getWordMessageById(mContext, index);
        if (hanziResource == null || hanziResource.getWord() == null) {
            return null;
        }
        return hanziResource.getWord();
    }

    @Override
    public byte[] getStrokeSoundData(int serialNum) {
        // Two-step lookup: the stroke serial number maps to a stroke sound id, which is then
        // fetched. A missing sound notifies the listener and still returns the null buffer.
        HanziStrokeSoundInfo info = HanziDataManager.getStrokeSoundInfo(mContext, serialNum);
        if (info == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();
            }
            return null;
        }
        byte[] buf = HanziDataManager.getSound(mContext, info.getStrokeSoundId(), 0);
        if (buf == null) {
            if (onDataErrorListener != null) {
                onDataErrorListener.onError();

            }
        }
        return buf;
    }

    // Reads a little-endian unsigned number of lengthByte bytes starting at index
    public static int readBufferToNum(byte[] bf, int index, int lengthByte) {
        // Starts at the last byte and shifts each earlier byte in, so bytes {0x34, 0x12} with
        // length 2 give 0x1234. Masking with 0xff keeps each byte unsigned.
        index = index + lengthByte - 1;
        int num = 0;
        while ((lengthByte--) > 0) {
            num = num << 8;
            num += (bf[index--] & 0xff);
        }
        return num;
    }


    /**
     * Cursors are closed inside each method and no other handle is held, so there is nothing to
     * release.
     */
    @Override
    public void close() {

    }

    @Override
    public void setOnDataErrorListener(OnDataErrorListener listener) {
        onDataErrorListener = listener;
    }

    /**
     * Raised when a lookup fails. It carries no detail, so the listener cannot tell which call
     * failed.
     */
    public interface OnDataErrorListener {
        void onError();
    }
}
