/*
 * Turns an int array into a JSON string and back through the shared Gson from GsonInstance, so the
 * array can be kept as one text value.
 */
package com.dralatro.general.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.dralatro.general.helper.GsonInstance;

import java.lang.reflect.Type;

public class IntArrayConverter {

    public String objectToString(int[] list) {
        return GsonInstance.getInstance().getGson().toJson(list);
    }

    public int[] stringToObject(String json) {
        Type intArrayType = new TypeToken<int[]>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(json, intArrayType);
    }
}
