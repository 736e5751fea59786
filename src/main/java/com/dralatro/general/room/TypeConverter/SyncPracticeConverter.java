/*
 * Stores an answer result's score data and its list of detail entries as JSON text and rebuilds
 * them, using the shared Gson from GsonInstance; the two pairs are independent.
 */
package com.dralatro.general.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.helper.GsonInstance;

import java.lang.reflect.Type;
import java.util.List;

public class SyncPracticeConverter {

    public String scoreDataToString(AnsResultScoreData score_data) {
        return GsonInstance.getInstance().getGson().toJson(score_data);
    }

    public AnsResultScoreData stringToScoreData(String s) {
        Type score_data = new TypeToken<AnsResultScoreData>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, score_data);
    }

    public String detailDataToString(List<AnsResultDetailData> detail_data) {
        return GsonInstance.getInstance().getGson().toJson(detail_data);
    }

    public List<AnsResultDetailData> stringToDetailData(String s) {
        // The list token keeps the AnsResultDetailData element type, so entries come back as that
        // class; null or empty input returns null.
        Type detail_data = new TypeToken<List<AnsResultDetailData>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, detail_data);
    }
}
