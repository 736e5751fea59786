/*
 * Converts between JSON strings and objects through one shared Gson instance. TypeToken builds
 * parameterised types so that lists and maps hold the requested class rather than Gson's generic
 * map objects.
 */
package com.dralatro.spokentreasure.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * 转成json
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 转成bean
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * 转成list
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // Without the parameterised type, Gson would fill the list with LinkedTreeMap objects
        // instead of cls instances.
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return gson.fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = new ArrayList();
        // Parses the whole string as a JSON array first, then converts each element separately. A
        // non-array input makes getAsJsonArray throw IllegalStateException.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }


    /**
     * 转成list中有map的
     */
    public static <T> List<Map<String, T>> toListMap(String gsonString, Class<T> cls) {
        List<Map<String, T>> list = null;
        // Builds the types from the inside out: first Map<String, cls>, then a List of that map
        // type.
        Type type = TypeToken.getParameterized(List.class,
                TypeToken.getParameterized(Map.class, String.class, cls).getType()).getType();
        list = gson.fromJson(gsonString, type);
        return list;
    }

    /**
     * 转成map的
     */
    public static <T> Map<String, T> toMap(String gsonString, Class<T> cls) {
        Map<String, T> map = null;
        Type type = TypeToken.getParameterized(Map.class, String.class, cls).getType();
        map = gson.fromJson(gsonString, type);
        return map;
    }

}
