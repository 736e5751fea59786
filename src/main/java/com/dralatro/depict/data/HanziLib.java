/*
 * Declares the character-data operations the app relies on: lookups by index or by word and spell,
 * explanation text, stroke and sound bytes, grade-wide character strings, and failure reporting
 * through a listener typed as DatabaseLib's nested interface.
 */
package com.dralatro.depict.data;

import com.dralatro.HanziManager.GradeInfo;
import com.dralatro.HanziManager.HanziResource;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.depict.model.HanziSummaryInfo;
import com.dralatro.depict.model.StrokeInfo;

import java.io.IOException;
import java.util.ArrayList;

public interface HanziLib {
    /**
     * In DatabaseLib, this call stores the grade data that getHanziNumberWithoutHighGrade and the
     * getAllHanzi variants later read, so it must succeed first.
     */
    GradeInfo getGradeInfo() throws IOException;

    HanziInfo getHanzi(int index);

    HanziInfo getHanzi(String word, String spell);

    HanziInfo getHanziNotChangeSpell(int index);

    String[] getExplain(HanziInfo hanziInfo);

    HanziResource getHanziResource(HanziInfo hanziInfo);

    HanziResource getHanziResource(int resIndex);

    String getPindu(HanziInfo hanziInfo);

    StrokeInfo[] getStrokes(HanziInfo word);

    StrokeInfo[] getStrokes(String word);

    ArrayList<HanziInfo> getHanziInfo(String word);

    byte[] getSoundData(HanziInfo hanziInfo);

    byte[] getSoundData(String spell);

    boolean isHanziExist(String word, String spell);

    HanziSummaryInfo getHanziSummaryInfo(int index);

    int getHanziNumberWithoutHighGrade();

    String getAllHanzi();

    String getAllHanziWithHighGrade();

    String getAllHanziWithSpace();

    String getMultipleHanzi(int[] indexs);

    String getMultipleHanziItem(int index);

    byte[] getStrokeSoundData(int serialNum);

    void close();

    void setOnDataErrorListener(DatabaseLib.OnDataErrorListener listener);


}
