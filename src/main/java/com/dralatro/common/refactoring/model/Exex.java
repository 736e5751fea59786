/*
 * Builds a tree from a JSON array of named nodes. An object with a non-empty children array
 * becomes a nested node one level deeper, while a leaf object contributes its content2 entries as
 * parsed Content2 items. After parsing, each node flattens the exercises of its subtree into an
 * id-keyed map that getExercise reads, so parseExexJarray must run first.
 */
package com.dralatro.common.refactoring.model;

import static com.dralatro.common.refactoring.DataConstant.CHILDREN_KEY;
import static com.dralatro.common.refactoring.DataConstant.CONTENT2_KEY;
import static com.dralatro.common.refactoring.DataConstant.NAME_KEY;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Exex {
    private ArrayList<Exex> exexs = new ArrayList<>();
    private ArrayList<Content2> content2s= new ArrayList<>();
    private String name = null;
    private HashMap<String, Exercise> exerciseHashMap = new HashMap<>();
    private int level = 1;

    public Exex() {
        super();
    }

    public ArrayList<Exex> getExexs() {
        return exexs;
    }

    public void setExexs(ArrayList<Exex> exexs) {
        this.exexs = exexs;
    }

    public ArrayList<Content2> getContent2s() {
        return content2s;
    }

    public void setContent2s(ArrayList<Content2> content2s) {
        this.content2s = content2s;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns without touching any state on a null or empty array. Repeated calls append to the
     * existing lists and map rather than replacing them.
     */
    public void parseExexJarray(JSONArray jArray, int level) {
        if (jArray == null || jArray.length() == 0) {
            return;
        }
        this.level = level;

        int len = jArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject jObj = jArray.optJSONObject(i);
            if (jObj == null) {
                continue;
            }
            // Overwritten for each object in turn, so after the loop this holds the last non-null
            // object's name, or an empty string when that object lacks the key.
            name = jObj.optString(NAME_KEY);

            JSONArray childrenJArray = jObj.optJSONArray(CHILDREN_KEY);
            if (childrenJArray == null || childrenJArray.length() == 0) {
                JSONArray content2JArray = jObj.optJSONArray(CONTENT2_KEY);
                if (content2JArray == null || content2JArray.length() == 0) {
                    continue;
                }
                for (int j = 0; j < content2JArray.length(); j++) {
                    JSONObject content2Jobj = content2JArray.optJSONObject(j);
                    if (null == content2Jobj) {
                        continue;
                    }
                    Content2 content2 = new Content2();
                    content2.parseContent2Jobj(content2Jobj);
                    content2s.add(content2);
                }
            } else {
                // Each object with children gets its own child node, so one call can add several
                // children alongside content2 items from leaf siblings.
                Exex exex = new Exex();
                exex.parseExexJarray(childrenJArray, level + 1);
                exexs.add(exex);
            }
        }

        // Runs after the loop so every child node is already fully parsed.
        exerciseHashMap.putAll(makeExerciseHashMap());
    }

    /**
     * Recurses through child nodes rather than reading their stored maps. content2s are read only
     * when the node has no children, and for duplicate ids the entry merged last wins.
     */
    private HashMap<String, Exercise> makeExerciseHashMap() {
        HashMap<String, Exercise> hashMap = new HashMap<>();

        int ct = exexs.size();
        if (ct > 0) {
            for (int i = 0; i < exexs.size(); i++) {
                Exex exex = exexs.get(i);
                if (null == exex) {
                    continue;
                }
                hashMap.putAll(exex.makeExerciseHashMap());
            }
        } else {
            for (int i = 0; i < content2s.size(); i++) {
                Content2 content2 = content2s.get(i);
                if (null == content2) {
                    continue;
                }
                hashMap.putAll(content2.makeExerciseMap());
            }
        }
        return hashMap;
    }

    /**
     * Returns null for an unknown id or before any parse.
     */
    public Exercise getExercise(String id) {
        return exerciseHashMap.get(id);
    }
}
