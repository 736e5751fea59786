package com.dralatro.singsound;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 文本格式化
 */
public class JSONUtil {

    /**
     * The JSON text indented by four spaces per level; text that is not a JSON object or array is
     * returned unchanged.
     */
    public static String format(String json) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
