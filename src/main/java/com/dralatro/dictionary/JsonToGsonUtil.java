/*
 * Parses JSON response text into the bean subclass selected by a GsonInfo code. getGsonBean
 * creates an empty bean through GsonData and sends it to one private parser per code. Each parser
 * reads fixed F_-prefixed keys with org.json and flattens arrays into newline-separated strings
 * for display. On a JSON error the English parser returns null, while the hanzi and hot-word
 * parsers return the bean as far as it was filled.
 */
package com.dralatro.dictionary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToGsonUtil {
    private GsonHotWord gsonHotWord;

    public JsonToGsonUtil() {

    }

    /**
     * Returns null for an unknown code; each cast holds because createGsonDataBean returns the
     * subclass for the same code.
     */
    public GsonData getGsonBean(String json, int gsonSign){
        GsonData gsonData = null;
        gsonData = new GsonData();
        if (gsonSign == GsonInfo.GSON_HOT_WORD) {
            return hotWordToGson((GsonHotWord)gsonData.createGsonDataBean(GsonInfo.GSON_HOT_WORD),json);
        } else if (gsonSign == GsonInfo.GSON_ONLINE_HANZI) {
            return onlineHanzi((GsonOnlineHanzi) gsonData.createGsonDataBean(GsonInfo.GSON_ONLINE_HANZI),json);
        } else if (gsonSign == GsonInfo.GSON_ONLINE_EN_WORD) {
            return onlineEnWord((GsonOnlineEnWord) gsonData.createGsonDataBean(GsonInfo.GSON_ONLINE_EN_WORD),json);
        }
        return null;
    }

    /**
     * Returns null on any JSONException (a missing key or a wrong type) or when both the
     * explanation and the example come out empty; the setters run before that last check, so a
     * filled bean can still be dropped.
     */
    private GsonOnlineEnWord onlineEnWord(GsonOnlineEnWord gsonOnlineEnWord, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            gsonOnlineEnWord.setResponseNo(jsonObject.getString("F_responseNo"));
            gsonOnlineEnWord.setResponseMsg(jsonObject.getString("F_responseMsg"));
            JSONObject jsonObjectData = jsonObject.getJSONObject("F_data");
            gsonOnlineEnWord.setQuery(jsonObjectData.getString("F_query"));
            gsonOnlineEnWord.setSource(jsonObjectData.getString("F_source"));
            JSONObject jsonObjectExplan = jsonObjectData.getJSONObject("F_explanation");
            String Ukpron = "";
            String Uspron = "";
            String explan = "";
            String example = "";
            // The pronunciation line is built only when the UK value is non-empty, and the US key
            // is read under the same test. For example, uk "həˈləʊ" and us "həˈloʊ" give
            // "英：[həˈləʊ]    美：[həˈloʊ]\n", with any straight apostrophe replaced by ‘.
            if (!jsonObjectExplan.getString("F_uk_pronunciation").equals("")) {
                Ukpron = "英：[" + jsonObjectExplan.getString("F_uk_pronunciation") + "]";
                Uspron = "美：[" + jsonObjectExplan.getString("F_us_pronunciation") + "]";
                explan = Ukpron.replaceAll("'", "‘") + "    " + Uspron.replaceAll("'", "‘") + "\n";
            }
            JSONArray jsonArrayMeaning = jsonObjectExplan.getJSONArray("F_meaning");
            String meaningArray = "";
            // Meanings are joined with newlines and get no trailing newline, so ["n. a", "v. b"]
            // becomes "n. a\nv. b".
            for (int i = 0; i < jsonArrayMeaning.length(); i++) {
                meaningArray += jsonArrayMeaning.get(i).toString();
                if(i != (jsonArrayMeaning.length()-1)){ meaningArray+="\n";}
            }
            if(!meaningArray.equals("")){ explan+=meaningArray;}
            gsonOnlineEnWord.setExplanation(explan);

            JSONArray jsonArrayExample = jsonObjectData.getJSONArray("F_example");
            String exampleArray = "";
            // Each entry becomes "key : v1  v2  \n". Entries with an empty F_key are dropped, but
            // their F_value is still read, so a missing F_value still throws.
            for (int i = 0; i < jsonArrayExample.length(); i++) {
                JSONObject jsonObjectExample = jsonArrayExample.getJSONObject(i);
                String Fkey = jsonObjectExample.getString("F_key");
                JSONArray jsonArrayValue = jsonObjectExample.getJSONArray("F_value");
                String value = "";
                for (int j = 0; j < jsonArrayValue.length(); j++) {
                    value += jsonArrayValue.get(j).toString() + "  ";
                }
                if(!Fkey.equals("")) {
                    exampleArray += Fkey + " : " + value +"\n";
                }
            }
            example+=exampleArray;
            gsonOnlineEnWord.setExample(example);
            if(example.equals("") && explan.equals("")) return null;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return gsonOnlineEnWord;
    }

    /**
     * Returns null only when F_data is absent; a JSONException is logged and the bean is returned
     * with whatever setters already ran.
     */
    private GsonOnlineHanzi onlineHanzi(GsonOnlineHanzi gsonOnlineHanzi, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            gsonOnlineHanzi.setResponseNo(jsonObject.getString("F_responseNo"));
            gsonOnlineHanzi.setResponseMsg(jsonObject.getString("F_responseMsg"));
            if(!jsonObject.has("F_data")) return null;
            JSONObject jsonObjectData = jsonObject.getJSONObject("F_data");
            gsonOnlineHanzi.setZi(jsonObjectData.getString("F_zi"));
            gsonOnlineHanzi.setWubi(jsonObjectData.getString("F_wubi"));
            gsonOnlineHanzi.setBihua(jsonObjectData.getString("F_bihua"));
            gsonOnlineHanzi.setPinyin(jsonObjectData.getString("F_pinyin"));
            gsonOnlineHanzi.setBushou(jsonObjectData.getString("F_bushou"));
            JSONArray jsonArrayJianJie = jsonObjectData.getJSONArray("F_jianjie");
            JSONArray jsonArrayXiangJie = jsonObjectData.getJSONArray("F_xiangjie");
            String jianjie = "";
            String xiangjie = "";
            // A single F_jianjie entry is used as is, but with more entries index 0 is skipped:
            // ["a","b","c"] gives "b\nc\n", and an empty array gives "".
            if(jsonArrayJianJie.length() == 1){
                jianjie+=jsonArrayJianJie.get(0).toString()+"\n";
            }else {
                for (int i = 1; i < jsonArrayJianJie.length(); i++) {
                    jianjie += jsonArrayJianJie.get(i).toString() + "\n";
                }
            }
            gsonOnlineHanzi.setJianJie(jianjie);
            // Each detail line ends with a newline, and one more newline is added after the loop,
            // so ["x","y"] gives "x\ny\n\n".
            for (int j=0; j<jsonArrayXiangJie.length();j++){
                xiangjie+=jsonArrayXiangJie.get(j).toString()+"\n";
            }
            xiangjie+="\n";
            gsonOnlineHanzi.setXiangJie(xiangjie);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gsonOnlineHanzi;
    }

    //{"F_responseMsg":"query hotSearchWord success","F_responseNo":0,"F_list":["是误","成","口","年","元","出了","非常","入学","四","信息"]}
    private GsonHotWord hotWordToGson(GsonHotWord gsonHotWord, String json) {
        // Here F_responseNo is read as an int. If parsing fails before setHotWordList, the list is
        // never set on the bean.
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            gsonHotWord.setResponseNo(jsonObject.getInt("F_responseNo"));
            gsonHotWord.setResponseMsg(jsonObject.getString("F_responseMsg"));
            JSONArray jsonArray = jsonObject.getJSONArray("F_list");
            // Words are copied in array order, and getString converts each element to text.
            for (int i = 0; i < jsonArray.length(); i++) {
                String hotWord = jsonArray.getString(i);
                arrayList.add(hotWord);
            }
            gsonHotWord.setHotWordList(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonHotWord;
    }

}
