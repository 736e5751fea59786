/*
 * Keeps a list of TextBookData as one JSON string and rebuilds it, through the shared Gson from
 * GsonInstance.
 */
package com.dralatro.general.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.room.textbook.TextBookData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: text book type converter
 */

public class TextBookConverter {

    public String textBookListToString(ArrayList<TextBookData> textBookDataList) {
        return GsonInstance.getInstance().getGson().toJson(textBookDataList);
    }

    public ArrayList<TextBookData> stringToTextBookList(String s) {
        // The token names List, yet the result is assigned to ArrayList; this holds because Gson's
        // default List implementation is ArrayList.
        Type textBook = new TypeToken<List<TextBookData>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, textBook);
    }

}
