package com.dralatro.general.room.phonetic;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.dralatro.general.helper.GsonInstance;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores the per-letter details of a phonetic practice (PhoneticBean.senDetailList) as one JSON
 * text column and reads them back.
 */
public class SenDetailTypeConverTer {

    @TypeConverter
    public String fromBean(List<PhoneticBean.SenDetail> senDetails) {
        return GsonInstance.getInstance().getGson().toJson(senDetails);
    }

    @TypeConverter
    public List<PhoneticBean.SenDetail> toBean(String json) {
        Type type = new TypeToken<List<PhoneticBean.SenDetail>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, type);
    }
}
